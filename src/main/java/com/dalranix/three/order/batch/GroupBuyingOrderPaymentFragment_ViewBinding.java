/*
 * Connects a GroupBuyingOrderPaymentFragment to its layout. The constructor fills the fragment's
 * four view fields by id and sends pay-button clicks to onViewClicked. unbind clears those fields
 * and the listener, and throws if it is called a second time.
 */
package com.dalranix.three.order.batch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class GroupBuyingOrderPaymentFragment_ViewBinding implements Unbinder {
  private GroupBuyingOrderPaymentFragment target;

  /**
   * The pay button is kept only so that unbind can remove its click listener; the fragment has no
   * field for it.
   */
  private View viewToPay;

  @UiThread
  public GroupBuyingOrderPaymentFragment_ViewBinding(final GroupBuyingOrderPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmpty'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onViewClicked'");
    viewToPay = view;
    // Clicks in quick succession are dropped by the debouncing listener, which limits repeated
    // payment-info requests from double taps.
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
    GroupBuyingOrderPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds null and throws.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.tvTotal = null;

    viewToPay.setOnClickListener(null);
    viewToPay = null;
  }
}
