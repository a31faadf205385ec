/*
 * Collects a user id, device name, platform and system name as strings, each set through its own
 * setter and none read back here; any field left unset stays null.
 */
package com.dalranix.three.repo.api;

public class UploadInfoRequest {
    private String userId;
    private String deviceName;
    private String platform;
    private String systemName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
