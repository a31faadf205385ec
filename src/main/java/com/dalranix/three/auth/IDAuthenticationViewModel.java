/*
 * Keeps the fields of an identity and enterprise verification form as LiveData and turns them into
 * values the screen observes. Each setter pushes one field into its own MutableLiveData. Six of
 * these fields feed loginEnable, which checkLoginEnable recomputes whenever one of them changes.
 * setLoginClick fires loginClick, which drives both the missing-field prompt in toastText and the
 * submission in result. Setting a local photo path starts an upload, and its outcome arrives in
 * idCardFrontRemotePath or idCardBackRemotePath.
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

public class IDAuthenticationViewModel extends ViewModel {
    private MutableLiveData<String> userNameInput = new MutableLiveData<>();
    private MutableLiveData<String> enterpriseNameInput = new MutableLiveData<>();
    private MutableLiveData<String> enterpriseShortNameInput = new MutableLiveData<>();//企业简称
    /**
     * Starts as an empty string instead of null, so checkLoginEnable has a string to call length()
     * on before anything is typed.
     */
    private MutableLiveData<String> idCardInput = new MutableLiveData<>("");
    private MutableLiveData<String> idCardFrontPath = new MutableLiveData<>();
    private MutableLiveData<String> idCardBackPath = new MutableLiveData<>();

    /**
     * Local photo paths only trigger uploads. complete never sends them and checkLoginEnable never
     * reads them.
     */
    private MutableLiveData<String> idCardFrontLocalPath = new MutableLiveData<>();
    private MutableLiveData<String> idCardBackLocalPath = new MutableLiveData<>();
    private MutableLiveData<String> qqNumber = new MutableLiveData<>();

    /**
     * The sources are observed only while loginEnable itself has an active observer, so the check
     * runs only while the screen is watching it.
     */
    MediatorLiveData<Boolean> loginEnable = new MediatorLiveData<>();// 注册登录的刷新监听器，所有必填表单都填好后变为true
    private MutableLiveData<Void> loginClick;
    final LiveData<Event<Resource<Login>>> result;// 往后台传递成功之后的返回数据
    LiveData<String> toastText;// 提示未填写的表单信息

    final LiveData<Event<Resource<String>>> idCardFrontRemotePath;
    final LiveData<Event<Resource<String>>> idCardBackRemotePath;

    @Keep
    public IDAuthenticationViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public IDAuthenticationViewModel(AuthRepository repository) {

        // Each source re-runs the whole check, so the value always reflects all six fields, not
        // just the one that changed.
        loginEnable.addSource(userNameInput, s -> checkLoginEnable());
        loginEnable.addSource(enterpriseNameInput, s -> checkLoginEnable());
        loginEnable.addSource(idCardInput, s -> checkLoginEnable());
        loginEnable.addSource(idCardFrontPath, s -> checkLoginEnable());
        loginEnable.addSource(idCardBackPath, s -> checkLoginEnable());
        loginEnable.addSource(enterpriseShortNameInput, s -> checkLoginEnable());

        // loginClick only signals a click, and its null value carries no data. toastText and
        // result both read the fields with getValue when the click is handled, so they work on a
        // snapshot taken at that moment. When a new click arrives, switchMap drops the LiveData
        // from the previous complete call.
        loginClick = new MutableLiveData<>();
        //根据输入的内容判断提示信息
        toastText = Transformations.map(loginClick, v -> {
            // The checks run in a fixed order and the first empty field wins. For example, with
            // both names empty only the user-name prompt comes back. Photo paths are not checked
            // here, and an empty string means every checked field is filled.
            if (TextUtils.isEmpty(userNameInput.getValue())) {
                return "输入老板姓名";
            }

            if (TextUtils.isEmpty(enterpriseNameInput.getValue())) {
                return "输入企业全称";
            }

            if (TextUtils.isEmpty(idCardInput.getValue())) {
                return "输入有效的身份证号码";
            }

            if (TextUtils.isEmpty(enterpriseShortNameInput.getValue())) {
                return "输入企业简称";
            }

            return "";
        });

        //获取注册之后的数据
        result = Transformations.switchMap(loginClick, v ->
                Event.wrap(repository.complete(
                        userNameInput.getValue(),
                        "", "", enterpriseShortNameInput.getValue(),
                        enterpriseNameInput.getValue(), 2, idCardInput.getValue(), idCardFrontPath.getValue(), idCardBackPath.getValue(), qqNumber.getValue())));

        idCardFrontRemotePath = Transformations.switchMap(idCardFrontLocalPath, s -> {
            // A null local path gives an absent source instead of calling uploadPic, so clearing
            // the path does not start an upload.
            if (s == null) {
                return Event.wrap(AbsentLiveData.create());
            }

            return Event.wrap(repository.uploadPic(s));
        });
        idCardBackRemotePath = Transformations.switchMap(idCardBackLocalPath, s -> {
            if (s == null) {
                return Event.wrap(AbsentLiveData.create());
            }

            return Event.wrap(repository.uploadPic(s));
        });
    }

    public void setUserNameInput(String userNameInput) {
        this.userNameInput.setValue(userNameInput);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseNameInput.setValue(enterpriseName);
    }

    public void setEnterpriseShortName(String EnterpriseShortName) {
        this.enterpriseShortNameInput.setValue(EnterpriseShortName);
    }

    public void setIdCard(String idCardInput) {
        this.idCardInput.setValue(idCardInput);
    }

    /**
     * postValue lets this be called from a background thread. The value and the checkLoginEnable
     * run it triggers land later on the main thread. Several posts made before that point collapse
     * into the last one.
     */
    public void setIDCardFrontPath(String idCardFrontPath) {
        this.idCardFrontPath.postValue(idCardFrontPath);
    }

    public MutableLiveData<String> getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public void setIDCardBackPath(String idCardBackPath) {
        this.idCardBackPath.postValue(idCardBackPath);
    }

    public MutableLiveData<String> getIdCardBackPath() {
        return idCardBackPath;
    }

    public void setIDCardFrontLocalPath(String idCardFrontLocalPath) {
        this.idCardFrontLocalPath.setValue(idCardFrontLocalPath);
    }

    public void setIDCardBackLocalPath(String idCardBackLocalPath) {
        this.idCardBackLocalPath.setValue(idCardBackLocalPath);
    }
    public void setQqNumber(String qqNumber) {
        this.qqNumber.setValue(qqNumber);
    }
    /*
     * 检查登录是否可用
     * 检查必填表单是否都已填写，身份证号码至少18位
     * */
    private void checkLoginEnable() {
        // All six conditions must hold. The ID number is judged only by its length: a 17-character
        // entry keeps the button disabled, and an 18-character one passes.
        loginEnable.setValue(!TextUtils.isEmpty(userNameInput.getValue())
                && !TextUtils.isEmpty(enterpriseNameInput.getValue())
                && !TextUtils.isEmpty(enterpriseShortNameInput.getValue())
                && (idCardInput.getValue()).length() >= 18
                && !TextUtils.isEmpty(idCardFrontPath.getValue())
                && !TextUtils.isEmpty(idCardBackPath.getValue()));
    }

  /*
    设置注册点击的事件，发送消息给服务端,并在Fragment验证注册之后的返回数据
   */
    public void setLoginClick() {
        // This must run on the main thread. Setting null still notifies observers, because
        // LiveData dispatches on every setValue whatever the value is.
        loginClick.setValue(null);
    }
}
