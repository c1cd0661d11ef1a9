/*
 * Row of the feedback table that FeedbackService.page reads with BeanPropertyRowMapper. Each
 * property takes the column of the same name in underscore form, such as createTime from
 * create_time.
 */
package com.selratra.entity;

import java.util.Date;

public class Feedback {

    private Integer feedbackId;
    private Integer accountId;
    private String content;
    private Date createTime;

    public Integer getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(Integer feedbackId) {
        this.feedbackId = feedbackId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
