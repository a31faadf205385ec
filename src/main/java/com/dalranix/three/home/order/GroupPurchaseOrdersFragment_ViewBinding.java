/*
 * Binds the form's list, total-price and payment-description views to the fragment's fields and
 * routes taps on the next button to next() through a debouncing listener, so a double tap quotes
 * once. unbind clears the fields and the listener and throws if called a second time.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds GroupPurchaseOrdersFragment's views by id; each required view must be in the layout.
 */
public class GroupPurchaseOrdersFragment_ViewBinding implements Unbinder {
  private GroupPurchaseOrdersFragment target;

  /**
   * Kept so unbind can detach the next-button listener, which holds the fragment.
   */
  private View tvNextView;

  @UiThread
  public GroupPurchaseOrdersFragment_ViewBinding(final GroupPurchaseOrdersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.payDesc = Utils.findRequiredViewAsType(source, R.id.pay_desc, "field 'payDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
    tvNextView = view;
    // Clicks arriving before the main thread re-enables debounced clicks are dropped, so
    // triggerNext runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPurchaseOrdersFragment target = this.target;
    // target is nulled before the fields, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotalPrice = null;
    target.payDesc = null;

    // Removing the listener leaves the view with no reference to the fragment.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
