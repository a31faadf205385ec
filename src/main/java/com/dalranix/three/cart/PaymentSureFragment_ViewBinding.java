/*
 * Connects PaymentSureFragment's view fields to its inflated layout and sends clicks on the three
 * method rows and the payment button to onViewClick. It uses the same row ids as the selection
 * screen and adds views such as the amount, separate minute and second texts, an expected-credit
 * line and the button. Binding stops with an exception naming the field at the first missing or
 * wrongly typed view. unbind clears all 21 fields, detaches the four listeners and rejects a
 * repeat call.
 */
package com.dalranix.three.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class PaymentSureFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its nullness is the only guard against a second
     * unbind.
     */
    private PaymentSureFragment target;

    private View view7f0a03bf;

    private View view7f0a0591;

    private View view7f0a0590;

    /**
     * The payment button, kept like the three rows so its listener can be removed in unbind.
     */
    private View view7f0a00e7;

    @UiThread
    public PaymentSureFragment_ViewBinding(final PaymentSureFragment target, View source) {
        this.target = target;

        View view;
        // Lookups run in this order, so a failure leaves earlier fields on the fragment set and
        // later ones null.
        target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'tvPaymentMoney'", TextView.class);
        target.tvPaymentTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_payment_time_min, "field 'tvPaymentTimeMin'", TextView.class);
        target.tvPaymentTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_payment_time_second, "field 'tvPaymentTimeSecond'", TextView.class);
        target.ivPaymentWx = Utils.findRequiredViewAsType(source, R.id.iv_payment_wx, "field 'ivPaymentWx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_payment_wx, "field 'llPaymentWx' and method 'onViewClick'");
        target.llPaymentWx = Utils.castView(view, R.id.ll_payment_wx, "field 'llPaymentWx'", LinearLayout.class);
        view7f0a03bf = view;
        // Taps reach onViewClick through a debounce wrapper that ignores a second tap arriving
        // before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
        target.tvAccountBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_title, "field 'tvAccountBalanceTitle'", TextView.class);
        target.ivPaymentMonth = Utils.findRequiredViewAsType(source, R.id.iv_payment_month, "field 'ivPaymentMonth'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_payment_month, "field 'rlPaymentMonth' and method 'onViewClick'");
        target.rlPaymentMonth = Utils.castView(view, R.id.rl_payment_month, "field 'rlPaymentMonth'", RelativeLayout.class);
        view7f0a0591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvBillBalance = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance, "field 'tvBillBalance'", TextView.class);
        target.tvBillBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance_title, "field 'tvBillBalanceTitle'", TextView.class);
        target.ivPaymentBill = Utils.findRequiredViewAsType(source, R.id.iv_payment_bill, "field 'ivPaymentBill'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_payment_bill, "field 'rlPaymentBill' and method 'onViewClick'");
        target.rlPaymentBill = Utils.castView(view, R.id.rl_payment_bill, "field 'rlPaymentBill'", RelativeLayout.class);
        view7f0a0590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The button is cast to TextView, so a TextView subclass in the layout binds while any
        // other view type throws.
        view = Utils.findRequiredView(source, R.id.btn_payment_money, "field 'btnPaymentMoney' and method 'onViewClick'");
        target.btnPaymentMoney = Utils.castView(view, R.id.btn_payment_money, "field 'btnPaymentMoney'", TextView.class);
        view7f0a00e7 = view;
        // All four listeners call the same onViewClick with the tapped view, so the id of p0 is
        // the only thing that tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The views bound from here on take no listeners, so they need no entry in the stored view
        // fields above.
        target.tvAccountBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_hint, "field 'tvAccountBalanceHint'", TextView.class);
        target.tvBillBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance_hint, "field 'tvBillBalanceHint'", TextView.class);
        target.tvExpectedCredit = Utils.findRequiredViewAsType(source, R.id.tv_expected_credit, "field 'tvExpectedCredit'", TextView.class);
        target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tvPayTip'", TextView.class);
        // llDownTime is bound as a LinearLayout, the only container here without a click listener.
        target.llDownTime = Utils.findRequiredViewAsType(source, R.id.ll_down_time, "field 'llDownTime'", LinearLayout.class);
        target.rcvPaymentType = Utils.findRequiredViewAsType(source, R.id.rcv_payment_type, "field 'rcvPaymentType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets this.target be cleared before the fields, so a repeated unbind
        // hits the null check and throws.
        PaymentSureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPaymentMoney = null;
        target.tvPaymentTimeMin = null;
        target.tvPaymentTimeSecond = null;
        target.ivPaymentWx = null;
        target.llPaymentWx = null;
        target.tvWxPay = null;
        target.tvAccountBalance = null;
        target.tvAccountBalanceTitle = null;
        target.ivPaymentMonth = null;
        target.rlPaymentMonth = null;
        target.tvBillBalance = null;
        target.tvBillBalanceTitle = null;
        target.ivPaymentBill = null;
        target.rlPaymentBill = null;
        target.btnPaymentMoney = null;
        target.tvAccountBalanceHint = null;
        target.tvBillBalanceHint = null;
        target.tvExpectedCredit = null;
        target.tvPayTip = null;
        target.llDownTime = null;
        target.rcvPaymentType = null;

        // Each stored clickable view loses its listener and then its reference, so none of the
        // four can call back into the fragment.
        view7f0a03bf.setOnClickListener(null);
        view7f0a03bf = null;
        view7f0a0591.setOnClickListener(null);
        view7f0a0591 = null;
        view7f0a0590.setOnClickListener(null);
        view7f0a0590 = null;
        view7f0a00e7.setOnClickListener(null);
        view7f0a00e7 = null;
    }
}
