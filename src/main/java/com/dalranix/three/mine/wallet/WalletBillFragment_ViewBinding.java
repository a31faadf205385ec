/*
 * Binds WalletBillFragment's annotated view fields. The constructor looks up each view by ID in
 * the inflated layout and assigns it, cast to the field's type, straight into the fragment's
 * package-private fields. unbind clears those fields and can run only once per binding.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class WalletBillFragment_ViewBinding implements Unbinder {
  private WalletBillFragment target;

  @UiThread
  public WalletBillFragment_ViewBinding(WalletBillFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error that findRequiredViewAsType raises when the ID is
    // missing from the layout or the view has the wrong type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recyclerViewVpDot = Utils.findRequiredViewAsType(source, R.id.recycler_view_vp_dot, "field 'recyclerViewVpDot'", RecyclerView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.tvConsumptionRanking = Utils.findRequiredViewAsType(source, R.id.tv_consumption_ranking, "field 'tvConsumptionRanking'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBillFragment target = this.target;
    // target is set to null on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.recyclerViewVpDot = null;
    target.tvData = null;
    target.tvAmount = null;
    target.rlDetail = null;
    target.tvConsumptionRanking = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.appbarLayout = null;
  }
}
