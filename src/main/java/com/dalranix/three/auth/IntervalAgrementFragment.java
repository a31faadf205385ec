/*
 * Shows the user agreement and privacy policy page in a WebView and lets the confirm button work
 * only after a five-second countdown. A tap on the button passes the four arguments given to
 * newInstance on to SetPwdFragment. While the fragment lives, each agreement-read flag from the
 * activity-scoped AgreementViewModel is forwarded into the RegisterViewModel shared by the same
 * activity.
 */
package com.dalranix.three.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.utils.H5UrlUtil;

import java.util.Locale;

/**
 * 倒计时读完隐私政策协议，read agreement agreed and set password
 */
public class IntervalAgrementFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.finishButton)
    Button finishButton;
    private CountDownTimer timer;
    private AppExecutors appexecutors;
    private RegisterViewModel registerViewmodel;
    private AgreementViewModel agreementViewModel;
    private static final long READ_TIME = 5;// 读取时间最小时间5秒

    private static IntervalAgrementFragment fragment;

    /**
     * onClick reads these four keys back under the same names, falling back to 0 or an empty
     * string when one is absent.
     */
    public static IntervalAgrementFragment newInstance(int sellerId, String mobile, String customerId, String sellerEnterpriseId) {
        IntervalAgrementFragment intervalAgrementFragment = new IntervalAgrementFragment();

        Bundle arguments = FragmentHelper.getArguments(intervalAgrementFragment);
        arguments.putInt("sellerId", sellerId);
        arguments.putString("mobile", mobile);
        arguments.putString("customerId", customerId);
        arguments.putString("sellerEnterpriseId", sellerEnterpriseId);
        return intervalAgrementFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_agreement_limit_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("纸板微供用户协议、隐私政策");
        // A plain WebViewClient keeps navigation from the page inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false); // 设置是否显示缩放按钮，默认false
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        // LOAD_NO_CACHE makes each visit fetch the page from the network rather than use a stored
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // 是否使用本地dom 存储 默认false
        webSettings.setDomStorageEnabled(true);

        String baseUrl = H5UrlUtil.getBaseUrl();

        webView.loadUrl(baseUrl + "userPrivacyAndAgreement");

        // initData runs before the countdown starts, so agreement flags are already being
        // forwarded by the time the button can become usable.
        initData();

        intervalShowBtb();
        setBtnState(finishButton.isClickable());// 获取当前button是否可以点击
    }

    private void initData() {
        // Both view models are scoped to the activity, so the same instances are shared with other
        // fragments of that activity.
        agreementViewModel = ViewModelProviders.of(requireActivity()).get(AgreementViewModel.class);
        registerViewmodel = ViewModelProviders.of(requireActivity()).get(RegisterViewModel.class);
        // The observer is tied to this fragment's lifecycle, so forwarding stops once the fragment
        // is destroyed.
        agreementViewModel.getIsReadAgreement().observe(this, aBoolean ->
                registerViewmodel.setAgreementClick(aBoolean));
    }

    @Override
    protected boolean shouldHideBackButton() {
        return true;
    }

    @Override
    protected boolean isBackInteractive() {
        return false;
    }

    @OnClick(R.id.finishButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishButton:
                // getArguments can be null, and in that case the tap does nothing. Otherwise the
                // next screen is pushed onto the navigation stack.
                if (getArguments() != null) {
                    getNavigationFragment().pushFragment(SetPwdFragment.newInstance(
                            getArguments().getInt("sellerId", 0),
                            getArguments().getString("mobile", ""),
                            getArguments().getString("customerId", ""),
                            getArguments().getString("sellerEnterpriseId", "")
                    ));
                }

                break;
        }
    }

    public void intervalShowBtb() {
        // Until onFinish runs, taps on the button are ignored, which enforces the minimum reading
        // time.
        finishButton.setClickable(false);//关闭点击
        /*
        * 参数说明：第一个参数表示总时间，单位为毫秒；第二个参数表示间隔时间，比如这里设置的1000毫秒；
        * 在定时5秒内，每间隔1秒会回调onTick方法，定时完成后会回调onFinish方法。
        * */
        timer = new CountDownTimer(READ_TIME * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 makes the label count down from 5 rather than 4. With 4998 ms left,
                // 4998 / 1000 = 4, plus 1 gives 5. A tick with 999 ms left shows 1.
                int second = (int) (millisUntilFinished / 1000L + 1);

                finishButton.setText(String.format(Locale.CHINA, "确定并同意(%d秒)", second));

            }

            @Override
            public void onFinish() {
                finishButton.setText("确定并同意");
                finishButton.setBackgroundColor(Color.parseColor("#FFBD15"));// 立即设置
                // Clicking is re-enabled only here, after the full READ_TIME * 1000 = 5000 ms.
                finishButton.setClickable(true);// 可以点击了
                setBtnState(finishButton.isClickable());//通知绑定点击事件
            }
        };
        timer.start();
    }

    void setBtnState(boolean state) {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops any pending onTick and onFinish calls, which would otherwise touch the
        // button after the fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
