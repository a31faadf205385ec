/*
 * Collects identity authentication data, forwards each trimmed field and picture path to
 * IDAuthenticationViewModel, and reacts to its upload and submit results. Tapping a picture opens
 * PictureSelectedFragment as a dialog with a request code; the chosen local path comes back
 * through onFragmentResult, is shown at once and passed to the view model. A successful upload
 * reports a remote path that is stored back as that card side's path. When a CustomerBean is
 * passed in, its saved values prefill the form, and its existing images are shown and set as the
 * card paths.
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
 * 身份认证：老板姓名、企业全称/简称、身份证号与正反面照片
 */
public class IDAuthenticationFragment extends BaseFragment {

    /**
     * Argument key for the CustomerBean given to newInstance.
     */
    private static final String KEY_CUSTOMER = "customer";
    /**
     * Request codes tell onFragmentResult which side of the card the picked picture belongs to.
     */
    private static final int REQUEST_FRONT = 1001;
    private static final int REQUEST_BACK = 1002;

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @BindView(R.id.et_enterprise_short_name)
    EditText etEnterpriseShortName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private IDAuthenticationViewModel mViewModel;

    public static IDAuthenticationFragment newInstance(CustomerBean customer) {
        IDAuthenticationFragment fragment = new IDAuthenticationFragment();
        FragmentHelper.getArguments(fragment).putSerializable(KEY_CUSTOMER, customer);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_id_authentication_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("身份认证");
        mViewModel = ViewModelProviders.of(this).get(IDAuthenticationViewModel.class);
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and are not stacked when it is recreated.
        mViewModel.loginEnable.observe(getViewLifecycleOwner(), enabled -> tvSubmit.setEnabled(enabled));
        // Null or empty text is ignored, so an empty message shows nothing.
        mViewModel.toastText.observe(getViewLifecycleOwner(), text -> {
            if (!TextUtils.isEmpty(text)) {
                showText(text);
            }
        });
        // Front and back uploads share onUploaded; the boolean picks which path setter receives
        // the result.
        mViewModel.idCardFrontRemotePath.observe(getViewLifecycleOwner(), event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource != null) {
                onUploaded(resource, true);
            }
        });
        mViewModel.idCardBackRemotePath.observe(getViewLifecycleOwner(), event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource != null) {
                onUploaded(resource, false);
            }
        });
        mViewModel.result.observe(getViewLifecycleOwner(), event -> {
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
                    // The enterprise id is stored only when the response carries a user; a missing
                    // user still shows success.
                    if (resource.data != null && resource.data.user != null) {
                        KV.put("enterprise_id", String.valueOf(resource.data.user.enterpriseId));
                    }
                    showDone("认证成功");
                    // The plain string "LOGIN_STATE" is posted on the default EventBus, so
                    // subscribers receive it as a String event.
                    EventBus.getDefault().post("LOGIN_STATE");
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });

        // Null when newInstance got null; the form then starts empty.
        CustomerBean customer = (CustomerBean) FragmentHelper.getArguments(this).getSerializable(KEY_CUSTOMER);
        if (customer != null) {
            etEnterpriseName.setText(customer.getEpName());
            etEnterpriseShortName.setText(customer.getShortName());
            etIdCard.setText(customer.getCreditIdNumber());
            etQq.setText(customer.getQqNo());
            // An existing image is set as the card path directly, with no upload, and displayed
            // through ImageUtil.convertImgUrl, while picked pictures are loaded from their local
            // path.
            if (!TextUtils.isEmpty(customer.getIdNumberFrontImage())) {
                mViewModel.setIDCardFrontPath(customer.getIdNumberFrontImage());
                Glide.with(this).load(ImageUtil.convertImgUrl(customer.getIdNumberFrontImage())).into(ivIdCardFront);
            }
            if (!TextUtils.isEmpty(customer.getIdNumberBackImage())) {
                mViewModel.setIDCardBackPath(customer.getIdNumberBackImage());
                Glide.with(this).load(ImageUtil.convertImgUrl(customer.getIdNumberBackImage())).into(ivIdCardBack);
            }
        }
    }

    private void onUploaded(Resource<String> resource, boolean front) {
        switch (resource.status) {
            case LOADING:
                showLoading("正在上传");
                break;
            case SUCCESS:
                hideLoading();
                if (front) {
                    // resource.data is the remote path from the upload; it replaces whatever path
                    // that card side had.
                    mViewModel.setIDCardFrontPath(resource.data);
                } else {
                    mViewModel.setIDCardBackPath(resource.data);
                }
                break;
            default:
                hideLoading();
                showError(resource.message);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick, a missing bundle or an empty path leaves
        // both the preview and the view model untouched.
        if (resultCode != -1 || data == null || TextUtils.isEmpty(data.getString("path"))) {
            return;
        }
        String path = data.getString("path");
        // Any other request code is ignored.
        if (requestCode == REQUEST_FRONT) {
            Glide.with(this).load(path).into(ivIdCardFront);
            mViewModel.setIDCardFrontLocalPath(path);
        } else if (requestCode == REQUEST_BACK) {
            Glide.with(this).load(path).into(ivIdCardBack);
            mViewModel.setIDCardBackLocalPath(path);
        }
    }

    @OnClick({R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_front:
                // A new picker is shown each time; the request code is what links its result to
                // this card side.
                showDialog(new PictureSelectedFragment(), REQUEST_FRONT);
                break;
            case R.id.iv_id_card_back:
                showDialog(new PictureSelectedFragment(), REQUEST_BACK);
                break;
            case R.id.tv_submit:
                // Submission is triggered without checking any flag here; the button's enabled
                // state, driven by loginEnable, is what gates the click.
                mViewModel.setLoginClick();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_user_name)
    public void onUserNameChanged(CharSequence s) {
        // Values are trimmed before they reach the view model, so it only sees text without
        // surrounding whitespace.
        mViewModel.setUserNameInput(s.toString().trim());
    }

    @OnTextChanged(R.id.et_enterprise_name)
    public void onEnterpriseNameChanged(CharSequence s) {
        mViewModel.setEnterpriseName(s.toString().trim());
    }

    @OnTextChanged(R.id.et_enterprise_short_name)
    public void onEnterpriseShortNameChanged(CharSequence s) {
        mViewModel.setEnterpriseShortName(s.toString().trim());
    }

    @OnTextChanged(R.id.et_id_card)
    public void onIdCardChanged(CharSequence s) {
        mViewModel.setIdCard(s.toString().trim());
    }

    @OnTextChanged(R.id.et_qq)
    public void onQqChanged(CharSequence s) {
        mViewModel.setQqNumber(s.toString().trim());
    }
}
