/*
 * Drives the reset-login-password screen: phone number, captcha, and the new password entered
 * twice. Edits are forwarded to ForgotLoginPwdViewModel, whose LiveData enable the captcha and
 * confirm buttons and set the captcha label. The captcha request and the password change come back
 * as events that show loading, success or error. After a successful change, a dialog that cannot
 * be cancelled makes the user confirm; confirming logs out through MainViewModel, clears the
 * stored password and posts a string on EventBus. Views are bound before onActivityCreated runs,
 * since it reads them to attach observers.
 */
package com.dalranix.three.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.navigation.androidx.BarStyle;
import com.navigation.androidx.Style;
import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.MainViewModel;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.PhoneNumberTextWatcher;
import com.dalranix.three.vo.Resource;

import org.greenrobot.eventbus.EventBus;

public class ResetLoginPasswordFragment extends BaseFragment {

    @BindView(R.id.phone_number_input)
    EditText phoneNumberInput;
    @BindView(R.id.captcha_input)
    EditText captchaInput;
    @BindView(R.id.verification_code)
    TextView verificationCode;
    @BindView(R.id.et_pay_psd)
    EditText etPayPsd;
    @BindView(R.id.pwd_visibility)
    ImageView pwdVisibility;
    @BindView(R.id.et_pay_psd_sure)
    EditText etPayPsdSure;
    @BindView(R.id.confirm_pwd_visibility)
    ImageView confirmPwdVisibility;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both view models come from ViewModelProviders.of(this), so they are scoped to this fragment
     * rather than shared with the activity.
     */
    private ForgotLoginPwdViewModel mViewModel;
    private MainViewModel viewModel;

    public static ResetLoginPasswordFragment newInstance() {
        return new ResetLoginPasswordFragment();
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
        style.setToolbarTintColor(Color.BLACK);
        style.setToolbarBackgroundColor(Color.TRANSPARENT);
        style.setStatusBarStyle(BarStyle.DarkContent);
        style.setStatusBarColor(Color.TRANSPARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_reset_login_password_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(ForgotLoginPwdViewModel.class);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();
        builder.icon(R.mipmap.arrow_left);
        builder.listener(v -> getNavigationFragment().popFragment());

        // Reports event code "3021" through UmengUtils, then pops this fragment from the
        // navigation stack.
        builder.listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.setUmeng(requireActivity(), "3021");
                getNavigationFragment().popFragment();
            }
        });
        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumberInput));
        setLeftBarButtonItem(builder.build());

        // If the view model already holds a phone number, it is written to both the field and the
        // view model input, so the button states are recomputed from it.
        if (mViewModel.phoneNumber != null) {
            phoneNumberInput.setText(mViewModel.phoneNumber);
            mViewModel.setPhoneNumber(mViewModel.phoneNumber);
        }
        // Observers are bound to this fragment's lifecycle, so they stop when it is destroyed.
        mViewModel.verificationEnable.observe(this, aBoolean -> verificationCode.setEnabled(aBoolean));
        mViewModel.captchaButtonClickable.observe(this, aBoolean -> verificationCode.setSelected(aBoolean));
        mViewModel.loginButtonEnabled.observe(this, aBoolean -> tvSure.setEnabled(aBoolean));
        mViewModel.captchaButtonText.observe(this, text -> verificationCode.setText(text));

        mViewModel.requestCaptcha.observe(this, unitEvent -> {
            // When getContentIfNotHandled returns null the observer returns without acting, so the
            // loading, toast and countdown steps run only for unhandled content.
            Resource<Void> voidResource = unitEvent.getContentIfNotHandled();
            if (voidResource == null) {
                return;
            }
            switch (voidResource.status) {
                case LOADING:
                    showLoading("验证码正在发送");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The countdown starts only after a successful send, so a failed request
                    // leaves the captcha button usable.
                    mViewModel.startCountdown();
                    showDone("发送成功");
                    break;
                // Covers every status other than LOADING and SUCCESS, hiding the loader and
                // showing the message.
                default:
                    hideLoading();
                    showError(voidResource.message);
                    break;
            }
        });

        mViewModel.setPwd.observe(this, resourceEvent -> {
            Resource<Void> voidResource = resourceEvent.getContentIfNotHandled();
            if (voidResource == null) {
                return;
            }
            switch (voidResource.status) {
                case LOADING:
                    showLoading("修改中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The confirm callback logs out, clears the value stored under "PASSWORD" in
                    // KV, and posts the plain string to the default EventBus, where String
                    // subscribers receive it.
                    CommDialogUtils.CommDialog commDialog = CommDialogUtils.showCommDialog(getActivity(), "提示", "密码修改成功，请退出使用新密码登录", "确认退出", v -> {
                        viewModel.logoutSuccess();
                        KV.put("PASSWORD", "");
                        //是用来修改密码跳转登录
                        EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
                    }, 1);
                    // Touching outside or pressing back cannot dismiss the dialog, so the confirm
                    // button is the only way out.
                    commDialog.setCanceledOnTouchOutside(false);
                    commDialog.setCancelable(false);
                    commDialog.show();
                    break;
                case ERROR:
                    hideLoading();
                    showError(voidResource.message);
                    break;
                // Any status other than LOADING, SUCCESS or ERROR just hides the loader.
                default:
                    hideLoading();
                    break;
            }
        });

    }


    /**
     * Forwards every captcha edit to the view model, which uses it to enable the confirm button.
     */
    @OnTextChanged(R.id.captcha_input)
    public void oncaptchaTextChanged(CharSequence s) {
        mViewModel.setCaptcha(s.toString());
    }


    /**
     * One handler serves four views, told apart by id.
     */
    @OnClick({R.id.verification_code, R.id.tv_sure, R.id.pwd_visibility, R.id.confirm_pwd_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code:
                mViewModel.clickCaptchaButton();

                UmengUtils.setUmeng(requireActivity(), "3022");
                break;
            case R.id.tv_sure:
                UmengUtils.setUmeng(requireActivity(), "3023");

                // A mismatch shows the string resource and returns before clickLoginButton, so no
                // request is sent.
                if (!mViewModel.isPayPsdSureValid()) {
                    showText(getResources().getString(R.string.pwd_not_consistent));
                    return;
                }
                mViewModel.clickLoginButton();
                break;
            case R.id.pwd_visibility:
                // Toggling switches between HideReturnsTransformationMethod, which shows plain
                // text, and PasswordTransformationMethod, which masks it, and swaps the eye icon
                // to match.
                visiblePwd = !visiblePwd;
                pwdVisibility.setImageResource(visiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPayPsd.setTransformationMethod(visiblePwd?HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the switch.
                etPayPsd.setSelection(etPayPsd.getText().length());
                break;
            case R.id.confirm_pwd_visibility:
                confirmVisiblePwd = !confirmVisiblePwd;
                confirmPwdVisibility.setImageResource(confirmVisiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPayPsdSure.setTransformationMethod(confirmVisiblePwd?HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPayPsdSure.setSelection(etPayPsdSure.getText().length());
                break;
            default:
                break;
        }
    }

    /**
     * Both flags start false, so the first tap on either eye icon shows that field's text.
     */
    boolean visiblePwd;
    boolean confirmVisiblePwd;

    /**
     * Forwards the new password on every edit.
     */
    @OnTextChanged(R.id.et_pay_psd)
    public void onPayPsdTextChanged(CharSequence s) {
        mViewModel.setPwd(s.toString());
    }

    /**
     * Forwards the confirmation on every edit, and isPayPsdSureValid compares it with the
     * password.
     */
    @OnTextChanged(R.id.et_pay_psd_sure)
    public void onPayPsdSureTextChanged(CharSequence s) {
        mViewModel.setPwdSure(s.toString());
    }

}
