/*
 * Fills OrderDetailEmptyCameraFragment's five view fields from the inflated layout and nulls them
 * again on unbind; there are no click bindings. Each lookup throws if its id is missing or holds a
 * different view type, so the layout must contain all five.
 */
package com.dalranix.three.home.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds OrderDetailEmptyCameraFragment's views by id; each required view must be in the layout.
 */
public class OrderDetailEmptyCameraFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it to reject a second call with
   * IllegalStateException.
   */
  private OrderDetailEmptyCameraFragment target;


  @UiThread
  public OrderDetailEmptyCameraFragment_ViewBinding(final OrderDetailEmptyCameraFragment target, View source) {
    this.target = target;

    View view;
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_ordername, "field 'tvOrderName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_ioc, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailEmptyCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null, so show must not run once the bindings are
    // cleared.
    target.tvOrderName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.llPictures = null;
  }
}
