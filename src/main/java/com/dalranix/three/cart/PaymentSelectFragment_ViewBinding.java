/*
 * Connects PaymentSelectFragment's view fields to views in its inflated layout and sends clicks on
 * the three row containers to onViewClick. A missing id or a wrong view type stops construction
 * with an exception naming the field. unbind undoes all of it: it nulls the 15 fields, removes the
 * three listeners, and throws if called a second time.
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

public class PaymentSelectFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind; null means the bindings are already
     * cleared.
     */
    private PaymentSelectFragment target;

    /**
     * The three row views are kept here so unbind can still remove their listeners after the
     * fragment's own fields are nulled.
     */
    private View view7f0a03bf;

    private View view7f0a0591;

    private View view7f0a0590;

    @UiThread
    public PaymentSelectFragment_ViewBinding(final PaymentSelectFragment target, View source) {
        this.target = target;

        View view;
        target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
        target.ivPaymentWx = Utils.findRequiredViewAsType(source, R.id.iv_payment_wx, "field 'ivPaymentWx'", ImageView.class);
        // Clickable rows are found as a plain View and cast afterwards, so the same reference
        // fills the typed field and is kept for unbind. The description names both the field and
        // the method for the error text.
        view = Utils.findRequiredView(source, R.id.ll_payment_wx, "field 'llPaymentWx' and method 'onViewClick'");
        target.llPaymentWx = Utils.castView(view, R.id.ll_payment_wx, "field 'llPaymentWx'", LinearLayout.class);
        view7f0a03bf = view;
        // The debouncing listener drops a tap that follows an accepted one before it re-enables,
        // so a quick double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views without a click method are found and cast in a single call.
        target.tvAccountBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_title, "field 'tvAccountBalanceTitle'", TextView.class);
        target.tvAccountBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_hint, "field 'tvAccountBalanceHint'", TextView.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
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
        target.tvBillBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance_title, "field 'tvBillBalanceTitle'", TextView.class);
        target.tvBillBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance_hint, "field 'tvBillBalanceHint'", TextView.class);
        target.tvBillBalance = Utils.findRequiredViewAsType(source, R.id.tv_bill_balance, "field 'tvBillBalance'", TextView.class);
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
        target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tvPayTip'", TextView.class);
        target.rcvPaymentType = Utils.findRequiredViewAsType(source, R.id.rcv_payment_type, "field 'rcvPaymentType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local so this.target can be cleared first; any later call then
        // finds null and throws.
        PaymentSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWxPay = null;
        target.ivPaymentWx = null;
        target.llPaymentWx = null;
        target.tvAccountBalanceTitle = null;
        target.tvAccountBalanceHint = null;
        target.tvAccountBalance = null;
        target.ivPaymentMonth = null;
        target.rlPaymentMonth = null;
        target.tvBillBalanceTitle = null;
        target.tvBillBalanceHint = null;
        target.tvBillBalance = null;
        target.ivPaymentBill = null;
        target.rlPaymentBill = null;
        target.tvPayTip = null;
        target.rcvPaymentType = null;

        // Removing the listeners keeps the row views, which may still be alive, from calling
        // onViewClick on a fragment whose fields are now null.
        view7f0a03bf.setOnClickListener(null);
        view7f0a03bf = null;
        view7f0a0591.setOnClickListener(null);
        view7f0a0591 = null;
        view7f0a0590.setOnClickListener(null);
        view7f0a0590 = null;
    }
}
