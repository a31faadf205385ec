/*
 * Runs the login screen. Each edit to the phone, password or captcha field is forwarded to
 * LoginViewModel, and its LiveData drives the captcha button, the countdown text, whether login is
 * enabled and the request results. The loginType flag switches between captcha and password login
 * by swapping the visible rows and telling the view model the mode. A successful login stores
 * password, enterprise, supplier and seller values in KV and posts "LOGIN_STATE" on EventBus,
 * while a user without a valid profile goes to an authentication screen. EventBus registration in
 * onActivityCreated is paired with unregistering in onDestroyView, and every resume may show the
 * first-run agreement dialog.
 */
package com.dalranix.three.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.blankj.utilcode.util.SpanUtils;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.BarStyle;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.Style;
import com.umeng.analytics.MobclickAgent;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.MainApplication;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.HomeViewModel;
import com.dalranix.three.home.VersionUpdateExtrasInfoActivity;
import com.dalranix.three.repo.api.CustomerBean;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.repo.api.VersionCodeBean;
import com.dalranix.three.utils.APKVersionCodeUtils;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.Utils;
import com.dalranix.three.view.BaseDialog;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.DialogChoose;
import com.dalranix.three.view.PhoneNumberTextWatcher;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.phone_number_input)
    EditText phoneNumberInput;
    @BindView(R.id.captcha_input)
    EditText captchaInput;
    @BindView(R.id.captcha_tv)
    TextView captchaTv;
    @BindView(R.id.agreement_cb)
    CheckBox agreementCb;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.agreement_privacy_tv)
    TextView agreementPrivacyTv;
    @BindView(R.id.register_button)
    TextView registerBtn;
    @BindView(R.id.login_button)
    TextView loginButton;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.pwd_visibility)
    ImageView pwdVisibility;
    @BindView(R.id.pwd_input)
    EditText pwdInput;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.rl_captcha)
    RelativeLayout rlCaptcha;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.change_login)
    TextView changeLogin;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.remember_pwd_cb)
    CheckBox rememberPwdCb;
    @BindView(R.id.remember_pwd_ll)
    LinearLayout rememberPwdLl;


    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so the same instance, with its
     * phoneNumber, survives view recreation.
     */
    LoginViewModel viewModel;
    private HomeViewModel viewModelUpdate;
    boolean visiblePwd; //密码是否明文
    /**
     * Starts false, matching the setIsPwdLogin(false) call in onActivityCreated, so the screen
     * opens in captcha mode.
     */
    boolean loginType; //是否密码登陆
    /**
     * Read by receiveEvent to decide a forced exit; a null value means no forced exit happens.
     */
    VersionCodeBean mVersionCodeBean;
    BaseDialog baseDialog;

    /**
     * Set only by dialogCheckVersion; receiveEvent treats null as "no update mission built".
     */
    private DownloadBuilder builder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.auth_login_fragment, container, false);
    }

    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        return null;
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        // Transparent bars over a white screen need dark status-bar content, or the status icons
        // would be white on white.
        style.setScreenBackgroundColor(Color.WHITE);
        style.setToolbarTintColor(Color.BLACK);
        style.setToolbarBackgroundColor(Color.TRANSPARENT);
        style.setStatusBarStyle(BarStyle.DarkContent);
        style.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModelUpdate = ViewModelProviders.of(this).get(HomeViewModel.class);
        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumberInput));
        // Restores the number kept in the view model. setText fires onPhoneNumberChanged, which
        // writes it back and may fill in a saved password; the selection puts the cursor at the
        // end.
        if (viewModel.phoneNumber != null) {
            phoneNumberInput.setText(viewModel.phoneNumber);
            phoneNumberInput.setSelection(viewModel.phoneNumber.length());
        }
        // Observers use the view lifecycle owner, so they detach with the view and are not stacked
        // when it is recreated.
        viewModel.captchaButtonEnabled.observe(getViewLifecycleOwner(), enabled -> {
                    captchaTv.setEnabled(enabled);
                }
        );
        viewModel.captchaButtonClickable.observe(getViewLifecycleOwner(), clickable -> captchaTv.setSelected(clickable));
        viewModel.captchaButtonText.observe(getViewLifecycleOwner(), text -> captchaTv.setText(text));

        tvVersion.setText("版本: V" + APKVersionCodeUtils.getVerName(requireActivity()));

        // Pre-fills the last remembered password; the setText also reaches onPwdChanged, so the
        // view model gets the value too.
        pwdInput.setText(KV.get("PASSWORD", ""));
        viewModel.setIsPwdLogin(false);

        // getContentIfNotHandled returns null once the event has been consumed, so a recreated
        // view does not replay the toast or restart the countdown.
        viewModel.requestCaptcha.observe(getViewLifecycleOwner(), event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("验证码正在发送");
                    break;
                case SUCCESS:
                    // The countdown starts only after the send succeeds, so a failed request
                    // leaves the button usable at once.
                    viewModel.startCountdown();
                    showDone("发送成功");
                    break;
                default:
                    showError(resource.message);
            }
        });
        viewModel.loginButtonEnabled.observe(getViewLifecycleOwner(), enabled -> loginButton.setEnabled(enabled));
        viewModel.login.observe(getViewLifecycleOwner(), event -> {
            Resource<Login> loginResource = event.getContentIfNotHandled();
            if (loginResource == null) return;
            if (loginResource.status == Status.LOADING) {
                showLoading("正在登录，请稍后...");
            } else if (loginResource.status == Status.SUCCESS) {
                // A success without a valid user is not a finished login. Loading is hidden and
                // the customer is routed to authentication, with the user's qqNo copied into it
                // first. Example: user present but isValidUser() false, customer non-null, so the
                // customer gets user.qqNo and its credit type picks the next screen.
                if (loginResource.data == null || loginResource.data.user == null || !loginResource.data.user.isValidUser()) {
                    hideLoading();
                    CustomerBean customerBean = loginResource.data == null ? null : loginResource.data.customer;
                    if (customerBean != null && loginResource.data.user != null) {
                        customerBean.setQqNo(loginResource.data.user.qqNo);
                    }
                    toCompleteEnterpriseAuthentication(customerBean);
                } else {
                    showDone("登录成功");
                    // Only password login touches stored passwords. The password is kept under
                    // "PASSWORD" and under the phone text exactly as typed, which
                    // onPhoneNumberChanged reads back; unchecking "remember" blanks both keys.
                    if (loginType) {
                        if (rememberPwdCb.isChecked()) { //保存密码
                            KV.put("PASSWORD", pwdInput.getText().toString().trim());
                            KV.put(phoneNumberInput.getText().toString(), pwdInput.getText().toString());
                        } else {
                            KV.put("PASSWORD", "");
                            KV.put(phoneNumberInput.getText().toString(), "");
                        }
                    }
                    if (loginResource.data.user != null) {
                        KV.put("enterprise_id", String.valueOf(loginResource.data.user.enterpriseId));
                    }

                    // Supplier id and logo are written only when both the wrapper and its current
                    // supplier exist; otherwise any earlier values stay.
                    if (loginResource.data.currentSupplier != null && loginResource.data.currentSupplier.getCurrentSupplier() != null) {
                        KV.put("supplier_id", loginResource.data.currentSupplier.getCurrentSupplier().getEnterpriseId());
                        KV.put("supplier_logo", loginResource.data.currentSupplier.getCurrentSupplier().getAppLogoImg());
                    }

                    if (loginResource.data.currentSupplier != null && loginResource.data.currentSupplier.getCurrentSupplier() != null) {
                        // The startup image is saved and its URL stored before
                        // SHOW_ADVERTISEMENT_SUPPLIER is posted, so subscribers find the KV value
                        // already set.
                        ImageUtil.saveImageUrlToGallery(getContext(), loginResource.data.currentSupplier.getCurrentSupplier().getAppStartupImg());
                        KV.put(Constant.SHOW_ADVERTISEMENT_IMG, loginResource.data.currentSupplier.getCurrentSupplier().getAppStartupImg());
                        EventBus.getDefault().post(Constant.SHOW_ADVERTISEMENT_SUPPLIER);
                    }


                    // Only the first seller enterprise id is kept; a null or empty list leaves any
                    // earlier stored value in place.
                    if (loginResource.data.getSellerEnterpriseIds() != null && !loginResource.data.getSellerEnterpriseIds().isEmpty()) {
                        KV.put("seller_enterprise_id", loginResource.data.getSellerEnterpriseIds().get(0));
                    }
                    // This fragment's own receiveEvent also gets this string but ignores
                    // everything except "KEY_CLOSE_ACTIVITY".
                    EventBus.getDefault().post("LOGIN_STATE");
                    // The analytics sign-in is skipped until the SDK has been initialised, which
                    // happens only after the agreement is accepted.
                    if (MainApplication.getInstance().isSkdInit()) {
                        MobclickAgent.onProfileSignIn(String.valueOf(loginResource.data.user.userId));
                    }
                }
            } else {
                showError(loginResource.message);
            }
        });
        // The environment selector is visible only in debug builds; its label below is still set
        // in every build.
        if (Utils.isApkInDebug(requireActivity())) {
            tvSelect.setVisibility(View.VISIBLE);}

        // The stored base URL is compared with the known environment hosts. A value matching none
        // of them leaves the label as the layout set it.
        String baseUrl = KV.get("baseUrl", "https://cardboard.vendor.example");
        if ("https://cardboard.vendor.example".equals(baseUrl)) {//当前 正式环境
            tvSelect.setText("当前为正式环境，点击选择其他环境");
        } else if ("https://testcardboard.vendor.example".equals(baseUrl)) {
            tvSelect.setText("当前为测试环境，点击选择其他环境");
        } else if ("https://devcardboard.vendor.example".equals(baseUrl)) {
            tvSelect.setText("当前为开发环境，点击选择其他环境");
        } else if ("https://precardboard.vendor.example".equals(baseUrl)) {
            tvSelect.setText("当前为预发布环境，点击选择其他环境");
        } else if ("https://newcardboard.vendor.example".equals(baseUrl)) {
            tvSelect.setText("当前为新正式环境，点击选择其他环境");
        }
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DialogChoose passes back the chosen label. The null check skips the update when
                // the bound view is no longer set by the time the choice arrives.
                new DialogChoose(getActivity()) {
                    @Override
                    public void btnClick(String s) {
                        if (tvSelect == null) return;
                        tvSelect.setText(s);
                        showDone("切换成功");

                        // Rebuilds the shared Retrofit client through Injection instead of
                        // relaunching the process.
                        reStartApp();
                    }
                }.show();
            }
        });
    }

    //首次展示隐私政策
    private void showRulerDialog() {
        // IS_FIRST defaults to true on a fresh install. Since this runs on every onResume, the
        // dialog comes back on each resume until "同意" writes false.
        boolean isFirst = KV.get(Constant.IS_FIRST, true);
        if (isFirst) {
            CommDialogUtils.showCommDialog(getContext(), R.layout.common_dialog, (view, dialog) -> {
                ((TextView) view.findViewById(R.id.dialog_title)).setText("服务协议和隐私政策");
                TextView contentTv = view.findViewById(R.id.dialog_content);
                // SpanUtils applies each setter to the segment appended just before it. Each of
                // the two link spans dismisses the dialog before pushing its page.
                contentTv.setText(new SpanUtils()
                        .append("请您务必阅读“用户协议”和“隐私政策”各条款，您可以在“设置”中查看条款详细信息。您可阅读")
                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                        .append("《用户协议》").setForegroundColor(getResources().getColor(R.color.theme_blue_color))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                dialog.dismiss();
                                getNavigationFragment().pushFragment(new AgreementFragment());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // getResources() throws once the fragment is detached, and span
                                // drawing can happen after that.
                                if (LoginFragment.this.isAdded()) {
                                    ds.setColor(getResources().getColor(R.color.btn_confirm));
                                    ds.setUnderlineText(false);
                                }
                            }
                        })
                        .append("和").append("《隐私政策》").setForegroundColor(getResources().getColor(R.color.theme_blue_color))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                dialog.dismiss();
                                getNavigationFragment().pushFragment(BaseWebFragment.newInstance("userPrivacy", "隐私政策"));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(getResources().getColor(R.color.btn_confirm));
                                ds.setUnderlineText(false);
                            }
                        })
                        .append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
                        .create());
                // ClickableSpan only gets taps with LinkMovementMethod set; the transparent
                // highlight removes the press background.
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                contentTv.setHighlightColor(getResources().getColor(
                        android.R.color.transparent));
                contentTv.setGravity(Gravity.LEFT);

                ((TextView) view.findViewById(R.id.button_cancel)).setText("不同意并退出APP");
                ((TextView) view.findViewById(R.id.button_confirm)).setText("同意");
                // Declining closes the activity without writing IS_FIRST, so the prompt returns on
                // the next launch.
                view.findViewById(R.id.button_cancel).setOnClickListener(view1 -> {
                    dialog.dismiss();
                    getActivity().finish();
                });
                view.findViewById(R.id.button_confirm).setOnClickListener(view1 -> {
                    // The flag is written before the SDK init and the dismiss, so the dialog stays
                    // closed on later resumes.
                    KV.put(Constant.IS_FIRST, false);
                    MainApplication.getInstance().accessInitSdk();
                    dialog.dismiss();
                });
            }).show();

        }
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // SP_KEY_UPDATE is "2" after the update dialog was cancelled, and empty if never set. In
        // both cases no check is requested; any other value asks HomeViewModel to check the
        // current version name.
        String type = KV.get(Constant.SP_KEY_UPDATE, "");
        if (!TextUtils.isEmpty(type) && !type.equals("2")) {
            viewModelUpdate.setCode(APKVersionCodeUtils.getVerName(requireActivity()));

        }
    }

    private void dialogCheckVersion(VersionCodeBean versionCodeBean) {
        // Builds a download-only update mission from the server's version data. A forced flag of 1
        // adds a listener that closes the activity. A cancel writes "2", which stops onViewAppear
        // from checking again, and no system notification is shown.
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        crateUIData(versionCodeBean)
                );
        if (versionCodeBean.getForcedFlag() == 1) {
            builder.setForceUpdateListener(() -> forceUpdate());
        }
        builder.setCustomVersionDialogListener(createCustomDialogOne(versionCodeBean));
        // 关闭的回调
        builder.setOnCancelListener(new com.allenliu.versionchecklib.callback.OnCancelListener() {
            @Override
            public void onCancel() {
                KV.put(Constant.SP_KEY_UPDATE, "2");
            }
        });
        builder.setShowNotification(false);
        builder.executeMission(requireActivity());
    }

    private CustomVersionDialogListener createCustomDialogOne(VersionCodeBean versionCodeBean) {
        // The library calls this to build its dialog. The release notes scroll, "more info"
        // appears only when there is HTML text, and a forced flag of 3 hides the cancel button.
        return (context, versionBundle) -> {
            baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_version_content);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setText(versionCodeBean.getVersionIntroduction());
            TextView tvMoreInfo = baseDialog.findViewById(R.id.tv_more_info);
            if (!TextUtils.isEmpty(versionCodeBean.getHtmlText())) {
                tvMoreInfo.setVisibility(View.VISIBLE);
                tvMoreInfo.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), VersionUpdateExtrasInfoActivity.class);
                    intent.putExtra("htmlContent", versionCodeBean.getHtmlText());
                    startActivity(intent);
                });
            }
            ImageView cancelBtn = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            if (versionCodeBean.getForcedFlag() == 3) { //隐藏取消按钮
                cancelBtn.setVisibility(View.GONE);
            }
            return baseDialog;
        };

    }

    /**
     * An update address is used as-is only if it contains both "http" and "?download". Otherwise
     * an address A becomes "https:" + A + "?download/" + the current millis + "_client.APK", so
     * each built URL differs.
     */
    private UIData crateUIData(VersionCodeBean versionCodeBean) {
        UIData uiData = UIData.create();
        uiData.setTitle("");
        if (!TextUtils.isEmpty(versionCodeBean.getUpdateAddress()) && versionCodeBean.getUpdateAddress().contains("http") && versionCodeBean.getUpdateAddress().contains("?download"))
            uiData.setDownloadUrl(versionCodeBean.getUpdateAddress());
        else
            uiData.setDownloadUrl("https:" + versionCodeBean.getUpdateAddress() + "?download/" + System.currentTimeMillis() + "_client.APK");
        // Literal backslash-n pairs in the server text become real line breaks in the library's
        // content.
        uiData.setContent(versionCodeBean.getVersionIntroduction().replace("\\n", "\n"));
        return uiData;

    }

    private void forceUpdate() {
        // Called by the forced-update listener: closing the host activity blocks use of the app
        // without the update.
        requireActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String state) {
        // The process is killed only when an update mission exists and the stored version data has
        // a forced flag of 1; every other string is ignored.
        if (state.equals("KEY_CLOSE_ACTIVITY")) {
            if (builder != null) {
                if (mVersionCodeBean != null && mVersionCodeBean.getForcedFlag() == 1) {
                    requireActivity().finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }


    }

    private void reStartApp() {
        Injection.instance().initRetrofit();
    }


    private void toCompleteEnterpriseAuthentication(CustomerBean customer) {
        // A null customer ends here with an error. A credit type of 1 opens enterprise
        // authentication, and any other value opens personal ID authentication.
        if (customer == null) {
            showError("customer 信息为空");
            return;
        }

        if (customer.getCreditType() == 1) {
            requireNavigationFragment().pushFragment(EnterpriseAuthenticationFragment.newInstance(customer));
        } else {
            requireNavigationFragment().pushFragment(IDAuthenticationFragment.newInstance(customer));
        }
    }

    @OnCheckedChanged(R.id.agreement_cb)
    public void onAgreementCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Unchecking does not undo the SDK init; only a check triggers it.
        if (checked) //同意隐私协议后初始化SDK
            MainApplication.getInstance().accessInitSdk();
    }


    /**
     * One handler serves all eight clickable views, dispatched by view id.
     */
    @OnClick({R.id.agreement_tv, R.id.agreement_privacy_tv, R.id.captcha_tv, R.id.register_button, R.id.login_button, R.id.pwd_visibility, R.id.change_login, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_visibility: //密码明文显示
                visiblePwd = !visiblePwd;
                pwdVisibility.setImageResource(visiblePwd ? R.mipmap.pwd_visible : R.mipmap.pwd_unvisible);
                // Swaps between plain and masked display; the selection call after it keeps the
                // cursor at the end after the swap.
                pwdInput.setTransformationMethod(visiblePwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                pwdInput.setSelection(pwdInput.getText().length());
                break;
            case R.id.change_login: //切换密码或验证码登陆
                // After the flip, the rows, the view model's mode and the login button state are
                // all updated, since each mode needs different fields.
                loginType = !loginType;
                changeLogin();
                viewModel.setIsPwdLogin(loginType);
                viewModel.checkLoginButtonEnableState();
                break;
            case R.id.tv_forget_pwd: // 忘记密码
                NavigationFragment navigationFragment = new NavigationFragment();
                // Spaces are removed, and the number is passed on only if it passes
                // PhoneUtil.isPhone; otherwise an empty string is sent. Request code 1001 is the
                // one onFragmentResult handles.
                String phone = phoneNumberInput.getText().toString().trim().replaceAll(" ", "");
                navigationFragment.setRootFragment(ForgotLoginPasswordFragment.newInstance(TextUtils.isEmpty(phone.trim()) || !PhoneUtil.isPhone(phone.trim()) ? "" : phone));
                presentFragment(navigationFragment, 1001);
                UmengUtils.setUmeng(requireActivity(), "3004");//忘记密码点击事件
                break;
            case R.id.captcha_tv: //验证码
                viewModel.clickCaptchaButton();
                break;
            case R.id.register_button: // 注册
                UmengUtils.setUmeng(requireActivity(), "1005");//注册点击事件
                NavigationFragment fragment = new NavigationFragment();
                RegisterFragment.clearInstance();
                fragment.setRootFragment(RegisterFragment.newInstance());
                // Request code 0 has no branch in onFragmentResult, so nothing is done when
                // registration returns.
                presentFragment(fragment, 0);
                break;
            case R.id.login_button: // 登陆
                // Without the agreement ticked, return leaves before the analytics event and the
                // login request.
                if (!agreementCb.isChecked()) {
                    showError("请先勾选同意隐私协议！");
                    return;
                }
                UmengUtils.setUmeng(requireActivity(), "1004");//登陆点击事件
                viewModel.clickLoginButton();
                break;
            case R.id.agreement_tv:
                getNavigationFragment().pushFragment(new AgreementFragment());
                break;
            case R.id.agreement_privacy_tv:
                getNavigationFragment().pushFragment(BaseWebFragment.newInstance("userPrivacy", "隐私政策"));
                break;
        }
    }

    private void changeLogin() {
        // tvLoginType names the current mode and the switch button names the other one. The view
        // model gets 2 for password login and 1 for captcha login.
        tvLoginType.setText(loginType ? "密码登录" : "验证码登录");
        rlCaptcha.setVisibility(loginType ? View.GONE : View.VISIBLE);
        rlPwd.setVisibility(loginType ? View.VISIBLE : View.GONE);
        changeLogin.setText(loginType ? "验证码登录" : "密码登录");
        rememberPwdLl.setVisibility(loginType ? View.VISIBLE : View.GONE);
        viewModel.setLoginType(loginType ? 2 : 1);
    }


    @OnTextChanged(R.id.phone_number_input)
    public void onPhoneNumberChanged(CharSequence seq) {
        // An empty field clears the password. When the text holds 11 characters once spaces are
        // removed, the password saved under the exact typed text is filled in, or blank if none
        // was saved. Any other length leaves the password as it is.
        viewModel.setPhoneNumber(seq.toString());
            if (TextUtils.isEmpty(seq.toString())) {
                pwdInput.setText("");
            } else if (!TextUtils.isEmpty(seq.toString()) && seq.toString().replaceAll(" ", "").length() == 11) {
                String str = KV.get(seq.toString(), "");
                pwdInput.setText(str);

            }
    }

    @OnTextChanged(R.id.pwd_input)
    public void onPwdChanged(CharSequence seq) {
        // Keeps the view model's copy in step; programmatic setText calls on this field also
        // arrive here.
        viewModel.setPwd(seq.toString());
    }

    @OnTextChanged(R.id.captcha_input)
    public void onCaptchaChanged(CharSequence seq) {
        // Forwards every captcha edit so the view model always holds the current value.
        viewModel.setCaptcha(seq.toString());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any non-zero result from the forgot-password screen fills the phone only if the field is
        // empty. The password field is cleared in every such case.
        if (requestCode == 1001 && resultCode != 0) {
            String phone = data.getString("phone", "");
            if (TextUtils.isEmpty(phoneNumberInput.getText().toString().trim())) {
                phoneNumberInput.setText(phone);
                phoneNumberInput.setSelection(phone.length());
            }
            pwdInput.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the first-run dialog shows again until accepted.
        showRulerDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the guarded register in onActivityCreated. Cancelling all version-check
        // missions stops update downloads and dialogs once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AllenVersionChecker.getInstance().cancelAllMission();
    }
}
