/*
 * Binds the tab layout, pager, corrugated label and shade view of a
 * GroupActivityListContainFragment by id in the constructor, failing fast if a required view is
 * missing. unbind clears those four fields and works only once per instance.
 */
package com.dalranix.three.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.R;

public class GroupActivityListContainFragment_ViewBinding implements Unbinder {
  private GroupActivityListContainFragment target;

  @UiThread
  public GroupActivityListContainFragment_ViewBinding(GroupActivityListContainFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_corrugated = Utils.findRequiredViewAsType(source, R.id.tv_corrugated, "field 'tv_corrugated'", TextView.class);
    // The shade is bound as a plain View, since the fragment only toggles its visibility.
    target.shade = Utils.findRequiredView(source, R.id.shade, "field 'shade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivityListContainFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.tv_corrugated = null;
    target.shade = null;
  }
}
