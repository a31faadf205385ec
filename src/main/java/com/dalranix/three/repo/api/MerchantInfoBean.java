/*
 * Read-only holder of a released flag and two id strings. There are no setters, so the values are
 * filled from outside.
 */
package com.dalranix.three.repo.api;

public class MerchantInfoBean {
    private boolean released;
    private String appId;
    private String mchId;

    public boolean isReleased() {
        return released;
    }

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }
}
