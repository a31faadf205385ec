/*
 * Connects DeliveryManagerFragment's recyclerView field to the comm_recyclerView view in the
 * inflated layout, and clears that field on unbind.
 */
package com.dalranix.three.mine.delivery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class DeliveryManagerFragment_ViewBinding implements Unbinder {
  private DeliveryManagerFragment target;

  @UiThread
  public DeliveryManagerFragment_ViewBinding(DeliveryManagerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryManagerFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
