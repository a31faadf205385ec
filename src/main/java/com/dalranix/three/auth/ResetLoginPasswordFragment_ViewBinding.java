/*
 * Binds a ResetLoginPasswordFragment to its layout: nine views are found by id and assigned to the
 * fragment, and seven of them get listeners that forward to fragment methods. The captcha field
 * and both password fields report every edit through TextWatchers that pass the whole current
 * text. The verification-code text, both visibility toggles and the confirm text all route clicks
 * into one onViewClicked, which must switch on view id. The phone-number input and the title are
 * only assigned, so no view reference is kept for them. unbind may run once; it nulls the
 * fragment's fields and then detaches each saved listener.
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

public class ResetLoginPasswordFragment_ViewBinding implements Unbinder {
  private ResetLoginPasswordFragment target;

  private View captchaInputView;
  private TextWatcher captchaInputTextWatcher;
  private View verificationCodeView;
  private View etPayPsdView;
  private TextWatcher etPayPsdTextWatcher;
  private View pwdVisibilityView;
  private View etPayPsdSureView;
  private TextWatcher etPayPsdSureTextWatcher;
  private View confirmPwdVisibilityView;
  private View tvSureView;

  @UiThread
  public ResetLoginPasswordFragment_ViewBinding(final ResetLoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one call; it fits here because
    // this field needs no listener, so no separate View reference is kept.
    target.phoneNumberInput = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'phoneNumberInput'", EditText.class);
    // The description string is used only in the exception raised when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.captcha_input, "field 'captchaInput' and method 'oncaptchaTextChanged'");
    target.captchaInput = Utils.castView(view, R.id.captcha_input, "field 'captchaInput'", EditText.class);
    captchaInputView = view;
    // Forwards the full captcha text after every change; the before and after callbacks are left
    // empty.
    captchaInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.oncaptchaTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaInputTextWatcher);
    // Clicks on the verification-code text go through the debouncing listener, so a fast second
    // tap before the main thread re-enables clicks is dropped instead of calling onViewClicked
    // again.
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verificationCode' and method 'onViewClicked'");
    target.verificationCode = Utils.castView(view, R.id.verification_code, "field 'verificationCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The new-password field follows the same watcher pattern and forwards to onPayPsdTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pay_psd, "field 'etPayPsd' and method 'onPayPsdTextChanged'");
    target.etPayPsd = Utils.castView(view, R.id.et_pay_psd, "field 'etPayPsd'", EditText.class);
    etPayPsdView = view;
    etPayPsdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPayPsdTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPayPsdTextWatcher);
    // Both visibility icons and the confirm button share onViewClicked with the verification-code
    // text.
    view = Utils.findRequiredView(source, R.id.pwd_visibility, "field 'pwdVisibility' and method 'onViewClicked'");
    target.pwdVisibility = Utils.castView(view, R.id.pwd_visibility, "field 'pwdVisibility'", ImageView.class);
    pwdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm-password field has its own watcher and handler, separate from the first password
    // field's.
    view = Utils.findRequiredView(source, R.id.et_pay_psd_sure, "field 'etPayPsdSure' and method 'onPayPsdSureTextChanged'");
    target.etPayPsdSure = Utils.castView(view, R.id.et_pay_psd_sure, "field 'etPayPsdSure'", EditText.class);
    etPayPsdSureView = view;
    etPayPsdSureTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPayPsdSureTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPayPsdSureTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_pwd_visibility, "field 'confirmPwdVisibility' and method 'onViewClicked'");
    target.confirmPwdVisibility = Utils.castView(view, R.id.confirm_pwd_visibility, "field 'confirmPwdVisibility'", ImageView.class);
    confirmPwdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound last with no listener, and unbind only nulls its field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetLoginPasswordFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fragment fields are nulled, including the two that never had a listener.
    target.phoneNumberInput = null;
    target.captchaInput = null;
    target.verificationCode = null;
    target.etPayPsd = null;
    target.pwdVisibility = null;
    target.etPayPsdSure = null;
    target.confirmPwdVisibility = null;
    target.tvSure = null;
    target.tvTitle = null;

    ((TextView) captchaInputView).removeTextChangedListener(captchaInputTextWatcher);
    // Each watcher is removed using the same instance that was added, and only then is the saved
    // reference cleared.
    captchaInputTextWatcher = null;
    captchaInputView = null;
    // Views with click listeners are detached by setting the listener to null.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    ((TextView) etPayPsdView).removeTextChangedListener(etPayPsdTextWatcher);
    etPayPsdTextWatcher = null;
    etPayPsdView = null;
    pwdVisibilityView.setOnClickListener(null);
    pwdVisibilityView = null;
    ((TextView) etPayPsdSureView).removeTextChangedListener(etPayPsdSureTextWatcher);
    etPayPsdSureTextWatcher = null;
    etPayPsdSureView = null;
    confirmPwdVisibilityView.setOnClickListener(null);
    confirmPwdVisibilityView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
