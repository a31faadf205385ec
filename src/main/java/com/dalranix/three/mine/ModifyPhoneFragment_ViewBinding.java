/*
 * Binds ModifyPhoneFragment's five views and forwards every text change of the phone and captcha
 * inputs to onPhoneChanged and onCaptchaChanged. Taps on the captcha and submit buttons go to
 * onViewClicked along with the tapped view. Each lookup fails at construction with the quoted
 * field and method name if the id is missing or the view has the wrong type. unbind may run once:
 * it nulls the fragment's fields, removes both text watchers and both click listeners, and drops
 * the fragment reference.
 */
package com.dalranix.three.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class ModifyPhoneFragment_ViewBinding implements Unbinder {
  private ModifyPhoneFragment target;

  /**
   * Each input view is kept with its watcher, because removing a watcher needs the same instance
   * that was added.
   */
  private View phoneNumberInputView;
  private TextWatcher phoneNumberInputTextWatcher;
  private View captchaInputView;
  private TextWatcher captchaInputTextWatcher;
  /**
   * The two button views are kept only so unbind can clear their listeners.
   */
  private View verificationCodeView;
  private View tvSureView;

  @UiThread
  public ModifyPhoneFragment_ViewBinding(final ModifyPhoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_number_input, "field 'phoneNumberInput' and method 'onPhoneChanged'");
    target.phoneNumberInput = Utils.castView(view, R.id.phone_number_input, "field 'phoneNumberInput'", EditText.class);
    phoneNumberInputView = view;
    // p0 is the input's full current text; the other two callbacks do nothing.
    phoneNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.captcha_input, "field 'captchaInput' and method 'onCaptchaChanged'");
    target.captchaInput = Utils.castView(view, R.id.captcha_input, "field 'captchaInput'", EditText.class);
    captchaInputView = view;
    // Same pattern for the captcha input, forwarding to onCaptchaChanged.
    captchaInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verificationCode' and method 'onViewClicked'");
    target.verificationCode = Utils.castView(view, R.id.verification_code, "field 'verificationCode'", TextView.class);
    verificationCodeView = view;
    // The tapped view is passed on so onViewClicked can tell the two buttons apart by id;
    // debouncing keeps a fast double tap from requesting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // Same handler as the captcha button; onViewClicked branches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view has no listener, so unbind only has to clear its field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberInput = null;
    target.captchaInput = null;
    target.verificationCode = null;
    target.tvSure = null;
    target.tvTitle = null;

    ((TextView) phoneNumberInputView).removeTextChangedListener(phoneNumberInputTextWatcher);
    phoneNumberInputTextWatcher = null;
    phoneNumberInputView = null;
    ((TextView) captchaInputView).removeTextChangedListener(captchaInputTextWatcher);
    captchaInputTextWatcher = null;
    captchaInputView = null;
    // Click listeners are cleared so the buttons no longer reference the fragment.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
