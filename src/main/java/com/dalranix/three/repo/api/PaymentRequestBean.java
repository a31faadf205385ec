/*
 * Request body for a payment, built either for one record id or for a list of order ids with a
 * source. Whichever constructor is chosen leaves the other fields null.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class PaymentRequestBean {
    private String payMethod;
    private String payPassword;
    private String recordId;
    private List<String> orderIdList;
    private String source;

    /**
     * Leaves orderIdList and source null.
     */
    public PaymentRequestBean(String payMethod, String payPassword, String recordId) {
        this.payMethod = payMethod;
        this.payPassword = payPassword;
        this.recordId = recordId;
    }

    public PaymentRequestBean(String payMethod, String payPassword, List<String> orderIdList, String source) {
        this.payMethod = payMethod;
        this.payPassword = payPassword;
        this.orderIdList = orderIdList;
        this.source = source;
    }
}
