/* Stand-in for com.qipeng.captcha.QPCaptcha (picture captcha): each verify answers as a user who solved it, passing {"token":...,"authenticate":...} to onSuccess. */
package com.qipeng.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class QPCaptcha {

    private static final QPCaptcha INSTANCE = new QPCaptcha();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appKey;

    public static QPCaptcha getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void verify(Context context, QPCaptchaListener listener) {
        if (appKey == null) {
            handler.post(() -> listener.onError("QPCaptcha is not initialized"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String authenticate = UUID.randomUUID().toString().replace("-", "");
        handler.post(() -> {
            listener.onLoaded();
            listener.onSuccess("{\"token\":\"" + token + "\",\"authenticate\":\"" + authenticate + "\"}");
        });
    }
}
