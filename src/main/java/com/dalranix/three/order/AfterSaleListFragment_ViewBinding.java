/*
 * Butter Knife view binding for AfterSaleListFragment. The constructor finds the recycler view and
 * the next button, and routes debounced clicks on the button to target.onViewClicked. unbind nulls
 * the recycler view, detaches the listener and can run only once.
 */
package com.dalranix.three.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class AfterSaleListFragment_ViewBinding implements Unbinder {
  private AfterSaleListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same next button it was set on.
   */
  private View view2131363841;

  @UiThread
  public AfterSaleListFragment_ViewBinding(final AfterSaleListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131363841 = view;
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
    AfterSaleListFragment target = this.target;
    // Clearing target first makes a second unbind call throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131363841.setOnClickListener(null);
    view2131363841 = null;
  }
}
