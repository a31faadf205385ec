/*
 * Connects the five @BindView fields of AfterSaleListAdapter.CustomerViewHolder to views in the
 * row, and disconnects them again. ButterKnife.bind, called in the holder's constructor, creates
 * this binding by its naming convention. The constructor fills every field from the item view, and
 * unbind nulls them all.
 */
package com.dalranix.three.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class AfterSaleListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private AfterSaleListAdapter.CustomerViewHolder target;

  @UiThread
  public AfterSaleListAdapter$CustomerViewHolder_ViewBinding(AfterSaleListAdapter.CustomerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout change breaks binding at once.
    target.orderItemStatus = Utils.findRequiredViewAsType(source, R.id.order_item_status, "field 'orderItemStatus'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.order_item, "field 'linearLayout'", LinearLayout.class);
    target.mLinRootProducts = Utils.findRequiredViewAsType(source, R.id.rootline, "field 'mLinRootProducts'", LinearLayout.class);
    target.orderItemorderId = Utils.findRequiredViewAsType(source, R.id.order_item_orderId, "field 'orderItemorderId'", TextView.class);
    target.imgImgType = Utils.findRequiredViewAsType(source, R.id.order_item_type, "field 'imgImgType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleListAdapter.CustomerViewHolder target = this.target;
    // Clearing target first makes unbind single-use: a second call throws instead of touching an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItemStatus = null;
    target.linearLayout = null;
    target.mLinRootProducts = null;
    target.orderItemorderId = null;
    target.imgImgType = null;
  }
}
