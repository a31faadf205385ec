package com.dalranix.three.cart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.NavigationFragment;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.mine.psd.ForgetPasswordFragment;
import com.dalranix.three.utils.DubSha1Md5;

/**
 * 支付密码输入弹框。确定返回 RESULT_OK 和 pay_psd，取消返回 1003，忘记密码返回 10056
 */
public class PayPwdFragment extends BaseFragment {

    public static final int RESULT_CANCEL = 1003;
    public static final int RESULT_FORGET = 10056;

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;

    private NavigationFragment navigationFragment;

    public static PayPwdFragment newInstance(NavigationFragment navigationFragment) {
        PayPwdFragment fragment = new PayPwdFragment();
        fragment.navigationFragment = navigationFragment;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_pay_pwd_fragment, container, false);
    }

    @OnClick({R.id.tv_sure, R.id.cancel, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                String pwd = etPayPwd.getText().toString().trim();
                if (pwd.length() != 6) {
                    showText("请输入6位支付密码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("pay_psd", DubSha1Md5.MD5Twice(pwd));
                setResult(Activity.RESULT_OK, bundle);
                hideDialog();
                break;
            case R.id.tv_forget_pwd:
                setResult(RESULT_FORGET, null);
                hideDialog();
                if (navigationFragment != null) {
                    navigationFragment.pushFragment(ForgetPasswordFragment.newInstance("忘记支付密码"));
                }
                break;
            default:
                setResult(RESULT_CANCEL, null);
                hideDialog();
                break;
        }
    }
}
