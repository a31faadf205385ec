/*
 * Limits an edit field to digits with at most one decimal separator, '.' or ',', and at most
 * decimalDigits characters after it; filter returns null to accept an insertion, an empty string
 * to reject it, or "0." to replace a leading separator.
 */
package com.dalranix.three.view;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {
    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * @param dest 原先的内容
     * @param dstart:光标所在位置，并没开始的那一位
     * @param dend:光标结束的位置，也就是输入的内容新增在这里面
     */
    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        // 首位不能为0点
        if ("0".equals(dest.toString()) && !".".equals(source.toString())) {
            return "";
        }

        //只允许输入 数字和小数点
        if (!source.toString().matches("^[0-9.,]*$")) {
            return "";
        }

        //获取字符串长度 且找到 '.'的位置
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }

        // 首位输入.的话 给他自动变为0.
        if (dotPos < 0 && (source.equals(".") || source.equals(",")) && dstart == 0) {
            // e.g. decimalDigits 2 and dest "5": a separator typed at 0 gives len - dend = 1,
            // which is within 2, so "0." is inserted and the field reads "0.5".
            if ((len - dend) <= decimalDigits) {
                return "0.";
            }
        }

        // 字符串长度超过位数 就禁止再输入(当然也有特例比如回删的时候，就允许输入)
        if ((source.equals(".") || source.equals(",")) && (len - dend) > decimalDigits) {
            return "";
        }

        if (dotPos >= 0) {
            // 有'.', 后续就不能输入.了
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // 光标的位置 不再 '.' 的右边，允许输入
            if (dend <= dotPos) {
                return null;
            }
            // 有.了的话 长度也不能大于 decimalDigits
            if ((len - dotPos) > decimalDigits) {
                return "";
            }
        }
        return null;
    }
}
