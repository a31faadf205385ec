/*
 * Connects ForgotLoginPasswordFragment to its inflated view. For each bound id it finds the view,
 * casts it into the matching fragment field, and attaches a listener that forwards to the
 * fragment. The four text fields get TextWatchers that pass the new text to the fragment's
 * text-changed methods; the code button, the submit button and the two visibility icons get click
 * listeners that all call onViewClicked. Every view and watcher is also kept here so unbind can
 * detach exactly what was attached and clear the fragment's fields.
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

public class ForgotLoginPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which uses that to refuse a second call.
   */
  private ForgotLoginPasswordFragment target;

  /**
   * Views and their watchers are kept in pairs because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View phoneNumberInputView;
  private TextWatcher phoneNumberInputTextWatcher;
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
  public ForgotLoginPasswordFragment_ViewBinding(final ForgotLoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from source, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.phone_number_input, "field 'phoneNumberInput' and method 'onPhoneTextChanged'");
    // castView checks that the found view is an EditText before it is stored in the fragment.
    target.phoneNumberInput = Utils.castView(view, R.id.phone_number_input, "field 'phoneNumberInput'", EditText.class);
    phoneNumberInputView = view;
    // Only onTextChanged forwards, and it runs after every edit, including a programmatic setText;
    // the before and after callbacks do nothing.
    phoneNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.captcha_input, "field 'captchaInput' and method 'onCaptchaTextChanged'");
    target.captchaInput = Utils.castView(view, R.id.captcha_input, "field 'captchaInput'", EditText.class);
    captchaInputView = view;
    captchaInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaInputTextWatcher);
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeated clicks, then reach
    // onViewClicked, where the fragment tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verificationCode' and method 'onViewClicked'");
    target.verificationCode = Utils.castView(view, R.id.verification_code, "field 'verificationCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the phone field: each change of the new password text is forwarded to
    // onPwdTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pay_psd, "field 'etPayPsd' and method 'onPwdTextChanged'");
    target.etPayPsd = Utils.castView(view, R.id.et_pay_psd, "field 'etPayPsd'", EditText.class);
    etPayPsdView = view;
    etPayPsdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPayPsdTextWatcher);
    // The visibility icons share onViewClicked with the two buttons; the fragment switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.pwd_visibility, "field 'pwdVisibility' and method 'onViewClicked'");
    target.pwdVisibility = Utils.castView(view, R.id.pwd_visibility, "field 'pwdVisibility'", ImageView.class);
    pwdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirmation field forwards to onPwdSureTextChanged, which the view model uses for the
    // match check.
    view = Utils.findRequiredView(source, R.id.et_pay_psd_sure, "field 'etPayPsdSure' and method 'onPwdSureTextChanged'");
    target.etPayPsdSure = Utils.castView(view, R.id.et_pay_psd_sure, "field 'etPayPsdSure'", EditText.class);
    etPayPsdSureView = view;
    etPayPsdSureTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdSureTextChanged(p0);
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
    // The submit button also routes to onViewClicked, where the password match check runs before
    // submission.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    // Copying target to a local and nulling the field first means a second unbind throws
    // IllegalStateException instead of touching cleared views.
    ForgotLoginPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to views of the old layout.
    target.phoneNumberInput = null;
    target.captchaInput = null;
    target.verificationCode = null;
    target.etPayPsd = null;
    target.pwdVisibility = null;
    target.etPayPsdSure = null;
    target.confirmPwdVisibility = null;
    target.tvSure = null;

    ((TextView) phoneNumberInputView).removeTextChangedListener(phoneNumberInputTextWatcher);
    phoneNumberInputTextWatcher = null;
    phoneNumberInputView = null;
    ((TextView) captchaInputView).removeTextChangedListener(captchaInputTextWatcher);
    captchaInputTextWatcher = null;
    captchaInputView = null;
    // Setting null is enough here because each view holds a single click listener.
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
