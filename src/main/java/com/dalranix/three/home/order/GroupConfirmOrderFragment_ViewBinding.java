/*
 * Stores the confirm page's order list and total-price view in the fragment's fields. It routes
 * commit taps to onViewClicked through a debouncing listener, so repeated taps in one main-thread
 * pass submit once. unbind clears them and throws if called twice.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds GroupConfirmOrderFragment's views by id; each required view must be in the layout.
 */
public class GroupConfirmOrderFragment_ViewBinding implements Unbinder {
  private GroupConfirmOrderFragment target;

  /**
   * Kept only so unbind can detach the commit listener.
   */
  private View groupConfirmCommitView;

  @UiThread
  public GroupConfirmOrderFragment_ViewBinding(final GroupConfirmOrderFragment target, View source) {
    this.target = target;

    View view;
    // The layout id and the field name differ: comm_recyclerView fills recyclerView, and
    // group_confirm_total fills priceView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.group_confirm_total, "field 'priceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_confirm_commit, "method 'onViewClicked'");
    groupConfirmCommitView = view;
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
    GroupConfirmOrderFragment target = this.target;
    // A binding is single-use; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.priceView = null;

    // Detaching the listener removes the view's reference to the fragment.
    groupConfirmCommitView.setOnClickListener(null);
    groupConfirmCommitView = null;
  }
}
