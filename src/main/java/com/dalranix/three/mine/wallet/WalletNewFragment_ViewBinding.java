/*
 * Binds WalletNewFragment's pager, two radio buttons and radio group from the inflated layout into
 * its package-private fields. unbind clears them and throws on a second call, because target is
 * set to null the first time.
 */
package com.dalranix.three.mine.wallet;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;
import com.dalranix.three.view.NoScrollViewPager;

public class WalletNewFragment_ViewBinding implements Unbinder {
  private WalletNewFragment target;

  @UiThread
  public WalletNewFragment_ViewBinding(WalletNewFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.rb01 = Utils.findRequiredViewAsType(source, R.id.rb_01, "field 'rb01'", RadioButton.class);
    target.rb02 = Utils.findRequiredViewAsType(source, R.id.rb_02, "field 'rb02'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rb01 = null;
    target.rb02 = null;
    target.rgGroup = null;
  }
}
