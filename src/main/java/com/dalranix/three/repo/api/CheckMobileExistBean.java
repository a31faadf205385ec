/*
 * Response holding a boolean result and a message, read through getters only.
 */
package com.dalranix.three.repo.api;

public class CheckMobileExistBean {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
