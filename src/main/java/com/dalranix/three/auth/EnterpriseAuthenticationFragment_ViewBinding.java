/*
 * ButterKnife binding for EnterpriseAuthenticationFragment, created in BaseFragment.onViewCreated.
 * Each of the five text fields gets its view and a TextWatcher whose onTextChanged calls the
 * matching onXxxChanged method. The license image and the submit button get debounced click
 * listeners that call onViewClicked. unbind clears the fields and removes each watcher and
 * listener it added, so the views keep no reference back to the fragment.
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

public class EnterpriseAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private EnterpriseAuthenticationFragment target;

  /**
   * Each view is kept with its watcher so that unbind can remove that exact watcher instance.
   */
  private View etUserNameView;
  private TextWatcher etUserNameTextWatcher;
  private View etEnterpriseNameView;
  private TextWatcher etEnterpriseNameTextWatcher;
  private View etEnterpriseShortNameView;
  private TextWatcher etEnterpriseShortNameTextWatcher;
  private View etUsccView;
  private TextWatcher etUsccTextWatcher;
  private View etQqView;
  private TextWatcher etQqTextWatcher;
  private View ivLicenseView;
  private View tvSubmitView;

  @UiThread
  public EnterpriseAuthenticationFragment_ViewBinding(final EnterpriseAuthenticationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etLegalPerson' and method 'onLegalPersonChanged'");
    // castView checks that the view really is an EditText.
    target.etLegalPerson = Utils.castView(view, R.id.et_user_name, "field 'etLegalPerson'", EditText.class);
    etUserNameView = view;
    etUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLegalPersonChanged(p0);
      }

      // Only onTextChanged is used, so the other two callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUserNameTextWatcher);
    // Same pattern as the legal-person field, for the enterprise name.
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
    view = Utils.findRequiredView(source, R.id.et_uscc, "field 'etUscc' and method 'onUsccChanged'");
    target.etUscc = Utils.castView(view, R.id.et_uscc, "field 'etUscc'", EditText.class);
    etUsccView = view;
    etUsccTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUsccChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUsccTextWatcher);
    // Same pattern for the QQ field.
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
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onViewClicked'");
    target.ivLicense = Utils.castView(view, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    ivLicenseView = view;
    // Drops a click that follows another before the main thread has run again, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share one handler, which tells them apart by id.
        target.onViewClicked(p0);
      }
    });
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
    EnterpriseAuthenticationFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared first, then the listeners are detached.
    target.etLegalPerson = null;
    target.etEnterpriseName = null;
    target.etEnterpriseShortName = null;
    target.etUscc = null;
    target.etQq = null;
    target.ivLicense = null;
    target.tvSubmit = null;

    ((TextView) etUserNameView).removeTextChangedListener(etUserNameTextWatcher);
    // Removing the watcher stops later text changes in the view from calling into the fragment.
    etUserNameTextWatcher = null;
    etUserNameView = null;
    ((TextView) etEnterpriseNameView).removeTextChangedListener(etEnterpriseNameTextWatcher);
    etEnterpriseNameTextWatcher = null;
    etEnterpriseNameView = null;
    ((TextView) etEnterpriseShortNameView).removeTextChangedListener(etEnterpriseShortNameTextWatcher);
    etEnterpriseShortNameTextWatcher = null;
    etEnterpriseShortNameView = null;
    ((TextView) etUsccView).removeTextChangedListener(etUsccTextWatcher);
    etUsccTextWatcher = null;
    etUsccView = null;
    ((TextView) etQqView).removeTextChangedListener(etQqTextWatcher);
    etQqTextWatcher = null;
    etQqView = null;
    // Clearing the click listeners drops the last references this binding gave the views.
    ivLicenseView.setOnClickListener(null);
    ivLicenseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
