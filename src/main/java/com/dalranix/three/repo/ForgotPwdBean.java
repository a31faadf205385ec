/*
 * One request body for two flows. The first constructor fills mobile and password, and the second
 * fills userId, newPassword and oldPassword. Both set verificationCode, and the fields that the
 * chosen constructor skips stay null.
 */
package com.dalranix.three.repo;

/**
 * 忘记密码（手机号+验证码）与修改密码（用户id+新旧密码）
 */
public class ForgotPwdBean {
    private String mobile;
    private String password;
    private String userId;
    private String newPassword;
    private String oldPassword;
    private final String verificationCode;

    public ForgotPwdBean(String mobile, String password, String verificationCode) {
        this.mobile = mobile;
        this.password = password;
        this.verificationCode = verificationCode;
    }

    public ForgotPwdBean(String userId, String newPassword, String oldPassword, String verificationCode) {
        this.userId = userId;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.verificationCode = verificationCode;
    }
}
