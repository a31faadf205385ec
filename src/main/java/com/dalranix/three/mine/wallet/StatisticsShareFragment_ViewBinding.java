/*
 * Wires the share sheet's three share rows and its cancel view to one onViewClicked handler on the
 * fragment, which tells them apart by the clicked view. The constructor finds each view by id in
 * the inflated source tree and keeps it in a private field. unbind uses those fields to detach the
 * listeners, and it may run only once.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binding between StatisticsShareFragment and its layout; it holds the fragment until unbind so
 * clicks can reach it.
 */
public class StatisticsShareFragment_ViewBinding implements Unbinder {
  private StatisticsShareFragment target;

  private View tvShareWxView;
  private View tvShareQqView;
  private View tvShareEmailView;
  private View cancelView;

  @UiThread
  public StatisticsShareFragment_ViewBinding(final StatisticsShareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails straight away if the layout has no view with this id, so a renamed or
    // removed id shows up at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onViewClicked'");
    tvShareWxView = view;
    // DebouncingOnClickListener merges taps that arrive before the next frame into one, so a quick
    // double tap triggers one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onViewClicked'");
    tvShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_email, "method 'onViewClicked'");
    tvShareEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    StatisticsShareFragment target = this.target;
    // target is cleared first, so a second unbind call throws here instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous listener that captured the fragment, so the view
    // tree no longer holds the fragment after unbind.
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareQqView.setOnClickListener(null);
    tvShareQqView = null;
    tvShareEmailView.setOnClickListener(null);
    tvShareEmailView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
