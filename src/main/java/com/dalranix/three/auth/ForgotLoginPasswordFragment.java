/*
 * Screen for resetting the login password with an SMS code. It forwards each input to
 * ForgotLoginPwdViewModel, mirrors the view model's enable flags and countdown label onto the
 * views, and reacts to the two request streams. The phone given to newInstance prefills the phone
 * field, and the countdown starts only after a code request succeeds. On a successful reset the
 * phone number, with spaces removed, is returned as the fragment result and the screen closes.
 */
package com.dalranix.three.auth;

import android.app.Activity;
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

import com.navigation.androidx.FragmentHelper;
import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.view.PhoneNumberTextWatcher;
import com.dalranix.three.vo.Resource;

/**
 * 忘记登录密码：短信验证码重设，成功后把手机号带回登录页
 */
public class ForgotLoginPasswordFragment extends BaseFragment {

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

    private ForgotLoginPwdViewModel mViewModel;
    /**
     * Both start false; each click flips one and derives the icon and transformation from the new
     * value, which keeps them in step.
     */
    boolean visiblePwd;
    boolean confirmVisiblePwd;

    /**
     * The phone is kept in the arguments bundle under "phone", which onActivityCreated reads back
     * with an empty-string default.
     */
    public static ForgotLoginPasswordFragment newInstance(String phone) {
        ForgotLoginPasswordFragment fragment = new ForgotLoginPasswordFragment();
        FragmentHelper.getArguments(fragment).putString("phone", phone);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_reset_login_password_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("忘记密码");
        // Fetched before setText below, because setting the phone text can fire
        // onPhoneTextChanged, which calls into mViewModel.
        mViewModel = ViewModelProviders.of(this).get(ForgotLoginPwdViewModel.class);
        ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();
        builder.icon(R.mipmap.common_back_icon);
        builder.listener(v -> dismissFragment());
        setLeftBarButtonItem(builder.build());

        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumberInput));
        String phone = FragmentHelper.getArguments(this).getString("phone", "");
        phoneNumberInput.setText(phone);
        // Puts the cursor after the prefilled number.
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());

        mViewModel.verificationEnable.observe(this, enabled -> verificationCode.setEnabled(enabled));
        // Selected follows only phone validity, while enabled also needs that no countdown is
        // running, so the button can look selected yet be disabled.
        mViewModel.captchaButtonClickable.observe(this, clickable -> verificationCode.setSelected(clickable));
        mViewModel.loginButtonEnabled.observe(this, enabled -> tvSure.setEnabled(enabled));
        mViewModel.captchaButtonText.observe(this, text -> verificationCode.setText(text));
        // Events whose getContentIfNotHandled returns null are skipped; any status other than
        // LOADING and SUCCESS hides the spinner and shows the message.
        mViewModel.requestCaptcha.observe(this, event -> {
            Resource<Void> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("验证码正在发送");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The countdown starts here, only after the request succeeds, so a failed send
                    // leaves the code button available.
                    mViewModel.startCountdown();
                    showDone("发送成功");
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.setPwd.observe(this, event -> {
            Resource<Void> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("修改中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("密码修改成功");
                    Bundle bundle = new Bundle();
                    // Spaces are stripped so the caller gets the bare digits, the same form the
                    // view model keeps for the phone.
                    bundle.putString("phone", phoneNumberInput.getText().toString().replaceAll(" ", ""));
                    // The caller must check for Activity.RESULT_OK and read the phone from the
                    // bundle under "phone".
                    setResult(Activity.RESULT_OK, bundle);
                    dismissFragment();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnTextChanged(R.id.phone_number_input)
    public void onPhoneTextChanged(CharSequence s) {
        mViewModel.setPhoneNumber(s.toString());
    }

    @OnTextChanged(R.id.captcha_input)
    public void onCaptchaTextChanged(CharSequence s) {
        mViewModel.setCaptcha(s.toString());
    }

    @OnTextChanged(R.id.et_pay_psd)
    public void onPwdTextChanged(CharSequence s) {
        mViewModel.setPwd(s.toString());
    }

    @OnTextChanged(R.id.et_pay_psd_sure)
    public void onPwdSureTextChanged(CharSequence s) {
        mViewModel.setPwdSure(s.toString());
    }

    @OnClick({R.id.verification_code, R.id.tv_sure, R.id.pwd_visibility, R.id.confirm_pwd_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code:
                mViewModel.clickCaptchaButton();
                break;
            case R.id.tv_sure:
                // The enable flag only checks that the confirmation is non-empty; equality with
                // the first password is checked here, and a mismatch shows a message and sends
                // nothing.
                if (!mViewModel.isPayPsdSureValid()) {
                    showText(getString(R.string.pwd_not_consistent));
                    return;
                }
                mViewModel.clickLoginButton();
                break;
            case R.id.pwd_visibility:
                visiblePwd = !visiblePwd;
                pwdVisibility.setImageResource(visiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPayPsd.setTransformationMethod(visiblePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPayPsd.setSelection(etPayPsd.getText().length());
                break;
            case R.id.confirm_pwd_visibility:
                confirmVisiblePwd = !confirmVisiblePwd;
                confirmPwdVisibility.setImageResource(confirmVisiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPayPsdSure.setTransformationMethod(confirmVisiblePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPayPsdSure.setSelection(etPayPsdSure.getText().length());
                break;
            default:
                break;
        }
    }
}
