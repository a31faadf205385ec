/*
 * Binds the tab strip, pager and batch payment container of OrderOnlineFragment to views in its
 * layout and routes clicks on the "more" view to its onClick; unbind reverses each step. A missing
 * or wrongly typed view makes a required lookup throw, so the layout must hold all four ids.
 */
package com.dalranix.three.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lihang.ShadowLayout;
import com.dalranix.three.R;

public class OrderOnlineFragment_ViewBinding implements Unbinder {
  private OrderOnlineFragment target;

  private View tvOrderMore;

  @UiThread
  public OrderOnlineFragment_ViewBinding(final OrderOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.cvMultiPay = Utils.findRequiredViewAsType(source, R.id.cv_multi_pay, "field 'cvMultiPay'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order_more, "method 'onClick'");
    tvOrderMore = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOnlineFragment target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.cvMultiPay = null;

    // Removing the listener releases the click handler's reference to the fragment.
    tvOrderMore.setOnClickListener(null);
    tvOrderMore = null;
  }
}
