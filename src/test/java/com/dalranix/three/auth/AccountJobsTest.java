/*
 * Covers the app's account journeys end to end: password and SMS login, and registration with
 * invite code, agreement countdown and password. It also covers forgotten and changed login
 * passwords and identity or enterprise authentication with photos. Each test drives the real pages
 * through a fresh AppHarness and reads SMS codes and accounts straight from the server store. It
 * checks the screen and what reached the server, the local user table and KV. The helpers at the
 * end wait for a page to be resumed before touching it and idle the main looper after each edit,
 * so the app's reactions run.
 */
package com.dalranix.three.auth;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalranix.three.AppHarness;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.mine.MineFragment;
import com.dalranix.three.mine.SettingFragment;
import com.dalranix.three.repo.data.entity.Token;
import com.dalranix.three.repo.data.entity.User;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A mobile with no account on the server; the tests that use it register it themselves.
     */
    private static final String NEW_MOBILE = "13700000009";

    private AppHarness app;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- login

    @Test
    public void passwordLoginStoresTokenAndUserAndShowsTheTabs() throws Exception {
        app.agreed().start();
        app.loginAsSeededUser();

        assertNotNull(AppHarness.fragment(app.activity(), TabBarFragment.class));
        // 4001, 5001 and 2001 are the seeded buyer's user, enterprise and supplier ids on the test
        // server.
        User user = Injection.instance().getUserDao().getUserSync();
        assertEquals(4001, user.userId);
        // The token saved locally must be one the server issued at login.
        assertTrue(app.server.store().hasToken(storedToken()));
        assertEquals("5001", KV.get("enterprise_id"));
        assertEquals("2001", KV.get("supplier_id"));
        assertTrue(KV.<Boolean>get("LOGIN_STATE", false));
    }

    @Test
    public void smsCodeLoginUsesTheCodeTheServerSent() throws Exception {
        app.agreed().start();
        LoginFragment login = page(LoginFragment.class);
        type(login, R.id.phone_number_input, AppHarness.MOBILE);
        // The login page opens in SMS-code mode, so the code field is used without switching.
        tap(v(login, R.id.captcha_tv));
        waitFor(() -> app.server.store().lastCode(AppHarness.MOBILE) != null);
        waitFor(() -> "发送成功".equals(toast()));
        // The button counts down from 60 once the send succeeds.
        assertEquals("重新获取(60)", ((TextView) v(login, R.id.captcha_tv)).getText().toString());

        // The code is taken from what the server recorded, as the phone would receive it.
        type(login, R.id.captcha_input, app.server.store().lastCode(AppHarness.MOBILE));
        tap(v(login, R.id.agreement_cb));
        tap(v(login, R.id.login_button));

        waitFor(() -> visibleTexts().contains("我的"));
        assertEquals(4001, Injection.instance().getUserDao().getUserSync().userId);
        assertTrue(app.server.store().hasToken(storedToken()));
    }

    @Test
    public void loginRefusesWrongPasswordEmptyFieldsAndUncheckedAgreement() {
        app.agreed().start();
        LoginFragment login = page(LoginFragment.class);
        // Switches to password mode; the login button stays disabled until both mobile and
        // password are filled.
        tap(v(login, R.id.change_login));
        assertFalse(v(login, R.id.login_button).isEnabled());
        type(login, R.id.phone_number_input, AppHarness.MOBILE);
        type(login, R.id.pwd_input, "");
        assertFalse(v(login, R.id.login_button).isEnabled());

        type(login, R.id.pwd_input, "654321");
        assertTrue(v(login, R.id.login_button).isEnabled());
        tap(v(login, R.id.login_button));
        // The agreement check comes before any request, so only a toast appears.
        assertEquals("请先勾选同意隐私协议！", toast());

        tap(v(login, R.id.agreement_cb));
        tap(v(login, R.id.login_button));
        waitFor(() -> "账号或密码错误".equals(toast()));
        // A refused login leaves no local user and no tabs.
        assertNull(Injection.instance().getUserDao().getUserSync());
        assertNull(AppHarness.fragment(app.activity(), TabBarFragment.class));

        tap(v(login, R.id.change_login));
        // A two-digit code keeps the button disabled.
        type(login, R.id.captcha_input, "12");
        assertFalse(v(login, R.id.login_button).isEnabled());
        // Picks a code sure to differ from the server's last one: 0000, or 1111 when 0000 was
        // sent.
        type(login, R.id.captcha_input, "0000".equals(app.server.store().lastCode(AppHarness.MOBILE)) ? "1111" : "0000");
        tap(v(login, R.id.login_button));
        waitFor(() -> "验证码错误".equals(toast()));
    }

    @Test
    public void loggingInWithoutRememberingForgetsTheRememberedPassword() {
        app.agreed().start();
        ((CheckBox) app.activity().findViewById(R.id.remember_pwd_cb)).setChecked(true);
        app.loginAsSeededUser();
        // This message returns to the login page without a confirm dialog.
        org.greenrobot.eventbus.EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
        waitFor(() -> AppHarness.fragment(app.activity(), LoginFragment.class) != null);
        ((CheckBox) app.activity().findViewById(R.id.remember_pwd_cb)).setChecked(false);
        app.loginAsSeededUser();
        org.greenrobot.eventbus.EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
        waitFor(() -> AppHarness.fragment(app.activity(), LoginFragment.class) != null);

        LoginFragment login = page(LoginFragment.class);
        type(login, R.id.phone_number_input, AppHarness.MOBILE);
        // Entering the mobile brings back no password, so the second login dropped the one
        // remembered by the first.
        assertEquals("", ((TextView) v(login, R.id.pwd_input)).getText().toString());
    }

    // ---- register

    @Test
    public void registerWithCodeAndInviteCodeThenAgreementCountdownAndPassword() {
        app.agreed().start();
        tap(v(page(LoginFragment.class), R.id.register_button));
        RegisterFragment register = page(RegisterFragment.class);

        // Both policy links open web pages on the test server, because AppHarness maps the H5 host
        // to the base URL plus /h5.
        tap(v(register, R.id.agreement_tv));
        AgreementFragment agreement = page(AgreementFragment.class);
        assertEquals(app.server.baseUrl() + "/h5/userAgreement",
                shadowOf((WebView) v(agreement, R.id.webView)).getLastLoadedUrl());
        // Pops back and idles for the transition before the next link is tapped.
        agreement.getNavigationFragment().popFragment();
        idle(500);
        tap(v(register, R.id.agreement_privacy_tv));
        assertTrue(top(register) instanceof BaseWebFragment);
        assertEquals(app.server.baseUrl() + "/h5/userPrivacy",
                shadowOf((WebView) v(top(register), R.id.web_view)).getLastLoadedUrl());
        register.getNavigationFragment().popFragment();
        idle(500);

        register(register, NEW_MOBILE, "K7M2Q9");
        // After registering with invite K7M2Q9 the next page is identity authentication.
        waitFor(() -> top(register) instanceof IDAuthenticationFragment);
        Store.Account account = app.server.store().account(NEW_MOBILE);
        // The server stores the password as md5Twice of the plain text, and the account belongs to
        // seller 3001.
        assertEquals(Store.md5Twice("abc123"), account.passwordHash);
        assertEquals(3001, account.sellerId);
        assertEquals(account.userId, Injection.instance().getUserDao().getUserSync().userId);
    }

    @Test
    public void registerRefusesKnownOrIncompleteNumbersAndABadInviteCode() {
        app.agreed().start();
        tap(v(page(LoginFragment.class), R.id.register_button));
        RegisterFragment register = page(RegisterFragment.class);

        type(register, R.id.register_phone_number, AppHarness.MOBILE);
        tap(v(register, R.id.register_verification_code));
        // The seeded mobile is refused before any code is sent, with a dialog naming the
        // enterprise that owns it.
        waitFor(() -> visibleTexts().contains("该号码已被【示例包装制品有限公司】注册，请直接登录"));
        tap(viewWithText("确定"));
        assertNull(app.server.store().lastCode(AppHarness.MOBILE));
        // A number registered with incomplete details gets its own message.
        type(register, R.id.register_phone_number, incompleteAccount("13700000013", 2).mobile);
        tap(v(register, R.id.register_verification_code));
        waitFor(() -> visibleTexts().contains("号码已注册，未完善信息"));
        tap(viewWithText("确定"));

        type(register, R.id.register_phone_number, NEW_MOBILE);
        tap(v(register, R.id.register_verification_code));
        waitFor(() -> app.server.store().lastCode(NEW_MOBILE) != null);
        type(register, R.id.register_verification_code_input, app.server.store().lastCode(NEW_MOBILE));
        type(register, R.id.register_invitation_code, "ZZZZZ");
        // An invite code must have six characters before the register button enables.
        assertFalse(v(register, R.id.register_btn).isEnabled());
        type(register, R.id.register_invitation_code, "ZZZZZZ");
        tap(v(register, R.id.register_btn));
        assertEquals("请先勾选同意隐私协议！", toast());
        tap(v(register, R.id.agreement_cb));
        tap(v(register, R.id.register_btn));
        // The server rejects the invite; the page stays open and no account is created.
        waitFor(() -> visibleTexts().contains("客户邀请码无效"));
        assertTrue(top(register) instanceof RegisterFragment);
        assertNull(app.server.store().account(NEW_MOBILE));
    }

    // ---- forgotten / reset login password

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndThePhoneReturnsToLogin() {
        app.agreed().start();
        LoginFragment login = page(LoginFragment.class);
        // A partial number on the login page is not carried into the forgot page.
        type(login, R.id.phone_number_input, "1380013");
        tap(v(login, R.id.tv_forget_pwd));
        ForgotLoginPasswordFragment forgot = page(ForgotLoginPasswordFragment.class);
        assertEquals("", text(forgot, R.id.phone_number_input));
        // Clearing the login field shows that the later prefill comes from the reset, not from
        // this typing.
        type(login, R.id.phone_number_input, "");
        type(forgot, R.id.phone_number_input, AppHarness.MOBILE);

        tap(v(forgot, R.id.verification_code));
        waitFor(() -> app.server.store().lastCode(AppHarness.MOBILE) != null);
        type(forgot, R.id.captcha_input, app.server.store().lastCode(AppHarness.MOBILE));
        type(forgot, R.id.et_pay_psd, "654321");
        type(forgot, R.id.et_pay_psd_sure, "654320");
        tap(v(forgot, R.id.tv_sure));
        assertEquals("两次输入的密码不一致", toast());
        type(forgot, R.id.et_pay_psd_sure, "654321");
        tap(v(forgot, R.id.tv_sure));

        // A successful reset closes the page and returns to login with the mobile filled and the
        // password empty; the field holds spaces, which are removed before comparing.
        waitFor(() -> AppHarness.fragment(app.activity(), ForgotLoginPasswordFragment.class) == null);
        assertEquals(Store.md5Twice("654321"), app.server.store().account(AppHarness.MOBILE).passwordHash);
        assertEquals(AppHarness.MOBILE, text(login, R.id.phone_number_input).replace(" ", ""));
        assertEquals("", text(login, R.id.pwd_input));
        // The new password works through the normal login.
        app.login(AppHarness.MOBILE, "654321");
        waitFor(() -> visibleTexts().contains("我的"));
    }

    @Test
    public void changingTheLoginPasswordFromSettingsSendsTheUserBackToLogin() throws Exception {
        app.agreed().start();
        app.loginAsSeededUser();
        tap(viewWithText("我的"));
        MineFragment mine = page(MineFragment.class);
        // The toolbar's right buttons are private, so the first one, which opens settings, is
        // reached by reflection.
        java.lang.reflect.Field right = mine.getAwesomeToolbar().getClass().getDeclaredField("rightButtons");
        right.setAccessible(true);
        tap(((List<View>) right.get(mine.getAwesomeToolbar())).get(0));
        SettingFragment setting = page(SettingFragment.class);
        tap(v(setting, R.id.setting_account));
        AlertDialog dialog = AppHarness.latestAlertDialog();
        // The account menu is a list AlertDialog; item 0 opens the login-password reset page.
        dialog.getListView().performItemClick(null, 0, 0);
        idle(500);

        ResetLoginPasswordFragment reset = page(ResetLoginPasswordFragment.class);
        assertEquals(AppHarness.MOBILE, text(reset, R.id.phone_number_input).replace(" ", ""));
        tap(v(reset, R.id.verification_code));
        waitFor(() -> app.server.store().lastCode(AppHarness.MOBILE) != null);
        // A wrong code is refused with a toast.
        type(reset, R.id.captcha_input, "0000".equals(app.server.store().lastCode(AppHarness.MOBILE)) ? "1111" : "0000");
        type(reset, R.id.et_pay_psd, "112233");
        type(reset, R.id.et_pay_psd_sure, "112233");
        tap(v(reset, R.id.tv_sure));
        waitFor(() -> "验证码错误".equals(toast()));

        // The current code is spent through the store before another is requested, and the test
        // then types whatever code the store reports last.
        app.server.store().useCode(AppHarness.MOBILE, app.server.store().lastCode(AppHarness.MOBILE));
        tap(v(reset, R.id.verification_code));
        waitFor(() -> app.server.store().lastCode(AppHarness.MOBILE) != null);
        type(reset, R.id.captcha_input, app.server.store().lastCode(AppHarness.MOBILE));
        tap(v(reset, R.id.tv_sure));
        // Success shows a dialog; confirming it logs out to the login page.
        waitFor(() -> visibleTexts().contains("密码修改成功，请退出使用新密码登录"));
        assertEquals(Store.md5Twice("112233"), app.server.store().account(AppHarness.MOBILE).passwordHash);
        tap(viewWithText("确认退出"));
        waitFor(() -> AppHarness.fragment(app.activity(), LoginFragment.class) != null);
        // The default true makes this check fail if LOGIN_STATE was never written.
        assertFalse(KV.<Boolean>get("LOGIN_STATE", true));
    }

    // ---- identity and enterprise authentication

    @Test
    public void identityAuthenticationWithPhotosFromCameraAndAlbumCompletesTheAccount() throws IOException {
        // An account with creditType 2 but incomplete details lands on identity authentication
        // after login.
        Store.Account account = incompleteAccount("13700000011", 2);
        app.agreed().start();
        app.login(account.mobile, AppHarness.PASSWORD);
        IDAuthenticationFragment id = page(IDAuthenticationFragment.class);

        type(id, R.id.et_user_name, "赵六");
        type(id, R.id.et_enterprise_name, "赵六纸箱厂");
        type(id, R.id.et_enterprise_short_name, "赵六");
        type(id, R.id.et_id_card, "11010119900307123X");
        // All text fields are filled, yet submit stays disabled until both ID photos are chosen.
        assertFalse(v(id, R.id.tv_submit).isEnabled());

        tap(v(id, R.id.iv_id_card_back));
        // Cancelling the picture dialog opens neither a picture page nor a camera or album
        // activity.
        tap(viewWithText("取消"));
        assertNull(AppHarness.fragment(app.activity(), PictureSelectedFragment.class));
        assertNull(shadowOf(app.activity()).getNextStartedActivityForResult());

        // The front photo comes from the camera and the back from the album, covering both result
        // paths.
        pick(id, R.id.iv_id_card_front, "拍照", true);
        pick(id, R.id.iv_id_card_back, "从相册选择", false);
        waitFor(() -> v(id, R.id.tv_submit).isEnabled());
        tap(v(id, R.id.tv_submit));

        // Completing identity reaches the tabs, stores the enterprise with creditType 2 and makes
        // the local user valid.
        waitFor(() -> visibleTexts().contains("我的"));
        Store.Enterprise enterprise = app.server.store().enterprise(account.enterpriseId);
        assertEquals("赵六纸箱厂", enterprise.name);
        assertEquals(2, enterprise.creditType);
        assertTrue(Injection.instance().getUserDao().getUserSync().isValidUser());
        waitFor(() -> visibleTexts().contains("更多"));
        tap(viewWithText("更多"));
        waitFor(() -> visibleTexts().contains("立即抢购"));
    }

    @Test
    public void enterpriseAuthenticationNeedsAnEighteenCharacterCodeAndTheLicence() throws IOException {
        app.agreed().start();
        tap(v(page(LoginFragment.class), R.id.register_button));
        register(page(RegisterFragment.class), "13700000012", "QY5T8E");
        EnterpriseAuthenticationFragment ep = page(EnterpriseAuthenticationFragment.class);
        Store.Account account = app.server.store().account("13700000012");

        type(ep, R.id.et_user_name, "钱七");
        type(ep, R.id.et_enterprise_name, "钱七包装有限公司");
        type(ep, R.id.et_enterprise_short_name, "钱七包装");
        // A 17-character credit code keeps submit disabled even with the licence picked; the 18th
        // character enables it.
        type(ep, R.id.et_uscc, "91330100MA2AAAAA1");
        pick(ep, R.id.iv_license, "从相册选择", false);
        idle(500);
        assertFalse(v(ep, R.id.tv_submit).isEnabled());
        type(ep, R.id.et_uscc, "91330100MA2AAAAA1X");
        waitFor(() -> v(ep, R.id.tv_submit).isEnabled());

        // An enterprise name already certified on the server is refused, and the account gains no
        // enterprise, its id staying 0.
        type(ep, R.id.et_enterprise_name, "示例包装制品有限公司");
        tap(v(ep, R.id.tv_submit));
        waitFor(() -> "该企业已被认证，请核对企业信息".equals(toast()));
        assertEquals(0, app.server.store().account(account.mobile).enterpriseId);

        type(ep, R.id.et_enterprise_name, "钱七包装有限公司");
        tap(v(ep, R.id.tv_submit));
        waitFor(() -> visibleTexts().contains("我的"));
        Store.Enterprise enterprise = app.server.store().enterprise(account.enterpriseId);
        assertEquals("91330100MA2AAAAA1X", enterprise.unifiedSocialCreditCode);
        // The accepted code is stored on the new enterprise, and its id is saved as enterprise_id.
        assertEquals(String.valueOf(account.enterpriseId), KV.get("enterprise_id"));
    }

    // ---- helpers

    /** Registers the mobile with the invite code on the register page, through the agreement countdown and the password. */
    private void register(RegisterFragment register, String mobile, String invite) {
        type(register, R.id.register_phone_number, mobile);
        tap(v(register, R.id.register_verification_code));
        waitFor(() -> app.server.store().lastCode(mobile) != null);
        type(register, R.id.register_verification_code_input, app.server.store().lastCode(mobile));
        type(register, R.id.register_invitation_code, invite);
        assertTrue(v(register, R.id.register_btn).isEnabled());
        tap(v(register, R.id.agreement_cb));
        tap(v(register, R.id.register_btn));

        // Registering opens a page whose finish button counts down; after 100 ms it shows a
        // single-digit seconds count and is not clickable.
        waitFor(() -> top(register) instanceof IntervalAgrementFragment);
        IntervalAgrementFragment interval = (IntervalAgrementFragment) top(register);
        TextView finish = (TextView) v(interval, R.id.finishButton);
        idle(100);
        assertTrue(finish.getText().toString().matches("确定并同意\\(\\d秒\\)"));
        assertFalse(finish.isClickable());
        // 5.1 seconds more end the countdown, leaving the plain label and a clickable button.
        idle(5100);
        assertEquals("确定并同意", finish.getText().toString());
        assertTrue(finish.isClickable());
        tap(finish);

        SetPwdFragment setPwd = page(SetPwdFragment.class);
        type(setPwd, R.id.et_pay_psd, "abc123");
        type(setPwd, R.id.et_pay_psd_sure, "abc124");
        tap(v(setPwd, R.id.tv_sure));
        // A mismatched confirmation is refused with a toast; the second try matches.
        assertEquals("两次输入的密码不一致", toast());
        type(setPwd, R.id.et_pay_psd_sure, "abc123");
        tap(v(setPwd, R.id.tv_sure));
    }

    /**
     * Creates an account directly in the store, as after a registration left unfinished, with the
     * default password; creditType is set on the account the store returns.
     */
    private Store.Account incompleteAccount(String mobile, int creditType) {
        Store.PendingRegistration p = new Store.PendingRegistration();
        p.mobile = mobile;
        p.sellerId = 3001;
        p.supplierId = "2001";
        p.customerId = "C" + mobile;
        Store.Account account = app.server.store().createAccount(p, Store.md5Twice(AppHarness.PASSWORD));
        account.creditType = creditType;
        return account;
    }

    /** Opens the picture dialog from the image view, takes the choice and answers as the camera or album does. */
    private void pick(Fragment page, int imageId, String choice, boolean camera) throws IOException {
        tap(v(page, imageId));
        tap(viewWithText(choice));
        ShadowActivity activity = shadowOf(app.activity());
        // Takes the intent the page started for a result and answers it as the system would.
        Intent request = activity.getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        if (camera) {
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // The camera answer carries a 300x200 thumbnail in the data extra.
            answer.putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            // The album answer is a real JPEG file in the cache dir, named per image view so two
            // picks do not clash.
            File file = new File(app.activity().getCacheDir(), "album_" + imageId + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            answer.setData(Uri.fromFile(file));
        }
        // Delivers the answer to the activity as RESULT_OK.
        activity.receiveResult(request, Activity.RESULT_OK, answer);
        idle(100);
        // The page handles the result itself; no picture page is left open.
        assertNull(AppHarness.fragment(app.activity(), PictureSelectedFragment.class));
    }

    private String storedToken() throws Exception {
        // Reads the token through the private database field, the same store the app uses; returns
        // null when none is saved.
        java.lang.reflect.Field field = Injection.class.getDeclaredField("database");
        field.setAccessible(true);
        Token token = ((com.dalranix.three.repo.data.AppDatabase) field.get(Injection.instance())).tokenDao().getTokenSync();
        return token == null ? null : token.token;
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Waits until the fragment exists, has its view and is resumed, so the views found next
        // belong to a live page.
        waitFor(() -> {
            T f = AppHarness.fragment(app.activity(), type);
            return f != null && f.getView() != null && f.isResumed();
        });
        return AppHarness.fragment(app.activity(), type);
    }

    private static Fragment top(Fragment page) {
        // Cast because only navigation pages know their stack; returns that stack's top.
        NavigationFragment nav = ((com.navigation.androidx.AwesomeFragment) page).getNavigationFragment();
        return nav.getTopFragment();
    }

    private static View v(Fragment page, int id) {
        // requireView throws if the page has no view, so this only works on pages returned by
        // page.
        return page.requireView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) v(page, id)).getText().toString();
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) v(page, id)).setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Text of the most recent toast.
        return ShadowToast.getTextOfLatestToast();
    }
}
