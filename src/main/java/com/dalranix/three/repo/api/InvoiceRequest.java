/*
 * Holds one enterprise's invoice details as ten strings that are set once through the constructor
 * and read back through getters. MineService sends it as the body when invoice details are saved
 * and gets it back as the payload when they are fetched.
 */
package com.dalranix.three.repo.api;

/**
 * No setters are declared, so to change any value you must build a new instance.
 */
public class InvoiceRequest {
    private String enterpriseName;
    private String taxpayerIdentificationNumber;
    private String address;
    private String tel;
    private String bankName;
    private String bankAccount;
    private String postalAddress;
    private String region;
    private String bankCode;
    private String enterpriseId;

    /**
     * Arguments are assigned in the order listed, and every one is a String. Swapping two
     * neighbouring arguments at a call site still compiles and puts the values in the wrong
     * fields. No value is checked, so any of them may be null.
     */
    public InvoiceRequest(String enterpriseName, String taxpayerIdentificationNumber, String address,
                          String tel, String bankName, String bankAccount, String postalAddress,
                          String region, String bankCode, String enterpriseId) {
        this.enterpriseName = enterpriseName;
        this.taxpayerIdentificationNumber = taxpayerIdentificationNumber;
        this.address = address;
        this.tel = tel;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.postalAddress = postalAddress;
        this.region = region;
        this.bankCode = bankCode;
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTaxpayerIdentificationNumber() {
        return taxpayerIdentificationNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getRegion() {
        return region;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }
}
