/*
 * Fills the message title, time and content fields by id, and binds the order link both as a field
 * and as the click target for toOrder. The link view is also kept untyped so unbind can remove its
 * listener. unbind sets the fragment's fields to null and throws if it runs twice.
 */
package com.dalranix.three.msg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class OrderMessageDetailFragment_ViewBinding implements Unbinder {
  private OrderMessageDetailFragment target;

  private View tvToOrderView;

  @UiThread
  public OrderMessageDetailFragment_ViewBinding(final OrderMessageDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    // The view is found once, then cast for the field; the cast fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_to_order, "field 'tvToOrder' and method 'toOrder'");
    target.tvToOrder = Utils.castView(view, R.id.tv_to_order, "field 'tvToOrder'", TextView.class);
    tvToOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.tvMsgContent = null;
    target.tvToOrder = null;

    // Removing the listener drops the captured fragment reference held by the anonymous listener.
    tvToOrderView.setOnClickListener(null);
    tvToOrderView = null;
  }
}
