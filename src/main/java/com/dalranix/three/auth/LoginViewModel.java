/*
 * Holds the login screen's input state as LiveData and derives button states from it. Setters push
 * phone, password, captcha and login type into MutableLiveData fields, and MediatorLiveData fields
 * recompute the captcha button's clickable and enabled flags and the login button's enabled flag
 * whenever a watched source changes. Button clicks are recorded by setting null on Void LiveData,
 * which switchMap turns into a fresh AuthRepository call wrapped by Event.wrap. A separate trigger
 * swaps in a new CountdownLiveData, which both gates the captcha button and drives its label.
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
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.utils.CountdownLiveData;
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 登录模块的ViewModel
 * 继承自ViewModel，用来保存登录流程时一些数据
 * 网络请求的结果通过Event包装成事件进行暴露.
 */

public class LoginViewModel extends ViewModel {

    /**
     * Starts as an empty string rather than null, so getValue() has a value before the first
     * setPwd call.
     */
    private MutableLiveData<String> pwdInput = new MutableLiveData<>("");

    /**
     * Defaults to 1 and is sent unchanged as the last login argument until setLoginType replaces
     * it.
     */
    private MutableLiveData<Integer> loginType = new MutableLiveData<>(1);

    /**
     * Kept non-null from the start because isPhoneNumberValid calls trim() on it as soon as a
     * mediator watching it becomes active.
     */
    private MutableLiveData<String> phoneNumberInput = new MutableLiveData<>("");

    private MutableLiveData<String> captchaInput = new MutableLiveData<>("");

    /**
     * Carries no data; each setValue(null) still counts as a new value, which is what makes
     * requestCaptcha's switchMap fire once per click.
     */
    private final MutableLiveData<Void> captchaButtonClicked = new MutableLiveData<>();

    /**
     * Same pattern as captchaButtonClicked; each click makes login read the current inputs again.
     */
    private final MutableLiveData<Void> loginButtonClicked = new MutableLiveData<>();

    /**
     * Selects which rule checkLoginButtonEnableState applies; it starts true so the unboxing in
     * that method has a value before setIsPwdLogin is called.
     */
    private final MutableLiveData<Boolean> pwdLogin = new MutableLiveData<Boolean>(true);

    // captchaButtonClickable（“获取验证码”按钮可被点击）是MediatorLiveData类型，以便我们可以监听其他LiveData的变化。
    // 将其与phoneNumberInput（MutableLiveData）关联：
    final MediatorLiveData<Boolean> captchaButtonClickable = new MediatorLiveData<>();

    {
        //captchaButtonClickable的value随着phoneNumberInput数据的变化而变化
        captchaButtonClickable.addSource(phoneNumberInput, s -> checkCaptchaButtonClickableState());
    }

    /**
     * Read once from the repository at construction and not linked to phoneNumberInput.
     */
    final String phoneNumber;

    /**
     * Assigned in the constructor because it needs the repository; each click trims phone and
     * captcha, passes the password through DubSha1Md5.MD5Twice and sends the current loginType.
     */
    final LiveData<Event<Resource<Login>>> login;

    final LiveData<Event<Resource<String>>> requestCaptcha;

    // 为了触发倒计时流程，可以定义一个startCountdown，类型为MutableLiveData<Void>。这样外部只要给该属性设置值，就能触发倒计时操作。
    private final MutableLiveData<Void> startCountdown;

    /**
     * Each startCountdown value replaces the source with a new CountdownLiveData, so values from
     * the previous countdown stop reaching observers.
     */
    private LiveData<Integer> countdown;

    {
        //CountdownLiveData(总时间长度, 间隔)
        startCountdown = new MutableLiveData<Void>();
        //switchMap函数，作用是将两个LiveData串联起来。也就是说，当startCountdown的值改变时，
        // 就将countdown的值设置成一个延时为倒计时总时间长度，间隔为每秒的CountdownLiveData的值。
        countdown = Transformations.switchMap(startCountdown, v -> {
            // Arguments are 60 * 1000 = 60000 total and 1000 per step; starting here lets values
            // flow as soon as switchMap attaches it.
            CountdownLiveData data = new CountdownLiveData(60 * 1000, 1000);
            data.start();
            return data;
        });
    }

    // ensure captchaButtonEnabled updates when phoneNumberInput or countdown updates.
    final MediatorLiveData<Boolean> captchaButtonEnabled = new MediatorLiveData<>();
    {

        //captchaButtonEnabled添加phoneNumberInput 和 countdown 的数据更新监听，并调用checkCaptchaButtonEnableState()方法
        captchaButtonEnabled.addSource(phoneNumberInput, s -> checkCaptchaButtonEnableState());
        // This block must stay below the one that assigns countdown, because instance initializers
        // run in source order and countdown would otherwise still be null here.
        captchaButtonEnabled.addSource(countdown, integer -> checkCaptchaButtonEnableState());
    }

    /**
     * 获取“获取验证码”按钮的文本。
     * catpchaButtonText的值为countdown值得映射，根据countdown的值来决定最终显示的文本
     */
    final LiveData<String> captchaButtonText = Transformations.map(countdown, integer -> {
        // Null gives the initial label, 0 means the countdown ended and offers a retry, and any
        // other value, e.g. 37, gives "重新获取(37)".
        if (integer == null) {
            return "获取验证码";
        } else if (integer == 0) {
            return "重新获取";
        } else {
            return "重新获取(" + integer + ")";
        }
    });

    /**
     * Recomputed when captcha, phone or password input changes; a change made only through
     * setIsPwdLogin takes effect at the next checkLoginButtonEnableState call.
     */
    final MediatorLiveData<Boolean> loginButtonEnabled = new MediatorLiveData<>();

    {
        //addSource(phoneNumberInput/pwdInput/captchaInput, 监听方法)
        loginButtonEnabled.addSource(captchaInput, s -> checkLoginButtonEnableState());
        loginButtonEnabled.addSource(phoneNumberInput, s -> checkLoginButtonEnableState());
        loginButtonEnabled.addSource(pwdInput, s -> checkLoginButtonEnableState());
    }

    /**
     * 通过Injection获取AuthRepository实例
     */
    @Keep
    public LoginViewModel() {
        // Used when the framework creates the ViewModel with no arguments; @Keep stops code
        // shrinking from removing a constructor reached only by reflection.
        this(Injection.instance().getAuthRepository());
    }

    public LoginViewModel(AuthRepository authRepository) {

        phoneNumber = authRepository.getLoginPhoneNumber();

        //观察 loginButtonClicked 每次变化
        login = Transformations.switchMap(loginButtonClicked, v ->
                Event.wrap(authRepository.login(phoneNumberInput.getValue().trim(),
                        captchaInput.getValue().trim(),
                        DubSha1Md5.MD5Twice(pwdInput.getValue()),
                        loginType.getValue())));
        // Each click starts a new getCodeMulti call with the current phone value, and switchMap
        // stops forwarding the previous call's result.
        requestCaptcha =
                Transformations.switchMap(captchaButtonClicked, v ->
                        Event.wrap(authRepository.getCodeMulti(phoneNumberInput.getValue())));

    }

    // 密码输入
    void setPwd(String pwd) {
        pwdInput.setValue(pwd);
    }

    // 登录方式
    void setLoginType(int loginType) {
        this.loginType.setValue(loginType);
    }


    // 手机号码输入
    void setPhoneNumber(String phoneNumber) {
        // Removes every space, so "1 2 3" is stored as "123"; this is what the validity checks and
        // both requests see. It reassigns the parameter, leaving the phoneNumber field untouched.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        phoneNumberInput.setValue(phoneNumber);
    }


    // 验证码输入
    void setCaptcha(String captcha) {
        // Input is validated using loginButtonEnabled.
        captchaInput.setValue(captcha);
    }

    /**
     * 点击获取验证码按钮
     */
    void clickCaptchaButton() {
        // Setting null still notifies observers, so repeated taps each start a new captcha
        // request.
        captchaButtonClicked.setValue(null);
    }

    /**
     * 点击登录按钮
     */
    void clickLoginButton() {
        loginButtonClicked.setValue(null);
    }

    /**
     * 点击 密码/验证码登录
     */
    public void setIsPwdLogin(boolean isPwd) {
        // Only changes which rule the next checkLoginButtonEnableState call uses.
        pwdLogin.setValue(isPwd);
    }


    /**
     * 根据phoneNumberInput属性判断captchaButtonClickable属性值：
     */
    private void checkCaptchaButtonClickableState() {
        captchaButtonClickable.setValue(isPhoneNumberValid(phoneNumberInput.getValue()));
    }


    /**
     * 触发倒计时
     */
    void startCountdown() {
        // Makes countdown swap in a new CountdownLiveData; the captcha button stays disabled until
        // its value is 0.
        startCountdown.setValue(null);
    }


    /*
    - captchaButtonEnabled: 是否可以点击 获取验证码 按钮:
        - 当手机号合法 且 不在倒计时中时: 返回true(可点击)
        - 当手机号不合法 或 正在倒计时时: 返回false(不可点击)
     */

    /**
     * 获取验证码按钮按钮更新
     */
    private void checkCaptchaButtonEnableState() {
        // Before any countdown the value is null, which counts as finished; e.g. a valid phone
        // with countdown 12 gives false, and with 0 gives true.
        boolean countdownFinished = countdown.getValue() == null || countdown.getValue() == 0;
        captchaButtonEnabled.setValue(
                isPhoneNumberValid(phoneNumberInput.getValue()) && countdownFinished);
    }


    private boolean isPhoneNumberValid(String phoneNumber) {
        // Trims before both tests, so a string of only spaces fails the emptiness test before
        // PhoneUtil is consulted.
        return !TextUtils.isEmpty(phoneNumber.trim()) && PhoneUtil.isPhone(phoneNumber.trim());
    }


    /*
    - loginButtonEnabled: 是否可以点击登录按钮。
        - 密码登录: 手机号合法且密码长度为6到18位时为true。
        - 验证码登录: 手机号合法且验证码长度为4时为true。
     */

    /**
     * 登录按钮更新
     */
    public void checkLoginButtonEnableState() {
        // getValue() is unboxed here, relying on pwdLogin's non-null initial value.
        if (pwdLogin.getValue())
            loginButtonEnabled.setValue(isPhoneNumberValid(phoneNumberInput.getValue())
                    && isPwdValid(pwdInput.getValue()));
        else
            loginButtonEnabled.setValue(isPhoneNumberValid(phoneNumberInput.getValue())
                    && isCaptchaValid(captchaInput.getValue()));
    }

    private boolean isCaptchaValid(String captcha) {
        // Checks length only: "12ab" passes, while "123" and "12345" fail.
        return captcha != null && captcha.length() == 4;
    }

    private boolean isPwdValid(String pwd) {
        // Bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 18;
    }
}
