/*
 * Row of the account table as AccountService reads it with BeanPropertyRowMapper, so each property
 * takes the column of the same name in underscore form, such as accountId from account_id. The
 * certification fields are filled by the same select as the rest and are written together by
 * AccountService.certificationAudit.
 */
package com.selratra.entity;

import com.selratra.consts.CertificationAuditType;
import com.selratra.consts.CertificationStatus;

import java.util.Date;

public class Account {

    private Integer accountId;
    private String nickname;
    private String mobile;
    private String realName;
    private String idCardNo;
    /**
     * Held in the column as the enum name and turned back into the constant on read.
     * AccountService.page filters on it, and StatisticsService counts the accounts whose value is
     * PASS.
     */
    private CertificationStatus certified;
    private String certificateAuditContent;
    /**
     * Written by the same update as certified and certificateAuditContent, so the three always
     * change together.
     */
    private CertificationAuditType certificateAuditType;
    /**
     * StatisticsService.countRemain groups accounts into registration months by this time.
     */
    private Date registTime;

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public CertificationStatus getCertified() {
        return certified;
    }

    public void setCertified(CertificationStatus certified) {
        this.certified = certified;
    }

    public String getCertificateAuditContent() {
        return certificateAuditContent;
    }

    public void setCertificateAuditContent(String certificateAuditContent) {
        this.certificateAuditContent = certificateAuditContent;
    }

    public CertificationAuditType getCertificateAuditType() {
        return certificateAuditType;
    }

    public void setCertificateAuditType(CertificationAuditType certificateAuditType) {
        this.certificateAuditType = certificateAuditType;
    }

    public Date getRegistTime() {
        return registTime;
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
    }
}
