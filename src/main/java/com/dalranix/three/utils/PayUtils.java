/*
 * Stand-in for the WeChat payment SDK behind PayUtils (app payment and mini-program payment),
 * which cannot be had here. It is a billing stand-in and always answers "unpaid": it never
 * reports a successful payment. The app payment result comes back, as from WeChat, through
 * EventBus as NotifyWxPaySuccess with code -2 (the user left without paying); the mini-program
 * payment cannot be opened, so the order stays unpaid for the page's status query.
 */
package com.dalranix.three.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalranix.three.envent.NotifyWxPaySuccess;
import com.dalranix.three.repo.api.PaymentResultBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import timber.log.Timber;

public class PayUtils {

    /** WeChat's errCode for a payment the user did not complete. */
    private static final int WX_ERR_USER_CANCEL = -2;

    /**
     * WeChat app payment with the server's prepay data.
     */
    public static void pay(Activity activity, PaymentResultBean.WXPayBean payBean) {
        Timber.i("WeChat app payment requested; billing stand-in answers unpaid");
        new Handler(Looper.getMainLooper()).post(() ->
                EventBus.getDefault().post(new NotifyWxPaySuccess(WX_ERR_USER_CANCEL)));
    }

    /**
     * WeChat mini-program payment: opens the mini-program page at path with the parameters as
     * its query.
     */
    public static void go2WxMicroProgramPay(Context context, String path, Map<String, String> params) {
        Uri.Builder query = new Uri.Builder().path(path);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        Timber.i("WeChat mini-program payment %s requested; billing stand-in answers unpaid", query.build());
        if (context != null) {
            Toast.makeText(context, "无法打开微信支付，订单未支付", Toast.LENGTH_SHORT).show();
        }
    }
}
