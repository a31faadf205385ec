/*
 * Connects a BatchPaymentFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also routes clicks on the purchase tab,
 * the group tab and the pay button to the fragment's single onViewClicked. unbind reverses all of
 * it: it clears the fragment's fields and the three click listeners, and it may run only once per
 * binding.
 */
package com.dalranix.three.order.batch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class BatchPaymentFragment_ViewBinding implements Unbinder {
  private BatchPaymentFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can still detach
   * their listeners after it has cleared the fragment's references.
   */
  private View viewTabPurchase;

  private View viewTabGroup;

  private View viewToPay;

  @UiThread
  public BatchPaymentFragment_ViewBinding(final BatchPaymentFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error raised when the id is missing from
    // the layout, so a missing view fails here at bind time instead of later in use.
    view = Utils.findRequiredView(source, R.id.tv_tab_purchase, "field 'tvTabPurchase' and method 'onViewClicked'");
    target.tvTabPurchase = Utils.castView(view, R.id.tv_tab_purchase, "field 'tvTabPurchase'", TextView.class);
    viewTabPurchase = view;
    // All three listeners call the same onViewClicked with the clicked view, so the fragment has
    // to tell the tabs and the pay button apart by that argument. The debouncing listener drops
    // repeated clicks made in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_group, "field 'tvTabGroup' and method 'onViewClicked'");
    target.tvTabGroup = Utils.castView(view, R.id.tv_tab_group, "field 'tvTabGroup'", TextView.class);
    viewTabGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only; no click handling is attached to them.
    target.llPurchase = Utils.findRequiredViewAsType(source, R.id.ll_purchase, "field 'llPurchase'", LinearLayout.class);
    target.flGroupBuying = Utils.findRequiredView(source, R.id.fl_group_buying, "field 'flGroupBuying'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmpty'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The pay button is looked up only for its click listener; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onViewClicked'");
    viewToPay = view;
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
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind finds null and throws instead of clearing twice.
    BatchPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabPurchase = null;
    target.tvTabGroup = null;
    target.llPurchase = null;
    target.flGroupBuying = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.tvTotal = null;

    // Listeners are removed before the views are dropped, so the removed listeners no longer reach
    // the fragment.
    viewTabPurchase.setOnClickListener(null);
    viewTabPurchase = null;
    viewTabGroup.setOnClickListener(null);
    viewTabGroup = null;
    viewToPay.setOnClickListener(null);
    viewToPay = null;
  }
}
