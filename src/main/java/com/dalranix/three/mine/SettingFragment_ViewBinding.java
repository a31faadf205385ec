/*
 * Connects a SettingFragment to the views of its inflated layout. The constructor looks up each
 * view by id, stores the typed ones in the fragment's fields and routes eight of them to the
 * fragment's single onViewClicked handler. The eight clickable views are also kept here so that
 * unbind, which runs once after the constructor, can clear both the fragment fields and every
 * click listener.
 */
package com.dalranix.three.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private SettingFragment target;

  /**
   * Each of these eight views is held only so unbind can remove the listener set on it; three of
   * them (user protocol, clear cache, unregister) have no field on the fragment.
   */
  private View settingAccountView;

  private View agreementPrivacyView;

  private View feedbackView;

  private View relclickAboutView;

  private View loginOutView;

  private View userProtocolView;

  private View clearCacheView;

  private View unregisterView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, if the id is absent from the layout,
    // and castView throws if the view is not a TextView, so a renamed or retyped layout view fails
    // at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.setting_account, "field 'settingAccount' and method 'onViewClicked'");
    target.settingAccount = Utils.castView(view, R.id.setting_account, "field 'settingAccount'", TextView.class);
    settingAccountView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks; the same onViewClicked receives
    // all eight sources, with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy' and method 'onViewClicked'");
    target.tvAgreementPrivacy = Utils.castView(view, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", TextView.class);
    agreementPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener; lookup and cast happen in one call.
    target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tvAboutMe'", TextView.class);
    target.imgAlginleft = Utils.findRequiredViewAsType(source, R.id.img_alginleft, "field 'imgAlginleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relclick_about, "field 'relclickAbout' and method 'onViewClicked'");
    target.relclickAbout = Utils.castView(view, R.id.relclick_about, "field 'relclickAbout'", RelativeLayout.class);
    relclickAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
    target.loginOut = Utils.castView(view, R.id.login_out, "field 'loginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so any view type under this id is accepted.
    target.viewDot = Utils.findRequiredView(source, R.id.dot_visible, "field 'viewDot'");
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // Click-only binding: the view is looked up to attach the listener but is not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relclick_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unregister, "method 'onViewClicked'");
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs once for the bound fragment; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the guard above rejects any later call.
    this.target = null;

    // Nulling the fragment's fields releases its references to the views even if the fragment
    // object outlives them.
    target.settingAccount = null;
    target.tvAgreementPrivacy = null;
    target.tvFeedback = null;
    target.tvAboutMe = null;
    target.imgAlginleft = null;
    target.relclickAbout = null;
    target.loginOut = null;
    target.viewDot = null;
    target.tvCacheSize = null;

    // Removing each listener drops the view's reference, through the anonymous class, to the
    // fragment.
    settingAccountView.setOnClickListener(null);
    settingAccountView = null;
    agreementPrivacyView.setOnClickListener(null);
    agreementPrivacyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    relclickAboutView.setOnClickListener(null);
    relclickAboutView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
  }
}
