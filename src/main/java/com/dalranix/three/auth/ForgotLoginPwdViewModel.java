/*
 * Keeps the password-reset form state and derives three enable flags, a countdown label and two
 * request streams from it. Text setters and click triggers write MutableLiveData fields; the
 * MediatorLiveData flags recompute whenever a source changes, and switchMap turns each click into
 * a fresh repository call with the values current at that moment. The screen calls startCountdown
 * after a code request succeeds, which restarts the countdown that gates the code button.
 */
package com.dalranix.three.auth;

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
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 通过短信验证码重设登录密码
 */
public class ForgotLoginPwdViewModel extends ViewModel {

    /**
     * Inputs start as empty strings rather than null, so the checks below see "" before anything
     * is typed.
     */
    private final MutableLiveData<String> phoneNumberInput = new MutableLiveData<>("");
    private final MutableLiveData<String> captchaInput = new MutableLiveData<>("");
    private final MutableLiveData<String> pwdInput = new MutableLiveData<>("");
    private final MutableLiveData<String> pwdSureInput = new MutableLiveData<>("");
    private final MutableLiveData<Void> captchaButtonClicked = new MutableLiveData<>();
    private final MutableLiveData<Void> loginButtonClicked = new MutableLiveData<>();
    private final MutableLiveData<Void> startCountdown = new MutableLiveData<>();

    final String phoneNumber;

    /**
     * Each startCountdown call builds and starts a new CountdownLiveData, and switchMap stops
     * listening to the previous one; until the first call countdown has no value.
     */
    private final LiveData<Integer> countdown = Transformations.switchMap(startCountdown, v -> {
        CountdownLiveData data = new CountdownLiveData(60 * 1000, 1000);
        data.start();
        return data;
    });

    final MediatorLiveData<Boolean> verificationEnable = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> captchaButtonClickable = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> loginButtonEnabled = new MediatorLiveData<>();

    /**
     * Example: 42 gives "重新获取(42)" and 0 gives "重新获取"; the map only runs once countdown emits.
     */
    final LiveData<String> captchaButtonText = Transformations.map(countdown, integer -> {
        if (integer == null) {
            return "获取验证码";
        } else if (integer == 0) {
            return "重新获取";
        } else {
            return "重新获取(" + integer + ")";
        }
    });

    final LiveData<Event<Resource<Void>>> requestCaptcha;
    final LiveData<Event<Resource<Void>>> setPwd;

    @Keep
    public ForgotLoginPwdViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public ForgotLoginPwdViewModel(AuthRepository authRepository) {
        // Read once at construction from the repository.
        phoneNumber = authRepository.getLoginPhoneNumber();
        verificationEnable.addSource(phoneNumberInput, s -> checkVerificationEnable());
        verificationEnable.addSource(countdown, i -> checkVerificationEnable());
        captchaButtonClickable.addSource(phoneNumberInput, s -> captchaButtonClickable.setValue(isPhoneValid()));
        loginButtonEnabled.addSource(phoneNumberInput, s -> checkLoginButtonEnable());
        loginButtonEnabled.addSource(captchaInput, s -> checkLoginButtonEnable());
        loginButtonEnabled.addSource(pwdInput, s -> checkLoginButtonEnable());
        loginButtonEnabled.addSource(pwdSureInput, s -> checkLoginButtonEnable());

        // getCodeMulti returns a Resource<String>; toVoid drops its data so the screen sees only
        // status and message.
        requestCaptcha = Transformations.switchMap(captchaButtonClicked, v ->
                Event.wrap(Transformations.map(authRepository.getCodeMulti(phoneNumberInput.getValue()), ForgotLoginPwdViewModel::toVoid)));
        // The password is sent as the output of DubSha1Md5.MD5Twice, while the code is sent as
        // typed and the phone already stripped of spaces.
        setPwd = Transformations.switchMap(loginButtonClicked, v ->
                Event.wrap(Transformations.map(authRepository.modifyPasswordverification(phoneNumberInput.getValue(),
                        DubSha1Md5.MD5Twice(pwdInput.getValue()), captchaInput.getValue()), ForgotLoginPwdViewModel::toVoid)));
    }

    private static Resource<Void> toVoid(Resource<String> resource) {
        // Any status other than SUCCESS and ERROR is reported as loading, and data is dropped in
        // every case.
        switch (resource.status) {
            case SUCCESS:
                return Resource.success(null);
            case ERROR:
                return Resource.error(resource.message, null);
            default:
                return Resource.loading(null);
        }
    }

    void setPhoneNumber(String phoneNumber) {
        // Example: "123 4567 8901" is stored as "12345678901"; null becomes "" so the phone value
        // set here is never null.
        phoneNumberInput.setValue(phoneNumber == null ? "" : phoneNumber.replaceAll(" ", ""));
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

    void clickCaptchaButton() {
        captchaButtonClicked.setValue(null);
    }

    void clickLoginButton() {
        loginButtonClicked.setValue(null);
    }

    void startCountdown() {
        startCountdown.setValue(null);
    }

    boolean isPayPsdSureValid() {
        // Two empty strings count as matching; it is the login flag's length rule that keeps an
        // empty password from enabling the button.
        return pwdInput.getValue() != null && pwdInput.getValue().equals(pwdSureInput.getValue());
    }

    private boolean isPhoneValid() {
        String phone = phoneNumberInput.getValue();
        return !TextUtils.isEmpty(phone) && PhoneUtil.isPhone(phone);
    }

    private void checkVerificationEnable() {
        Integer value = countdown.getValue();
        // Example: with a valid phone and a countdown value of 30 this is false; at 0, or before
        // any countdown, it is true.
        verificationEnable.setValue(isPhoneValid() && (value == null || value == 0));
    }

    private void checkLoginButtonEnable() {
        String captcha = captchaInput.getValue();
        String pwd = pwdInput.getValue();
        // Example: code "1234" and password "abc123" (6 characters) with any non-empty
        // confirmation pass; a 19-character password or a 5-character code fails.
        loginButtonEnabled.setValue(isPhoneValid()
                && captcha != null && captcha.length() == 4
                && pwd != null && pwd.length() >= 6 && pwd.length() <= 18
                && !TextUtils.isEmpty(pwdSureInput.getValue()));
    }
}
