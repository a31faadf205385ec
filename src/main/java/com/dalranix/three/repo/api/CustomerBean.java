/*
 * Holds a customer's enterprise and credit registration details as plain properties, each read and
 * written through a matching getter and setter with no validation, defaults or derived values. It
 * implements Serializable, so an instance can be passed whole through Java serialization, which
 * needs every field type to stay serializable.
 */
package com.dalranix.three.repo.api;

import java.io.Serializable;

public class CustomerBean implements Serializable {
    private String qqNo;
    /**
     * The front and back image fields are plain strings, and nothing in this class checks what
     * they contain.
     */
    private String idNumberFrontImage;
    /**
     * unifiedSocialCreditCode and creditIdNumber are separate strings, and nothing here keeps them
     * consistent with creditType.
     */
    private String unifiedSocialCreditCode;
    private String creditIdNumber;
    private String enterpriseLicense;
    private String idNumberBackImage;
    private String shortName;
    private String epName;
    /**
     * A primitive int, so it reads 0 when never set, and callers cannot tell an unset type from an
     * explicit 0.
     */
    private int creditType;


    public String getQqNo() {
        return qqNo;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

    public String getIdNumberFrontImage() {
        return idNumberFrontImage;
    }

    public void setIdNumberFrontImage(String idNumberFrontImage) {
        this.idNumberFrontImage = idNumberFrontImage;
    }

    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getCreditIdNumber() {
        return creditIdNumber;
    }

    public void setCreditIdNumber(String creditIdNumber) {
        this.creditIdNumber = creditIdNumber;
    }

    public String getEnterpriseLicense() {
        return enterpriseLicense;
    }

    public void setEnterpriseLicense(String enterpriseLicense) {
        this.enterpriseLicense = enterpriseLicense;
    }

    public String getIdNumberBackImage() {
        return idNumberBackImage;
    }

    public void setIdNumberBackImage(String idNumberBackImage) {
        this.idNumberBackImage = idNumberBackImage;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getEpName() {
        return epName;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }

    public int getCreditType() {
        return creditType;
    }

    public void setCreditType(int creditType) {
        this.creditType = creditType;
    }
}
