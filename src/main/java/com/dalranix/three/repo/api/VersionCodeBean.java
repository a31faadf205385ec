/*
 * Describes an available version: code, update address, introduction text, HTML text, an int
 * forcedFlag and a string forcedLogin.
 */
package com.dalranix.three.repo.api;

public class VersionCodeBean {
    /**
     * An int rather than a boolean; this class defines no meaning for its values, and it reads 0
     * when unset.
     */
    private int forcedFlag;
    private String forcedLogin;
    private String code;
    private String updateAddress;
    private String versionIntroduction;
    private String htmlText;

    public int getForcedFlag() {
        return forcedFlag;
    }

    public String getForcedLogin() {
        return forcedLogin;
    }

    public String getCode() {
        return code;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public String getVersionIntroduction() {
        return versionIntroduction;
    }

    public String getHtmlText() {
        return htmlText;
    }
}
