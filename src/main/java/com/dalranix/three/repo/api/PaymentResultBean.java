/*
 * Holds a payment result: a handle result, a result code and message, and a nested WXPayBean, all
 * read-only.
 */
package com.dalranix.three.repo.api;

public class PaymentResultBean {
    private WXPayBean wxPayBean;
    private String handleResult;
    private String paymentResultCode;
    private String paymentResultMsg;

    public WXPayBean getWXPayBean() {
        return wxPayBean;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public String getPaymentResultCode() {
        return paymentResultCode;
    }

    public String getPaymentResultMsg() {
        return paymentResultMsg;
    }

    /**
     * Declares no fields, so it carries no data.
     */
    public static class WXPayBean {
    }
}
