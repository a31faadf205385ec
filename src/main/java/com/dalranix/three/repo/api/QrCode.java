/*
 * Holds four read-only strings (logo image, full name, user name and enterprise name), each null
 * unless set reflectively.
 */
package com.dalranix.three.repo.api;

public class QrCode {
    private String logoImg;
    private String fullName;
    private String userName;
    private String enterpriseName;

    public String getLogoImg() {
        return logoImg;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }
}
