package com.dalranix.three.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mainland mobile number check.
 */
public class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit number starting with 1 and a second digit from 3 to 9. Spaces, as
     * inserted by PhoneNumberTextWatcher, are ignored.
     */
    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return MOBILE.matcher(phone.replace(" ", "")).matches();
    }
}
