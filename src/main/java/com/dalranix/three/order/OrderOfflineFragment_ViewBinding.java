/*
 * Binds the refresh layout, list and loading layout of OrderOfflineFragment by id and type,
 * throwing if any is missing, and nulls them on unbind.
 */
package com.dalranix.three.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

import ezy.ui.layout.LoadingLayout;

public class OrderOfflineFragment_ViewBinding implements Unbinder {
  private OrderOfflineFragment target;

  @UiThread
  public OrderOfflineFragment_ViewBinding(OrderOfflineFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOfflineFragment target = this.target;
    // target doubles as the bound flag: unbind sets it to null first, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
  }
}
