/*
 * Binds an AfterSaleFiltrateDialogFragment's view fields to views found by ID under a root view,
 * and sends clicks on the order_btn view to the fragment's onClick. The constructor looks up each
 * view with Utils.findRequiredView or findRequiredViewAsType. These fail at bind time if an ID is
 * absent or, for the typed lookups, if the view has another type, so the layout and the fields
 * must stay in step. unbind may run only once; it nulls every field the constructor set and
 * detaches the click listener.
 */
package com.dalranix.three.order.afterSale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;
import com.dalranix.three.view.MyRadioGroup;

public class AfterSaleFiltrateDialogFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private AfterSaleFiltrateDialogFragment target;

    /**
     * Kept only so unbind can remove the click listener the constructor installed.
     */
    private View view7f0a0455;

    @UiThread
    public AfterSaleFiltrateDialogFragment_ViewBinding(final AfterSaleFiltrateDialogFragment target, View source) {
        this.target = target;

        View view;
        // The string argument only names the field in the exception message if the lookup fails;
        // it has no effect on what gets bound.
        target.radAllAfterSale = Utils.findRequiredViewAsType(source, R.id.order_all_alter, "field 'radAllAfterSale'", RadioButton.class);
        target.rad1AfterSale = Utils.findRequiredViewAsType(source, R.id.order_alter_dcl, "field 'rad1AfterSale'", RadioButton.class);
        target.rad2AfterSale = Utils.findRequiredViewAsType(source, R.id.order_alter_tkz, "field 'rad2AfterSale'", RadioButton.class);
        target.rad3AfterSale = Utils.findRequiredViewAsType(source, R.id.order_alter_clwc, "field 'rad3AfterSale'", RadioButton.class);
        target.radReturnStatusAll = Utils.findRequiredViewAsType(source, R.id.order_all_tklx, "field 'radReturnStatusAll'", RadioButton.class);
        target.radReturnStatus1 = Utils.findRequiredViewAsType(source, R.id.order_ddtk, "field 'radReturnStatus1'", RadioButton.class);
        target.radReturnStatus2 = Utils.findRequiredViewAsType(source, R.id.order_jdtk, "field 'radReturnStatus2'", RadioButton.class);
        target.radReturnStatus3 = Utils.findRequiredViewAsType(source, R.id.order_qstk, "field 'radReturnStatus3'", RadioButton.class);
        target.radReturnStatus4 = Utils.findRequiredViewAsType(source, R.id.order_shtk, "field 'radReturnStatus4'", RadioButton.class);
        target.radTypeStatusAll = Utils.findRequiredViewAsType(source, R.id.order_all_tkzt, "field 'radTypeStatusAll'", RadioButton.class);
        target.radTypeStatus1 = Utils.findRequiredViewAsType(source, R.id.order_dtk, "field 'radTypeStatus1'", RadioButton.class);
        target.radTypeStatus2 = Utils.findRequiredViewAsType(source, R.id.order_tkcg, "field 'radTypeStatus2'", RadioButton.class);
        target.radTypeStatus3 = Utils.findRequiredViewAsType(source, R.id.time7, "field 'radTypeStatus3'", RadioButton.class);
        // typeRg, rgStatus and rg_after are bound as MyRadioGroup while typeReturnSaler is a plain
        // RadioGroup, so the layout must use matching view classes for these IDs or binding
        // throws.
        target.typeRg = Utils.findRequiredViewAsType(source, R.id.type_rg2, "field 'typeRg'", MyRadioGroup.class);
        target.rgStatus = Utils.findRequiredViewAsType(source, R.id.time_rg, "field 'rgStatus'", MyRadioGroup.class);
        target.order_afterreturn_all = Utils.findRequiredViewAsType(source, R.id.order_afterreturn_all, "field 'order_afterreturn_all'", RadioButton.class);
        target.orderreturn_qsth = Utils.findRequiredViewAsType(source, R.id.orderreturn_qsth, "field 'orderreturn_qsth'", RadioButton.class);
        target.order_afterreturn_shth = Utils.findRequiredViewAsType(source, R.id.order_afterreturn_shth, "field 'order_afterreturn_shth'", RadioButton.class);
        target.typeReturnSaler = Utils.findRequiredViewAsType(source, R.id.rg_aftersalereturn, "field 'typeReturnSaler'", RadioGroup.class);
        target.rg_after = Utils.findRequiredViewAsType(source, R.id.rg_after, "field 'rg_after'", MyRadioGroup.class);
        target.mLinRefund = Utils.findRequiredViewAsType(source, R.id.lin_refund, "field 'mLinRefund'", LinearLayout.class);
        target.mLinReturn = Utils.findRequiredViewAsType(source, R.id.lin_afterreturn, "field 'mLinReturn'", LinearLayout.class);
        target.mLinAfter = Utils.findRequiredViewAsType(source, R.id.lin_after, "field 'mLinAfter'", LinearLayout.class);
        // Looked up without a type check because only setOnClickListener, declared on View, is
        // needed here.
        view = Utils.findRequiredView(source, R.id.order_btn, "method 'onClick'");
        view7f0a0455 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the fragment's onClick can tell which view
                // fired.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleFiltrateDialogFragment target = this.target;
        // A null target means unbind already ran; throwing here stops a second pass from calling
        // setOnClickListener on the already nulled view field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.radAllAfterSale = null;
        target.rad1AfterSale = null;
        target.rad2AfterSale = null;
        target.rad3AfterSale = null;
        target.radReturnStatusAll = null;
        target.radReturnStatus1 = null;
        target.radReturnStatus2 = null;
        target.radReturnStatus3 = null;
        target.radReturnStatus4 = null;
        target.radTypeStatusAll = null;
        target.radTypeStatus1 = null;
        target.radTypeStatus2 = null;
        target.radTypeStatus3 = null;
        target.typeRg = null;
        target.rgStatus = null;
        target.order_afterreturn_all = null;
        target.orderreturn_qsth = null;
        target.order_afterreturn_shth = null;
        target.typeReturnSaler = null;
        target.rg_after = null;
        target.mLinRefund = null;
        target.mLinReturn = null;
        target.mLinAfter = null;

        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // fragment through the captured target.
        view7f0a0455.setOnClickListener(null);
        view7f0a0455 = null;
    }
}
