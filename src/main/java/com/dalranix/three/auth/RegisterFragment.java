/*
 * Drives the registration screen. It forwards phone, verification-code and invitation-code edits
 * to a fragment-scoped RegisterViewModel, and renders that model's LiveData as button text,
 * enabled states and loading or error messages. Tapping the code button first checks whether the
 * number is already registered; only when it is not does a picture captcha run, whose token and
 * authenticate values are stored before the SMS code request is triggered. Tapping register,
 * allowed only with the agreement box checked, runs a registration check, and success with a
 * non-zero enterprise id pushes the agreement step. One static instance is reused until
 * clearInstance resets it.
 */
package com.dalranix.three.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.navigation.androidx.BarStyle;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.Style;
import com.navigation.androidx.ToolbarButtonItem;
import com.qipeng.captcha.QPCaptchaListener;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.MainApplication;
import com.dalranix.three.R;
import com.dalranix.three.repo.CheckRegister;
import com.dalranix.three.repo.api.CheckMobileExistBean;
import com.dalranix.three.utils.APKVersionCodeUtils;
import com.dalranix.three.utils.PicVerifyUtil;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.PhoneNumberTextWatcher;
import com.dalranix.three.vo.Resource;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment {
    /**
     * Returned by every newInstance call until clearInstance sets it back to null.
     */
    private static RegisterFragment fragment;

    private AgreementViewModel agreementViewModel;
    private RegisterViewModel mViewModel;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.agreement_privacy_tv)
    TextView agreementPrivacyTv;
    @BindView(R.id.agreement_cb)
    CheckBox agreementCb;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumber;
    @BindView(R.id.register_verification_code_input)
    EditText registerVerificationCodeInput;
    @BindView(R.id.register_verification_code)
    TextView registerVerificationCode;
    @BindView(R.id.register_invitation_code)
    EditText registerInvitationCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    public static RegisterFragment newInstance() {
        // Double-checked creation: the outer test skips locking once an instance exists, and the
        // inner test keeps two threads that both saw null from each creating one.
        if (fragment == null) {
            synchronized (RegisterFragment.class) {
                if (fragment == null) {
                    fragment = new RegisterFragment();
                }

            }
        }

        return fragment;
    }

    public static void clearInstance() {
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each link of the chain is null-checked before unboxing; when the count is 0, the code
        // button label is reset on returning to the screen.
        if (mViewModel.getCountStr() != null
                && mViewModel.getCountStr().getValue() != null
                && mViewModel.getCountStr().getValue() == 0) {
            registerVerificationCode.setText("获取验证码");
        }
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);

        // ARGB values: opaque white screen, opaque black tint and a fully transparent toolbar
        // background.
        style.setScreenBackgroundColor(0xffffffff);
        style.setToolbarTintColor(0xff000000);
        style.setToolbarBackgroundColor(0x00000000);

        // 状态栏字体是深色的（在浅色背景时，看的清楚）还是浅色的（在深色背景时，看的清楚）。
        style.setStatusBarStyle(BarStyle.DarkContent);
        // 状态栏的颜色，一般和Toolbar的背景色一致，可以做出沉浸式的感觉，android 5.0及其以上有效。
        style.setStatusBarColor(0x00000000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_register_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            // The left toolbar button closes this fragment through dismissFragment.
            ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();

            builder.icon(R.mipmap.common_back_icon);
            builder.listener(v -> dismissFragment());
            setLeftBarButtonItem(builder.build());


        registerPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(registerPhoneNumber));
        // Scoped to the activity, so other fragments of the same activity get the same
        // AgreementViewModel; RegisterViewModel below is scoped to this fragment and lives only as
        // long as it does.
        agreementViewModel = ViewModelProviders.of(requireActivity()).get(AgreementViewModel.class);
        mViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

        // Observers are bound to this fragment's lifecycle and stop receiving updates when it is
        // destroyed.
        mViewModel.verificationText.observe(this, s -> registerVerificationCode.setText(s));
        mViewModel.verificationEnable.observe(this, aBoolean -> registerVerificationCode.setEnabled(aBoolean));
        mViewModel.captchaButtonClickable.observe(this, aBoolean -> registerVerificationCode.setSelected(aBoolean));
        //版本
        tvVersion.setText("版本: V" + APKVersionCodeUtils.getVerName(requireActivity()));

        //检测手机号是否注册
        mViewModel.checkMobileData.observe(this, event -> {
            // When getContentIfNotHandled() gives null, the event is skipped entirely.
            Resource<CheckMobileExistBean> resource = event.getContentIfNotHandled();
            if (resource != null)
                switch (resource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        hideLoading();
                        // isResult() true means the number is taken, and the dialog names getMsg()
                        // when it is present; otherwise picVerify starts the captcha step that
                        // leads to the SMS request.
                        if (resource.data != null && resource.data.isResult()) {
                            if (!TextUtils.isEmpty(resource.data.getMsg())) {
                                showErrorDialog("该号码已被【" + resource.data.getMsg() + "】注册，请直接登录");
                            } else {
                                showErrorDialog("号码已注册，未完善信息");
                            }
                        } else {
                            picVerify();
                        }
                        break;
                    case ERROR:
                    default:
                        // LOADING shows nothing for this check, and errors appear through
                        // showErrorDelay with 3000 as its delay.
                        showErrorDelay(3000, resource.message);
                        break;
                }
        });
        //发送验证码
        mViewModel.verification.observe(this, event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource != null) switch (resource.status) {
                case LOADING:
                    showLoading("验证码正在发送");
                    break;
                case SUCCESS:
                    hideLoading();
                    showText("发送成功");
                    break;
                case ERROR:
                default:
                    showError(resource.message);
                    hideLoading();
            }
        });

        // registerEnable and nextEnable both set the same button, so whichever emitted last
        // decides its state.
        mViewModel.registerEnable.observe(this, aBoolean -> registerBtn.setEnabled(aBoolean));
        mViewModel.nextEnable.observe(this, aBoolean -> registerBtn.setEnabled(aBoolean));

        //校验注册
        mViewModel.checkRegister.observe(this, event -> {
            Resource<CheckRegister> resource = event.getContentIfNotHandled();
            if (resource != null) switch (resource.status) {
                case LOADING:
                    showLoading("正在校验");
                    break;
                case SUCCESS:
                    hideLoading();
                    // Null data or an enterprise id of 0 ends the flow here, and
                    // checkRegistEnterprise shows the expired-code text for 0.
                    if (resource.data != null && checkRegistEnterprise(resource.data.getEnterpriseId())) {
                        //跳转协议页面
                        NavigationFragment fragmentRegister = getNavigationFragment();
                        // Passes the user id, the trimmed phone text from the field, the customer
                        // id and the enterprise id, turned into a string by concatenation.
                        fragmentRegister.pushFragment(IntervalAgrementFragment.newInstance(resource.data.getUserId(), registerPhoneNumber.getText().toString().trim(), resource.data.getCustomerId(), resource.data.getEnterpriseId() + ""));
                    }
                    break;
                case ERROR:
                default:
                    hideLoading();
                    showErrorDialog(resource.message);
            }
        });
    }

    /**
     * 企业ID为0时客户邀请码已过期
     */
    private boolean checkRegistEnterprise(int enterpriseId) {
        // Shows the message itself before returning false, e.g. 0 shows the text and returns
        // false, while 5 returns true and shows nothing.
        if (enterpriseId == 0) {
            showText("客户邀请码已过期，请重新获取客户邀请码");
            return false;
        } else
            return true;
    }

    @OnCheckedChanged(R.id.agreement_cb)
    public void onAgreementCheckedChanged(CompoundButton button, boolean check) {
        if (check){
            // Only checking the box calls accessInitSdk; unchecking does nothing, and checking
            // again calls it again.
            MainApplication.getInstance().accessInitSdk();
        }
    }

    @OnClick({R.id.agreement_tv, R.id.agreement_privacy_tv, R.id.register_btn, R.id.register_verification_code})
    public void onViewClicked(View view) {
        // Fetched before the switch for the agreement branch; the privacy branch uses
        // getNavigationFragment instead.
        NavigationFragment fragment = requireNavigationFragment();
        switch (view.getId()) {
            case R.id.register_verification_code:
                //检测手机号是否已注册
                mViewModel.setMobileExist();
                break;
            case R.id.agreement_tv:
                fragment.pushFragment(new AgreementFragment());
                break;
            case R.id.agreement_privacy_tv:
                //隐私政策
                NavigationFragment fragmentRegister = getNavigationFragment();
                fragmentRegister.pushFragment(BaseWebFragment.newInstance("userPrivacy", "隐私政策"));
                break;
            case R.id.register_btn:
                // Returns before the analytics event and the check, so the view model is not
                // touched.
                if (!agreementCb.isChecked()) {
                    showError("请先勾选同意隐私协议！");
                    return;
                }
                // Analytics event "1006" is logged before the registration check starts.
                UmengUtils.setUmeng(requireActivity(), "1006");
                mViewModel.setCheckRegisterClick();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.register_phone_number)
    public void onPhoneNumberTextChanged(CharSequence text) {
        // Forwards the field text on every change; the view model decides whether it is valid.
        mViewModel.setPhoneNumber(text.toString());
    }

    @OnTextChanged(R.id.register_verification_code_input)
    public void onVerificationCodeTextChanged(CharSequence text) {
        mViewModel.setVerificationInput(text.toString());
    }

    @OnTextChanged(R.id.register_invitation_code)
    public void onInvitationCodeTextChanged(CharSequence text) {
        mViewModel.setInvitationCodeInput(text.toString());
    }

    private void picVerify() {
        // Only onSuccess acts; loading, failure, cancel and error callbacks leave the flow stopped
        // with no SMS request.
        PicVerifyUtil.verify(requireActivity(), new QPCaptchaListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onSuccess(String msg) {
                PicVerifyUtil.VerifyResult result = PicVerifyUtil.convertResult(msg);
                // A null result stops here with an error message, and no code is requested.
                if (result == null) {
                    showError("获取图片验证信息失败");
                    return;
                }
                // Token and authenticate are stored first, so they are in the view model when
                // setVerificationClick fires the request.
                mViewModel.setTokenAuthenticate(result.getToken(), result.getAuthenticate());
                mViewModel.setVerificationClick();
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void showErrorDialog(String msg) {
        CommDialogUtils.CommDialog dialog = CommDialogUtils.showCommDialog(getActivity(), "提示", msg, "确定", view -> {
        }, 1);
        // Together with setCancelable(false), this stops outside taps and the back key from
        // closing the dialog; the button's own listener does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
