/*
 * Connects IntegralCouponFragment's two ButterKnife fields to its inflated layout and clears them
 * again. The constructor looks up refreshLayout and recyclerView by id, each required to be
 * present with the expected type. unbind nulls both fields and works once; a second call throws
 * IllegalStateException because the target reference was already cleared.
 */
package com.dalranix.three.mine.integral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class IntegralCouponFragment_ViewBinding implements Unbinder {
  private IntegralCouponFragment target;

  @UiThread
  public IntegralCouponFragment_ViewBinding(IntegralCouponFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
