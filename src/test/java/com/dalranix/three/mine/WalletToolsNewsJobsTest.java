/*
 * Robolectric UI tests that drive the app's "mine" area (wallet, statistics, calculators, other
 * entries), the message tab and usage tracking through AppHarness, against the harness server's
 * in-memory store. Each test gets a fresh harness in setUp that is started and logged in, and the
 * harness is stopped in tearDown, so store changes never carry between tests. Tests seed trades or
 * messages into the store before opening a screen, then tap views and poll with waitFor until the
 * expected texts, fragments or store fields appear. nav() and top() resolve the navigation stack
 * of the selected tab, and waitForRecord polls the tracking records the server has received.
 */
package com.dalranix.three.mine;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalranix.three.AppHarness;
import com.dalranix.three.MainActivity;
import com.dalranix.three.R;
import com.dalranix.three.mine.delivery.DeliveryManagerFragment;
import com.dalranix.three.mine.tools.DimensionFragment;
import com.dalranix.three.mine.tools.SizeCardBoardFragment;
import com.dalranix.three.mine.tools.SizeCartonFragment;
import com.dalranix.three.mine.tools.ToolsFragment;
import com.dalranix.three.mine.wallet.RechargeRecordNewFragment;
import com.dalranix.three.mine.wallet.RepaymentFragment;
import com.dalranix.three.mine.wallet.StatisticsShareFragment;
import com.dalranix.three.mine.wallet.TradingRecordListFragment;
import com.dalranix.three.mine.wallet.WalletNewFragment;
import com.dalranix.three.msg.MsgFragment;
import com.dalranix.three.msg.OrderMessageDetailFragment;
import com.google.gson.JsonObject;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import aop.AppFuncAspectManager;
import aop.AppFuncRequestManager;

@RunWith(RobolectricTestRunner.class)
public class WalletToolsNewsJobsTest {

    /**
     * Owns the app, its activity and the local server for one test; replaced in every setUp.
     */
    private AppHarness app;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        // Both tracking managers are reset before start(), while no screen has yet sent a tracking
        // request.
        AppFuncRequestManager.getInstance().clearRetrofitInstance();
        AppFuncAspectManager.getInstance().changeBaseUrl();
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

    private NavigationFragment nav() {
        // Assumes the selected tab's fragment is a NavigationFragment; a tab holding anything else
        // would fail the cast.
        return (NavigationFragment) AppHarness.fragment(activity(), TabBarFragment.class).getSelectedFragment();
    }

    private AwesomeFragment top() {
        return nav().getTopFragment();
    }

    private void openMine() {
        tap(viewWithText("我的"));
        // Until the points row shows, the list starts higher and lays out only its first row.
        waitFor(() -> activity().findViewById(R.id.rl_integral).isShown());
        idle(500);
    }

    /**
     * Searches only inside the fragment's own view, so equal ids in other fragments are not
     * matched; requireView throws if the fragment has no view yet.
     */
    private View find(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Climbs from a view to the item view directly under a RecyclerView; the view must sit inside
     * a RecyclerView, or the climb reaches the window root and the cast fails.
     */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Only rows the list has laid out are searched, so the row must already be on screen; the
     * match is on the exact full text of any TextView inside the row, and the whole row is
     * returned.
     */
    private View entry(String text) {
        androidx.recyclerview.widget.RecyclerView list = activity().findViewById(R.id.rcv_mine_table);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<View> views = new ArrayList<>();
            collect(list.getChildAt(i), views);
            for (View v : views) {
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /**
     * Passes once the server holds a tracking record whose buttonId and systemId both match; the
     * list is locked while it is read because the server thread appends to it.
     */
    private void waitForRecord(String buttonId, String module) {
        waitFor(() -> {
            synchronized (app.server.store().appFuncRecords) {
                for (JsonObject r : app.server.store().appFuncRecords) {
                    if (buttonId.equals(r.get("buttonId").getAsString()) && module.equals(r.get("systemId").getAsString())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    // ---- wallet

    @Test
    public void walletShowsAccountsStatisticsTradesAndRecharges() {
        // Tapping mine_info opens the wallet, and the seeded balance "20000.00" is the sign that
        // the account has loaded.
        openMine();
        tap(activity().findViewById(R.id.mine_info));
        waitFor(() -> visibleTexts().contains("20000.00"));
        WalletNewFragment wallet = (WalletNewFragment) top();
        assertTrue(visibleTexts().contains("我的钱包"));

        tap(find(wallet, R.id.rb_02));
        // rb_02 selects the statistics page, which is index 1 of the wallet's ViewPager.
        assertEquals(1, ((ViewPager) find(wallet, R.id.view_pager)).getCurrentItem());

        tap(find(wallet, R.id.rb_01));
        tap(find(wallet, R.id.rl_detail));
        waitFor(() -> top() instanceof TradingRecordListFragment && visibleTexts().contains("A5BC(BC楞)"));

        // Returns from the trade list to the wallet so the carousel below can be read from the
        // wallet's own view.
        nav().popFragment();
        idle(500);
        ViewPager carousel = (ViewPager) find(wallet, R.id.viewpager);
        View advancePage = null;
        // The carousel keeps several pages as children; the last page whose cl_advance block is
        // visible is taken, and a null here means no such page was laid out.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).findViewById(R.id.cl_advance).getVisibility() == View.VISIBLE) {
                advancePage = carousel.getChildAt(i);
            }
        }
        tap(advancePage);
        waitFor(() -> top() instanceof RechargeRecordNewFragment && visibleTexts().contains("充值¥21728.00，手续费¥0.00"));
        // Opening the recharge records is expected to send tracking button 35 of module 3.
        waitForRecord("35", "3");
    }

    @Test
    public void statisticsExcelIsDownloadedAndSharedByEmail() {
        openMine();
        tap(activity().findViewById(R.id.mine_info));
        idle(500);
        WalletNewFragment wallet = (WalletNewFragment) top();
        tap(find(wallet, R.id.rb_02));
        // The share control has no id, so it is found by shape: shown, clickable, no content
        // description, no id, not a container and attached; the last match in depth-first order
        // wins.
        View share = null;
        List<View> all = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.isShown() && v.hasOnClickListeners() && v.getContentDescription() == null && v.getId() == View.NO_ID
                    && !(v instanceof ViewGroup) && v.getParent() != null) {
                share = v;
            }
        }
        assertNotNull(share);
        tap(share);
        idle(500);
        assertNotNull(AppHarness.fragment(activity(), StatisticsShareFragment.class));
        // The export writes a file, so storage permissions are granted before the share page acts
        // on them.
        shadowOf(activity().getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drains every activity start queued so far, so the poll below only sees the intent fired
        // by the email button.
        while (shadowOf(activity()).getNextStartedActivity() != null) {
            idle(0);
        }
        tap(viewWithText("发送到邮箱"));
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda hand the captured intent back to the test.
        waitFor(() -> (sent[0] = shadowOf(activity()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, sent[0].getAction());
        Intent mail = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject carries the seeded buyer's id 4001 and a .csv suffix; the text between them
        // is not checked.
        assertTrue(subject, subject.startsWith("consumption_4001_") && subject.endsWith(".csv"));
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Adds the view and then all its descendants in depth-first order, so a parent always comes
     * before its children.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Appends a trade to buyer 4001 dated one second ago, so it falls in the current month; the
     * store is locked because the server thread reads it.
     */
    private void trade(String kind, String material, String type, double area, String amount) {
        server.Store.Trade t = new server.Store.Trade();
        t.time = System.currentTimeMillis() - 1000;
        t.kind = kind;
        t.payType = "ADVANCE";
        t.materialCode = material;
        t.corrugatedType = type;
        t.productDetail = "1000*600";
        t.area = area;
        t.amount = amount;
        synchronized (app.server.store()) {
            app.server.store().buyer(4001).trades.add(t);
        }
    }

    @Test
    public void monthRankingTakesRefundsOffAndItsRowFiltersTheTrades() {
        // Kind "2" is the refund: B3B nets 470 - 70 = 400 over 200 - 20 = 180 ㎡, K3E stays at 260,
        // and the totals read paid 260 + 470 = 730 and refunded 70.
        trade("1", "K3E", "E", 100, "260.00");
        trade("1", "B3B", "B", 200, "470.00");
        trade("2", "B3B", "B", 20, "70.00");
        openMine();
        tap(activity().findViewById(R.id.mine_info));
        waitFor(() -> visibleTexts().contains("支付¥730.00，退款¥70.00"));
        WalletNewFragment wallet = (WalletNewFragment) top();
        tap(find(wallet, R.id.rb_02));
        // The previous month has no seeded trades, so its statistics show zero expenses.
        tap(find(AppHarness.fragment(activity(), com.dalranix.three.mine.wallet.WalletStatisticsFragment.class), R.id.iv_prev_month));
        waitFor(() -> visibleTexts().contains("共支出0笔"));
        tap(find(wallet, R.id.rb_01));
        assertTrue(visibleTexts().contains("支付¥730.00，退款¥70.00"));
        androidx.recyclerview.widget.RecyclerView ranking = (androidx.recyclerview.widget.RecyclerView) find(
                AppHarness.fragment(activity(), com.dalranix.three.mine.wallet.WalletBillFragment.class), R.id.comm_recyclerView);
        // Two material rows are expected: B3B ranks first with 400 ahead of K3E with 260.
        waitFor(() -> ranking.getChildCount() == 2);
        View first = ranking.getChildAt(0);
        assertEquals("B3B(B楞)", ((TextView) first.findViewById(R.id.tv_material)).getText().toString());
        assertEquals("180㎡", ((TextView) first.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("¥400.00", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("K3E(E楞)", ((TextView) ranking.getChildAt(1).findViewById(R.id.tv_material)).getText().toString());

        // Tapping the K3E row limits the trade list to that material, so its totals read 260 paid
        // and 0 refunded and no B3B trade appears.
        tap(ranking.getChildAt(1));
        waitFor(() -> top() instanceof TradingRecordListFragment && visibleTexts().contains("-260.00"));
        assertTrue(visibleTexts().contains("支出¥260.00，退款¥0.00"));
        assertTrue(!visibleTexts().contains("-470.00") && !visibleTexts().contains("B3B(B楞)"));
        waitForRecord("33", "3");
    }

    // ---- tools

    @Test
    public void toolsDimensionConvertsACarton() {
        openMine();
        tap(activity().findViewById(R.id.mine_tools));
        assertTrue(top() instanceof ToolsFragment);
        tap(activity().findViewById(R.id.dimension_conversion));
        idle(500);
        assertTrue(top() instanceof DimensionFragment);
        SizeCartonFragment carton = AppHarness.fragment(activity(), SizeCartonFragment.class);
        // Expected results fit length = 2 × (300 + 200) + 30 = 1030 and width = 200 + 150 + 4 =
        // 354.
        fill(carton, "300", "200", "150", "30", "4");
        tap(find(carton, R.id.te_btn_cal));
        assertEquals("1030.0", ((TextView) find(carton, R.id.te_long_result)).getText().toString());
        assertEquals("354.0", ((TextView) find(carton, R.id.te_width_result)).getText().toString());
        waitForRecord("50", "5");

        // A lone "." as tongue leaves the length blank, while width 200 + 150 + 4.15 = 354.15
        // shows as 354.2.
        fill(carton, "300", "200", "150", ".", "4.15");
        tap(find(carton, R.id.te_btn_cal));
        assertEquals("", ((TextView) find(carton, R.id.te_long_result)).getText().toString());
        assertEquals("354.2", ((TextView) find(carton, R.id.te_width_result)).getText().toString());
    }

    @Test
    public void boardCountsWidthTwiceRoundsToOneDecimalAndNeedsItsOwnFields() {
        openMine();
        tap(activity().findViewById(R.id.mine_tools));
        tap(activity().findViewById(R.id.dimension_conversion));
        idle(500);
        SizeCardBoardFragment board = AppHarness.fragment(activity(), SizeCardBoardFragment.class);
        // The board counts width twice: length 2 × (300.04 + 200.01) + 30 = 1030.1, width 2 ×
        // 200.01 + 150 + 4.2 = 554.22, shown as 554.2.
        fill(board, "300.04", "200.01", "150", "30", "4.2");
        tap(find(board, R.id.te_btn_cal));
        assertEquals("1030.1", ((TextView) find(board, R.id.te_long_result)).getText().toString());
        assertEquals("554.2", ((TextView) find(board, R.id.te_width_result)).getText().toString());

        // An empty tongue also blanks only the length; width is 400 + 150 + 4 = 554.0.
        fill(board, "300", "200", "150", "", "4");
        tap(find(board, R.id.te_btn_cal));
        assertEquals("", ((TextView) find(board, R.id.te_long_result)).getText().toString());
        assertEquals("554.0", ((TextView) find(board, R.id.te_width_result)).getText().toString());

        fill(board, "300", "200", "150", ".", "4.15");
        tap(find(board, R.id.te_btn_cal));
        assertEquals("", ((TextView) find(board, R.id.te_long_result)).getText().toString());
        assertEquals("554.2", ((TextView) find(board, R.id.te_width_result)).getText().toString());

        // Reset clears the inputs as well as the results.
        tap(find(board, R.id.te_btn_reset));
        assertEquals("", ((EditText) find(board, R.id.ed_input_long)).getText().toString());
        assertEquals("", ((TextView) find(board, R.id.te_width_result)).getText().toString());
    }

    /**
     * Both calculator pages use the same input ids, so one helper fills either; it only sets text,
     * and the result appears after te_btn_cal is tapped.
     */
    private void fill(Fragment page, String length, String width, String height, String tongue, String point) {
        ((EditText) find(page, R.id.ed_input_long)).setText(length);
        ((EditText) find(page, R.id.ed_input_width)).setText(width);
        ((EditText) find(page, R.id.ed_input_hight)).setText(height);
        ((EditText) find(page, R.id.ed_input_tongue)).setText(tongue);
        ((EditText) find(page, R.id.ed_input_point)).setText(point);
    }

    @Test
    public void otherToolEntriesOpenTheirCalculators() {
        openMine();
        tap(activity().findViewById(R.id.mine_tools));
        // entries[i] is expected to send tracking id ids[i] of module 5; both arrays must stay the
        // same length and order.
        int[] entries = {R.id.while_pressure, R.id.withstand_voltage, R.id.unit_conversion};
        String[] ids = {"47", "48", "49"};
        for (int i = 0; i < entries.length; i++) {
            AwesomeFragment tools = top();
            tap(activity().findViewById(entries[i]));
            idle(500);
            // Compared by identity: any newly pushed screen passes.
            assertTrue(top() != tools);
            waitForRecord(ids[i], "5");
            // Pops back to the tools list so the next entry is tapped from the same screen.
            nav().popFragment();
            idle(500);
        }
    }

    // ---- other mine entries

    @Test
    public void otherMineEntriesShowTheirData() {
        openMine();
        // entry() only sees laid-out rows, so the test waits until the employee row is visible.
        waitFor(() -> visibleTexts().contains("我的员工"));
        tap(entry("我的员工"));
        waitFor(() -> top() instanceof EmployeeListFragment && visibleTexts().contains("李四"));
        waitForRecord("43", "3");
        popAndIdle();

        tap(entry("送货管理"));
        waitFor(() -> top() instanceof DeliveryManagerFragment && visibleTexts().contains("送货单号：DO9001"));
        popAndIdle();

        tap(entry("箱型参数"));
        waitFor(() -> top() instanceof OrderRequestFragment);
        ((EditText) activity().findViewById(R.id.ed_machine_length)).setText("2500");
        tap(activity().findViewById(R.id.te_btn_save));
        // defaultVal is null until the box parameters are first saved, hence the null check before
        // reading machineLength.
        waitFor(() -> "2500".equals(app.server.store().buyer(4001).defaultVal == null ? null
                : app.server.store().buyer(4001).defaultVal.get("machineLength").getAsString()));
        popAndIdle();

        tap(entry("常见问题"));
        waitFor(() -> visibleTexts().contains("常见问题"));
        assertEquals(app.server.baseUrl() + "/h5/faq",
                shadowOf((android.webkit.WebView) find(top(), R.id.web_view)).getLastLoadedUrl());
        waitForRecord("51", "4");
        popAndIdle();

        // The proofing page is pushed directly onto the stack, not opened from an entry.
        nav().pushFragment(ProofingToolsNewFragment.newInstance());
        idle(500);
        assertEquals(app.server.baseUrl() + "/h5/proofingTools",
                shadowOf((android.webkit.WebView) find(top(), R.id.webView)).getLastLoadedUrl());
    }

    private void popAndIdle() {
        nav().popFragment();
        idle(500);
    }

    // ---- news

    @Test
    public void newsTabListsMessagesAndOpensAnOrderMessage() {
        tap(viewWithText("消息"));
        // Waits for both seeded messages, the order notice and the group-buy notice.
        waitFor(() -> visibleTexts().contains("订单已签收") && visibleTexts().contains("团购活动"));
        assertTrue(top() instanceof MsgFragment);
        tap(row(viewWithText("订单已签收")));
        waitFor(() -> top() instanceof OrderMessageDetailFragment
                && visibleTexts().contains("订单SO202405109001已签收，感谢您的采购。"));
        // Opening the detail is expected to mark the first stored message as read on the server.
        waitFor(() -> app.server.store().buyer(4001).messages.get(0).readFlag == 1);
        tap(activity().findViewById(R.id.tv_to_order));
        idle(500);
        assertTrue(top() instanceof com.dalranix.three.order.OrderDetailFragment);
    }

    @Test
    public void groupBuyMessageOpensTheActivityAndOtherTypesShowADialog() {
        // A message of type "99" with empty object and product ids is added to the store before
        // the message tab loads.
        server.Store.Message notice = new server.Store.Message();
        notice.msgId = "6003";
        notice.objId = "";
        notice.type = "99";
        notice.title = "系统通知";
        notice.content = "系统将于今晚升级维护。";
        notice.createTime = 1717100000000L;
        notice.orderProductId = "";
        synchronized (app.server.store()) {
            app.server.store().buyer(4001).messages.add(notice);
        }
        tap(viewWithText("消息"));
        waitFor(() -> visibleTexts().contains("系统通知"));
        tap(row(viewWithText("系统通知")));
        // A type of this kind shows its content in a dialog while the message list stays on top.
        assertTrue(visibleTexts().contains("系统将于今晚升级维护。"));
        assertTrue(top() instanceof MsgFragment);
        tap(viewWithText("确定"));
        waitFor(() -> notice.readFlag == 1);

        tap(row(viewWithText("团购活动")));
        waitFor(() -> top() instanceof com.dalranix.three.home.GroupActivityDetailFragment);
        // Index 1 assumes the store's seeded order, with the group-buy message second.
        waitFor(() -> app.server.store().buyer(4001).messages.get(1).readFlag == 1);
    }

    // ---- tracking

    @Test
    public void trackedWalletEntryIsRecordedAndUmengEventLogged() {
        openMine();
        tap(activity().findViewById(R.id.mine_info));
        waitForRecord("32", "3");
        // The last record is read on the assumption that the wallet record was the most recent one
        // received.
        JsonObject record = app.server.store().appFuncRecords.get(app.server.store().appFuncRecords.size() - 1);
        assertEquals("1", record.get("requestResult").getAsString());
        assertEquals("5001", record.get("enterpriseId").getAsString());
        boolean logged = false;
        // The analytics call is checked through the "MobclickAgent" log tag; any entry whose text
        // is exactly "event 1003" counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged |= item.msg.equals("event 1003");
        }
        assertTrue(logged);
    }
}
