/*
 * Binds the length list into an AddressMaxCarFragment and routes clicks on the confirm and close
 * views to its onViewClicked, which tells them apart by id. The two clickable views are kept only
 * so unbind can remove their listeners after clearing the list field and the target. unbind throws
 * if called a second time.
 */
package com.dalranix.three.mine.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalranix.three.R;

public class AddressMaxCarFragment_ViewBinding implements Unbinder {
  private AddressMaxCarFragment target;

  private View addressMaxBtnView;

  private View finishView;

  @UiThread
  public AddressMaxCarFragment_ViewBinding(final AddressMaxCarFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_maxRecyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.address_maxBtn, "method 'onViewClicked'");
    addressMaxBtnView = view;
    // Butterknife's debouncing listener collapses rapid repeat taps, so a fast double tap does not
    // reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    finishView = view;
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
    AddressMaxCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    addressMaxBtnView.setOnClickListener(null);
    addressMaxBtnView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
