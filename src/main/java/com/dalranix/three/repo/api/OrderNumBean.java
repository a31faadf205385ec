/*
 * Holds four order counts as Strings with getters only; each returns null until its field is
 * filled, so callers handle null and non-numeric text before treating it as a number.
 */
package com.dalranix.three.repo.api;

public class OrderNumBean {

    private String payingNum;
    private String pendingReceivedNum;
    private String pendingDeliveryNum;
    private String pendingOrderNum;

    public String getPayingNum() {
        return payingNum;
    }

    public String getPendingReceivedNum() {
        return pendingReceivedNum;
    }

    public String getPendingDeliveryNum() {
        return pendingDeliveryNum;
    }

    public String getPendingOrderNum() {
        return pendingOrderNum;
    }
}
