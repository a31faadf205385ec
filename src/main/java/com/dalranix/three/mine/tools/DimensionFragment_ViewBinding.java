/*
 * Connects DimensionFragment's pager and tab strip fields to views found by id in the inflated
 * layout, and clears them again on unbind. Construction fails if either view is missing or has the
 * wrong type; the quoted field name only shapes that error message.
 */
package com.dalranix.three.mine.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.R;

public class DimensionFragment_ViewBinding implements Unbinder {
  private DimensionFragment target;

  @UiThread
  public DimensionFragment_ViewBinding(DimensionFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DimensionFragment target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
