/*
 * Read-only record of an after-sale entry already filed on the same order: id, code, time text,
 * type labels and applied quantity. With no setters or constructor arguments, its fields are
 * filled only from outside the class.
 */
package com.dalranix.three.repo;

import java.util.List;

/**
 * 同一订单已有的售后记录
 */
public class OrderSameBean {
    private long recordId;
    private String recordCode;
    private String recordTimeStr;
    private List<String> typesList;
    private String applyQuantity;

    public long getRecordId() {
        return recordId;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public String getRecordTimeStr() {
        return recordTimeStr;
    }

    public List<String> getTypesList() {
        return typesList;
    }

    public String getApplyQuantity() {
        return applyQuantity;
    }
}
