/*
 * Connects RepaymentFragment to its layout: the constructor assigns the five view fields from
 * required ids and keeps the pay method row and the repay button. It routes clicks on both of them
 * to onViewClicked through debouncing listeners. unbind may run only once; it nulls the fragment's
 * view fields, then detaches and drops both listeners, so the fragment keeps no reference to the
 * old view hierarchy.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class RepaymentFragment_ViewBinding implements Unbinder {
  private RepaymentFragment target;

  private View rlPayMethodView;
  private View btnRepayView;

  @UiThread
  public RepaymentFragment_ViewBinding(final RepaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_method, "method 'onViewClicked'");
    rlPayMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repay, "method 'onViewClicked'");
    btnRepayView = view;
    // Both views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepaymentFragment target = this.target;
    // Guards against a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterpriseName = null;
    target.tvSellerName = null;
    target.tvAmount = null;
    target.tvPayMethod = null;
    target.recyclerView = null;

    rlPayMethodView.setOnClickListener(null);
    rlPayMethodView = null;
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
