/*
 * Row of statistics_remain. StatisticsService.countRemain rebuilds these rows for one activeMonth
 * at a time, and getRemainAccountNum groups them back by activeMonth.
 */
package com.selratra.entity;

/**
 * Of the accounts registered in registMonth, how many were active in activeMonth.
 */
public class StatisticsRemain {

    private String registMonth;
    private String activeMonth;
    /**
     * Accounts registered in registMonth. remainNum adds at most one for each of them, so it never
     * exceeds registNum.
     */
    private Integer registNum;
    private Integer remainNum;

    public String getRegistMonth() {
        return registMonth;
    }

    public void setRegistMonth(String registMonth) {
        this.registMonth = registMonth;
    }

    public String getActiveMonth() {
        return activeMonth;
    }

    public void setActiveMonth(String activeMonth) {
        this.activeMonth = activeMonth;
    }

    public Integer getRegistNum() {
        return registNum;
    }

    public void setRegistNum(Integer registNum) {
        this.registNum = registNum;
    }

    public Integer getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(Integer remainNum) {
        this.remainNum = remainNum;
    }
}
