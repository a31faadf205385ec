/*
 * Exercises the home page, product search, the group-buy list and its filters, group detail and
 * the group order form under Robolectric. setUp only builds the harness, so each test either calls
 * home(), which starts, logs in and waits for loaded data, or edits seed data first and then
 * starts the app itself. The seed helper hands back entries of the server's seed arrays so a test
 * can change them and reload through the UI. Order-form tests reach the form through the more
 * list's buy-now button, then fill sizes and a count.
 */
package com.dalranix.three.home;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.dalranix.three.AppHarness;
import com.dalranix.three.R;
import com.dalranix.three.home.order.GroupPurchaseOrdersFragment;
import com.dalranix.three.home.search.SearchNewFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private AppHarness app;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in and waits until the home page has its data and its loading dialog has closed. */
    private void home() {
        app.agreed().start();
        app.loginAsSeededUser();
        waitFor(() -> visibleTexts().contains("拼团活动") && !visibleTexts().contains("加载中..."));
    }

    /**
     * Returns the first entry of the named seed array whose key field equals value, or throws
     * AssertionError carrying value; tests add properties to it and then reload, expecting the
     * change on screen.
     */
    private JsonObject seed(String section, String key, String value) {
        for (JsonElement e : app.server.store().seedArray(section)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(value);
    }

    /**
     * Starts from the view itself and climbs to the nearest view with a click listener; with none
     * up to the window root the walk fails.
     */
    private static View clickableParent(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /**
     * Sends a vertical swipe at the view's horizontal centre: a down, ten moves 10 ms apart each
     * covering a tenth of the distance, then an up at 120 ms. From 50 to 900 each move advances 85
     * px.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        idle(100);
    }

    @Test
    public void homeShowsGroupsAndQuotationsAndPullToRefreshReloadsThem() {
        home();
        HomeFragment home = AppHarness.fragment(app.activity(), HomeFragment.class);
        assertTrue(visibleTexts().containsAll(Arrays.asList("A5BC(BC楞)", "3.20", "B3B(B楞)", "马上抢")));
        boolean price = false;
        // Converting with a null Home must still yield at least one PriceItem.
        for (HomeDataAdapter.HomeItem item : home.viewModel.convert((com.dalranix.three.repo.api.Home) null)) {
            price |= item instanceof HomeDataAdapter.PriceItem;
        }
        assertTrue(price);

        // Changing 8001's price and pulling to refresh replaces 3.20 with 2.99; a start time in
        // the future then makes the card show 即将开始:.
        seed("groupBuys", "activityId", "8001").addProperty("price", 2.99);
        drag(app.activity().findViewById(R.id.refreshLayout), 50, 900);
        waitFor(() -> visibleTexts().contains("2.99") && !visibleTexts().contains("加载中..."));
        assertFalse(visibleTexts().contains("3.20"));

        seed("groupBuys", "activityId", "8001").addProperty("startTime", "2030-06-01 00:00:00");
        drag(app.activity().findViewById(R.id.refreshLayout), 50, 900);
        waitFor(() -> visibleTexts().contains("即将开始:") && !visibleTexts().contains("加载中..."));
    }

    @Test
    public void releasedMerchantShowsTheNewLayoutWithItsQuotationSheet() {
        // The flag is set before start() so the first home load sees it; the view model then
        // reports NEW_DATA and convertNew yields a NewPriceItem.
        seed("merchantInfos", "sellerEnterpriseId", "2001").addProperty("released", true);
        app.agreed().start();
        app.loginAsSeededUser();
        waitFor(() -> visibleTexts().contains("拼团活动"));
        HomeFragment home = AppHarness.fragment(app.activity(), HomeFragment.class);
        assertTrue(home.viewModel.getHomeDataType() == HomeViewModel.NEW_DATA);
        boolean newPrice = false;
        for (HomeDataAdapter.HomeItem item : home.viewModel.convertNew((com.dalranix.three.repo.api.Home) null)) {
            newPrice |= item instanceof HomeDataAdapter.NewPriceItem;
        }
        assertTrue(newPrice);
    }

    @Test
    public void searchFindsGroupBuysByMaterialAndSaysWhenNothingMatches() {
        home();
        tap(app.activity().findViewById(R.id.search_bar));
        idle(500);
        SearchNewFragment search = AppHarness.fragment(app.activity(), SearchNewFragment.class);
        EditText input = search.getView().findViewById(R.id.search_input);
        // Search runs on IME_ACTION_SEARCH; A5BC must show only that material with its price, and
        // ZZZ must show the empty view.
        input.setText("A5BC");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> visibleTexts().contains("A5BC(BC楞)") && !visibleTexts().contains("搜索中..."));
        assertFalse(visibleTexts().contains("B3B(B楞)"));
        assertTrue(visibleTexts().contains("¥3.20"));

        input.setText("ZZZ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.getView().findViewById(R.id.tv_empty).isShown());
        assertFalse(visibleTexts().contains("A5BC(BC楞)"));
    }

    @Test
    public void moreOpensTheFourTabGroupListWhoseBuyNowOpensTheOrderForm() {
        home();
        tap(viewWithText("更多"));
        waitFor(() -> visibleTexts().contains("立即抢购"));
        // The more page shows the four tab labels along with the list, and 立即抢购 on a row opens
        // GroupPurchaseOrdersFragment.
        assertTrue(visibleTexts().containsAll(Arrays.asList("全部", "常购", "定价", "定量", "A5BC(BC楞)")));

        tap(viewWithText("立即抢购"));
        waitFor(() -> visibleTexts().containsAll(Arrays.asList("填写规格", "张三  13800138000", "A5BC(BC楞)")));
        assertTrue(AppHarness.fragment(app.activity(), GroupPurchaseOrdersFragment.class) != null);
    }

    @Test
    public void groupDetailShowsThePriceAndBuyOpensTheOrderForm() {
        home();
        // Taps the nearest ancestor of the label that has a click listener, which opens the detail
        // page.
        tap(clickableParent(viewWithText("A5BC(BC楞)")));
        waitFor(() -> AppHarness.fragment(app.activity(), GroupActivityDetailFragment.class) != null
                && visibleTexts().contains("立即购买"));
        assertTrue(visibleTexts().contains("¥3.20"));

        tap(app.activity().findViewById(R.id.buy_now));
        waitFor(() -> visibleTexts().containsAll(Arrays.asList("填写规格", "A5BC(BC楞)")));
        assertTrue(AppHarness.fragment(app.activity(), GroupPurchaseOrdersFragment.class) != null);
    }


    /** Opens the group order form of the first group buy in the list and fills one board row. */
    private GroupPurchaseOrdersFragment orderForm(String x, String y, String count) {
        home();
        tap(viewWithText("更多"));
        waitFor(() -> visibleTexts().contains("立即抢购"));
        tap(viewWithText("立即抢购"));
        waitFor(() -> visibleTexts().containsAll(Arrays.asList("填写规格", "张三  13800138000", "A5BC(BC楞)")));
        // Blank strings are accepted here so a test can check the form's own validation.
        GroupPurchaseOrdersFragment page = AppHarness.fragment(app.activity(), GroupPurchaseOrdersFragment.class);
        ((EditText) page.getView().findViewById(R.id.size_X)).setText(x);
        ((EditText) page.getView().findViewById(R.id.size_Y)).setText(y);
        ((EditText) page.getView().findViewById(R.id.et_count)).setText(count);
        return page;
    }

    /**
     * Opens the cut-info picker, picks 净边无压线 and confirms; the price appears only after this
     * choice.
     */
    private void pickCutWithoutLines(GroupPurchaseOrdersFragment page) {
        tap(page.getView().findViewById(R.id.tv_cut_info));
        idle(500);
        tap(viewWithText("净边无压线"));
        tap(viewWithText("确定"));
    }

    @Test
    public void groupOrderFormChecksTheRowThenPricesItAndTheConfirmationSubmits() {
        // Empty sizes are refused first, then a complete row without a cut choice.
        GroupPurchaseOrdersFragment page = orderForm("", "", "");
        tap(viewWithText("下一步"));
        assertEquals("请输入长宽", ShadowToast.getTextOfLatestToast());

        ((EditText) page.getView().findViewById(R.id.size_X)).setText("1200");
        ((EditText) page.getView().findViewById(R.id.size_Y)).setText("800");
        ((EditText) page.getView().findViewById(R.id.et_count)).setText("1000");
        tap(viewWithText("下一步"));
        assertEquals("请选择压切信息", ShadowToast.getTextOfLatestToast());

        pickCutWithoutLines(page);
        // 1.2 m × 0.8 m is 0.96 m², times 1000 pieces is 960.00 m², and 960 × 3.20 gives ¥
        // 3072.00; the confirm page repeats size, count and total, and submitting leads to payment
        // for that amount.
        waitFor(() -> visibleTexts().contains("¥ 3072.00"));
        assertTrue(visibleTexts().containsAll(Arrays.asList("单片面积    0.96m²", "总面积    960.00m²")));

        tap(viewWithText("下一步"));
        waitFor(() -> visibleTexts().contains("提交订单"));
        assertTrue(visibleTexts().containsAll(Arrays.asList("确认订单", "1200*800", "1000片", "¥ 3072.00")));
        tap(viewWithText("提交订单"));
        waitFor(() -> visibleTexts().containsAll(Arrays.asList("确认支付", "¥3072.00")));
    }

    @Test
    public void aSingleRowOverTheVipAreaGetsTheTierPrice() {
        // 2.5 m × 1.0 m × 1000 gives 2500.00 m², and 7750.00 / 2500 is 3.10 per m², below the 3.20
        // of the 960 m² order.
        GroupPurchaseOrdersFragment page = orderForm("2500", "1000", "1000");
        pickCutWithoutLines(page);
        waitFor(() -> visibleTexts().contains("总面积    2500.00m²"));
        assertTrue(visibleTexts().contains("¥ 7750.00"));
    }

    /**
     * Counts the items held by the recycler_view adapter, not only the rows on screen.
     */
    private static int rows(androidx.fragment.app.Fragment page) {
        return ((androidx.recyclerview.widget.RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void groupListSearchesByMaterialAndFiltersByCorrugatedType() {
        home();
        tap(viewWithText("更多"));
        waitFor(() -> visibleTexts().contains("A5BC(BC楞)"));
        GroupActivityListContainFragment list = AppHarness.fragment(app.activity(), GroupActivityListContainFragment.class);
        GroupActivityListFragment all = AppHarness.fragment(app.activity(), GroupActivityListFragment.class);
        // The list starts with five group buys before any filter.
        waitFor(() -> rows(all) == 5);
        // The 楞型 tap does nothing until the corrugated types have loaded.
        ShareGroupActivityListContainModel shared = ViewModelProviders.of(app.activity()).get(ShareGroupActivityListContainModel.class);
        waitFor(() -> shared.searchCurrugatedType.getValue() != null && shared.searchCurrugatedType.getValue().data != null);

        // Filtering by BC leaves only A5BC; tapping BC and then picking B leaves only B3B.
        tap(viewWithText("楞型"));
        tap(clickableParent(viewWithText("BC")));
        waitFor(() -> rows(all) == 1 && visibleTexts().contains("A5BC(BC楞)"));

        tap(viewWithText("BC"));
        tap(clickableParent(viewWithText("B")));
        waitFor(() -> rows(all) == 1 && visibleTexts().contains("B3B(B楞)"));

        // Looks the field up from the window's root view, so it is found even outside the
        // container fragment's own views.
        EditText input = list.getView().getRootView().findViewById(R.id.search_input);
        input.setText("A5BC");
        // Enter submits the query; with type B still applied, A5BC matches nothing and no rows
        // remain.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(all) == 0);
    }
}
