/*
 * Screen for setting a payment password with an SMS code. Input changes go to
 * ForgetPasswordViewModel through text-change callbacks. LiveData from the view model drives the
 * enabled states, the captcha button text and the results of sending the code and submitting. A
 * successful submit reports status 1 to the activity's ShareModel and leaves the screen.
 */
package com.dalranix.three.mine.psd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.NullBean;
import com.dalranix.three.vo.Resource;

/**
 * 设置/忘记支付密码
 */
public class ForgetPasswordFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the screen title.
     */
    private static final String KEY_TITLE = "title";

    @BindView(R.id.phone_number_input)
    EditText phoneNumberInput;
    @BindView(R.id.verification_code)
    TextView verificationCode;
    @BindView(R.id.et_pay_psd)
    EditText etPayPsd;
    @BindView(R.id.et_pay_psd_sure)
    EditText etPayPsdSure;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ForgetPasswordViewModel mViewModel;

    public static ForgetPasswordFragment newInstance(String title) {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        // The title is put into the fragment's arguments, so it is kept when the fragment is
        // re-created.
        FragmentHelper.getArguments(fragment).putString(KEY_TITLE, title);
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
        // Falls back to "支付密码" when no title argument is present.
        setTitle(FragmentHelper.getArguments(this).getString(KEY_TITLE, "支付密码"));
        mViewModel = ViewModelProviders.of(this).get(ForgetPasswordViewModel.class);
        ShareModel shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        tvTitle.setText("支付密码为6位数字");
        // The phone number comes from the view model and is shown read-only.
        phoneNumberInput.setText(mViewModel.phoneNumber);
        phoneNumberInput.setEnabled(false);
        etPayPsd.setHint("请输入6位数字支付密码");
        etPayPsdSure.setHint("请再次输入支付密码");
        // These three observers let the view model alone decide whether the buttons are enabled
        // and what the captcha button says.
        mViewModel.captchaEnable.observe(this, enabled -> verificationCode.setEnabled(enabled));
        mViewModel.captchaText.observe(this, text -> verificationCode.setText(text));
        mViewModel.submitEnable.observe(this, enabled -> tvSure.setEnabled(enabled));
        mViewModel.requestCaptcha.observe(this, event -> {
            // A null content means there is nothing to handle, so the observer returns before
            // touching the loading UI.
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("验证码正在发送");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The countdown starts only after the code is sent successfully, not when the
                    // button is tapped.
                    mViewModel.startCountdown();
                    showDone("发送成功");
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.result.observe(this, event -> {
            // Same null check as the captcha flow: nothing to handle means no loading or error UI.
            Resource<NullBean> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在提交");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("支付密码设置成功");
                    // Set before popping, so the screen shown next can already read status 1 from
                    // the activity-scoped ShareModel.
                    shareModel.getSetPasswordStatus().setValue(1);
                    requireNavigationFragment().popFragment();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    /**
     * Each edit sends the full current text to the view model, not just the change.
     */
    @OnTextChanged(R.id.captcha_input)
    public void onCaptchaChanged(CharSequence s) {
        mViewModel.setCaptcha(s.toString());
    }

    @OnTextChanged(R.id.et_pay_psd)
    public void onPwdChanged(CharSequence s) {
        mViewModel.setPwd(s.toString());
    }

    @OnTextChanged(R.id.et_pay_psd_sure)
    public void onPwdSureChanged(CharSequence s) {
        mViewModel.setPwdSure(s.toString());
    }

    @OnClick({R.id.verification_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The captcha button goes straight to the view model; every other bound view here is the
        // confirm button.
        if (view.getId() == R.id.verification_code) {
            mViewModel.clickCaptcha();
            return;
        }
        // If the two passwords do not match, submit is never called and only a message is shown.
        if (!mViewModel.isPwdSureValid()) {
            showText(getString(R.string.pwd_not_consistent));
            return;
        }
        mViewModel.submit();
    }
}
