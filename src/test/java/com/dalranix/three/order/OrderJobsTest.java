/*
 * Robolectric tests that drive the order screens through the running app. Each test seeds orders
 * into the server store with addOrder, starts the activity and opens the order tab, then taps
 * views and checks what is shown or what changed in the store. Views are found by walking the live
 * view tree: find returns the first shown TextView with exact text, clickable climbs to a tappable
 * ancestor, and row climbs from an order-number label to its list item. page picks the visible
 * pager page by requiring every fragment up its parent chain to be menu-visible, and top reads the
 * top of the selected tab's navigation stack. Tests that seed orders do so before calling
 * openOrderTab.
 */
package com.dalranix.three.order;

import static com.dalranix.three.AppHarness.fragment;
import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithId;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalranix.three.AppHarness;
import com.dalranix.three.MainActivity;
import com.dalranix.three.R;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.home.search.SearchNewFragment;
import com.dalranix.three.order.afterSale.AfterSaleAddNewFragment;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.NavigationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown; its server store holds the
     * orders that the screens read and the tests assert against.
     */
    private AppHarness app;
    /**
     * Only set by openOrderTab, so every helper that looks up fragments needs that call first.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void onlineTabShowsBadgesAndFrequentMaterialsAndPaysAPendingOrder() {
        // Seeded before the tab opens; addOrder leaves a paying order unpaid, with amount 208.00,
        // which is 2.6 per unit of area times 80 total area.
        Store.Order paying = addOrder("paying");
        openOrderTab();

        OrderOnlineFragment online = fragment(activity, OrderOnlineFragment.class);
        // Badge texts for the first nine tabs, empty where the count view is hidden; the new
        // paying order shows a count of 1 on exactly two tabs.
        assertEquals(Arrays.asList("", "1", "", "", "", "", "1", "", ""), badges(online.tabLayout, 9));
        // The multi-pay card stays hidden until the pending-payment tab is chosen, as the check
        // after the tap shows.
        assertEquals(View.GONE, online.cvMultiPay.getVisibility());
        List<String> page = texts(page(OrderListFragment.class).getView());
        assertTrue(page.containsAll(Arrays.asList("常购材质", "B3B", "A5BC")));

        tap(clickable(find(online.getView(), "待付款")));
        waitFor(() -> row(paying.orderCode) != null);
        assertEquals(View.VISIBLE, online.cvMultiPay.getVisibility());
        tap(online.cvMultiPay);
        // The batch page must list the seeded order's size, 800*500, which matches its sizeX and
        // sizeY.
        waitFor(() -> top() instanceof com.dalranix.three.order.batch.BatchPaymentFragment
                && visibleTexts().contains("长*宽(mm)：800*500"));
        // Pops back and idles so the list row is laid out again before it is looked up.
        navigation().popFragment();
        idle(500);
        TextView pay = row(paying.orderCode).findViewById(R.id.order_list_btn);
        assertEquals("立即付款", pay.getText().toString());

        tap(pay);
        waitFor(() -> top() instanceof PaymentSureFragment);
        // 208 is the seeded amount, 2.6 times 80.
        assertTrue(visibleTexts().stream().anyMatch(t -> t.contains("208")));
    }

    @Test
    public void buyAgainOpensTheQuotationAndAFrequentMaterialOpensTheSearch() {
        openOrderTab();

        // SO202406099002 is an order already in the store, not one added by this test.
        TextView again = row("SO202406099002").findViewById(R.id.order_list_btn);
        assertEquals("再次购买", again.getText().toString());
        tap(again);
        waitFor(() -> top() instanceof com.dalranix.three.home.fixationquoation.FixationQuotationsDetailsFragment
                && visibleTexts().stream().anyMatch(t -> t.contains("B3B")));

        navigation().popFragment();
        idle(500);
        // Taps a frequent material entry found by its exact text on the visible list page.
        tap(clickable(find(page(OrderListFragment.class).getView(), "A5BC")));
        waitFor(() -> top() instanceof SearchNewFragment);
    }

    @Test
    public void filterKeepsTheMatchingOrdersAndOfflineOrdersOpenTheirDetail() {
        openOrderTab();

        View filter = openFilter();
        EditText length = filter.findViewById(R.id.et_width);
        // The et_width field carries the length hint, so the length filter is typed there.
        assertEquals("长", length.getHint().toString());
        length.setText("1200");
        tap(filter.findViewById(R.id.order_btn));
        // With length 1200 only SO202405109001 must remain, and SO202406099002 must be gone from
        // the visible page.
        waitFor(() -> row("SO202405109001") != null);
        assertNull(row("SO202406099002"));

        tap(clickable(viewWithText("线下订单")));
        waitFor(() -> offlineRow("XX202406129502") != null);
        // Six offline status tabs, and only the second shows a count of 1.
        assertEquals(Arrays.asList("", "1", "", "", "", ""), badges(fragment(activity, OrderOfflineListFragment.class).tabLayout, 6));
        tap(offlineRow("XX202406129502"));
        waitFor(() -> top() instanceof OrderOfflineDetailFragment && visibleTexts().contains("K3E(E楞)"));
        assertTrue(visibleTexts().containsAll(Arrays.asList("已接单", "订单编号：XX202406129502")));

        View cancel = top().getView().findViewById(R.id.order_detail_cancel);
        assertTrue(cancel.isShown());
        tap(cancel);
        tap(viewWithText("确定"));
        // Cancelling from the offline detail must set to canceled the store record looked up by
        // 4001 and 9502.
        waitFor(() -> "canceled".equals(app.server.store().offlineOrder(4001, "9502").status));
    }

    @Test
    public void timePresetAndCorrugatedTypeFiltersNarrowTheListAndAreKept() {
        Store.Order today = addOrder("pendingOrder");
        openOrderTab();

        View filter = openFilter();
        // The today preset must narrow the list to one row, the order seeded in this test.
        tap(filter.findViewById(R.id.time_today));
        tap(filter.findViewById(R.id.order_btn));
        waitFor(() -> row(today.orderCode) != null && listSize() == 1);

        // Reopening the filter proves the preset was kept: the radio stays checked and the start
        // field shows getOldDate(0).
        filter = openFilter();
        assertTrue(((android.widget.RadioButton) filter.findViewById(R.id.time_today)).isChecked());
        assertEquals(OrderFiltrateFragment.getOldDate(0), ((TextView) filter.findViewById(R.id.starttime)).getText().toString());
        // Reset clears the time preset before type B is chosen, so only the type narrows the list
        // to SO202406099002.
        tap(filter.findViewById(R.id.order_reset));
        tap(clickable(find(filter, "B")));
        tap(filter.findViewById(R.id.order_btn));
        waitFor(() -> row("SO202406099002") != null && listSize() == 1);

        filter = openFilter();
        // find matches exact text, so B and BC are separate entries, and only B must stay
        // selected.
        assertTrue(find(filter, "B").isSelected());
        assertTrue(!find(filter, "BC").isSelected());
    }

    @Test
    public void surplusPiecesAskForThePriceDifferenceFromTheList() {
        Store.Order order = addOrder("scheduled");
        // 250 real pieces against 200 ordered leave 50 surplus; advanceOrder moves the scheduled
        // order on, so the list button offers the price difference.
        order.realQuantity = 250;
        app.server.store().advanceOrder(order);
        openOrderTab();

        TextView btn = row(order.orderCode).findViewById(R.id.order_list_btn);
        assertEquals("补差价", btn.getText().toString());
        tap(btn);
        waitFor(() -> top() instanceof PaymentSureFragment);
        // 52 matches the surplus: 50 pieces of 0.4 m² each (800*500 mm) at 2.6 per unit of area
        // give 50 × 0.4 × 2.6 = 52. The message lists the shown texts on failure.
        assertTrue(visibleTexts().toString(), visibleTexts().stream().anyMatch(t -> t.contains("52")));

        Store.Buyer buyer = app.server.store().buyer(4001);
        // Points are read before paying so the store can be checked for the +5 that the page
        // announces.
        int points = buyer.points;
        waitFor(() -> visibleTexts().contains("预计获得积分+5"));
        View method = viewWithText("预付款支付");
        // Climbs from the label to the item that is a direct child of the RecyclerView, which is
        // the view tapped to choose the method.
        while (!(method.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            method = (View) method.getParent();
        }
        tap(method);
        TextView pay = top().getView().findViewById(R.id.btn_payment_money);
        waitFor(pay::isEnabled);
        tap(pay);
        waitFor(() -> viewWithId(R.id.et_pay_pwd) != null);
        ((EditText) viewWithId(R.id.et_pay_pwd)).setText(AppHarness.PASSWORD);
        tap(viewWithId(R.id.tv_sure));
        // differencePaid on the seeded order must become true after the password is confirmed;
        // only then are points compared.
        waitFor(() -> order.differencePaid);
        assertEquals(points + 5, buyer.points);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        List<Store.Order> paying = new ArrayList<>();
        // Eleven unpaid orders, each created one second before the previous one, so index 0 is the
        // newest and index 10 the oldest.
        for (int i = 0; i < 11; i++) {
            Store.Order o = addOrder("paying");
            o.createTime = System.currentTimeMillis() - i * 1000L;
            paying.add(o);
        }
        openOrderTab();
        tap(clickable(find(fragment(activity, OrderOnlineFragment.class).getView(), "待付款")));
        waitFor(() -> row(paying.get(0).orderCode) != null);
        androidx.recyclerview.widget.RecyclerView list = page(OrderListFragment.class).recyclerView;
        // The first page holds ten rows, leaving the eleventh for the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        idle(1000);

        // The first large scroll reaches the end; the second wait keeps scrolling because the new
        // row is only found once it is scrolled into view and bound.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        waitFor(() -> {
            list.scrollBy(0, 100_000);
            return row(paying.get(10).orderCode) != null;
        });
    }

    @Test
    public void detailShowsProgressLogisticsCallsTheSellerAndOpensAfterSale() {
        openOrderTab();

        tap(row("SO202406099002"));
        waitFor(() -> top() instanceof OrderDetailFragment && visibleTexts().contains("未签收"));
        List<String> shown = visibleTexts();
        // The progress steps, the unsigned state and the buy-again button must all appear on the
        // detail.
        assertTrue(shown.containsAll(Arrays.asList("已确认", "已排产", "已入库", "已发货", "未签收", "再次购买")));
        View detail = top().getView();

        tap(detail.findViewById(R.id.order_detail_seller));
        tap(viewWithText("确定"));
        // The dial intent is read from the application's shadow after the dialog is confirmed;
        // only the action and the tel scheme are checked, not the number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        tap(detail.findViewById(R.id.iv_logistics));
        waitFor(() -> top() instanceof OrderLogisticsFragment && visibleTexts().contains("发货单号：DO9002"));
        navigation().popFragment();
        // The detail view captured above is reused; popping returns to it so its buttons can be
        // tapped again.
        idle(500);

        tap(detail.findViewById(R.id.order_detail_agin));
        waitFor(() -> top() instanceof com.dalranix.three.home.fixationquoation.FixationQuotationsDetailsFragment
                && visibleTexts().stream().anyMatch(t -> t.contains("B3B")));
        navigation().popFragment();
        idle(500);

        tap(detail.findViewById(R.id.order_detail_after));
        waitFor(() -> top() instanceof AfterSaleAddNewFragment);
    }

    @Test
    public void cancelNeedsAReasonAndStoresIt() {
        Store.Order paying = addOrder("paying");
        openOrderTab();
        openDetail(paying);
        TextView pay = top().getView().findViewById(R.id.order_detail_agin);
        assertEquals("立即付款", pay.getText().toString());
        tap(pay);
        waitFor(() -> top() instanceof PaymentSureFragment);
        navigation().popFragment();
        idle(500);

        tap(top().getView().findViewById(R.id.order_detail_cancel));
        tap(viewWithText("确定"));
        CancelOrderReasonFragment reasons = fragment(activity, CancelOrderReasonFragment.class);
        tap(reasons.getView().findViewById(R.id.tv_sure));
        // Submitting with no reason shows a toast and leaves the stored status unchanged.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("paying", paying.status);

        tap(clickable(find(reasons.getView(), "重复下单")));
        tap(reasons.getView().findViewById(R.id.tv_sure));
        waitFor(() -> "canceled".equals(paying.status));
        // The chosen reason is stored as the single code 2.
        assertEquals(Arrays.asList(2), paying.cancelReasons);
        waitFor(() -> top() instanceof AllOrderContentFragment);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelIsRefusedOnceTheSellerHasConfirmed() {
        Store.Order submitted = addOrder("pendingOrder");
        openOrderTab();
        openDetail(submitted);
        // Advanced after the detail is open, so the page still offers cancel while the store
        // already holds the order as confirmed.
        app.server.store().advanceOrder(submitted);

        tap(top().getView().findViewById(R.id.order_detail_cancel));
        tap(viewWithText("确定"));
        CancelOrderReasonFragment reasons = fragment(activity, CancelOrderReasonFragment.class);
        tap(clickable(find(reasons.getView(), "价格原因")));
        tap(reasons.getView().findViewById(R.id.tv_sure));
        waitFor(() -> "商家已确认订单，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("confirmed", submitted.status);
        assertTrue(top() instanceof OrderDetailFragment);
    }

    /**
     * Opens the filter from the online fragment and waits until the filter fragment exists and
     * also has a view, since a fragment can be attached before its view is created.
     */
    private View openFilter() {
        tap(clickable(find(fragment(activity, OrderOnlineFragment.class).getView(), "筛选")));
        waitFor(() -> fragment(activity, OrderFiltrateFragment.class) != null
                && fragment(activity, OrderFiltrateFragment.class).getView() != null);
        return fragment(activity, OrderFiltrateFragment.class).getView();
    }

    /**
     * Row count of the visible list page's adapter; this throws if no such page is shown.
     */
    private int listSize() {
        return page(OrderListFragment.class).recyclerView.getAdapter().getItemCount();
    }

    /**
     * Builds an 800*500 K3E order of 200 pieces for user 4001. Every status except paying is also
     * marked paid, with method 9 and the current time, so only paying orders stay unpaid. Returns
     * the store's addOrder result, which tests then change directly.
     */
    private Store.Order addOrder(String status) {
        Store.Order o = new Store.Order();
        o.userId = 4001;
        o.enterpriseId = 5001;
        o.sellerEnterpriseId = "2001";
        o.proprietaryFlag = 1;
        o.materialCode = "K3E";
        o.corrugatedType = "E";
        o.specification = "800*500";
        o.sizeX = 800;
        o.sizeY = 500;
        o.quantity = 200;
        o.unitPrice = 2.6;
        o.totalArea = 80;
        o.amount = "208.00";
        o.address = "浙江省杭州市西湖区文一西路1号";
        o.contactsName = "张三";
        o.contactsTel = AppHarness.MOBILE;
        o.status = status;
        if (!"paying".equals(status)) {
            o.payStatus = Store.PAY_PAID;
            o.payMethod = "9";
            o.payTime = System.currentTimeMillis();
        }
        return app.server.store().addOrder(o);
    }

    /**
     * Starts the app, logs in, taps the order tab and waits for the frequent-materials heading,
     * which shows that the list page is up.
     */
    private void openOrderTab() {
        activity = app.agreed().start();
        app.loginAsSeededUser();
        tap(viewWithText("订单"));
        waitFor(() -> visibleTexts().contains("常购材质"));
    }

    /**
     * Waits for the row, opens it and waits until the cancel button is shown, which the cancel
     * tests rely on.
     */
    private void openDetail(Store.Order order) {
        waitFor(() -> row(order.orderCode) != null);
        tap(row(order.orderCode));
        waitFor(() -> top() instanceof OrderDetailFragment && top().getView().findViewById(R.id.order_detail_cancel).isShown());
    }

    /**
     * The navigation stack of the selected tab; top() reads its top fragment.
     */
    private NavigationFragment navigation() {
        return (NavigationFragment) fragment(activity, com.navigation.androidx.TabBarFragment.class).getSelectedFragment();
    }

    private AwesomeFragment top() {
        return navigation().getTopFragment();
    }

    /**
     * Reads the count view inside each of the first size tabs' custom views; a hidden count gives
     * an empty string and a visible one its text, such as "1".
     */
    private static List<String> badges(com.androidkun.xtablayout.XTabLayout tabs, int size) {
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TextView count = tabs.getTabAt(i).getCustomView().findViewById(R.id.count);
            badges.add(count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
        }
        return badges;
    }

    /** The pager page now shown: its pagers mark it and its parents as the menu-visible ones. */
    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first match; isResumed and a non-null view exclude pages that are stopped or
        // have no view.
        for (Fragment f : AppHarness.fragments(activity)) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null && shownInPagers(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static boolean shownInPagers(Fragment f) {
        // Walks up to the root; any fragment that is not menu-visible means the page sits on a
        // hidden pager tab.
        for (; f != null; f = f.getParentFragment()) {
            if (!f.isMenuVisible()) {
                return false;
            }
        }
        return true;
    }

    private View row(String code) {
        return rowIn(page(OrderListFragment.class), code);
    }

    private View offlineRow(String code) {
        return rowIn(page(OrderOfflineFragment.class), code);
    }

    /**
     * A null page or a missing label gives null, so callers can use the result inside waitFor
     * conditions.
     */
    private static View rowIn(Fragment page, String code) {
        if (page == null) {
            return null;
        }
        View text = find(page.getView(), "订单号: " + code);
        // Climbs from the order-number label to the enclosing order_item row.
        while (text != null && text.getId() != R.id.order_item) {
            text = (View) text.getParent();
        }
        return text;
    }

    /**
     * Climbs until it reaches a clickable view; a null view throws NullPointerException, so the
     * text must have been found.
     */
    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first, skipping subtrees that are not shown; the text must equal the whole label, so
     * "B" never matches "BC".
     */
    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the texts of all shown TextViews in depth-first order, including nested ones.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null && view.isShown()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
