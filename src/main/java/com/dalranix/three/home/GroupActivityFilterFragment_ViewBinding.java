/*
 * Connects a GroupActivityFilterFragment to its inflated view tree. The constructor looks up each
 * required view by id and stores three of them in the fragment's fields. It sends clicks from four
 * views to the fragment's single onViewClicked method through debouncing listeners. unbind undoes
 * this: it clears the fragment fields and detaches every listener. A second unbind call throws,
 * because the first call clears target.
 */
package com.dalranix.three.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dalranix.three.R;

public class GroupActivityFilterFragment_ViewBinding implements Unbinder {
  private GroupActivityFilterFragment target;

  /**
   * Views that only take clicks are kept here so unbind can remove their listeners. The fragment
   * holds no reference to them.
   */
  private View tvSelectedAllView;

  private View orderResetView;

  private View orderBtnView;

  private View vCloseView;

  @UiThread
  public GroupActivityFilterFragment_ViewBinding(final GroupActivityFilterFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvLenTag = Utils.findRequiredViewAsType(source, R.id.tv_leng_tag, "field 'tvLenTag'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_selected_all, "field 'tvSelectedAll' and method 'onViewClicked'");
    target.tvSelectedAll = Utils.castView(view, R.id.tv_selected_all, "field 'tvSelectedAll'", TextView.class);
    tvSelectedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", LabelsView.class);
    // The reset, order and close views are click targets only. The fragment tells them apart by id
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_reset, "method 'onViewClicked'");
    orderResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_btn, "method 'onViewClicked'");
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_close, "method 'onViewClicked'");
    vCloseView = view;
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
    GroupActivityFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.tvLenTag = null;
    target.tvSelectedAll = null;
    target.label = null;

    tvSelectedAllView.setOnClickListener(null);
    tvSelectedAllView = null;
    orderResetView.setOnClickListener(null);
    orderResetView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    vCloseView.setOnClickListener(null);
    vCloseView = null;
  }
}
