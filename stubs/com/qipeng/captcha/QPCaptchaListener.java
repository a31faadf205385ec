/* Stand-in for com.qipeng.captcha.QPCaptchaListener (QPCaptcha): the outcome of one captcha. */
package com.qipeng.captcha;

public interface QPCaptchaListener {

    void onLoaded();

    void onSuccess(String msg);

    void onFail(String msg);

    void onCancel();

    void onError(String msg);
}
