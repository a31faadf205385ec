/*
 * Drives the cart, checkout, payment, batch-payment, invoice bank search and repayment screens
 * under Robolectric, against the in-process server whose Store the harness exposes. setUp builds a
 * fresh harness, reads the seeded user's id, starts the app and logs in, so each test begins
 * logged in with that user's seeded data. Tests put cart items or orders straight into the Store,
 * act only through taps and typed text, then assert on visible text and on the Store objects the
 * server changes. To reach and finish a payment, tests call openCart, checkOut, choose and
 * payWithPassword in that order.
 */
package com.dalranix.three.cart;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithId;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.three.AppHarness;
import com.dalranix.three.R;
import com.dalranix.three.order.AllOrderContentFragment;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CartPaymentJobsTest {

    private AppHarness app;
    private Store store;
    /**
     * Id of the seeded account for AppHarness.MOBILE; every cart item and order these tests create
     * or look up is keyed by it.
     */
    private int userId;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
        store = app.server.store();
        userId = store.account(AppHarness.MOBILE).userId;
        app.agreed().start();
        app.loginAsSeededUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Adds a cart row straight into the Store for the test user, with seller "2001" and type "BC"
     * fixed, and returns what addCartItem returns. The specification must be two numbers joined by
     * '*': "1000*800" gives sizeX 1000.0 and sizeY 800.0, and a value without '*' throws from the
     * array index.
     */
    private Store.CartItem putInCart(String materialCode, String specification, int quantity, String amount) {
        Store.CartItem c = new Store.CartItem();
        c.userId = userId;
        c.sellerEnterpriseId = "2001";
        c.materialCode = materialCode;
        c.corrugatedType = "BC";
        c.specification = specification;
        // The '*' is escaped because split takes a regular expression.
        c.sizeX = Double.parseDouble(specification.split("\\*")[0]);
        c.sizeY = Double.parseDouble(specification.split("\\*")[1]);
        c.quantity = quantity;
        c.amount = amount;
        return store.addCartItem(c);
    }

    /**
     * Switches to the cart tab by its label and idles 100 ms; callers still waitFor the rows they
     * need before tapping them.
     */
    private void openCart() {
        tap(viewWithText("购物车"));
        idle(100);
    }

    /** The list row (the RecyclerView's child) that holds the given view. */
    private static View row(View view) {
        View v = view;
        // Climbs one parent per step until the parent is the RecyclerView; a view outside any
        // RecyclerView walks up to the window root and fails with an exception.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view, or the nearest parent of it, that takes taps. */
    private static View clickable(View view) {
        View v = view;
        // Starts with the view itself, so a clickable view is returned as is; a plain label
        // resolves to its first clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Reads the label of the view with this id; viewWithId gives null for a view not shown, so
     * this throws unless the page is already up.
     */
    private static String text(int id) {
        return ((TextView) viewWithId(id)).getText().toString();
    }

    /**
     * Scans the user's orders and keeps the last one whose material code matches, or returns null;
     * tests hold the returned object and poll its fields as the server updates it.
     */
    private Store.Order onlyOrderOf(String materialCode) {
        Store.Order found = null;
        for (Store.Order o : store.orders(userId)) {
            if (materialCode.equals(o.materialCode)) {
                found = o;
            }
        }
        return found;
    }

    /** Selects the cart row showing amount, settles it and waits for the payment page. */
    private void checkOut(String amount) {
        openCart();
        waitFor(() -> visibleTexts().contains(amount));
        tap(row(viewWithText(amount)));
        tap(viewWithId(R.id.tv_settle));
        // The payment page counts as ready only once both the pay button and the 预付款支付 option are
        // present.
        waitFor(() -> viewWithId(R.id.btn_payment_money) != null && visibleTexts().contains("预付款支付"));
    }

    private void choose(String method) {
        tap(row(viewWithText(method)));
        // The pay button reads method + " ¥" + amount, e.g. "预付款支付 ¥ 1350.00", so waiting on that
        // prefix confirms the choice took effect.
        waitFor(() -> text(R.id.btn_payment_money).startsWith(method + " ¥"));
    }

    /**
     * Opens the password dialog, types the password and confirms, without waiting for the outcome;
     * callers wait on a toast or on the Store.
     */
    private void payWithPassword(String password) {
        tap(viewWithId(R.id.btn_payment_money));
        waitFor(() -> viewWithId(R.id.et_pay_pwd) != null);
        ((EditText) viewWithId(R.id.et_pay_pwd)).setText(password);
        tap(viewWithId(R.id.tv_sure));
    }

    @Test
    public void cartItemsAreCheckedOutAndPaidWithTheWallet() {
        putInCart("K5", "1000*800", 200, "480.00");
        putInCart("A3", "1200*900", 100, "1350.00");
        openCart();
        waitFor(() -> visibleTexts().contains("¥1350.00"));
        assertTrue(visibleTexts().contains("A3(BC楞)"));
        assertTrue(visibleTexts().contains("数量：100片"));

        // Only the A3 row is selected, so the total and settle count cover one item, and settling
        // creates one unpaid A3 order.
        tap(row(viewWithText("¥1350.00")));
        assertEquals("合计：¥1350.00", text(R.id.tv_total));
        assertEquals("结算(1)", text(R.id.tv_settle));
        tap(viewWithId(R.id.tv_settle));
        waitFor(() -> viewWithId(R.id.btn_payment_money) != null && visibleTexts().contains("预付款支付"));
        Store.Order order = onlyOrderOf("A3");
        assertEquals(Store.PAY_UNPAID, order.payStatus);
        // Settling removed only the selected item: two rows went in, one remains.
        assertEquals(1, store.cartItems(userId).size());
        assertTrue(visibleTexts().contains("可用¥20000.00"));

        choose("预付款支付");
        assertEquals("预付款支付 ¥ 1350.00", text(R.id.btn_payment_money));
        payWithPassword("123456");

        // The balance shown as 20000.00 drops by the 1350.00 paid, giving 18650.00; the Store
        // records "9" as the pay method for this option.
        waitFor(() -> Store.PAY_PAID.equals(order.payStatus));
        assertEquals("9", order.payMethod);
        assertEquals("18650.00", store.buyer(userId).advanceBalance);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, 2.5 s of idling lets the app move on, and the selected tab's
        // top fragment is expected to be the order list.
        idle(2500);
        assertTrue(((NavigationFragment) AppHarness.fragment(app.activity(), TabBarFragment.class).getSelectedFragment()).getTopFragment()
                instanceof AllOrderContentFragment);
    }

    @Test
    public void selectAllTotalsTheCartAndDeleteAsksFirst() {
        putInCart("K5", "1000*800", 200, "480.50");
        putInCart("A3", "1200*900", 100, "1350.25");
        openCart();
        waitFor(() -> visibleTexts().contains("¥1350.25"));

        // With nothing selected, delete only shows a toast.
        tap(viewWithId(R.id.tv_delete));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        // Select-all sums both rows, 480.50 + 1350.25 = 1830.75; tapping the 480.50 row then
        // deselects it, leaving 1350.25 and clearing the select-all box.
        tap(viewWithId(R.id.cb_all));
        assertEquals("合计：¥1830.75", text(R.id.tv_total));
        assertEquals("结算(2)", text(R.id.tv_settle));
        tap(row(viewWithText("¥480.50")));
        assertEquals("合计：¥1350.25", text(R.id.tv_total));
        assertFalse(((android.widget.CheckBox) viewWithId(R.id.cb_all)).isChecked());

        // Delete now asks for confirmation naming one item; confirming removes only A3, and with
        // nothing selected the settle button reads 结算(0) and is disabled.
        tap(viewWithId(R.id.tv_delete));
        assertTrue(visibleTexts().contains("确定删除选中的1件商品？"));
        tap(viewWithText("删除"));
        waitFor(() -> !visibleTexts().contains("¥1350.25"));
        assertEquals(1, store.cartItems(userId).size());
        assertEquals("K5", store.cartItems(userId).get(0).materialCode);
        assertEquals("结算(0)", text(R.id.tv_settle));
        assertFalse(viewWithId(R.id.tv_settle).isEnabled());
    }

    @Test
    public void wrongPayPasswordOrShortBalanceLeavesTheOrderUnpaid() {
        // A 1000.00 balance is below the 1350.00 order, so the wallet option is marked
        // insufficient and tapping it must not change the pay button.
        store.buyer(userId).advanceBalance = "1000.00";
        putInCart("A3", "1200*900", 100, "1350.00");
        checkOut("¥1350.00");
        Store.Order order = onlyOrderOf("A3");
        store.order(userId, "9002").payTime = System.currentTimeMillis();

        assertTrue(visibleTexts().contains("预付款余额不足"));
        tap(row(viewWithText("预付款支付")));
        idle(500);
        assertFalse(text(R.id.btn_payment_money).startsWith("预付款支付"));

        choose("账期支付");
        // A five-digit password is refused with a toast; a six-digit wrong one is refused with
        // another, leaving the order unpaid and the button enabled for a retry.
        payWithPassword("12345");
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) viewWithId(R.id.et_pay_pwd)).setText("654321");
        tap(viewWithId(R.id.tv_sure));
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.PAY_UNPAID, order.payStatus);
        assertTrue(viewWithId(R.id.btn_payment_money).isEnabled());

        // With the right password 账期支付 records pay method "10", puts the full 1350.00 into
        // repayAmount and leaves the wallet at 1000.00.
        payWithPassword("123456");
        waitFor(() -> Store.PAY_PAID.equals(order.payStatus));
        assertEquals("10", order.payMethod);
        assertEquals("1350.00", order.repayAmount);
        assertEquals("1000.00", store.buyer(userId).advanceBalance);
    }

    @Test
    public void miniProgramPaymentStaysUnpaidAndTheStatusQuerySaysSo() {
        putInCart("A3", "1200*900", 100, "1350.00");
        checkOut("¥1350.00");
        Store.Order order = onlyOrderOf("A3");

        choose("微信支付（小程序）");
        // With the mini-program option, tapping pay only produces the can't-open toast and no
        // payment.
        tap(viewWithId(R.id.btn_payment_money));
        assertEquals("无法打开微信支付，订单未支付", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the activity through the controller makes the page ask about the
        // payment status; confirming reports failure while the order stays unpaid and the page
        // stays open.
        app.controller.pause().resume();
        idle(100);
        assertTrue(visibleTexts().contains("查询订单支付状态！"));
        tap(viewWithText("确定"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.PAY_UNPAID, order.payStatus);
        assertNotNull(viewWithId(R.id.btn_payment_money));
    }

    @Test
    public void alipayAboveTwentyThousandWarnsBeforePaying() {
        putInCart("A3", "1200*900", 100, "25000.00");
        checkOut("¥25000.00");
        Store.Order order = onlyOrderOf("A3");

        choose("支付宝支付");
        // At 25000.00 the 支付宝支付 option shows a warning dialog about an unconfirmed result, and the
        // order remains unpaid.
        tap(viewWithId(R.id.btn_payment_money));
        assertTrue(visibleTexts().contains("支付可能未完成，请在订单中查看支付结果。"));
        assertEquals(Store.PAY_UNPAID, order.payStatus);
    }

    /**
     * The h1200dp qualifier runs this test on a 1200dp-high screen, giving the lists room to lay
     * out more rows.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void leavingThePaymentPageThenBatchPaysTheOrdersOfOneBatch() {
        putInCart("K5", "1000*800", 200, "485.00");
        putInCart("A3", "1200*900", 100, "1355.00");
        openCart();
        waitFor(() -> visibleTexts().contains("¥1355.00"));
        // Select-all then settle creates both orders in one go, and they share a batchCode.
        tap(viewWithId(R.id.cb_all));
        tap(viewWithId(R.id.tv_settle));
        waitFor(() -> viewWithId(R.id.btn_payment_money) != null && visibleTexts().contains("预付款支付"));
        Store.Order a3 = onlyOrderOf("A3");
        Store.Order k5 = onlyOrderOf("K5");
        assertEquals(a3.batchCode, k5.batchCode);
        // This order is added directly to the Store rather than through checkout, so it is outside
        // the A3/K5 batch and must stay unpaid.
        Store.Order other = new Store.Order();
        other.userId = userId;
        other.enterpriseId = store.account(AppHarness.MOBILE).enterpriseId;
        other.sellerEnterpriseId = "2001";
        other.proprietaryFlag = 1;
        other.corrugatedType = "BC";
        other.materialCode = "C3";
        other.amount = "99.00";
        other.quantity = 10;
        store.addOrder(other);

        // Back on the payment page asks before leaving; choosing 暂不支付 leads to the order list.
        app.activity().onBackPressed();
        idle(100);
        assertTrue(visibleTexts().contains("确认离开支付页面？"));
        tap(viewWithText("暂不支付"));
        idle(500);
        waitFor(() -> AppHarness.fragment(app.activity(), AllOrderContentFragment.class).isVisible());

        // Toggles between the two tabs on each poll until cv_multi_pay shows up, instead of
        // relying on a single switch.
        waitFor(() -> {
            tap(clickable(viewWithText("已提交")));
            tap(clickable(viewWithText("待付款")));
            return viewWithId(R.id.cv_multi_pay) != null;
        });
        tap(viewWithId(R.id.cv_multi_pay));
        waitFor(() -> visibleTexts().contains("订单号：" + a3.orderCode) && visibleTexts().contains("订单号：" + other.orderCode));
        // Picking A3 and then the outside order is refused with the same-batch toast; adding K5
        // gives 1355.00 + 485.00 = 1840.00.
        tap(row(viewWithText("订单号：" + a3.orderCode)));
        tap(row(viewWithText("订单号：" + other.orderCode)));
        assertEquals("只能选择同一批次的订单", ShadowToast.getTextOfLatestToast());
        tap(row(viewWithText("订单号：" + k5.orderCode)));
        assertTrue(visibleTexts().contains("合计：¥1840.00"));

        tap(viewWithId(R.id.tv_to_pay));
        waitFor(() -> viewWithId(R.id.btn_payment_money) != null && visibleTexts().contains("预付款支付"));
        assertTrue(visibleTexts().contains("支付¥1840.00"));
        assertTrue(visibleTexts().contains("预计获得积分+183"));
        tap(row(viewWithText("预付款支付")));
        payWithPassword("123456");
        waitFor(() -> Store.PAY_PAID.equals(a3.payStatus) && Store.PAY_PAID.equals(k5.payStatus));
        // 20000.00 − 1840.00 = 18160.00; points are expected to be 253 plus the 183 the page
        // predicted.
        assertEquals("18160.00", store.buyer(userId).advanceBalance);
        assertEquals(253 + 183, store.buyer(userId).points);
        assertEquals(Store.PAY_UNPAID, other.payStatus);
        // After paying, the pending list refreshes: A3 leaves it, the unpaid outside order stays,
        // and the batch payment page is still in place.
        waitFor(() -> {
            idle(100);
            return !visibleTexts().contains("订单号：" + a3.orderCode) && visibleTexts().contains("订单号：" + other.orderCode);
        });
        assertNotNull(AppHarness.fragment(app.activity(), com.dalranix.three.order.batch.BatchPaymentFragment.class));
    }

    private Store.Order groupOrder(String materialCode, String amount, String batchCode) {
        Store.Order o = new Store.Order();
        o.userId = userId;
        o.enterpriseId = store.account(AppHarness.MOBILE).enterpriseId;
        o.sellerEnterpriseId = "2001";
        o.proprietaryFlag = 3;
        o.materialCode = materialCode;
        o.corrugatedType = "BC";
        o.quantity = 50;
        o.amount = amount;
        o.batchCode = batchCode;
        return store.addOrder(o);
    }

    @Test
    public void bankBranchIsSearchedAndPickedIntoTheInvoice() {
        tap(viewWithText("我的"));
        idle(500);
        tap(viewWithText("发票资料"));
        waitFor(() -> viewWithId(R.id.ed_bank_selected) != null);
        tap(viewWithId(R.id.ed_bank_selected));
        waitFor(() -> viewWithId(R.id.et_search) != null);

        ((EditText) viewWithId(R.id.et_search)).setText("杭州分行");
        waitFor(() -> visibleTexts().contains("招商银行杭州分行营业部"));
        assertTrue(visibleTexts().contains("中国工商银行杭州分行营业部"));
        assertFalse(visibleTexts().contains("中国工商银行杭州西湖支行"));
        ((EditText) viewWithId(R.id.et_search)).setText("");
        idle(100);
        ((EditText) viewWithId(R.id.et_search)).setText("西湖");
        waitFor(() -> !visibleTexts().contains("招商银行杭州分行营业部"));

        // Picking a row closes the search page and copies the branch's full name into
        // ed_bank_name.
        tap(row(viewWithText("中国工商银行杭州西湖支行")));
        idle(100);
        assertNull(viewWithId(R.id.et_search));
        assertEquals("中国工商银行杭州西湖支行", text(R.id.ed_bank_name));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void repaymentTakesTheMethodFromThePaymentSelectPageAndPaysFromTheBalance() {
        // Takes a seeded order that still owes money (the last one with repayAmount above zero);
        // the seed must contain one, or the next lines throw.
        Store.Order owing = null;
        for (Store.Order o : store.orders(userId)) {
            if (Store.money(o.repayAmount).signum() > 0) {
                owing = o;
            }
        }
        Store.Order order = owing;
        String repay = order.repayAmount;
        putInCart("A3", "1200*900", 100, "1350.00");
        checkOut("¥1350.00");
        // With that debt open, a 账期支付 purchase is refused with the overdraft message and the new
        // A3 order stays unpaid.
        choose("账期支付");
        payWithPassword("123456");
        waitFor(() -> visibleTexts().contains("您有一笔透支金额未结清，请结清后再购买！"));
        assertEquals(Store.PAY_UNPAID, onlyOrderOf("A3").payStatus);
        tap(viewWithText("去还款"));
        waitFor(() -> visibleTexts().contains("订单号：" + order.orderProductId));
        assertTrue(visibleTexts().contains("透支金额：¥" + repay));
        // Choosing a method before selecting an order only shows a toast; once the order is
        // selected, the method list offers 预付款支付 but not 账期支付.
        tap(viewWithId(R.id.rl_pay_method));
        assertEquals("请选择需要还款的订单", ShadowToast.getTextOfLatestToast());
        tap(row(viewWithText("订单号：" + order.orderProductId)));
        tap(viewWithId(R.id.rl_pay_method));
        waitFor(() -> visibleTexts().contains("预付款支付"));
        assertFalse(visibleTexts().contains("账期支付"));

        tap(row(viewWithText("预付款支付")));
        waitFor(() -> viewWithId(R.id.tv_pay_method) != null);
        assertEquals("预付款支付", text(R.id.tv_pay_method));
        tap(viewWithId(R.id.btn_repay));
        waitFor(() -> viewWithId(R.id.btn_payment_money) != null && viewWithId(R.id.btn_payment_money).isEnabled());
        payWithPassword("123456");

        // The debt reaches zero and the wallet loses exactly the owed amount, with the expected
        // balance formatted through Store.money like the stored one.
        waitFor(() -> Store.money(order.repayAmount).signum() == 0);
        assertEquals(Store.money(Store.money("20000.00").subtract(Store.money(repay))), store.buyer(userId).advanceBalance);
    }
}
