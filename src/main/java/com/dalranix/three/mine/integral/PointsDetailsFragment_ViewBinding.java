/*
 * Connects PointsDetailsFragment's three ButterKnife fields to its inflated layout. The list and
 * the refresh layout are looked up by id with their expected types, and the empty view is looked
 * up as a plain View; all three must be present. unbind nulls all three fields and works once; a
 * second call throws IllegalStateException because the first call cleared the target reference.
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

public class PointsDetailsFragment_ViewBinding implements Unbinder {
  private PointsDetailsFragment target;

  @UiThread
  public PointsDetailsFragment_ViewBinding(PointsDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.emptyviews, "field 'mViewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mViewEmpty = null;
  }
}
