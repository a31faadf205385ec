/*
 * Binds the popup's grid and show-all label from its inflated view and routes debounced clicks on
 * the label to the popup's onClick; unbind clears those references and the listener, and throws if
 * called a second time.
 */
package com.dalranix.three.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class CorrugatedPopupWindow_ViewBinding implements Unbinder {
  private CorrugatedPopupWindow target;

  private View view7f0a08a5;

  @UiThread
  public CorrugatedPopupWindow_ViewBinding(CorrugatedPopupWindow target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll' and method 'onClick'");
    target.tvShowAll = Utils.castView(view, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    // Kept so unbind can remove the click listener from the same view after the target's fields
    // are nulled.
    view7f0a08a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CorrugatedPopupWindow target = this.target;
    // target is nulled right after this check, so any repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvShowAll = null;

    view7f0a08a5.setOnClickListener(null);
    view7f0a08a5 = null;
  }
}
