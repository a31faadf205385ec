package com.dalranix.three.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qipeng.captcha.QPCaptcha;
import com.qipeng.captcha.QPCaptchaListener;

/**
 * The picture captcha shown before an SMS code is sent.
 */
public class PicVerifyUtil {

    /**
     * What a solved captcha gives: the token and the authenticate value that the code request
     * carries.
     */
    public static class VerifyResult {
        private String token;
        private String authenticate;

        public String getToken() {
            return token;
        }

        public String getAuthenticate() {
            return authenticate;
        }
    }

    public static void verify(Activity activity, QPCaptchaListener listener) {
        QPCaptcha.getInstance().verify(activity, listener);
    }

    /**
     * Reads the captcha's success message, {"token":...,"authenticate":...}. null when the
     * message cannot be read or lacks either value.
     */
    public static VerifyResult convertResult(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            VerifyResult result = new Gson().fromJson(msg, VerifyResult.class);
            if (result == null || TextUtils.isEmpty(result.token) || TextUtils.isEmpty(result.authenticate)) {
                return null;
            }
            return result;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
