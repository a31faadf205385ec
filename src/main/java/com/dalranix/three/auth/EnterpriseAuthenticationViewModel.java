/*
 * Keeps the enterprise authentication form as LiveData fields and turns them into a submit flag
 * and two request streams. Each setter writes one MutableLiveData, and the five required fields
 * are sources of submitEnable, which recomputes on any change to them. Setting a local license
 * path starts an upload through uploadPic. Calling submit makes result call complete with whatever
 * the fields hold at that moment.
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
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 企业认证表单：法人、营业执照、统一社会信用代码、企业全称/简称
 */
public class EnterpriseAuthenticationViewModel extends ViewModel {
    private final MutableLiveData<String> legalPerson = new MutableLiveData<>();
    private final MutableLiveData<String> enterpriseName = new MutableLiveData<>();
    private final MutableLiveData<String> enterpriseShortName = new MutableLiveData<>();
    private final MutableLiveData<String> uscc = new MutableLiveData<>();
    private final MutableLiveData<String> licensePath = new MutableLiveData<>();
    private final MutableLiveData<String> licenseLocalPath = new MutableLiveData<>();
    private final MutableLiveData<String> qqNumber = new MutableLiveData<>();
    private final MutableLiveData<Void> submitClick = new MutableLiveData<>();

    /**
     * Has no value until one of its sources emits, and a MediatorLiveData only listens to its
     * sources while it has an active observer, so the flag is only recomputed while observed.
     */
    final MediatorLiveData<Boolean> submitEnable = new MediatorLiveData<>();
    final LiveData<Event<Resource<Login>>> result;
    final LiveData<Event<Resource<String>>> licenseRemotePath;

    @Keep
    public EnterpriseAuthenticationViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public EnterpriseAuthenticationViewModel(AuthRepository repository) {
        // qqNumber and licenseLocalPath are not sources, so changing them never recomputes
        // submitEnable.
        submitEnable.addSource(legalPerson, s -> checkSubmitEnable());
        submitEnable.addSource(enterpriseName, s -> checkSubmitEnable());
        submitEnable.addSource(enterpriseShortName, s -> checkSubmitEnable());
        submitEnable.addSource(uscc, s -> checkSubmitEnable());
        submitEnable.addSource(licensePath, s -> checkSubmitEnable());
        // switchMap calls complete again on every submit, reading each field's current value, and
        // drops the previous request's LiveData in favour of the new one.
        result = Transformations.switchMap(submitClick, v -> Event.wrap(repository.complete(
                legalPerson.getValue(), licensePath.getValue(), uscc.getValue(),
                enterpriseShortName.getValue(), enterpriseName.getValue(), 1,
                "", "", "", qqNumber.getValue())));
        // A null local path yields AbsentLiveData instead of an upload, so setting null stops
        // listening to any earlier upload result.
        licenseRemotePath = Transformations.switchMap(licenseLocalPath, s -> {
            if (s == null) {
                return Event.wrap(AbsentLiveData.create());
            }
            return Event.wrap(repository.uploadPic(s));
        });
    }

    public void setLegalPerson(String value) {
        legalPerson.setValue(value);
    }

    public void setEnterpriseName(String value) {
        enterpriseName.setValue(value);
    }

    public void setEnterpriseShortName(String value) {
        enterpriseShortName.setValue(value);
    }

    public void setUscc(String value) {
        uscc.setValue(value);
    }

    public void setLicensePath(String value) {
        licensePath.setValue(value);
    }

    public void setLicenseLocalPath(String value) {
        licenseLocalPath.setValue(value);
    }

    public void setQqNumber(String value) {
        qqNumber.setValue(value);
    }

    /**
     * The value carries nothing; setting null still notifies switchMap, so each call fires a new
     * submission.
     */
    public void submit() {
        submitClick.setValue(null);
    }

    /**
     * 统一社会信用代码为18位
     */
    private void checkSubmitEnable() {
        // Example: a uscc of 17 characters gives false even with every other field filled; a null
        // uscc is checked before length() is called.
        submitEnable.setValue(!TextUtils.isEmpty(legalPerson.getValue())
                && !TextUtils.isEmpty(enterpriseName.getValue())
                && !TextUtils.isEmpty(enterpriseShortName.getValue())
                && uscc.getValue() != null && uscc.getValue().length() == 18
                && !TextUtils.isEmpty(licensePath.getValue()));
    }
}
