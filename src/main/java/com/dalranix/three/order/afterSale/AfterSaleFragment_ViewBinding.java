/*
 * Butter Knife binding for AfterSaleFragment: the constructor looks up the tab layout and the view
 * pager in the inflated view and assigns them to the fragment, and unbind clears both fields
 * again.
 */
package com.dalranix.three.order.afterSale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.R;

public class AfterSaleFragment_ViewBinding implements Unbinder {
  private AfterSaleFragment target;

  @UiThread
  public AfterSaleFragment_ViewBinding(AfterSaleFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
