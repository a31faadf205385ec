/*
 * Holds the registration check reply: the user, enterprise and customer ids behind an invite code,
 * readable only through getters. The nested Request carries the mobile number, verification code
 * and invite code.
 */
package com.dalranix.three.repo;

/**
 * 注册校验结果：邀请码对应的销售、企业和客户
 */
public class CheckRegister {
    private int userId;
    private int enterpriseId;
    private String customerId;

    public int getUserId() {
        return userId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Request's fields are final and set only by its constructor; it has no getters.
     */
    public static class Request {
        private final String mobile;
        private final String verificationCode;
        private final String inviteCode;

        public Request(String mobile, String verificationCode, String inviteCode) {
            this.mobile = mobile;
            this.verificationCode = verificationCode;
            this.inviteCode = inviteCode;
        }
    }
}
