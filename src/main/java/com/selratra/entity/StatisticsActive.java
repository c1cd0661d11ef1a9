package com.selratra.entity;

/**
 * The number of distinct active accounts in one period.
 */
public class StatisticsActive {

    private String time;
    private Integer num;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
