/*
 * Holds the state of the change-phone screen. The new number and four-digit code typed by the user
 * feed two MediatorLiveData flags that enable the code and submit buttons, and click triggers are
 * turned by switchMap into repository requests. The code button also depends on a restartable
 * countdown, which drives both its label and whether it may be pressed again. The old number is
 * read once when the model is built and is sent with the submit request. Every setter uses
 * setValue, so each must be called on the main thread.
 */
package com.dalranix.three.mine;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.utils.CountdownLiveData;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 修改手机号：新手机号收验证码后提交
 */
public class ModifyPhoneViewModel extends ViewModel {

    private final MutableLiveData<String> phoneInput = new MutableLiveData<>("");
    private final MutableLiveData<String> captchaInput = new MutableLiveData<>("");
    private final MutableLiveData<Void> captchaClick = new MutableLiveData<>();
    private final MutableLiveData<Void> submitClick = new MutableLiveData<>();
    /**
     * Trigger only. Each new value restarts the countdown, because switchMap drops the previous
     * CountdownLiveData and builds a fresh one.
     */
    private final MutableLiveData<Void> startCountdown = new MutableLiveData<>();

    /**
     * Runs for 60 * 1000 ms in 1000 ms steps. Before the first start the value is null, which the
     * label and the enable check read as "never started".
     */
    private final LiveData<Integer> countdown = Transformations.switchMap(startCountdown, v -> {
        CountdownLiveData data = new CountdownLiveData(60 * 1000, 1000);
        data.start();
        return data;
    });

    /**
     * Recomputed only while observed, since MediatorLiveData listens to its sources only when it
     * has an active observer.
     */
    final MediatorLiveData<Boolean> captchaEnable = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> submitEnable = new MediatorLiveData<>();
    /**
     * For example, null gives the first-time label, 0 gives the retry label, and 42 gives the
     * retry label followed by "(42)".
     */
    final LiveData<String> captchaText = Transformations.map(countdown, i -> i == null ? "获取验证码" : i == 0 ? "重新获取" : "重新获取(" + i + ")");
    final LiveData<Event<Resource<String>>> requestCaptcha;
    final LiveData<Event<Resource<String>>> result;
    final String oldPhone;

    @Keep
    public ModifyPhoneViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public ModifyPhoneViewModel(AuthRepository repository) {
        oldPhone = repository.getLoginPhoneNumber();
        captchaEnable.addSource(phoneInput, s -> checkCaptchaEnable());
        captchaEnable.addSource(countdown, i -> checkCaptchaEnable());
        submitEnable.addSource(phoneInput, s -> checkSubmitEnable());
        submitEnable.addSource(captchaInput, s -> checkSubmitEnable());
        // Reads the phone at click time, not at construction. The Event wrapper makes the screen
        // handle each response once.
        requestCaptcha = Transformations.switchMap(captchaClick, v -> Event.wrap(repository.getCodePutNewPhone(phoneInput.getValue())));
        result = Transformations.switchMap(submitClick, v -> Event.wrap(repository.modifyMobile(phoneInput.getValue(), oldPhone, captchaInput.getValue())));
    }

    void setPhone(String phone) {
        // Spaces are removed, so "138 0000 0000" is stored and validated as "13800000000".
        phoneInput.setValue(phone.replaceAll(" ", ""));
    }

    void setCaptcha(String captcha) {
        captchaInput.setValue(captcha);
    }

    void clickCaptcha() {
        // Only sends the request. The countdown is started separately through startCountdown.
        captchaClick.setValue(null);
    }

    void startCountdown() {
        startCountdown.setValue(null);
    }

    void submit() {
        submitClick.setValue(null);
    }

    private boolean isPhoneValid() {
        return !TextUtils.isEmpty(phoneInput.getValue()) && PhoneUtil.isPhone(phoneInput.getValue());
    }

    private void checkCaptchaEnable() {
        Integer value = countdown.getValue();
        // The button can be pressed only when the number is valid and the countdown is unset or
        // has reached 0.
        captchaEnable.setValue(isPhoneValid() && (value == null || value == 0));
    }

    private void checkSubmitEnable() {
        // The code needs exactly four characters, so "123" or "12345" leave submit disabled.
        submitEnable.setValue(isPhoneValid() && captchaInput.getValue() != null && captchaInput.getValue().length() == 4);
    }
}
