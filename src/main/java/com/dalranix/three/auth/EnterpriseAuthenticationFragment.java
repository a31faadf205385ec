/*
 * Form for completing the enterprise's details. Each text field passes its trimmed text to
 * EnterpriseAuthenticationViewModel, whose submitEnable drives the submit button. A license
 * picture picked through PictureSelectedFragment goes to the view model, and its licenseRemotePath
 * events show the upload and supply the stored path. Submitting reports through result; on success
 * the new enterprise id goes to KV and "LOGIN_STATE" is posted on EventBus. A CustomerBean given
 * to newInstance prefills the fields and the existing license.
 */
package com.dalranix.three.auth;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.repo.api.CustomerBean;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.vo.Resource;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业认证（完善企业信息）
 */
public class EnterpriseAuthenticationFragment extends BaseFragment {

    private static final String KEY_CUSTOMER = "customer";
    /**
     * Request code matched in onFragmentResult to recognise the picture picker's answer.
     */
    private static final int REQUEST_LICENSE = 1001;

    /**
     * The legal-person field is bound to the layout's et_user_name view.
     */
    @BindView(R.id.et_user_name)
    EditText etLegalPerson;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @BindView(R.id.et_enterprise_short_name)
    EditText etEnterpriseShortName;
    @BindView(R.id.et_uscc)
    EditText etUscc;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private EnterpriseAuthenticationViewModel mViewModel;

    public static EnterpriseAuthenticationFragment newInstance(CustomerBean customer) {
        EnterpriseAuthenticationFragment fragment = new EnterpriseAuthenticationFragment();
        // The bean is stored through FragmentHelper's arguments and read back the same way in
        // onActivityCreated.
        FragmentHelper.getArguments(fragment).putSerializable(KEY_CUSTOMER, customer);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_enterprise_authentication_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("企业认证");
        // Scoped to this fragment, so the form state is not shared with other pages.
        mViewModel = ViewModelProviders.of(this).get(EnterpriseAuthenticationViewModel.class);
        mViewModel.submitEnable.observe(this, enabled -> tvSubmit.setEnabled(enabled));
        mViewModel.licenseRemotePath.observe(this, event -> {
            // getContentIfNotHandled returns null once an event has been consumed, so a
            // redelivered value does not repeat the dialog or message.
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在上传");
                    break;
                case SUCCESS:
                    hideLoading();
                    // Only the remote path from a successful upload becomes the license path.
                    mViewModel.setLicensePath(resource.data);
                    break;
                // Covers the error status and any other: the loading dialog closes and the message
                // is shown; an empty message shows nothing.
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.result.observe(this, event -> {
            Resource<Login> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在提交");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The id is saved only when the answer carries a user. An enterpriseId of 12
                    // is stored as "12" and later read by AppFuncRequestManager for its reports.
                    if (resource.data != null && resource.data.user != null) {
                        KV.put("enterprise_id", String.valueOf(resource.data.user.enterpriseId));
                    }
                    showDone("认证成功");
                    EventBus.getDefault().post("LOGIN_STATE");
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });

        // Prefilling runs after the observers are set and after ButterKnife added its text
        // watchers. Each setText therefore also reaches the view model through the onXxxChanged
        // methods. The legal person is not prefilled.
        CustomerBean customer = (CustomerBean) FragmentHelper.getArguments(this).getSerializable(KEY_CUSTOMER);
        if (customer != null) {
            etEnterpriseName.setText(customer.getEpName());
            etEnterpriseShortName.setText(customer.getShortName());
            etUscc.setText(customer.getUnifiedSocialCreditCode());
            etQq.setText(customer.getQqNo());
            // An existing license is set as the path directly and shown through convertImgUrl, so
            // the form can be submitted without picking it again.
            if (!TextUtils.isEmpty(customer.getEnterpriseLicense())) {
                mViewModel.setLicensePath(customer.getEnterpriseLicense());
                Glide.with(this).load(ImageUtil.convertImgUrl(customer.getEnterpriseLicense())).into(ivLicense);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. A local path is shown as it is and handed to the
        // view model, whose licenseRemotePath events follow.
        if (requestCode == REQUEST_LICENSE && resultCode == -1 && data != null && !TextUtils.isEmpty(data.getString("path"))) {
            Glide.with(this).load(data.getString("path")).into(ivLicense);
            mViewModel.setLicenseLocalPath(data.getString("path"));
        }
    }

    @OnClick({R.id.iv_license, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_license:
                // The picker's answer comes back to onFragmentResult under REQUEST_LICENSE.
                showDialog(new PictureSelectedFragment(), REQUEST_LICENSE);
                break;
            case R.id.tv_submit:
                // The button only receives the click while submitEnable has it enabled.
                mViewModel.submit();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_user_name)
    public void onLegalPersonChanged(CharSequence s) {
        // Trimming makes a field of spaces count as empty.
        mViewModel.setLegalPerson(s.toString().trim());
    }

    @OnTextChanged(R.id.et_enterprise_name)
    public void onEnterpriseNameChanged(CharSequence s) {
        mViewModel.setEnterpriseName(s.toString().trim());
    }

    @OnTextChanged(R.id.et_enterprise_short_name)
    public void onEnterpriseShortNameChanged(CharSequence s) {
        mViewModel.setEnterpriseShortName(s.toString().trim());
    }

    @OnTextChanged(R.id.et_uscc)
    public void onUsccChanged(CharSequence s) {
        mViewModel.setUscc(s.toString().trim());
    }

    @OnTextChanged(R.id.et_qq)
    public void onQqChanged(CharSequence s) {
        mViewModel.setQqNumber(s.toString().trim());
    }
}
