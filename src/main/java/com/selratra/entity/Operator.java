/*
 * Serves both as an operator row and as a sign-in request. OperatorService.login reads username,
 * password and ip from it and returns a fresh Operator with ip and apis filled. updatePassword
 * reads operatorId, password and newPassword.
 */
package com.selratra.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

/**
 * An operator of the admin back end; apis holds the METHOD_/path keys its role may call.
 */
public class Operator {

    private Integer operatorId;
    private String username;
    // Read from requests, never written to JSON.
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String password;
    private String mobile;
    /**
     * login accepts only the value 1. Any other value refuses sign-in, and a null status fails
     * when it is unboxed.
     */
    private Integer status;
    private Integer operationRoleId;
    /**
     * Set by the caller before login. login writes it to the row and copies it into the returned
     * operator.
     */
    private String ip;
    /**
     * Like password, it is accepted from JSON but never sent back. updatePassword stores its MD5
     * hex digest.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String newPassword;
    /**
     * Each key is method, an underscore, then url, for example GET_/account. The set is empty, not
     * null, when the role holds no API.
     */
    private Set<String> apis;

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOperationRoleId() {
        return operationRoleId;
    }

    public void setOperationRoleId(Integer operationRoleId) {
        this.operationRoleId = operationRoleId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public Set<String> getApis() {
        return apis;
    }

    public void setApis(Set<String> apis) {
        this.apis = apis;
    }
}
