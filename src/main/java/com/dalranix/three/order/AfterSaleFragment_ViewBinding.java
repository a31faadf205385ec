/*
 * Butter Knife view binding for AfterSaleFragment. The constructor looks up the recycler view and
 * the add button in the inflated view, and routes debounced button clicks to target.onViewClicked.
 * unbind clears these references and the listener, and can run only once.
 */
package com.dalranix.three.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalranix.three.R;

public class AfterSaleFragment_ViewBinding implements Unbinder {
  private AfterSaleFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button it was set on.
   */
  private View view2131363534;

  @UiThread
  public AfterSaleFragment_ViewBinding(final AfterSaleFragment target, View source) {
    this.target = target;

    View view;
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'commRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view2131363534 = view;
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
    AfterSaleFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commRecyclerView = null;

    view2131363534.setOnClickListener(null);
    view2131363534 = null;
  }
}
