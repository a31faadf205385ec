/*
 * Holds a single read-only payment amount text, null unless set reflectively.
 */
package com.dalranix.three.repo.api;

public class PaymentAmountBean {
    private String paymentAmountText;

    public String getPaymentAmountText() {
        return paymentAmountText;
    }
}
