/*
 * Holds the detail of one after-sale record: codes, order source, two time texts, content,
 * pictures and two lists. It reuses ProductsBean from OrderAfterSaleListBean for the product lines
 * and ListBean from AfterSaleLogBean for the log entries, and it exposes getters only.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class AfterSaleDetailsBean {
    private String recordCode;
    private String orderCode;
    private String orderSource;
    private String recordTimeText;
    private String processTimeText;
    private String content;
    /**
     * All pictures arrive in one String, and nothing here splits it.
     */
    private String pics;
    private List<OrderAfterSaleListBean.ListBean.ProductsBean> products;
    private List<AfterSaleLogBean.ListBean> logList;

    public String getRecordCode() {
        return recordCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getRecordTimeText() {
        return recordTimeText;
    }

    public String getProcessTimeText() {
        return processTimeText;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    public List<OrderAfterSaleListBean.ListBean.ProductsBean> getProducts() {
        return products;
    }

    public List<AfterSaleLogBean.ListBean> getLogList() {
        return logList;
    }
}
