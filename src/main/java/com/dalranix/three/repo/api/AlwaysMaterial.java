/*
 * Mutable record of one material entry tied to an enterprise and a seller enterprise, holding
 * corrugated type, material code, order number, a test flag, a deleted flag and two time values.
 * Each field is read and written only through its own getter and setter, with no checks or derived
 * values, so whatever a caller or deserializer sets comes back unchanged.
 */
package com.dalranix.three.repo.api;

public class AlwaysMaterial {
    private int enterpriseId;
    /**
     * The deleted and test flags are plain ints rather than booleans, so any integer is accepted
     * and none is interpreted here.
     */
    private int deleted;
    /**
     * Times are kept as strings with no parsing or format check.
     */
    private String updateTime;
    private String recordTime;
    private int testFlag;
    private String corrugatedType;
    private int orderNum;
    private String materialCode;
    private int sellerEnterpriseId;

    /**
     * After this constructor the int fields are 0 and the String fields null until the setters
     * run.
     */
    public AlwaysMaterial() {
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setSellerEnterpriseId(int sellerEnterpriseId) {
        this.sellerEnterpriseId = sellerEnterpriseId;
    }

    public int getSellerEnterpriseId() {
        return this.sellerEnterpriseId;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialCode() {
        return this.materialCode;
    }

    public void setCorrugatedType(String corrugatedType) {
        this.corrugatedType = corrugatedType;
    }

    public String getCorrugatedType() {
        return this.corrugatedType;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setTestFlag(int testFlag) {
        this.testFlag = testFlag;
    }

    public int getTestFlag() {
        return this.testFlag;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }
}
