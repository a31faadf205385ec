package com.dalranix.three.envent;

public class NotifyWxPaySuccess {
    private final int code;

    public NotifyWxPaySuccess(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
