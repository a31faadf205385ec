/*
 * Connects an IDAuthenticationFragment to its inflated layout. The constructor looks up eight
 * views by id, stores them in the fragment's fields, and attaches listeners that forward edits and
 * clicks to the fragment. Each of the five text fields gets a TextWatcher that passes the new text
 * to that field's own fragment method. The two card images and the submit text all call the same
 * onViewClicked, so the fragment must tell them apart by view id. Each listener and its view are
 * kept in this object so unbind can detach exactly what was attached, and the binding cannot be
 * used again afterwards.
 */
package com.dalranix.three.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Holds the bound fragment and, for every view that received a listener, both the view and the
 * listener, because removal needs the same instances that were added.
 */
public class IDAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as its already-cleared marker.
   */
  private IDAuthenticationFragment target;

  /**
   * Raw view references kept only so unbind can remove listeners; the fragment's typed fields are
   * separate and are nulled there as well.
   */
  private View etUserNameView;
  private TextWatcher etUserNameTextWatcher;
  private View etEnterpriseNameView;
  private TextWatcher etEnterpriseNameTextWatcher;
  private View etEnterpriseShortNameView;
  private TextWatcher etEnterpriseShortNameTextWatcher;
  private View etIdCardView;
  private TextWatcher etIdCardTextWatcher;
  private View etQqView;
  private TextWatcher etQqTextWatcher;
  private View ivIdCardFrontView;
  private View ivIdCardBackView;
  private View tvSubmitView;

  @UiThread
  public IDAuthenticationFragment_ViewBinding(final IDAuthenticationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is not in the
    // layout, so a layout that drops the view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onUserNameChanged'");
    // castView checks that the found view is an EditText before it is stored in the fragment's
    // package-visible field.
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    etUserNameView = view;
    // Only onTextChanged forwards anything, and it passes the full current text (p0) rather than
    // the changed range, so the fragment sees the whole field value after each edit.
    etUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserNameTextWatcher);
    // The remaining four text fields repeat the same find, cast, store and watch sequence, each
    // forwarding to its own fragment method.
    view = Utils.findRequiredView(source, R.id.et_enterprise_name, "field 'etEnterpriseName' and method 'onEnterpriseNameChanged'");
    target.etEnterpriseName = Utils.castView(view, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    etEnterpriseNameView = view;
    etEnterpriseNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEnterpriseNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etEnterpriseNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_enterprise_short_name, "field 'etEnterpriseShortName' and method 'onEnterpriseShortNameChanged'");
    target.etEnterpriseShortName = Utils.castView(view, R.id.et_enterprise_short_name, "field 'etEnterpriseShortName'", EditText.class);
    etEnterpriseShortNameView = view;
    etEnterpriseShortNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEnterpriseShortNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etEnterpriseShortNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_id_card, "field 'etIdCard' and method 'onIdCardChanged'");
    target.etIdCard = Utils.castView(view, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    etIdCardView = view;
    etIdCardTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdCardChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etIdCardTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_qq, "field 'etQq' and method 'onQqChanged'");
    target.etQq = Utils.castView(view, R.id.et_qq, "field 'etQq'", EditText.class);
    etQqView = view;
    etQqTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQqChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etQqTextWatcher);
    // From here on the views get click listeners instead of watchers; the debouncing listener
    // drops a repeat click that arrives before the main thread re-enables clicks, so a double tap
    // does not run onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront' and method 'onViewClicked'");
    target.ivIdCardFront = Utils.castView(view, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
    ivIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back-of-card image forwards to the same onViewClicked as the front image, so that
    // handler has to branch on the view's id.
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClicked'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    ivIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit text shares that handler too.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    IDAuthenticationFragment target = this.target;
    // A second unbind, or one on an already-cleared binding, fails here instead of dereferencing
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the fragment can no longer be reached through this binding once unbinding
    // starts.
    this.target = null;

    // Dropping the fragment's view references lets the old view hierarchy be collected while the
    // fragment object itself stays alive.
    target.etUserName = null;
    target.etEnterpriseName = null;
    target.etEnterpriseShortName = null;
    target.etIdCard = null;
    target.etQq = null;
    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
    target.tvSubmit = null;

    ((TextView) etUserNameView).removeTextChangedListener(etUserNameTextWatcher);
    // Each watcher reference is nulled only after removeTextChangedListener has used it, because
    // removal matches the exact instance that was added.
    etUserNameTextWatcher = null;
    etUserNameView = null;
    ((TextView) etEnterpriseNameView).removeTextChangedListener(etEnterpriseNameTextWatcher);
    etEnterpriseNameTextWatcher = null;
    etEnterpriseNameView = null;
    ((TextView) etEnterpriseShortNameView).removeTextChangedListener(etEnterpriseShortNameTextWatcher);
    etEnterpriseShortNameTextWatcher = null;
    etEnterpriseShortNameView = null;
    ((TextView) etIdCardView).removeTextChangedListener(etIdCardTextWatcher);
    etIdCardTextWatcher = null;
    etIdCardView = null;
    ((TextView) etQqView).removeTextChangedListener(etQqTextWatcher);
    etQqTextWatcher = null;
    etQqView = null;
    // Click listeners are removed by setting null rather than by instance, because a view holds
    // only one.
    ivIdCardFrontView.setOnClickListener(null);
    ivIdCardFrontView = null;
    ivIdCardBackView.setOnClickListener(null);
    ivIdCardBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
