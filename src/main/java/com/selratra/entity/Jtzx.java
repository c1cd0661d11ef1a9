/*
 * Row of the jtzx table. JtzxService reads it with BeanPropertyRowMapper and writes it field by
 * field. jtzxType is stored as the enum name, or as null when it is missing.
 */
package com.selratra.entity;

import com.selratra.consts.JtzxType;

/**
 * A news item or notice.
 */
public class Jtzx {

    private Integer jtzxId;
    private String title;
    /**
     * Kept as text. JtzxService orders pages by the time column and then by jtzxId, so rows with
     * the same time keep a fixed order.
     */
    private String time;
    private String content;
    private JtzxType jtzxType;

    public Integer getJtzxId() {
        return jtzxId;
    }

    public void setJtzxId(Integer jtzxId) {
        this.jtzxId = jtzxId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JtzxType getJtzxType() {
        return jtzxType;
    }

    public void setJtzxType(JtzxType jtzxType) {
        this.jtzxType = jtzxType;
    }
}
