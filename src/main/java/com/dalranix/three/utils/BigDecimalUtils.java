package com.dalranix.three.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding and money text.
 */
public class BigDecimalUtils {

    /**
     * Rounds half up to one decimal and drops trailing zeros, e.g. "120.0" gives "120" and
     * "35.25" gives "35.3". Text that is not a number is returned unchanged; null gives "".
     */
    public static String roundUp(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(1, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Rounds half up to the given number of decimals and always shows them, e.g. (3.1, 2) gives
     * "3.10".
     */
    public static String getFinalData(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Sizes a money text such as "¥12.50" in three parts (sizes in sp): everything before the
     * first digit (the currency sign) in symbolSize, the integer digits in integerSize and the
     * decimal point with the decimals in decimalSize.
     */
    public static SpannableString formatMoney(String money, int symbolSize, int integerSize, int decimalSize) {
        String text = money == null ? "" : money;
        SpannableString span = new SpannableString(text);
        int firstDigit = -1;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i)) || text.charAt(i) == '-') {
                firstDigit = i;
                break;
            }
        }
        if (firstDigit < 0) {
            span.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        int point = text.indexOf('.', firstDigit);
        int integerEnd = point < 0 ? text.length() : point;
        if (firstDigit > 0) {
            span.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, firstDigit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new AbsoluteSizeSpan(integerSize, true), firstDigit, integerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (integerEnd < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(decimalSize, true), integerEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
