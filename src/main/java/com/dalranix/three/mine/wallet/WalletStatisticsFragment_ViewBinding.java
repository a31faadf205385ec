/*
 * Fills the fragment's month label and list fields by id and routes both arrow views to
 * onViewClicked, which branches on the clicked id. The arrow views are kept in private fields only
 * so unbind can remove their listeners. unbind also sets the fragment's fields to null and throws
 * if it runs twice.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class WalletStatisticsFragment_ViewBinding implements Unbinder {
  private WalletStatisticsFragment target;

  private View ivPrevMonthView;
  private View ivNextMonthView;

  @UiThread
  public WalletStatisticsFragment_ViewBinding(final WalletStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev_month, "method 'onViewClicked'");
    ivPrevMonthView = view;
    // With debouncing, a burst of taps inside one frame moves the month by one step only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "method 'onViewClicked'");
    ivNextMonthView = view;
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
    WalletStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields stay null until it is bound again.
    target.tvMonth = null;
    target.recyclerView = null;

    ivPrevMonthView.setOnClickListener(null);
    ivPrevMonthView = null;
    ivNextMonthView.setOnClickListener(null);
    ivNextMonthView = null;
  }
}
