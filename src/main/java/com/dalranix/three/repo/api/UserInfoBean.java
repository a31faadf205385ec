/*
 * Exposes a QQ number string and a customer boss flag, both read-only through getters.
 */
package com.dalranix.three.repo.api;

public class UserInfoBean {
    private String qqNo;
    private boolean customerBossFlag;

    public String getQqNo() {
        return qqNo;
    }

    public boolean isCustomerBossFlag() {
        return customerBossFlag;
    }
}
