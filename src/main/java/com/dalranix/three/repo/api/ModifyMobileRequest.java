/*
 * Request body for changing the mobile number. The new number, the user id and the verification
 * code are fixed at construction and have no getters.
 */
package com.dalranix.three.repo.api;

public class ModifyMobileRequest {
    private final String mobile;
    private final String userId;
    private final String verificationCode;

    public ModifyMobileRequest(String mobile, String userId, String verificationCode) {
        this.mobile = mobile;
        this.userId = userId;
        this.verificationCode = verificationCode;
    }
}
