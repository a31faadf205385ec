/*
 * Connects QuoationDetailContainFragment's three view fields to views in its inflated layout. The
 * constructor finds each view by id in the source view and casts it, and fails if a view is
 * missing or has another type. unbind clears those fields and the stored target, and a second
 * unbind throws IllegalStateException.
 */
package com.dalranix.three.home.basicsquoation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.R;

public class QuoationDetailContainFragment_ViewBinding implements Unbinder {
  private QuoationDetailContainFragment target;

  @UiThread
  public QuoationDetailContainFragment_ViewBinding(QuoationDetailContainFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_corrugated = Utils.findRequiredViewAsType(source, R.id.tv_corrugated, "field 'tv_corrugated'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoationDetailContainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.tv_corrugated = null;
  }
}
