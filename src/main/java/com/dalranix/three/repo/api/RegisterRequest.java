/*
 * Bundles a mobile number, a password, an int seller id and two string ids as one immutable value:
 * every field is final, set once in the constructor, and no getter exposes them.
 */
package com.dalranix.three.repo.api;

public class RegisterRequest {
    private final String mobile;
    private final int sellerId;
    private final String password;
    private final String sellerEnterpriseId;
    private final String customerId;

    public RegisterRequest(String mobile, int sellerId, String password, String sellerEnterpriseId, String customerId) {
        this.mobile = mobile;
        this.sellerId = sellerId;
        this.password = password;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.customerId = customerId;
    }
}
