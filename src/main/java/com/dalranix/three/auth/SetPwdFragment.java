/*
 * Final registration screen, where the user enters a login password, confirms it and submits.
 * newInstance packs seller id, mobile, customer id and seller enterprise id into the arguments.
 * onActivityCreated copies them into a RegisterViewModel shared at activity scope, so this
 * fragment gets the same instance as other fragments in that activity. Both password entries flow
 * into that view model, which decides whether the confirm button is enabled. The confirm click
 * checks consistency and asks the view model to register, and the result either leads on to an
 * enterprise or ID authentication screen or ends with a success message and an EventBus post.
 */
package com.dalranix.three.auth;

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
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.repo.api.CustomerBean;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.vo.Resource;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册最后一步：设置登录密码
 */
public class SetPwdFragment extends BaseFragment {

    @BindView(R.id.et_pay_psd)
    EditText etPwd;
    @BindView(R.id.pwd_visibility)
    ImageView pwdVisibility;
    @BindView(R.id.et_pay_psd_sure)
    EditText etPwdSure;
    @BindView(R.id.confirm_pwd_visibility)
    ImageView confirmPwdVisibility;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Assigned in onActivityCreated; the text and click handlers use it without a null check.
     */
    private RegisterViewModel mViewModel;
    /**
     * Both flags start false, so each password field stays masked until its eye icon is tapped
     * once.
     */
    boolean visiblePwd;
    boolean confirmVisiblePwd;

    /**
     * The arguments are written through FragmentHelper.getArguments and read back with the same
     * helper in onActivityCreated, so these keys must match those reads.
     */
    public static SetPwdFragment newInstance(int sellerId, String mobile, String customerId, String sellerEnterpriseId) {
        SetPwdFragment fragment = new SetPwdFragment();
        Bundle arguments = FragmentHelper.getArguments(fragment);
        arguments.putInt("sellerId", sellerId);
        arguments.putString("mobile", mobile);
        arguments.putString("customerId", customerId);
        arguments.putString("sellerEnterpriseId", sellerEnterpriseId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_set_pwd_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("设置登录密码");
        Bundle arguments = FragmentHelper.getArguments(this);
        mViewModel = ViewModelProviders.of(requireActivity()).get(RegisterViewModel.class);
        // Missing arguments fall back to an empty string or 0 rather than null.
        mViewModel.setPhoneNumber(arguments.getString("mobile", ""));
        mViewModel.setSellerId(arguments.getInt("sellerId", 0));
        mViewModel.setCustomerId(arguments.getString("customerId", ""));
        mViewModel.setSellerEnterpriseId(arguments.getString("sellerEnterpriseId", ""));
        // The view model decides whether the confirm button is enabled; this fragment only mirrors
        // that value.
        mViewModel.registerEnable.observe(this, enabled -> tvSure.setEnabled(enabled));
        mViewModel.register.observe(this, event -> {
            // getContentIfNotHandled returns null for an event that was already consumed, so a
            // result delivered again is ignored instead of navigating a second time.
            Resource<Login> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在注册");
                    break;
                case SUCCESS:
                    hideLoading();
                    Login login = resource.data;
                    if (login == null) {
                        showError("注册失败");
                        return;
                    }
                    // The enterprise id is saved whenever a user object comes back, before the
                    // validity check, so it is stored even when the flow goes on to
                    // authentication.
                    if (login.user != null) {
                        KV.put("enterprise_id", String.valueOf(login.user.enterpriseId));
                    }
                    // A missing user, or one that isValidUser rejects, is sent to authentication
                    // instead of finishing registration.
                    if (login.user == null || !login.user.isValidUser()) {
                        CustomerBean customer = login.customer;
                        // With no customer in the response, a blank CustomerBean is used so the
                        // next screen always receives an object.
                        if (customer == null) {
                            customer = new CustomerBean();
                        }
                        if (login.user != null) {
                            customer.setQqNo(login.user.qqNo);
                        }
                        // Credit type 1 opens the enterprise authentication screen; any other
                        // value opens personal ID authentication.
                        if (customer.getCreditType() == 1) {
                            requireNavigationFragment().pushFragment(EnterpriseAuthenticationFragment.newInstance(customer));
                        } else {
                            requireNavigationFragment().pushFragment(IDAuthenticationFragment.newInstance(customer));
                        }
                    } else {
                        showDone("注册成功");
                        // Posts the string "LOGIN_STATE" so EventBus subscribers for String events
                        // learn that the login state changed.
                        EventBus.getDefault().post("LOGIN_STATE");
                    }
                    break;
                // Any status other than loading or success ends here and shows the resource's
                // message.
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnTextChanged(R.id.et_pay_psd)
    public void onPwdTextChanged(CharSequence s) {
        mViewModel.setPwdInput(s.toString());
    }

    @OnTextChanged(R.id.et_pay_psd_sure)
    public void onPwdSureTextChanged(CharSequence s) {
        mViewModel.setconfirmPwdInput(s.toString());
    }

    @OnClick({R.id.tv_sure, R.id.pwd_visibility, R.id.confirm_pwd_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Even when the button is enabled, this check runs again and blocks the register
                // request whenever isPayPsdSureValid is false.
                if (!mViewModel.isPayPsdSureValid()) {
                    showText(getString(R.string.pwd_not_consistent));
                    return;
                }
                mViewModel.setRegisterClick();
                break;
            case R.id.pwd_visibility:
                // The flag is flipped first, and the icon and masking then follow the new value; a
                // true flag shows the text through HideReturnsTransformationMethod.
                visiblePwd = !visiblePwd;
                pwdVisibility.setImageResource(visiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPwd.setTransformationMethod(visiblePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                etPwd.setSelection(etPwd.getText().length());
                break;
            case R.id.confirm_pwd_visibility:
                // The same toggle for the confirmation field, with its own independent flag.
                confirmVisiblePwd = !confirmVisiblePwd;
                confirmPwdVisibility.setImageResource(confirmVisiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                etPwdSure.setTransformationMethod(confirmVisiblePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPwdSure.setSelection(etPwdSure.getText().length());
                break;
            default:
                break;
        }
    }
}
