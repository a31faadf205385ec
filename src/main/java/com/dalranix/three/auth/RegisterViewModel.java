/*
 * Holds the registration form as LiveData, derives button states with MediatorLiveData, and turns
 * trigger events into repository calls. Input setters push values in, each mediator recomputes its
 * flag from the current values, and the screen observes the flags and the label text. The trigger
 * setters post null to a Void LiveData, and a switchMap then reads the inputs as they stand at
 * that moment and wraps the repository result in an Event. Because switchMap observes its trigger
 * only while the result has an active observer, each request LiveData must be observed for its
 * trigger to do anything. setTokenAuthenticate and the seller and customer setters must run before
 * the matching trigger for their values to be sent.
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
import com.dalranix.three.repo.CheckRegister;
import com.dalranix.three.repo.api.CheckMobileExistBean;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.utils.CountdownLiveData;
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

public class RegisterViewModel extends ViewModel {

    /**
     * Phone and code start as "" while the invitation code starts null; checkVerification handles
     * both through TextUtils.isEmpty.
     */
    private MutableLiveData<String> phoneNumberInput = new MutableLiveData<>("");
    private MutableLiveData<String> verificationInput = new MutableLiveData<>("");
    private MutableLiveData<String> invitationCodeInput = new MutableLiveData<>();
    /**
     * These Void triggers carry no data: setValue(null) still dispatches, so each call fires the
     * linked switchMap once.
     */
    final MutableLiveData<Void> verificationClick = new MutableLiveData<>();
    final MutableLiveData<Void> checkMobileExist = new MutableLiveData<>();
    final MutableLiveData<Void> registerClick = new MutableLiveData<>();
    private final MutableLiveData<Boolean> agreementClick = new MutableLiveData<>(true);
    final MutableLiveData<Void> checkRegisterClick = new MutableLiveData<>();
    /**
     * verificationClick feeds both this and verification, so one click starts a countdown and
     * requests a code together; switchMap drops the previous CountdownLiveData when a new click
     * arrives.
     */
    private LiveData<Integer> countStr = Transformations.switchMap(verificationClick, input -> {
        CountdownLiveData t = new CountdownLiveData(60 * 1000, 1000);
        t.start();
        return t;
    });
    private MutableLiveData<String> pwdInput = new MutableLiveData<>("");
    private MutableLiveData<String> confirmPwdInput = new MutableLiveData<>("");
    /**
     * Defaults to 0, which register sends if setSellerId is never called.
     */
    private MutableLiveData<Integer> sellerId = new MutableLiveData<>(0);
    final MediatorLiveData<Boolean> verificationEnable = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> captchaButtonClickable;
    public LiveData<String> verificationText;
    final MediatorLiveData<Boolean> nextEnable;
    final MediatorLiveData<Boolean> registerEnable;
    private String token;
    private String authenticate;
    final LiveData<Event<Resource<CheckMobileExistBean>>> checkMobileData;
    final LiveData<Event<Resource<String>>> verification;
    final LiveData<Event<Resource<Login>>> register;
    final LiveData<Event<Resource<CheckRegister>>> checkRegister;
    private final MutableLiveData<String> sellerEnterpriseId;
    private final MutableLiveData<String> customerId;

    @Keep
    public RegisterViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public RegisterViewModel(AuthRepository repository) {
        // Recomputed when the phone changes or the countdown ticks, so the button re-enables when
        // the count reaches 0.
        verificationEnable.addSource(phoneNumberInput, (String phoneNumber) -> checkVerificationButtonEnabledState());
        verificationEnable.addSource(countStr, (Integer integer) -> checkVerificationButtonEnabledState());
        captchaButtonClickable = new MediatorLiveData<>();
        captchaButtonClickable.addSource(phoneNumberInput, (String phoneNumber) -> checkCaptchaButtonClickableState());
        nextEnable = new MediatorLiveData<>();
        nextEnable.addSource(phoneNumberInput, (String phoneNumber) -> checkVerification());
        nextEnable.addSource(verificationInput, (String code) -> checkVerification());
        nextEnable.addSource(invitationCodeInput, (String code) -> checkVerification());
        nextEnable.addSource(agreementClick, (Boolean agreementClick) -> checkVerification());
        // null means no countdown has started yet and gives the first label; 0 gives the retry
        // label; any other count is appended in brackets, so 42 gives "重新获取(42)".
        verificationText = Transformations.map(countStr, input -> {
            if (input == null) {
                return "获取验证码";
            } else if (input == 0) {
                return "重新获取";
            } else {
                return "重新获取" + "(" + countStr.getValue() + ")";
            }

        });
        registerEnable = new MediatorLiveData<>();
        registerEnable.addSource(pwdInput, (String pwd) -> checkRegisterEnabled());
        registerEnable.addSource(confirmPwdInput, (String confirmPwd) -> checkRegisterEnabled());
        registerEnable.addSource(agreementClick, (Boolean agreementClick) -> checkRegisterEnabled());
        sellerEnterpriseId=new MutableLiveData<>();
        customerId=new MutableLiveData<>();

        // Each switchMap reads the inputs with getValue when its trigger fires, not when they were
        // typed, so the latest values are sent.
        checkMobileData = Transformations.switchMap(checkMobileExist, input ->
                Event.wrap(repository.checkMobileExist(phoneNumberInput.getValue()))
        );
        verification = Transformations.switchMap(verificationClick, input ->
                Event.wrap(repository.getCode(phoneNumberInput.getValue(), token, authenticate)));
        // Only pwdInput is sent, after DubSha1Md5.MD5Twice; this call does not compare it with the
        // confirmation, so callers check isPayPsdSureValid first.
        register = Transformations.switchMap(registerClick, input ->
                Event.wrap(repository.register(phoneNumberInput.getValue(), sellerId.getValue(), DubSha1Md5.MD5Twice(pwdInput.getValue()), sellerEnterpriseId.getValue(), customerId.getValue())));
        checkRegister = Transformations.switchMap(checkRegisterClick, input ->
                Event.wrap(repository.checkRegister(phoneNumberInput.getValue(), verificationInput.getValue(), invitationCodeInput.getValue())));

    }

    public void setPhoneNumber(String phoneNumber) {
        // Strips spaces, so "138 0000 0000" becomes "13800000000" before validation; a null
        // argument would throw here.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        this.phoneNumberInput.setValue(phoneNumber);
    }

    /**
     * Plain fields rather than LiveData, so setting them triggers nothing; they are only read when
     * verificationClick fires.
     */
    public void setTokenAuthenticate(String token, String authenticate) {
        this.token = token;
        this.authenticate = authenticate;
    }

    public void setVerificationInput(String verificationInput) {
        this.verificationInput.setValue(verificationInput);
    }

    public void setInvitationCodeInput(String invitationInput) {
        this.invitationCodeInput.setValue(invitationInput);
    }

    public void setVerificationClick() {
        verificationClick.setValue(null);
    }

    public void setMobileExist() {
        checkMobileExist.setValue(null);
    }

    public void setRegisterClick() {
        registerClick.setValue(null);
    }

    public void setAgreementClick(boolean is) {
        agreementClick.setValue(is);
    }

    public void setCheckRegisterClick() {
        checkRegisterClick.setValue(null);
    }

    public void setPwdInput(String pwdInput) {
        this.pwdInput.setValue(pwdInput);
    }

    public void setconfirmPwdInput(String confirmPwdInput) {
        this.confirmPwdInput.setValue(confirmPwdInput);
    }

    public void setSellerId(int sellerId) {
        this.sellerId.setValue(sellerId);
    }

    private void checkVerificationButtonEnabledState() {
        Integer value = countStr.getValue();
        // A null or 0 count means no countdown is running; any other value blocks the button.
        boolean isCounting = value != null && value != 0;
        boolean shouldBeEnabled = checkPhoneNumber(phoneNumberInput.getValue()) && !isCounting;
        verificationEnable.setValue(shouldBeEnabled);
    }

    private boolean checkPhoneNumber(String value) {
        return !TextUtils.isEmpty(value) && PhoneUtil.isPhone(value);
    }

    public LiveData<Integer> getCountStr() {
        return countStr;
    }

    private void checkCaptchaButtonClickableState() {
        boolean shouldBeEnabled = checkPhoneNumber(phoneNumberInput.getValue());
        captchaButtonClickable.setValue(shouldBeEnabled);
    }

    /**
     * All of these must hold: for example code "1234", a valid phone, invitation "ABC123" and
     * agreement true give true, while a 5-digit code or a 7-character invitation gives false.
     */
    private void checkVerification() {
        nextEnable.setValue(!TextUtils.isEmpty(verificationInput.getValue()) &&
                verificationInput.getValue().length() == 4 &&
                checkPhoneNumber(phoneNumberInput.getValue()) &&
                !TextUtils.isEmpty(invitationCodeInput.getValue()) &&
                invitationCodeInput.getValue().length() == 6 &&
                agreementClick.getValue()
        );
    }

    /**
     * Both passwords need 6 or more characters; whether they match is checked separately by
     * isPayPsdSureValid.
     */
    private void checkRegisterEnabled() {
        registerEnable.setValue(!TextUtils.isEmpty(pwdInput.getValue()) &&
                pwdInput.getValue().length() >= 6 &&
                !TextUtils.isEmpty(confirmPwdInput.getValue()) &&
                confirmPwdInput.getValue().length() >= 6
        );
    }

    /**
     * Returns false if either value is null, otherwise plain equality, so the two initial ""
     * values count as matching.
     */
    public boolean isPayPsdSureValid() {
        if (pwdInput.getValue() == null || confirmPwdInput.getValue() == null) {
            return false;
        }
        return pwdInput.getValue().equals(confirmPwdInput.getValue());
    }

    public void setSellerEnterpriseId(String sellerEnterpriseId) {
        this.sellerEnterpriseId.setValue(sellerEnterpriseId);
    }

    public void setCustomerId(String customerId) {
        this.customerId.setValue(customerId);
    }
}
