/*
 * Binds RechargeRecordNewFragment's single RecyclerView from the layout and clears it again in
 * unbind; a second unbind throws IllegalStateException.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class RechargeRecordNewFragment_ViewBinding implements Unbinder {
  private RechargeRecordNewFragment target;

  @UiThread
  public RechargeRecordNewFragment_ViewBinding(RechargeRecordNewFragment target, View source) {
    this.target = target;

    // Fails with an error naming recyclerView if comm_recyclerView is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comm_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
