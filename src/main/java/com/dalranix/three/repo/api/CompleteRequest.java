/*
 * Request body for completing enterprise details, built through one of two constructors that
 * differ in which credential fields they fill; any field a constructor leaves unassigned stays
 * null.
 */
package com.dalranix.three.repo.api;

/**
 * 完善企业信息：companyType为1时是营业执照，否则是身份证
 */
public class CompleteRequest {
    private final String legalPerson;
    private String enterpriseLicense;
    private String unifiedSocialCreditCode;
    private final String shortName;
    private final String epName;
    private String idNumber;
    private String idNumberFrontImage;
    private String idNumberBackImage;
    private final int userId;
    private final int creditType;
    private final String qqNo;

    /**
     * License variant: sets enterpriseLicense and unifiedSocialCreditCode and leaves idNumber and
     * both image fields null.
     */
    public CompleteRequest(String legalPerson, String enterpriseLicense, String unifiedSocialCreditCode,
                           String shortName, String epName, int userId, int creditType, String qqNo) {
        this.legalPerson = legalPerson;
        this.enterpriseLicense = enterpriseLicense;
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
        this.shortName = shortName;
        this.epName = epName;
        this.userId = userId;
        this.creditType = creditType;
        this.qqNo = qqNo;
    }

    /**
     * ID variant: sets idNumber and the front and back image fields and leaves enterpriseLicense
     * and unifiedSocialCreditCode null; creditType comes from the caller and is not checked
     * against which constructor was used.
     */
    public CompleteRequest(String legalPerson, String shortName, String epName, String idNumber,
                           String idNumberFrontImage, String idNumberBackImage, int userId, int creditType, String qqNo) {
        this.legalPerson = legalPerson;
        this.shortName = shortName;
        this.epName = epName;
        this.idNumber = idNumber;
        this.idNumberFrontImage = idNumberFrontImage;
        this.idNumberBackImage = idNumberBackImage;
        this.userId = userId;
        this.creditType = creditType;
        this.qqNo = qqNo;
    }
}
