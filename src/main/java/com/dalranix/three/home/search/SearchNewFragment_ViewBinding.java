/*
 * Connects SearchNewFragment's annotated fields to views in the inflated layout and routes the
 * clear-history and cancel buttons to its methods. The constructor does every lookup at once. It
 * fails with the quoted field or method name if an id is absent or the view has the wrong type.
 * unbind reverses this: it nulls the fragment's view fields, removes both click listeners and
 * drops the fragment reference. It may run only once.
 */
package com.dalranix.three.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;
import com.donkingliang.labels.LabelsView;

/**
 * Binds SearchNewFragment's views by id; each required view must be in the layout.
 */
public class SearchNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind finds it null and throws.
   */
  private SearchNewFragment target;

  /**
   * The two click views are kept only so unbind can remove their listeners.
   */
  private View tvClearHistoryView;
  private View tvCancelView;

  @UiThread
  public SearchNewFragment_ViewBinding(final SearchNewFragment target, View source) {
    this.target = target;

    View view;
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", LabelsView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearHistory'");
    tvClearHistoryView = view;
    // The debouncing listener ignores taps that follow each other in quick succession, so a fast
    // double tap reaches clearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewFragment target = this.target;
    // Unbinding twice is treated as an error and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.llHistory = null;
    target.label = null;
    target.recyclerView = null;
    target.tvEmpty = null;

    // Listeners are removed so the views no longer reference the fragment after unbinding.
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
