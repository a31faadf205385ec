/*
 * Looks up the three required views of the logistics page in the inflated view, stores them in the
 * fragment's fields, and clears those fields again on unbind. A missing view makes the lookup
 * throw, so the layout must contain all three ids.
 */
package com.dalranix.three.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class OrderLogisticsFragment_ViewBinding implements Unbinder {
  private OrderLogisticsFragment target;

  @UiThread
  public OrderLogisticsFragment_ViewBinding(OrderLogisticsFragment target, View source) {
    this.target = target;

    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvSummary'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisticsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSummary = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
