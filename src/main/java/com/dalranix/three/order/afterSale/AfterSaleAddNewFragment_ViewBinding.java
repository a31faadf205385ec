/*
 * Binds the two lists and the content field of AfterSaleAddNewFragment by required lookup, and
 * routes clicks on tv_next to onViewClicked through a debouncing listener. unbind nulls the
 * fields, detaches that listener and throws if run twice.
 */
package com.dalranix.three.order.afterSale;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;
import com.dalranix.three.view.MyRecyclerView;

public class AfterSaleAddNewFragment_ViewBinding implements Unbinder {
  private AfterSaleAddNewFragment target;

  private View viewTvNext;

  @UiThread
  public AfterSaleAddNewFragment_ViewBinding(final AfterSaleAddNewFragment target, View source) {
    this.target = target;

    View view;
    // The product list is bound as MyRecyclerView, so the layout must use that class at this id.
    target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recycler_view_product, "field 'recyclerViewProduct'", MyRecyclerView.class);
    target.uploadMorePaymentImage = Utils.findRequiredViewAsType(source, R.id.upload_more_payment_image, "field 'uploadMorePaymentImage'", RecyclerView.class);
    target.edAfterSalesContent = Utils.findRequiredViewAsType(source, R.id.ed_after_sales_content, "field 'edAfterSalesContent'", EditText.class);
    // tv_next gets no fragment field; viewTvNext is the only reference unbind has for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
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
    AfterSaleAddNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewProduct = null;
    target.uploadMorePaymentImage = null;
    target.edAfterSalesContent = null;

    // Removing the listener stops clicks from reaching a fragment whose bindings are gone.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
