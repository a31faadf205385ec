/*
 * Holds the state of the payment password form: setters feed three input LiveData, click methods
 * fire trigger LiveData, and switchMap turns each trigger into a repository call whose result is
 * wrapped in Event. The captcha button's enabled state and its label both come from one countdown,
 * and submitEnable is recomputed whenever any of the three inputs changes. The view starts the
 * countdown separately from clickCaptcha and must check isPwdSureValid itself, since submitEnable
 * does not compare the two passwords.
 */
package com.dalranix.three.mine.psd;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.repo.api.NullBean;
import com.dalranix.three.utils.CountdownLiveData;
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 设置/找回支付密码：登录手机号收验证码，支付密码为6位数字
 */
public class ForgetPasswordViewModel extends ViewModel {

    private final MutableLiveData<String> captchaInput = new MutableLiveData<>("");
    private final MutableLiveData<String> pwdInput = new MutableLiveData<>("");
    private final MutableLiveData<String> pwdSureInput = new MutableLiveData<>("");
    /**
     * Setting null on these Void triggers still notifies observers, so each call produces a new
     * emission and therefore a new request.
     */
    private final MutableLiveData<Void> captchaClick = new MutableLiveData<>();
    private final MutableLiveData<Void> submitClick = new MutableLiveData<>();
    private final MutableLiveData<Void> startCountdown = new MutableLiveData<>();

    /**
     * Each start creates and starts a new CountdownLiveData(60000, 1000), and switchMap then stops
     * following the old one, so restarting mid-count replaces the running countdown.
     */
    private final LiveData<Integer> countdown = Transformations.switchMap(startCountdown, v -> {
        CountdownLiveData data = new CountdownLiveData(60 * 1000, 1000);
        data.start();
        return data;
    });

    final String phoneNumber;
    /**
     * Null means no countdown has run yet, so the button is enabled before the first request and
     * again once the count reaches 0.
     */
    final LiveData<Boolean> captchaEnable = Transformations.map(countdown, i -> i == null || i == 0);
    final LiveData<String> captchaText = Transformations.map(countdown, i -> i == null ? "获取验证码" : i == 0 ? "重新获取" : "重新获取(" + i + ")");
    final MediatorLiveData<Boolean> submitEnable = new MediatorLiveData<>();
    final LiveData<Event<Resource<String>>> requestCaptcha;
    final LiveData<Event<Resource<NullBean>>> result;

    @Keep
    public ForgetPasswordViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public ForgetPasswordViewModel(AuthRepository repository) {
        phoneNumber = repository.getLoginPhoneNumber();
        submitEnable.addSource(captchaInput, s -> checkSubmitEnable());
        submitEnable.addSource(pwdInput, s -> checkSubmitEnable());
        submitEnable.addSource(pwdSureInput, s -> checkSubmitEnable());
        requestCaptcha = Transformations.switchMap(captchaClick, v -> Event.wrap(repository.getPayCode(phoneNumber)));
        // Password and captcha are read when submit fires, so the values sent are the ones the
        // inputs hold at that moment.
        result = Transformations.switchMap(submitClick, v -> Event.wrap(repository.forgetPassword(DubSha1Md5.MD5Twice(pwdInput.getValue()), captchaInput.getValue())));
    }

    void setCaptcha(String captcha) {
        captchaInput.setValue(captcha);
    }

    void setPwd(String pwd) {
        pwdInput.setValue(pwd);
    }

    void setPwdSure(String pwdSure) {
        pwdSureInput.setValue(pwdSure);
    }

    void clickCaptcha() {
        captchaClick.setValue(null);
    }

    void startCountdown() {
        startCountdown.setValue(null);
    }

    void submit() {
        submitClick.setValue(null);
    }

    boolean isPwdSureValid() {
        return pwdInput.getValue() != null && pwdInput.getValue().equals(pwdSureInput.getValue());
    }

    /**
     * Example: captcha "1234", password "123456" and confirmation "abcdef" enable submit, because
     * the confirmation is only checked for length 6; a password of "12a456" fails the six-digit
     * pattern.
     */
    private void checkSubmitEnable() {
        String captcha = captchaInput.getValue();
        String pwd = pwdInput.getValue();
        submitEnable.setValue(captcha != null && captcha.length() == 4
                && pwd != null && pwd.matches("\\d{6}")
                && pwdSureInput.getValue() != null && pwdSureInput.getValue().length() == 6);
    }
}
