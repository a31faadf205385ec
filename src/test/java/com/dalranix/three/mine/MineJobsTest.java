/*
 * Exercises the account area of the app (the mine page, settings, invoice, addresses and points)
 * by driving the UI through the harness and checking results in the fake server's store. Each test
 * starts a fresh, logged-in app. Small helpers resolve the top fragment of the selected tab, find
 * views in it and wait for a given page type to come on top. Several flows depend on order:
 * openMine() waits for the points fields before anything reads them, openSetting() and
 * openInvoice() go through it, and openPoints() clears the static double-tap guard before its
 * first tap.
 */
package com.dalranix.three.mine;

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

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.three.AppHarness;
import com.dalranix.three.MainActivity;
import com.dalranix.three.R;
import com.dalranix.three.auth.LoginFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.mine.address.EditAddressFragment;
import com.dalranix.three.mine.integral.ActivityIntegralDialog;
import com.dalranix.three.mine.integral.ExchangeRecordFragment;
import com.dalranix.three.mine.integral.IntegralCouponFragment;
import com.dalranix.three.mine.integral.PointsDetailsFragment;
import com.dalranix.three.utils.DubSha1Md5;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Holds the app, its activity and the fake server store; it is stopped after every test.
     */
    private AppHarness app;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        app.agreed().start();
        app.loginAsSeededUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private MainActivity activity() {
        return app.activity();
    }

    private Store store() {
        return app.server.store();
    }

    /**
     * Top fragment of the selected tab's navigation stack; most helpers resolve views through it.
     */
    private AwesomeFragment top() {
        return ((NavigationFragment) AppHarness.fragment(activity(), TabBarFragment.class).getSelectedFragment()).getTopFragment();
    }

    /**
     * Looks the id up in the top fragment's view, and requireView throws if that fragment has no
     * view yet. The generic return type spares a cast at each call.
     */
    private <T extends View> T v(int id) {
        return top().requireView().findViewById(id);
    }

    /**
     * Polls until the top fragment is an instance of the given type, for pages pushed after a tap
     * returns.
     */
    private void waitTop(Class<?> type) {
        waitFor(() -> type.isInstance(top()));
    }

    /**
     * Casts to EditText, so it only works on editable views.
     */
    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the nearest view holding the text that reacts to clicks (a list row or its cell). */
    private static void tapRow(String text) {
        View view = viewWithText(text);
        // The starting view counts too if it has a listener itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The child of the address row that shows the text. */
    private static View inRow(String text, int id) {
        View view = viewWithText(text);
        // Climbs to the enclosing address_item, so the id is searched only within the row holding
        // this text and not in other rows with the same button.
        while (view.getId() != R.id.address_item) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /**
     * Taps the mine tab and waits until the points text field is bound and the points row is
     * shown, before callers read the page's fields.
     */
    private MineFragment openMine() {
        tap(viewWithText("我的"));
        MineFragment mine = AppHarness.fragment(activity(), MineFragment.class);
        waitFor(() -> mine.tvIntegralNumber != null && mine.rlIntegral.isShown());
        return mine;
    }

    private void openSetting() {
        AwesomeToolbar toolbar = openMine().getAwesomeToolbar();
        // The settings entry is the second-to-last toolbar child; the last child is the
        // customer-service button.
        tap(toolbar.getChildAt(toolbar.getChildCount() - 2));
        waitTop(SettingFragment.class);
    }

    /**
     * Opens the account-security dialog from settings and clicks its list row at the given index;
     * the tests use 1 to change the phone and 2 to set the pay password. performItemClick needs a
     * row view, so one is built through the adapter.
     */
    private void accountSecurity(int item) {
        tap(v(R.id.setting_account));
        ListView list = AppHarness.latestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        AppHarness.idle(100);
    }

    @Test
    public void minePageShowsTheUserAndPointsAndCallsCustomerService() {
        MineFragment mine = openMine();

        // The seeded buyer has 253 points.
        assertEquals("253", mine.tvIntegralNumber.getText().toString());
        waitFor(() -> visibleTexts().contains("示例包装制品有限公司"));
        assertTrue(visibleTexts().contains("张三(13800138000)"));
        assertTrue(visibleTexts().containsAll(Arrays.asList("收货地址", "发票资料", "常用工具", "送货管理", "我的员工")));

        // CALL_PHONE is granted on the shadow application because ACTION_CALL requires it. The
        // started intent is then read back from the shadow activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AwesomeToolbar toolbar = mine.getAwesomeToolbar();
        // The last toolbar child is the customer-service button; confirming its dialog must start
        // a tel: call.
        tap(toolbar.getChildAt(toolbar.getChildCount() - 1));
        tap(viewWithText("拨打"));
        Intent call = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void employeeWithoutInvoiceRightsSeesNeitherEmployeesNorInvoice() {
        // Sets credit type 2 on enterprise 5001, then posts the change-password event so the app
        // returns to login. Signing in with the second seeded mobile then shows that employee's
        // mine page without the employees and invoice rows.
        store().enterprise(5001).creditType = 2;
        org.greenrobot.eventbus.EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
        waitFor(() -> AppHarness.fragment(activity(), LoginFragment.class) != null);
        app.login("13800138001", AppHarness.PASSWORD);
        waitFor(() -> visibleTexts().contains("我的"));
        AppHarness.idle(3000);

        MineFragment mine = openMine();
        waitFor(() -> visibleTexts().contains("李四(13800138001)"));
        waitFor(() -> !visibleTexts().contains("我的员工"));
        assertFalse(visibleTexts().contains("发票资料"));
        assertTrue(mine.placeholderView.isShown());
        assertTrue(visibleTexts().containsAll(Arrays.asList("收货地址", "常用工具", "售后管理")));
    }

    @Test
    public void settingsSetPayPasswordChangePhoneAndLogOut() {
        openSetting();
        // The stored pay password is kept to show that the mismatched attempt below changes
        // nothing.
        String oldPay = store().buyer(4001).payPassword;

        accountSecurity(2);
        waitTop(com.dalranix.three.mine.psd.ForgetPasswordFragment.class);
        assertEquals(AppHarness.MOBILE, ((TextView) v(R.id.phone_number_input)).getText().toString().replace(" ", ""));
        tap(v(R.id.verification_code));
        waitFor(() -> store().lastCode(AppHarness.MOBILE) != null);
        // The verification code is taken from the store's last code for that number.
        type(v(R.id.captcha_input), store().lastCode(AppHarness.MOBILE));
        type(v(R.id.et_pay_psd), "654321");
        // The two entries differ in their last digit, so the first save is refused and the stored
        // password must stay as it was.
        type(v(R.id.et_pay_psd_sure), "654320");
        tap(v(R.id.tv_sure));
        assertEquals(oldPay, store().buyer(4001).payPassword);
        type(v(R.id.et_pay_psd_sure), "654321");
        tap(v(R.id.tv_sure));
        waitTop(SettingFragment.class);
        assertEquals("支付密码设置成功", toast());
        // On success the store holds the lowercase double MD5 of the new password, as
        // DubSha1Md5.MD5Twice computes it.
        assertEquals(DubSha1Md5.MD5Twice("654321").toLowerCase(), store().buyer(4001).payPassword);

        accountSecurity(1);
        waitTop(ModifyPhoneFragment.class);
        // Changing the phone moves the account: afterwards the store finds it only under the new
        // number, and the app returns to login.
        type(v(R.id.phone_number_input), "13900139000");
        tap(v(R.id.verification_code));
        waitFor(() -> store().lastCode("13900139000") != null);
        type(v(R.id.captcha_input), store().lastCode("13900139000"));
        tap(v(R.id.tv_sure));
        waitFor(() -> visibleTexts().contains("手机号修改成功，请使用新手机号登录"));
        tap(viewWithText("确定"));
        waitFor(() -> AppHarness.fragment(activity(), LoginFragment.class) != null);
        assertNotNull(store().account("13900139000"));
        assertNull(store().account(AppHarness.MOBILE));

        // The same password now works with the new number. After logout, LOGIN_STATE must read
        // false; because the read defaults to true, a missing key also fails the check.
        app.login("13900139000", AppHarness.PASSWORD);
        waitFor(() -> visibleTexts().contains("我的"));
        AppHarness.idle(3000);
        openSetting();
        tap(v(R.id.login_out));
        tap(viewWithText("退出"));
        waitFor(() -> AppHarness.fragment(activity(), LoginFragment.class) != null);
        assertFalse(KV.<Boolean>get("LOGIN_STATE", true));
    }

    @Test
    public void accountCancellationWaitsForOpenOrdersAndThenRemovesTheAccount() {
        openSetting();
        tap(v(R.id.rl_unregister));
        // While the seeded orders are still open, cancellation is refused and the account is kept.
        waitFor(() -> "您有未完成的订单，暂不能注销".equals(toast()));
        assertNotNull(store().account(AppHarness.MOBILE));

        // Every order of buyer 4001 is marked ended with nothing left to repay. The same tap then
        // asks for confirmation, and once confirmed it removes the account and returns to login.
        for (Store.Order order : store().orders(4001)) {
            order.status = "end";
            order.repayAmount = "0";
        }
        tap(v(R.id.rl_unregister));
        waitFor(() -> visibleTexts().contains("注销后账号将无法登录，确定提交注销申请？"));
        tap(viewWithText("确定"));
        waitFor(() -> AppHarness.fragment(activity(), LoginFragment.class) != null);
        assertEquals("注销申请已提交", toast());
        assertNull(store().account(AppHarness.MOBILE));
    }

    /**
     * Opens the invoice page from the mine page. It waits until the company phone no longer shows
     * the login mobile and the loading text is gone, which marks the saved invoice data as filled
     * in.
     */
    private InvoiceFragment openInvoice() {
        openMine();
        tap(viewWithText("发票资料"));
        waitTop(InvoiceFragment.class);
        InvoiceFragment invoice = (InvoiceFragment) top();
        waitFor(() -> !AppHarness.MOBILE.equals(invoice.edCompanyPhone.getText().toString()) && !visibleTexts().contains("正在加载"));
        return invoice;
    }

    @Test
    public void invoiceLoadsSavesAndReloads() {
        InvoiceFragment invoice = openInvoice();
        assertEquals("示例包装制品有限公司", invoice.etCompanyName.getText().toString());
        assertEquals("91330100MA0000001X", invoice.edTaxpayerNumber.getText().toString());
        // New contact and bank fields are saved. The tel key of the buyer's stored invoice must
        // then hold the phone, and reopening the page must load the account and bank back.
        type(invoice.edCompanyPhone, "0571-88886666");
        invoice.edCompanyAddress.setText("杭州市文一西路100号");
        type(invoice.edBankName, "中国工商银行");
        type(invoice.edAccount, "6222020200112233445");
        type(invoice.edPostalAddress, "杭州市文一西路100号");
        tap(invoice.teBtnSave);
        waitFor(() -> top() instanceof MineFragment);
        assertEquals("0571-88886666", store().buyer(4001).invoice.get("tel").getAsString());

        InvoiceFragment again = openInvoice();
        assertEquals("6222020200112233445", again.edAccount.getText().toString());
        assertEquals("中国工商银行", again.edBankName.getText().toString());
    }

    @Test
    public void addressesAreAddedWithAVehicleLengthAndDeleted() {
        openMine();
        tap(viewWithText("收货地址"));
        waitTop(AddressFragment.class);
        waitFor(() -> visibleTexts().contains("张三 13800138000"));

        // A new address needs a contact, the region parts, a street and a detail. The maximum
        // vehicle length is picked from a list dialog.
        tap(viewWithText("新建"));
        waitTop(EditAddressFragment.class);
        type(v(R.id.ed_contacts_name), "王五");
        type(v(R.id.ed_contacts_tel), "13900001111");
        type(v(R.id.ed_province), "浙江省");
        type(v(R.id.ed_city), "杭州市");
        type(v(R.id.ed_district), "西湖区");
        type(v(R.id.ed_street), "文新街道");
        type(v(R.id.ed_detail), "文三路90号");
        tap(v(R.id.tv_max_car_type));
        waitFor(() -> visibleTexts().contains("6.8"));
        // tapRow clicks the listening ancestor of the 6.8 text, then the dialog's confirm button
        // fills the field.
        tapRow("6.8");
        tap(viewWithText("确定"));
        assertEquals("6.8", ((TextView) v(R.id.tv_max_car_type)).getText().toString());
        tap(v(R.id.te_btn_save));
        waitTop(AddressFragment.class);
        // The saved row shows the region parts joined by spaces plus a vehicle line. The store now
        // holds two addresses, with the new one second.
        waitFor(() -> visibleTexts().contains("王五 13900001111"));
        assertTrue(visibleTexts().contains("浙江省 杭州市 西湖区 文新街道 文三路90号"));
        assertTrue(visibleTexts().contains("最大车型：6.8"));
        List<Store.Address> saved = store().addresses(5001);
        assertEquals(2, saved.size());
        assertEquals("6.8", saved.get(1).vehicleMaximumLength);

        // The new row's edit button opens its form with the fields filled. Deleting and confirming
        // leaves one stored address.
        tap(inRow("王五 13900001111", R.id.item_address_modify));
        waitTop(EditAddressFragment.class);
        assertEquals("文新街道", ((TextView) v(R.id.ed_street)).getText().toString());
        tap(v(R.id.tv_delete));
        tap(viewWithText("删除"));
        waitTop(AddressFragment.class);
        waitFor(() -> !visibleTexts().contains("王五 13900001111"));
        assertEquals(1, store().addresses(5001).size());
    }

    @Test
    public void pickingAnOldFormatAddressAsksForTheStreetFirst() {
        InvoiceFragment invoice = openInvoice();
        tap(invoice.emailAddressSelected);
        waitTop(AddressFragment.class);
        waitFor(() -> visibleTexts().contains("张三 13800138000"));
        tapRow("张三 13800138000");
        tap(viewWithText("去更新"));
        waitTop(EditAddressFragment.class);
        assertEquals("文一西路100号", ((TextView) v(R.id.ed_detail)).getText().toString());
        assertEquals("", ((TextView) v(R.id.ed_street)).getText().toString());

        // Saving is checked in steps: the empty street is refused first, then a 10-digit phone,
        // and only the 11-digit phone is accepted.
        tap(v(R.id.te_btn_save));
        assertEquals("请完整填写所在地区和详细地址", toast());
        type(v(R.id.ed_street), "五常街道");
        type(v(R.id.ed_contacts_tel), "1380013800");
        tap(v(R.id.te_btn_save));
        assertEquals("请输入正确的手机号", toast());
        type(v(R.id.ed_contacts_tel), "13800138000");
        tap(v(R.id.te_btn_save));
        waitTop(AddressFragment.class);
        waitFor(() -> visibleTexts().contains("浙江省 杭州市 余杭区 五常街道 文一西路100号"));
        // The store keeps the address as five parts joined by ^: province, city, district, street
        // and detail. The invoice shows the same parts joined with no separator.
        assertEquals("浙江省^杭州市^余杭区^五常街道^文一西路100号", store().addresses(5001).get(0).address);

        tapRow("张三 13800138000");
        waitTop(InvoiceFragment.class);
        assertEquals("浙江省杭州市余杭区五常街道文一西路100号", invoice.tvAddress.getText().toString());
    }

    @Test
    public void updatingAnOldFormatAddressOpensTheRowTappedLast() {
        // A second address in the old four-part form is added for enterprise 5001, so two rows
        // need updating.
        Store.Address other = new Store.Address();
        other.enterpriseId = 5001;
        other.contactsName = "王五";
        other.contactsTel = "13900139000";
        other.address = "浙江省^杭州市^西湖区^文三路90号";
        store().saveAddress(other);
        InvoiceFragment invoice = openInvoice();
        tap(invoice.emailAddressSelected);
        waitTop(AddressFragment.class);
        waitFor(() -> visibleTexts().contains("王五 13900139000"));
        // The update prompt for the added row is cancelled before the seeded row is tapped. The
        // form that opens must belong to the row tapped last, shown by its detail text.
        tapRow("王五 13900139000");
        tap(viewWithText("取消"));
        tapRow("张三 13800138000");
        tap(viewWithText("去更新"));
        waitTop(EditAddressFragment.class);
        assertEquals("文一西路100号", ((TextView) v(R.id.ed_detail)).getText().toString());
    }

    /** The double-tap guard keeps its last time in a static; each test is a fresh app start. */
    private static void forgetEarlierTaps() {
        try {
            // The static field is read from SlowClickUtils by reflection and set to 0. If the
            // field is missing or cannot be set, the test fails with an AssertionError.
            java.lang.reflect.Field last = com.dalranix.three.utils.SlowClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the points page with the tap guard cleared, waiting for the 60-point coupon text as
     * the sign that the list has loaded.
     */
    private IntegralCouponFragment openPoints() {
        forgetEarlierTaps();
        MineFragment mine = openMine();
        tap(mine.rlIntegral);
        waitTop(IntegralCouponFragment.class);
        waitFor(() -> visibleTexts().contains("60积分兑换"));
        return (IntegralCouponFragment) top();
    }

    /**
     * The h1600dp qualifier gives a tall screen, so more of the coupon list stays on screen.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void exchangeBeyondTheBalanceIsRefused() {
        openPoints();
        tap(viewWithText("500积分兑换"));
        tap(viewWithText("确定"));
        // 500 points wanted against a balance of 253 leaves 247 short. The balance and the single
        // stored coupon must stay unchanged.
        waitFor(() -> "积分不足，还差247积分".equals(toast()));
        assertEquals(253, store().buyer(4001).points);
        assertEquals(1, store().buyer(4001).coupons.size());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void pointsDetailsGroupByMonthAndFilterByTypeAndDates() {
        openPoints();
        // Details are grouped under month headers. Filtering by the usage type keeps only
        // spending, so -60 stays while the +172 and +141 entries go.
        tapRow("积分明细");
        waitTop(PointsDetailsFragment.class);
        waitFor(() -> visibleTexts().contains("+172"));
        assertTrue(visibleTexts().containsAll(Arrays.asList("2024-06", "2024-05", "+141", "-60")));

        tap(viewWithText("筛选"));
        tap(viewWithText("使用"));
        tap(viewWithText("确定"));
        waitFor(() -> !visibleTexts().contains("+172"));
        assertTrue(visibleTexts().contains("-60"));
        assertFalse(visibleTexts().contains("+141"));

        tap(viewWithText("筛选"));
        // After a reset the start and end texts are set directly. A start later than the end is
        // refused with a toast, and a range inside one month drops the other month's header and
        // entries.
        tap(viewWithText("重置"));
        ((TextView) viewWithText("时间").getRootView().findViewById(R.id.tv_start_time)).setText("2024-06-30");
        ((TextView) viewWithText("时间").getRootView().findViewById(R.id.tv_end_time)).setText("2024-06-01");
        tap(viewWithText("确定"));
        assertEquals("开始日期不能晚于结束日期", toast());
        ((TextView) viewWithText("时间").getRootView().findViewById(R.id.tv_start_time)).setText("2024-06-01");
        ((TextView) viewWithText("时间").getRootView().findViewById(R.id.tv_end_time)).setText("2024-06-30");
        tap(viewWithText("确定"));
        waitFor(() -> visibleTexts().contains("+141"));
        assertTrue(visibleTexts().contains("-60"));
        assertFalse(visibleTexts().contains("+172"));
        assertFalse(visibleTexts().contains("2024-05"));
    }

    /**
     * Depth-first search for the first shown view with the id, checking the view itself before its
     * children; it returns null when none matches.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
