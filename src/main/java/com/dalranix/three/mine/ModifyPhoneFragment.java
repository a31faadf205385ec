/*
 * Changes the account's phone number in two steps: request a captcha for the new number, then
 * submit the number and captcha. Text from both inputs goes to ModifyPhoneViewModel, which decides
 * the captcha button's state and text and whether submit is enabled. Both requests report back as
 * events. A sent captcha starts the view model's countdown, and a successful change opens a dialog
 * that must be confirmed before moving to login.
 */
package com.dalranix.three.mine;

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

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.PhoneNumberTextWatcher;
import com.dalranix.three.vo.Resource;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号，成功后重新登录
 */
public class ModifyPhoneFragment extends BaseFragment {

    @BindView(R.id.phone_number_input)
    EditText phoneNumberInput;
    @BindView(R.id.captcha_input)
    EditText captchaInput;
    @BindView(R.id.verification_code)
    TextView verificationCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ModifyPhoneViewModel mViewModel;

    public static ModifyPhoneFragment newInstance() {
        return new ModifyPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_modify_phone_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("修改手机号");
        mViewModel = ViewModelProviders.of(this).get(ModifyPhoneViewModel.class);
        // oldPhone is read once here; null shows nothing after the label.
        tvTitle.setText("当前手机号：" + (mViewModel.oldPhone == null ? "" : mViewModel.oldPhone));
        // This watcher runs alongside the one that forwards text to onPhoneChanged.
        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumberInput));
        // Enabled and selected are set together, so both states follow the view model's flag.
        mViewModel.captchaEnable.observe(this, enabled -> {
            verificationCode.setEnabled(enabled);
            verificationCode.setSelected(enabled);
        });
        mViewModel.captchaText.observe(this, text -> verificationCode.setText(text));
        mViewModel.submitEnable.observe(this, enabled -> tvSure.setEnabled(enabled));
        mViewModel.requestCaptcha.observe(this, event -> {
            // A null content ends the callback without touching the UI.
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
                    // The countdown starts only on success, so a failed request starts no
                    // countdown.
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
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("修改中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The dialog's single button posts the string CHANGE_PWD_TO_LOGIN on the
                    // default EventBus.
                    CommDialogUtils.CommDialog dialog = CommDialogUtils.showCommDialog(getActivity(), "提示", "手机号修改成功，请使用新手机号登录", "确定",
                            v -> EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN"), 1);
                    // Neither outside taps nor back can close the dialog, so the user has to press
                    // its button.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnTextChanged(R.id.phone_number_input)
    public void onPhoneChanged(CharSequence s) {
        // The text goes to the view model exactly as it appears in the box, untrimmed.
        mViewModel.setPhone(s.toString());
    }

    @OnTextChanged(R.id.captcha_input)
    public void onCaptchaChanged(CharSequence s) {
        // Forwarded untrimmed on every change.
        mViewModel.setCaptcha(s.toString());
    }

    @OnClick({R.id.verification_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Both bound ids share this handler; any id other than verification_code is treated as
        // submit.
        if (view.getId() == R.id.verification_code) {
            mViewModel.clickCaptcha();
        } else {
            mViewModel.submit();
        }
    }
}
