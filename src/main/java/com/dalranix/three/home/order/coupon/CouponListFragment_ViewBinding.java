/*
 * Connects CouponListFragment to its inflated layout. The constructor looks up the list and both
 * buttons by id and routes button taps to onViewClicked, and unbind undoes all of it once.
 */
package com.dalranix.three.home.order.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds CouponListFragment's views by id; each required view must be in the layout.
 */
public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  private View tvConfirmView;
  private View tvNotUseView;

  @UiThread
  public CouponListFragment_ViewBinding(final CouponListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both buttons share one handler; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // DebouncingOnClickListener ignores further taps until the main loop re-enables it after the
    // first one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_use, "method 'onViewClicked'");
    tvNotUseView = view;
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
    CouponListFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed as well as the references, so the views no longer hold the fragment.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvNotUseView.setOnClickListener(null);
    tvNotUseView = null;
  }
}
