/*
 * Pairs a field's prompt text with its input type as two public strings.
 */
package com.dalranix.three.repo.api;

public class Filed {
    public String filedText;// "请输入银行预留手机号",

    public String filedType;// "phone"
}
