/*
 * Drives the quotation screens of the running app through a Robolectric harness, acting as a user
 * would and checking both the screen and the harness's in-memory server store. Each test starts a
 * fresh activity logged in as the seeded user. Pages are reached either by scrolling the home list
 * or by faking an opened push notification whose JSON extras carry a type and an object id. The
 * helpers share the activity field: top() reads the selected tab's navigation stack,
 * openFixedQuotation() finds the visible fixed-quotation page, and pricedBoardRow() fills that
 * page's board row until a price appears, so the pricing, cart and buying tests all build on that
 * one sequence.
 */
package com.dalranix.three.home;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.three.AppHarness;
import com.dalranix.three.MainActivity;
import com.dalranix.three.R;
import com.dalranix.three.home.basicsquoation.BasicsQuoationDetailFragment;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceFragment;
import com.dalranix.three.home.basicsquoation.QuoationDetailContainFragment;
import com.dalranix.three.home.camera.CameraBillMainFragment;
import com.dalranix.three.home.camera.CameraTypicalDialogFragment;
import com.dalranix.three.home.camera.OrderDetailEmptyCameraFragment;
import com.dalranix.three.home.fixationquoation.FixationQuotationsDetailsFragment;
import com.dalranix.three.home.order.CutInfoFragment;
import com.dalranix.three.home.originalquotation.OriginalQuotationDetailFragment;
import com.dalranix.three.home.order.DatetimePickerFragment;
import com.dalranix.three.home.order.GroupConfirmOrderFragment;
import com.dalranix.three.home.quotation_new.QuotationDetailContainNewFragment;
import com.dalranix.three.neworder.AppOrderFactoryAdapter;
import com.dalranix.three.utils.OrderCacheMemoryUtils;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class QuotationJobsTest {

    /**
     * Owns the app, the fake server and the activity controller; it is stopped after every test.
     */
    private AppHarness app;
    /**
     * Reassigned whenever a test restarts the activity, because helpers such as top() look
     * fragments up through it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        // The order cache and the new-order release flag are static, so they are reset before the
        // app starts. With the flag false, a type 12 notification opens the older quotation
        // container that most tests expect.
        OrderCacheMemoryUtils.getInstance().clearAllCache();
        AppOrderFactoryAdapter.setIsNewOrderRelease(false);
        app = new AppHarness();
        activity = app.agreed().start();
        app.loginAsSeededUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeQuotationCardOpensTheQuotationWithAllAndFrequentTabs() {
        scrollHomeTo("报价单2");
        // The card's text view may not listen for clicks, so clickable() climbs to the ancestor
        // that does.
        tap(clickable(viewWithText("报价单2")));
        idle(1000);

        assertTrue(top() instanceof QuoationDetailContainFragment);
        // Polls until the material name is shown, which marks the quotation rows as loaded.
        waitFor(() -> visibleTexts().contains("A5BC(BC楞)"));
        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList("全部", "常购")));
    }

    @Test
    public void notificationTypes12And13OpenTheFixedAndTheBasicQuotation() {
        // Type 12 with object 7002 routes to the fixed-quotation container. The fixed detail
        // fragment is looked up among all fragments because it sits inside the container's tabs
        // rather than on top.
        openNotification("{\"type\":\"12\",\"objId\":\"7002\"}");
        assertTrue(top() instanceof QuoationDetailContainFragment);
        waitFor(() -> visibleTexts().contains("A5BC(BC楞)"));
        assertNotNull(AppHarness.fragment(activity, FixationQuotationsDetailsFragment.class));

        // Type 13 with object 2001 is opened over the first page and must give the basic quotation
        // variant in the same kind of container.
        openNotification("{\"type\":\"13\",\"objId\":\"2001\"}");
        idle(1000);
        assertTrue(top() instanceof QuoationDetailContainFragment);
        assertNotNull(AppHarness.fragment(activity, BasicsQuoationDetailFragment.class));
    }

    @Test
    public void boardSpecificationWithCutInfoIsPricedAndGoesIntoTheCart() {
        View page = pricedBoardRow("700");
        // 1000*800mm, 700 pieces: 560㎡ at the fixed price 3.30.
        assertEquals("¥ 1848.0", ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString());

        // The cart addition is checked in the server store for buyer 4001 and by the confirmation
        // toast. Both are polled because the request finishes after the tap returns.
        tap(page.findViewById(R.id.tv_add_cart));
        waitFor(() -> app.server.store().cartItems(4001).size() == 1);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // The total counts ticked materials only.
        tap(page.findViewById(R.id.iv_select));
        // Tapping the selector again unticks the row, so the same 560㎡ row now adds nothing and
        // the total drops to zero.
        assertEquals("¥ 0.0", ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void buyingAPricedRowOpensTheConfirmPage() {
        // Buying hands the priced row to the group confirm page, which shows money with two
        // decimals. The row's 1848.0 total therefore appears as 1848.00, beside the size, count,
        // cut choice and 560.00m² area.
        View page = pricedBoardRow("700");
        tap(page.findViewById(R.id.tv_buy));
        waitFor(() -> top() instanceof GroupConfirmOrderFragment);
        waitFor(() -> visibleTexts().contains("¥ 1848.00"));
        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList("1000*800", "700片", "净边无压线", "560.00m²")));
    }

    @Test
    public void aBoardAndACartonRowThatOnlyTogetherReachTheMinimumAreaAreBought() {
        // A5BC's minimum is 500㎡: the board row has 320㎡, the carton row 1435*558mm x300 240.21㎡.
        View page = pricedBoardRow("400");
        // Adapter position 3 is treated as the carton row. It is scrolled into view first because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(3);
        idle(500);
        // A specification is added to that row and its carton input is opened. The view holder is
        // fetched afresh after each idle rather than held.
        tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_add_specification));
        idle(500);
        tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.lin_click_zx));
        View carton = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ics_zx);
        ((EditText) carton.findViewById(R.id.size_X)).setText("400");
        ((EditText) carton.findViewById(R.id.size_Y)).setText("300");
        ((EditText) carton.findViewById(R.id.size_h)).setText("250");
        ((EditText) carton.findViewById(R.id.eit_number_input)).setText("300");
        // With the default 0201 formula, the 400*300*250 carton gives a 1435*558 sheet:
        // (400+300)*2+35 and 300+250+8. 300 such sheets show as 240.21㎡. With the board's 320㎡
        // that is 560.21㎡, above the 500㎡ minimum, and 560.21*3.30 gives the 1848.69 total awaited
        // below.
        tap(page.findViewById(R.id.tv_buy));
        waitFor(() -> top() instanceof GroupConfirmOrderFragment);
        waitFor(() -> visibleTexts().contains("¥ 1848.69"));
        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList("1000*800", "400片", "320.00m²")));
        RecyclerView rows = top().getView().findViewById(R.id.comm_recyclerView);
        // The carton row is the list's last item, so the list is scrolled there before its texts
        // are checked.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle(500);
        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList("1435*558", "300片", "240.21m²")));
    }

    @Test
    public void basicQuotationBuyNowOpensItsPurchaseForm() {
        openNotification("{\"type\":\"13\",\"objId\":\"2001\"}");
        // The per-㎡ price marks the basic quotation as loaded before its buy button is tapped.
        waitFor(() -> visibleTexts().contains("2.10元/㎡"));
        tap(viewWithText("立即购买"));
        waitFor(() -> top() instanceof BasicsQuoationPurchaceFragment);
        waitFor(() -> visibleTexts().containsAll(java.util.Arrays.asList("填写规格", "A3A(A楞)", "下一步")));
    }

    @Test
    public void paperQuotationCardOpensThePapersAndBuyingOneOpensThePurchaseForm() {
        // All seeded quotations are removed and a finished K250 order is added for the seeded
        // account. The activity is then rebuilt so the home page reloads from the changed store,
        // and the frequent tab is expected to list just that paper.
        com.google.gson.JsonArray quotations = app.server.store().seedArray("quotations");
        while (quotations.size() > 0) {
            quotations.remove(0);
        }
        server.Store.Order order = new server.Store.Order();
        order.userId = app.server.store().account(AppHarness.MOBILE).userId;
        order.enterpriseId = app.server.store().account(AppHarness.MOBILE).enterpriseId;
        order.materialCode = "K250";
        order.status = "finished";
        app.server.store().addOrder(order);
        // Pause, stop and destroy take the old activity down through its lifecycle before
        // app.start() creates a new one, which replaces the activity field.
        app.controller.pause().stop().destroy();
        activity = app.start();
        scrollHomeTo("原纸");
        tap(clickable(viewWithText("原纸")));
        waitFor(() -> visibleTexts().containsAll(java.util.Arrays.asList("K250", "4.80元/㎡", "W140", "2.90元/㎡")));
        assertTrue(top() instanceof QuoationDetailContainFragment);
        assertNotNull(AppHarness.fragment(activity, OriginalQuotationDetailFragment.class));

        tap(viewWithText("立即购买"));
        waitFor(() -> top() instanceof BasicsQuoationPurchaceFragment);
        waitFor(() -> visibleTexts().containsAll(java.util.Arrays.asList("原纸下单", "K250(A楞)", "下一步")));

        // The paper bought before is bought from the frequent tab for the quotation's own seller.
        top().getNavigationFragment().popFragment();
        idle(500);
        tap(clickable(viewWithText("常购")));
        // Both tabs hold an OriginalQuotationDetailFragment. The one whose arguments have
        // is_always set to true is the frequent tab, and its list is kept.
        RecyclerView always = null;
        for (androidx.fragment.app.Fragment f : AppHarness.fragments(activity)) {
            if (f instanceof OriginalQuotationDetailFragment && f.requireArguments().getBoolean("is_always")) {
                always = f.requireView().findViewById(R.id.recycler_view);
            }
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        RecyclerView frequent = always;
        waitFor(() -> frequent.getAdapter().getItemCount() == 1);
        tap(frequent.getChildAt(0).findViewById(R.id.tv_buy));
        waitFor(() -> top() instanceof BasicsQuoationPurchaceFragment);
        assertEquals("2001", com.navigation.androidx.FragmentHelper.getArguments(top()).getString("enterprise_id"));
    }

    @Test
    public void releasedMerchantOpensTheNewQuotationPageFromTheNotification() {
        // The first merchant is marked released and the app is restarted, which makes it set the
        // static AppOrderFactoryAdapter.isNewOrderRelease. The flag is awaited before the
        // notification, so the same type 12 message now opens the new quotation container.
        app.server.store().seedArray("merchantInfos").get(0).getAsJsonObject().addProperty("released", true);
        app.controller.pause().stop().destroy();
        activity = app.start();
        waitFor(() -> AppOrderFactoryAdapter.isNewOrderRelease);
        openNotification("{\"type\":\"12\",\"objId\":\"7002\"}");
        assertTrue(top() instanceof QuotationDetailContainNewFragment);
        waitFor(() -> visibleTexts().containsAll(java.util.Arrays.asList("全部", "常购", "A3A(A楞)", "2.10元/㎡")));
    }

    @Test
    public void cartonFormulas0201And0203GiveTheSheetAndCreaseSizes() {
        View page = openFixedQuotation();
        tap(page.findViewById(R.id.lin_click_zx));
        // The carton input appears inside the fixed page after tapping the carton switch. Entering
        // L 300, B 200 and H 150 updates the sheet and crease texts, which are read with no
        // further tap.
        View carton = page.findViewById(R.id.ics_zx);
        ((EditText) carton.findViewById(R.id.size_X)).setText("300");
        ((EditText) carton.findViewById(R.id.size_Y)).setText("200");
        ((EditText) carton.findViewById(R.id.size_h)).setText("150");
        TextView sheet = carton.findViewById(R.id.tv_specification);
        TextView crease = carton.findViewById(R.id.tv_wire_size);
        // 0201, five layers: (L+B)*2+J by B+H+W with J 35 and W 8; creases (B+W)/2, H, (B+W)/2.
        assertEquals("纸板规格      1035*358mm", sheet.getText().toString());
        assertEquals("压线尺寸 104+150+104", crease.getText().toString());

        // Choosing 0203 from the carton type picker recomputes both texts in place.
        tap(carton.findViewById(R.id.rl_carton));
        tap(viewWithText("0203"));
        idle(500);
        assertEquals("0203", ((TextView) carton.findViewById(R.id.tv_carton_type)).getText().toString());
        // 0203: the breadth takes B twice, B*2+H+W; creases B+W/2, H, B+W/2.
        assertEquals("纸板规格      1035*558mm", sheet.getText().toString());
        // Worked: 200*2+150+8 = 558 while the length stays 1035, and 200+8/2 = 204 for each outer
        // crease.
        assertEquals("压线尺寸 204+150+204", crease.getText().toString());

        // A field whose limits are blank counts them as 0 instead of failing to parse them.
        EditText tongue = carton.findViewWithTag("J");
        tongue.setText("40");
        assertEquals("40", tongue.getText().toString());
    }

    @Test
    public void buyingAsksForMaterialSizeQuantityAndCutInfoInTurn() {
        View page = openFixedQuotation();
        // Buying is validated one field at a time, and each tap reports only the first missing
        // piece: the material tick, then length and width, then quantity, then cut info. The toast
        // is read straight after each tap.
        tap(page.findViewById(R.id.tv_buy));
        assertEquals("请选择物料", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.iv_select));
        tap(page.findViewById(R.id.tv_buy));
        assertEquals("请输入长宽", ShadowToast.getTextOfLatestToast());

        View board = page.findViewById(R.id.pager_include_intention);
        ((EditText) board.findViewById(R.id.size_X)).setText("1000");
        ((EditText) board.findViewById(R.id.size_Y)).setText("800");
        tap(page.findViewById(R.id.tv_buy));
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) board.findViewById(R.id.et_count)).setText("700");
        tap(page.findViewById(R.id.tv_buy));
        assertEquals("请选择压切信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expectedDeliveryDateIsPickedInTheDatePicker() {
        View page = openFixedQuotation();
        View board = page.findViewById(R.id.pager_include_intention);
        // The expected-time field opens a DatetimePickerFragment, which is found among all
        // fragments rather than through top().
        tap(board.findViewById(R.id.te_expect_time));
        idle(500);
        DatetimePickerFragment picker = AppHarness.fragment(activity, DatetimePickerFragment.class);
        assertNotNull(picker);
        DatePicker date = picker.getView().findViewById(R.id.date_picker);
        // DatePicker months are zero-based, so month 0 appears as 01 in the confirmed text.
        date.updateDate(2030, 0, 15);
        tap(picker.getView().findViewById(R.id.tv_confirm));
        waitFor(() -> visibleTexts().contains("2030-01-15"));
    }

    @Test
    public void cameraOrderShowsTheTypicalSampleAndAsksForAPhoto() {
        // The camera-order button lives on the home page and is polled until shown before it is
        // tapped.
        View camera = top().getView().findViewById(R.id.iv_camera_order);
        waitFor(camera::isShown);
        tap(camera);
        idle(500);
        assertTrue(top() instanceof CameraBillMainFragment);
        // Submitting with no photo is refused with a toast. The typical-sample button then opens a
        // dialog fragment.
        tap(top().getView().findViewById(R.id.tv_submit));
        assertEquals("请先拍摄或选择采购单照片", ShadowToast.getTextOfLatestToast());
        tap(top().getView().findViewById(R.id.tv_typical));
        idle(500);
        assertNotNull(AppHarness.fragment(activity, CameraTypicalDialogFragment.class));
    }

    @Test
    public void cameraOrderUploadsAChosenPhoto() throws IOException {
        View camera = top().getView().findViewById(R.id.iv_camera_order);
        waitFor(camera::isShown);
        tap(camera);
        idle(500);
        CameraBillMainFragment page = (CameraBillMainFragment) top();
        android.view.ViewGroup pictures = (android.view.ViewGroup) page.getView().findViewById(R.id.ll_pictures);
        // The last child of the picture strip is tapped to add a photo. The picture-source
        // fragment's pic option then starts an activity for result.
        tap(pictures.getChildAt(pictures.getChildCount() - 1));
        idle(500);
        tap(AppHarness.fragment(activity, com.dalranix.three.auth.PictureSelectedFragment.class).getView().findViewById(R.id.pic));
        // A small 30*20 JPEG is written to the cache directory and handed back as the result of
        // that pending request. The "×" that appears afterwards shows the photo is attached.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        // getNextStartedActivityForResult is read before receiveResult because the result is
        // matched to that started intent.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle(500);
        assertTrue(visibleTexts().contains("×"));

        tap(page.getView().findViewById(R.id.tv_submit));
        // Submission is confirmed by exactly one photo record for buyer 4001 in the store and by
        // the pending-confirmation status text.
        waitFor(() -> app.server.store().photoRecords(4001).size() == 1);
        waitFor(() -> visibleTexts().contains("待商家确认"));
        assertEquals("提交成功，请等待商家确认", ShadowToast.getTextOfLatestToast());

        RecyclerView records = page.getView().findViewById(R.id.recycler_view);
        // The first record row's click area opens the empty camera-order detail page.
        tap(records.getChildAt(0).findViewById(R.id.ioc_click));
        idle(500);
        assertTrue(top() instanceof OrderDetailEmptyCameraFragment);
    }

    /**
     * Opens the fixed quotation, ticks the material, enters a 1000*800mm board with the given
     * count and picks the plain-edge cut option, then waits for the total to leave zero. The cut
     * page must report an 800mm board width, which is the Y size entered. The fixed page is
     * returned so callers can read its total and tap its buttons.
     */
    private View pricedBoardRow(String count) {
        View page = openFixedQuotation();
        tap(page.findViewById(R.id.iv_select));
        View board = page.findViewById(R.id.pager_include_intention);
        ((EditText) board.findViewById(R.id.size_X)).setText("1000");
        ((EditText) board.findViewById(R.id.size_Y)).setText("800");
        ((EditText) board.findViewById(R.id.et_count)).setText(count);

        tap(board.findViewById(R.id.tv_cut_info));
        idle(500);
        assertTrue(top() instanceof CutInfoFragment);
        assertTrue(visibleTexts().contains("纸板宽度 800mm"));
        tap(viewWithText("净边无压线"));
        tap(top().getView().findViewById(R.id.tv_confirm));
        TextView total = page.findViewById(R.id.tv_total_price);
        // The pattern matches "¥ 0", "¥ 0.0" or "¥ 0.00", so any nonzero price ends the wait.
        waitFor(() -> !total.getText().toString().matches("¥ 0(\\.0+)?"));
        return page;
    }

    /**
     * Sends the type 12 notification for object 7002 and returns the root view of the
     * fixed-quotation page that is showing.
     */
    private View openFixedQuotation() {
        openNotification("{\"type\":\"12\",\"objId\":\"7002\"}");
        // A one-element array lets the lambda pass the found view back out.
        View[] page = new View[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : AppHarness.fragments(activity)) {
                // Several FixationQuotationsDetailsFragment instances can exist at once.
                // isMenuVisible picks the one on the selected tab, and the carton-switch check
                // makes sure its view is inflated with the row.
                if (f instanceof FixationQuotationsDetailsFragment && f.isMenuVisible() && f.getView().findViewById(R.id.lin_click_zx) != null) {
                    page[0] = f.getView();
                }
            }
            // The other tab's page may show its address first, so this page's own row is read.
            TextView address = page[0] == null ? null : page[0].findViewById(R.id.name_and_phone);
            // contentEquals compares characters whatever CharSequence type getText returns.
            return address != null && "张三  13800138000".contentEquals(address.getText());
        });
        idle(500);
        return page[0];
    }

    /**
     * Scrolls the home list to its current last item on every poll, so rows added while data loads
     * are reached too, until the text is visible.
     */
    private void scrollHomeTo(String text) {
        RecyclerView list = top().getView().findViewById(R.id.recycler_view);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return visibleTexts().contains(text);
        });
    }

    /**
     * Climbs from the view to the first view, itself included, that has a click listener, because
     * tapping a bare text view may do nothing.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the top fragment of the navigation stack in the currently selected tab.
     */
    private AwesomeFragment top() {
        return ((NavigationFragment) AppHarness.fragment(activity, TabBarFragment.class).getSelectedFragment()).getTopFragment();
    }

    /**
     * Broadcasts the JPush notification-opened action to this app's package with the given JSON as
     * extras, as opening a push notification would. It then idles so the receiver can navigate.
     */
    private void openNotification(String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle(500);
    }
}
