/*
 * Assigns the fragment's view fields from views found by id in the inflated layout, and clears
 * them again in unbind. Each lookup is a required one, so a missing id or a wrong view type fails
 * in the constructor, and the message names the field.
 */
package com.dalranix.three.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

import ezy.ui.layout.LoadingLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.header, "field 'appBarLayout'", AppBarLayout.class);
    // Builds headerItems from five required lookups in item1 to item5 order, which matches the
    // indices the fragment uses.
    target.headerItems = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.item1, "field 'headerItems'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item2, "field 'headerItems'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item3, "field 'headerItems'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item4, "field 'headerItems'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.item5, "field 'headerItems'", ConstraintLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
    target.appBarLayout = null;
    target.headerItems = null;
  }
}
