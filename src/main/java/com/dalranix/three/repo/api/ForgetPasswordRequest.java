/*
 * Carries an enterprise id, a new pay password and a code, set only through the constructor and
 * read by no getter or setter.
 */
package com.dalranix.three.repo.api;

public class ForgetPasswordRequest {
    private int enterpriseId;
    private String payPassword;
    private String code;

    public ForgetPasswordRequest(int enterpriseId, String payPassword, String code) {
        this.enterpriseId = enterpriseId;
        this.payPassword = payPassword;
        this.code = code;
    }
}
