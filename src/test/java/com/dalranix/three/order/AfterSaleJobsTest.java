/*
 * Robolectric UI tests for after-sale work: the hub's three tabs with paging and pull-to-refresh,
 * the search page with its status and refund filters, the older feedback list, the apply form's
 * checks and submission with photo upload, and the routes from an offline order to its after-sale
 * pages. Each test seeds Store.AfterSale records through record() before opening a screen, and
 * setUp reads the store and the seeded user's id before the app starts. Screens are then driven by
 * taps, raw touch events and synthetic pull gestures, and the checks poll adapter counts, visible
 * texts, toasts or store contents with waitFor. topFragment, hubList, exact and filterView look up
 * their views afresh on each call rather than keeping references.
 */
package com.dalranix.three.order;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.three.AppHarness;
import com.dalranix.three.R;
import com.dalranix.three.order.afterSale.AfterSaleAddNewFragment;
import com.dalranix.three.order.afterSale.AfterSaleDetailsFragment;
import com.dalranix.three.order.afterSale.AfterSaleFiltrateDialogFragment;
import com.dalranix.three.order.afterSale.AfterSaleTypeFragment;
import com.dalranix.three.order.afterSale.ReturnGoodsMoneyFragment;
import com.dalranix.three.order.afterSale.ShareAfterSaleModel;
import com.dalranix.three.order.afterSale.searchfilter.AfterSaleSearchFilterFragment;
import com.google.gson.JsonObject;
import com.navigation.androidx.AwesomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.IntFunction;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest {

    /**
     * Created fresh for each test and stopped in tearDown.
     */
    private AppHarness app;
    private Store store;
    private int userId;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        store = app.server.store();
        // The id of the account behind AppHarness.MOBILE; record() stamps it on seeded records so
        // they belong to the logged-in user.
        userId = store.account(AppHarness.MOBILE).userId;
        app.agreed().start();
        app.loginAsSeededUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- after-sale hub

    @Test
    public void hubShowsThreeTabsAndPagesTheAfterSaleRecords() {
        // Twelve hub records with M12 in status 3, which shows as "退款中", plus one category-1
        // record of kind 4 for the refund tab.
        for (int i = 1; i <= 12; i++) {
            record(0, i == 12 ? 3 : 0, 0, "M" + i);
        }
        Store.AfterSale refund = record(1, 0, 4, "R1");

        openHub();
        assertTrue(visibleTexts().containsAll(List.of("售后列表", "退款记录", "退货记录")));
        RecyclerView list = hubList();
        // The first page holds 10 records; scrolling to the end loads the remaining 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(visibleTexts().contains("退款中"));

        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // M13 is added after loading, so only a refresh can bring it into the list.
        record(0, 0, 0, "M13");
        list.scrollToPosition(0);
        idle(300);
        // The gesture goes to the list's parent rather than the list; after the refresh the count
        // drops back to one page of 10.
        pullDown((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 10 && visibleTexts().contains("M13(BC楞)"));

        tapClickable(viewWithText("退款记录"));
        RecyclerView refunds = listIn(AppHarness.fragment(app.activity(), ReturnGoodsMoneyFragment.class).requireView());
        waitFor(() -> refunds.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts().contains("售后单号： " + refund.recordCode));
    }

    @Test
    public void searchPageFiltersByStatusAndKey() {
        Store.AfterSale submitted = record(0, 0, 0, "AAA1");
        Store.AfterSale refunding = record(0, 3, 0, "BBB2");
        record(0, 2, 0, "CCC3");
        openHub();
        waitFor(() -> hubList().getAdapter().getItemCount() == 3);

        // The search field gets a raw touch pair, which is expected to open the search page.
        touchUp(app.activity().findViewById(R.id.search_input));
        waitFor(() -> topFragment() instanceof AfterSaleSearchFilterFragment);
        View page = topFragment().requireView();
        waitFor(() -> listIn(page).getAdapter().getItemCount() == 3);

        tap(page.findViewById(R.id.tv_filter));
        tap(filterView(R.id.order_alter_tkz));
        idle(200);
        tap(filterView(R.id.order_btn));
        // The tkz option puts status "3" into the activity-scoped ShareAfterSaleModel, which the
        // search page reads; of the three seeded records only BBB2 has status 3.
        assertEquals("3", ViewModelProviders.of(app.activity()).get(ShareAfterSaleModel.class).aftersaleLiveData.getValue());
        waitFor(() -> listIn(page).getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts().contains("售后单号： " + refunding.recordCode));

        tap(page.findViewById(R.id.tv_filter));
        // Reopening the dialog keeps the previous choice checked.
        assertTrue(((android.widget.RadioButton) filterView(R.id.order_alter_tkz)).isChecked());
        tap(filterView(R.id.order_all_alter));
        tap(filterView(R.id.order_btn));
        ((EditText) page.findViewById(R.id.search_input)).setText(submitted.recordCode);
        tap(page.findViewById(R.id.btn_search));
        waitFor(() -> listIn(page).getAdapter().getItemCount() == 1
                && visibleTexts().contains("售后单号： " + submitted.recordCode));

        ((EditText) page.findViewById(R.id.search_input)).setText("ZZZ");
        tap(page.findViewById(R.id.btn_search));
        waitFor(() -> page.findViewById(R.id.include_empty).isShown());
        assertTrue(visibleTexts().contains("暂无售后记录"));
    }

    @Test
    public void refundSearchFiltersByRefundTypeAndStatus() {
        // Three refunds differ by status and kind; after the shtk and dtk options only K2, status
        // 0 and kind 4, remains.
        record(1, 0, 1, "K1");
        Store.AfterSale wanted = record(1, 0, 4, "K2");
        record(1, 1, 4, "K3");
        openHub();
        tapClickable(viewWithText("退款记录"));
        View refunds = exact(ReturnGoodsMoneyFragment.class).requireView();
        waitFor(() -> listIn(refunds).getAdapter().getItemCount() == 3);

        touchUp(refunds.findViewById(R.id.search_input));
        waitFor(() -> topFragment() instanceof AfterSaleSearchFilterFragment);
        View page = topFragment().requireView();
        tap(page.findViewById(R.id.tv_filter));
        // The refund block of the filter dialog is shown when the search page was opened from the
        // refund tab.
        assertTrue(filterView(R.id.lin_refund).isShown());
        tap(filterView(R.id.order_shtk));
        tap(filterView(R.id.order_dtk));
        tap(filterView(R.id.order_btn));
        waitFor(() -> listIn(page).getAdapter().getItemCount() == 1
                && visibleTexts().contains("售后单号： " + wanted.recordCode));
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void olderFeedbackListLoadsTheRecords() {
        List<Store.AfterSale> records = new java.util.ArrayList<>();
        records.add(record(0, 0, 0, "F1"));
        records.add(record(0, 2, 0, "F2"));
        tap(viewWithText("我的"));
        idle(500);
        // The first right toolbar button on the mine page opens the settings page.
        tap(toolbarButton(0));
        waitFor(() -> topFragment() instanceof com.dalranix.three.mine.SettingFragment);
        tap(topFragment().requireView().findViewById(R.id.tv_feedback));
        waitFor(() -> topFragment() instanceof AfterSaleFragment);
        assertTrue(visibleTexts().contains("售后反馈"));
        View page = topFragment().requireView();

        RecyclerView list = page.findViewById(R.id.comm_recyclerView);
        // Items already in the adapter before loading are counted once here, and every later count
        // is relative to them.
        int empty = list.getAdapter().getItemCount();
        tap(viewWithText("新增反馈"));
        waitFor(() -> list.getAdapter().getItemCount() == empty + 2);

        // Raises the total to 12, so a refresh shows one page of 10 and loading more adds 2.
        for (int i = 3; i <= 12; i++) {
            records.add(record(0, 0, 0, "F" + i));
        }
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == empty + 10);
        list.scrollBy(0, 100_000);
        // The small smooth scroll after jumping to the end is what the test relies on to start
        // loading the next page.
        list.smoothScrollBy(0, 100);
        waitFor(() -> list.getAdapter().getItemCount() == empty + 12);

        // An empty first page empties the list and ends the refresh, so the next pull reloads.
        synchronized (store) {
            records.forEach(a -> a.userId = 0);
        }
        list.scrollToPosition(0);
        idle(300);
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == empty);
        // After the empty refresh, a new record must show up on the next pull.
        record(0, 0, 0, "F13");
        pullDown(list);
        waitFor(() -> list.getAdapter().getItemCount() == empty + 1);
    }

    // ---- apply for after-sale

    @Test
    public void applyFromOfflineOrderUploadsPhotosAndShowsTheLog() throws IOException {
        IntFunction<View> row = openFormForBothProducts();
        assertTrue(shows(row.apply(0), "A5BC(BC楞)"));

        // Row 0 is a refund only and row 1 a return with refund; their issues are joined as
        // "破损,运输破损" and their counts 20 + 10 give "30".
        fill(row, 0, "仅退款", "外观原因", "破损");
        fill(row, 1, "退货退款", "交付问题", "运输破损");
        ((EditText) row.apply(0).findViewById(R.id.et_input_count)).setText("20");
        ((EditText) row.apply(1).findViewById(R.id.et_input_count)).setText("10");
        ((EditText) topFragment().requireView().findViewById(R.id.ed_after_sales_content)).setText("边角破损");
        addPhoto("a");
        addPhoto("b");
        tap(viewWithText("提交"));

        waitFor(() -> !store.afterSales(userId, 0).isEmpty());
        Store.AfterSale record = store.afterSales(userId, 0).get(0);
        assertEquals("9501", record.orderId);
        assertEquals(1, record.serviceType);
        assertEquals("破损,运输破损", record.types);
        assertEquals("30", record.applyQuantity);
        // Photo keys are joined by ";"; each must exist as a non-empty file under the temp
        // directory and answer 200 from the harness server.
        String[] keys = record.pics.split(";");
        assertEquals(2, keys.length);
        for (String key : keys) {
            assertTrue(new File(System.getProperty("java.io.tmpdir"), "qiniu-standin/" + key).length() > 0);
            assertEquals(200, ((HttpURLConnection) new URL(app.server.baseUrl() + "/" + key).openConnection()).getResponseCode());
        }
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> topFragment() instanceof OrderOfflineDetailFragment);
        // The text "返回" is tapped through its nearest clickable ancestor to leave the order detail
        // before opening the hub.
        tapClickable(viewWithText("返回"));

        openHub();
        RecyclerView list = hubList();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(ancestor(viewWithText("售后单号： " + record.recordCode), R.id.order_item));
        waitFor(() -> topFragment() instanceof AfterSaleDetailsFragment
                && visibleTexts().contains("提交售后申请：仅退款，外观原因（破损）"));
        assertTrue(visibleTexts().contains("提交售后申请：退货退款，交付问题（运输破损）"));
        assertTrue(visibleTexts().contains("边角破损"));
    }

    @Test
    public void eachRowsAmountIsCheckedAgainstItsOwnServiceType() {
        IntFunction<View> row = openFormForBothProducts();
        fill(row, 0, "仅退款", "外观原因", "破损");
        fill(row, 1, "投诉", "交付问题", "运输破损");
        ((EditText) row.apply(0).findViewById(R.id.et_input_amount)).setText("99999");
        submitExpecting("不可超过当前订单可提交售后金额");
    }

    @Test
    public void applyFormChecksEachFieldInTurn() {
        openOfflineOrderAfterSale();
        // With no product picked, the first press of next is refused.
        tap(viewWithText("下一步"));
        assertEquals("请选择配材", ShadowToast.getTextOfLatestToast());
        tap(ancestor(viewWithText("A5BC(BC楞)"), R.id.rl_root));
        tap(viewWithText("下一步"));
        waitFor(() -> topFragment() instanceof AfterSaleAddNewFragment);
        View form = topFragment().requireView();

        // Each press of submit reports only the first failing check, in this order: service type,
        // cause, issue, count, amount present, amount limit, description, photos.
        submitExpecting("请输入服务类型");
        choose(form, R.id.ll_service_type, "退货退款");
        submitExpecting("请输入售后原因");
        choose(form, R.id.ll_after_sale, "交付问题");
        submitExpecting("请选择问题");
        tap(viewWithText("运输破损"));
        ((EditText) form.findViewById(R.id.et_input_count)).setText("401");
        // The seeded order allows at most 400 pieces, so 401 is refused.
        submitExpecting("不可超过当前订单可提交售后数量400片");
        ((EditText) form.findViewById(R.id.et_input_count)).setText("10");
        ((EditText) form.findViewById(R.id.et_input_amount)).setText("");
        submitExpecting("请输入申请售后金额");
        ((EditText) form.findViewById(R.id.et_input_amount)).setText("99999");
        submitExpecting("不可超过当前订单可提交售后金额");
        ((EditText) form.findViewById(R.id.et_input_count)).setText("10");
        submitExpecting("请输入问题描述");
        ((EditText) form.findViewById(R.id.ed_after_sales_content)).setText("运输途中破损");
        submitExpecting("请提交商品图片");
        // No failed submit may reach the server.
        assertTrue(store.afterSales(userId, 0).isEmpty());
    }

    @Test
    public void orderWithARecordOpensTheRecordInsteadOfTheForm() {
        // A record for this order already exists, so the order's after-sale button opens it
        // instead of a new form.
        Store.AfterSale earlier = record(0, 0, 0, "A5BC");
        openOfflineOrder();
        tap(topFragment().requireView().findViewById(R.id.order_detail_after));
        waitFor(() -> topFragment() instanceof AfterSaleDetailsFragment
                && visibleTexts().contains(earlier.recordCode) && visibleTexts().contains("提交售后申请"));
        // The seeded record has no pictures, so the details page shows the no-picture text.
        assertTrue(visibleTexts().contains("暂无图片"));
    }

    @Test
    public void orderWhoseDetailFailedToLoadOpensItsAfterSaleList() {
        tap(viewWithText("订单"));
        idle(500);
        tapClickable(viewWithText("线下订单"));
        waitFor(() -> visibleTexts().contains("订单号: XX202405209501"));
        // The order is moved away from the user after the list has loaded, so opening its detail
        // fails with "订单不存在".
        store.offlineOrder(userId, "9501").userId = 0;
        tap(ancestor(viewWithText("订单号: XX202405209501"), R.id.order_item));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(topFragment().requireView().findViewById(R.id.order_detail_after));
        assertTrue(topFragment() instanceof AfterSaleListFragment);
    }

    /**
     * Clears earlier toasts so an old message cannot pass; the check runs right after the tap, so
     * the validation toast must appear without waiting, and the match is on the start of the text
     * only.
     */
    private void submitExpecting(String message) {
        ShadowToast.reset();
        tap(viewWithText("提交"));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue("toast " + toast, toast != null && toast.startsWith(message));
    }

    /**
     * Opens the order's after-sale product list and waits until both products of the seeded order
     * show.
     */
    private void openOfflineOrderAfterSale() {
        openOfflineOrder();
        tap(topFragment().requireView().findViewById(R.id.order_detail_after));
        waitFor(() -> topFragment() instanceof AfterSaleListFragment
                && visibleTexts().contains("A5BC(BC楞)") && visibleTexts().contains("B3B(B楞)"));
    }

    private void openOfflineOrder() {
        tap(viewWithText("订单"));
        idle(500);
        tapClickable(viewWithText("线下订单"));
        waitFor(() -> visibleTexts().contains("订单号: XX202405209501"));
        tap(ancestor(viewWithText("订单号: XX202405209501"), R.id.order_item));
        waitFor(() -> topFragment() instanceof OrderOfflineDetailFragment
                && shows(topFragment().requireView(), "XX202405209501"));
    }

    /** Picks both products of the offline order and opens the form; the function gives row i. */
    private IntFunction<View> openFormForBothProducts() {
        openOfflineOrderAfterSale();
        tap(ancestor(viewWithText("A5BC(BC楞)"), R.id.rl_root));
        tap(ancestor(viewWithText("B3B(B楞)"), R.id.rl_root));
        tap(viewWithText("下一步"));
        waitFor(() -> topFragment() instanceof AfterSaleAddNewFragment);
        // Each call looks the row up again in the current form view instead of holding a view, and
        // returns null when row i is not laid out.
        return i -> ((RecyclerView) topFragment().requireView().findViewById(R.id.recycler_view_product)).getChildAt(i);
    }

    /** Chooses row i's service type and cause, then taps one of the cause's issues. */
    private void fill(IntFunction<View> row, int i, String service, String cause, String issue) {
        choose(row.apply(i), R.id.ll_service_type, service);
        choose(row.apply(i), R.id.ll_after_sale, cause);
        // The issue is searched within the row only, because both rows offer the same issue texts.
        tap(textIn(row.apply(i), issue));
    }

    /** Opens the row's picker (service type or cause) and confirms the option. */
    private void choose(View row, int field, String option) {
        tap(row.findViewById(field));
        idle(300);
        View picker = AppHarness.fragment(app.activity(), AfterSaleTypeFragment.class).requireView();
        // The option's text is climbed to its list row, which is tapped; a missing option makes
        // textIn return null and the climb fail.
        tap(ancestor(textIn(picker, option), -1));
        tap(picker.findViewById(R.id.tv_sure));
        idle(300);
    }

    /** Taps the add tile, grants the permissions and answers the picker with a new picture. */
    private void addPhoto(String name) throws IOException {
        Activity activity = app.activity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView grid = topFragment().requireView().findViewById(R.id.upload_more_payment_image);
        // The add tile is taken from the last child of the photo grid; its tap starts an activity
        // for result.
        View addTile = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.subscribe_pic);
        tap(addTile);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid 40 × 30 picture is enough for a non-empty PNG file.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as the result's data Uri, as a gallery picker would return
        // it.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(300);
    }

    /** The view itself or its nearest ancestor with the id; -1: the row of the list that holds it. */
    private static View ancestor(View v, int id) {
        // Checks the view itself first; with -1 it climbs until the parent is a RecyclerView,
        // otherwise until the id matches, and a missing target fails the cast at the window root.
        while (id == -1 ? !(v.getParent() instanceof RecyclerView) : v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    // ---- helpers

    private Store.AfterSale record(int category, int status, int kind, String material) {
        Store.AfterSale a = new Store.AfterSale();
        a.userId = userId;
        a.orderId = "9501";
        a.orderCode = "XX202405209501";
        a.offline = true;
        a.proprietaryFlag = 2;
        a.category = category;
        a.status = status;
        a.kind = kind;
        a.serviceType = 1;
        a.afterSaleReason = 1;
        a.types = "破损";
        a.content = "破损严重";
        a.pics = "";
        a.applyQuantity = "10";
        a.applyAmount = "20.00";
        JsonObject p = new JsonObject();
        p.addProperty("orderProductId", "9501-1");
        p.addProperty("materialCode", material);
        p.addProperty("corrugatedType", "BC");
        p.addProperty("sizeX", "1500");
        p.addProperty("sizeY", "900");
        p.addProperty("applyQuantity", "10");
        p.addProperty("applyAmount", "20.00");
        a.products.add(p);
        // Adding the record and writing its submit log entry happen under the store lock the
        // server also uses.
        synchronized (store) {
            store.addAfterSale(a);
            a.log("张三", "提交售后申请");
        }
        return a;
    }

    private void openHub() {
        tap(viewWithText("我的"));
        idle(500);
        tap(viewWithText("售后管理"));
        idle(500);
    }

    /** The n-th right button of the shown toolbar. */
    private static View toolbarButton(int n) {
        for (View root : AppHarness.roots()) {
            com.navigation.androidx.AwesomeToolbar bar = shownToolbar(root);
            // Child 0 of the toolbar is skipped; right buttons are counted from child 1. Only the
            // first shown toolbar across the window roots is used.
            if (bar != null) return bar.getChildAt(1 + n);
        }
        throw new AssertionError("no toolbar");
    }

    private static com.navigation.androidx.AwesomeToolbar shownToolbar(View view) {
        // Hidden subtrees are skipped whole, so a toolbar under a hidden parent is never returned.
        if (!view.isShown()) return null;
        if (view instanceof com.navigation.androidx.AwesomeToolbar) return (com.navigation.androidx.AwesomeToolbar) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                com.navigation.androidx.AwesomeToolbar found = shownToolbar(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Keeps the last resumed AwesomeFragment whose view is shown, in the order
     * AppHarness.fragments lists them; returns null when none qualifies.
     */
    private AwesomeFragment topFragment() {
        List<androidx.fragment.app.Fragment> all = AppHarness.fragments(app.activity());
        AwesomeFragment top = null;
        for (androidx.fragment.app.Fragment f : all) {
            if (f instanceof AwesomeFragment && f.isResumed() && f.getView() != null && f.getView().isShown()) {
                top = (AwesomeFragment) f;
            }
        }
        return top;
    }

    /** The list of the hub's first tab. */
    private RecyclerView hubList() {
        for (androidx.fragment.app.Fragment f : AppHarness.fragments(app.activity())) {
            // The class is compared exactly, so subclasses are skipped; this AfterSaleListFragment
            // is the one in the afterSale package, not the same-named class of this package used
            // elsewhere.
            if (f.getClass() == com.dalranix.three.order.afterSale.AfterSaleListFragment.class && f.getView() != null) {
                return listIn(f.getView());
            }
        }
        throw new AssertionError("no after-sale list");
    }

    /**
     * Returns the first fragment whose class is exactly the given type, ignoring subclasses.
     */
    private <T extends androidx.fragment.app.Fragment> T exact(Class<T> type) {
        for (androidx.fragment.app.Fragment f : AppHarness.fragments(app.activity())) {
            if (f.getClass() == type) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Looks inside the filter dialog's view, so the dialog must be open.
     */
    private View filterView(int id) {
        return AppHarness.fragment(app.activity(), AfterSaleFiltrateDialogFragment.class).requireView().findViewById(id);
    }

    /**
     * Exact full-text match, depth-first; the first match wins and null is returned when there is
     * none.
     */
    private static View textIn(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = textIn(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a text view under the view shows a text that contains the part. */
    private static boolean shows(View view, String part) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(part)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** Taps the view or the nearest ancestor that handles clicks. */
    private static void tapClickable(View v) {
        // Stops at the top of the view tree, so an unclickable chain ends with the topmost view
        // being tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
        idle(300);
    }

    private static RecyclerView listIn(View page) {
        return page.findViewById(R.id.recy_afteradapter);
    }

    private static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        // The finger moves down 1300 px in four steps 20 ms apart and lifts at 200 ms, far enough
        // to pass a refresh threshold.
        float[] ys = {100, 160, 400, 900, 1400};
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        idle(300);
    }

    /**
     * A raw down/up pair at (1, 1), 50 ms apart, reaches the view's touch handling directly
     * instead of calling its click listener.
     */
    private static void touchUp(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle(300);
    }

}
