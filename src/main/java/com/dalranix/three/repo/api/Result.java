/*
 * Generic envelope pairing an int status and message with a payload of type T.
 */
package com.dalranix.three.repo.api;

/**
 * 接口返回的统一结构：code为0表示成功
 */
public class Result<T> {

    public int code;

    public String message;

    public T data;

    public Result() {
    }

    /**
     * Takes message before code and leaves data null.
     */
    public Result(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public boolean isSuccessful() {
        return code == 0;
    }
}
