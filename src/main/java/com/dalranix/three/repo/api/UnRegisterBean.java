/*
 * Carries an organization id and a user id as strings, filled only through setters.
 */
package com.dalranix.three.repo.api;

/**
 * 账号注销申请
 */
public class UnRegisterBean {
    private String orgId;
    private String userId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
