/*
 * Connects the fields of LoginFragment to the views in its layout and wires their events to the
 * fragment's handlers. Three text watchers forward phone, captcha and password edits. A
 * checked-change listener forwards the agreement box, and eight clickable views all go to
 * onViewClicked. Each view that carries a listener is also kept in a field ending in ViewRef.
 * unbind clears the fragment's fields first and still needs these views to detach the listeners.
 */
package com.dalranix.three.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These views are kept only for unbind. Each is set in the constructor together with the
   * listener it carries.
   */
  private View phoneNumberInputViewRef;
  /**
   * The watcher instances are stored because removeTextChangedListener needs the exact object that
   * was added.
   */
  private TextWatcher phoneNumberInputTextWatcher;
  private View captchaInputViewRef;
  private TextWatcher captchaInputTextWatcher;
  private View captchaTvViewRef;
  private View loginButtonViewRef;
  private View agreementCbViewRef;
  private View registerButtonViewRef;
  private View agreementTvViewRef;
  private View agreementPrivacyTvViewRef;
  private View pwdInputViewRef;
  private TextWatcher pwdInputTextWatcher;
  private View pwdVisibilityViewRef;
  private View changeLoginViewRef;
  private View tvForgetPwdViewRef;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // One local is reused for every view that gets a listener. It is assigned inside the castView
    // call and then copied into the matching ViewRef field.
    View view;
    // findRequiredView throws if the id is missing from the layout, putting the description string
    // in its message. castView fails with the same description if the view has another type.
    target.phoneNumberInput = Utils.castView(view = Utils.findRequiredView(source, R.id.phone_number_input, "field 'phoneNumberInput' and method 'onPhoneNumberChanged'"), R.id.phone_number_input, "field 'phoneNumberInput'", EditText.class);
    phoneNumberInputViewRef = view;
    // Only onTextChanged forwards anything, passing the new text on every edit. The other two
    // callbacks are empty.
    phoneNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneNumberChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberInputTextWatcher);
    target.captchaInput = Utils.castView(view = Utils.findRequiredView(source, R.id.captcha_input, "field 'captchaInput' and method 'onCaptchaChanged'"), R.id.captcha_input, "field 'captchaInput'", EditText.class);
    captchaInputViewRef = view;
    captchaInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaInputTextWatcher);
    // Like the other clickable views below, this one goes to the shared onViewClicked, which
    // receives the clicked view so it can tell the sources apart.
    target.captchaTv = Utils.castView(view = Utils.findRequiredView(source, R.id.captcha_tv, "field 'captchaTv' and method 'onViewClicked'"), R.id.captcha_tv, "field 'captchaTv'", TextView.class);
    captchaTvViewRef = view;
    // The debouncing listener drops a click that follows another too quickly, so rapid taps reach
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginButton = Utils.castView(view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'"), R.id.login_button, "field 'loginButton'", TextView.class);
    loginButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox forwards both the button and its new state on every change, including changes
    // made from code with setChecked.
    target.agreementCb = Utils.castView(view = Utils.findRequiredView(source, R.id.agreement_cb, "field 'agreementCb' and method 'onAgreementCheckedChanged'"), R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    agreementCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheckedChanged(p0, p1);
      }
    });
    // The field is named registerBtn but the layout id is register_button, which is why the stored
    // view is called registerButtonViewRef.
    target.registerBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.register_button, "field 'registerBtn' and method 'onViewClicked'"), R.id.register_button, "field 'registerBtn'", TextView.class);
    registerButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are only looked up and cast, so they need no ViewRef, and unbind
    // only clears their field.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.agreementTv = Utils.castView(view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onViewClicked'"), R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementPrivacyTv = Utils.castView(view = Utils.findRequiredView(source, R.id.agreement_privacy_tv, "field 'agreementPrivacyTv' and method 'onViewClicked'"), R.id.agreement_privacy_tv, "field 'agreementPrivacyTv'", TextView.class);
    agreementPrivacyTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlCaptcha = Utils.findRequiredViewAsType(source, R.id.rl_captcha, "field 'rlCaptcha'", RelativeLayout.class);
    // Password edits are forwarded the same way as phone and captcha edits, through a stored
    // watcher.
    target.pwdInput = Utils.castView(view = Utils.findRequiredView(source, R.id.pwd_input, "field 'pwdInput' and method 'onPwdChanged'"), R.id.pwd_input, "field 'pwdInput'", EditText.class);
    pwdInputViewRef = view;
    pwdInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdInputTextWatcher);
    // pwdVisibility is an ImageView, so castView requires that type here rather than TextView.
    target.pwdVisibility = Utils.castView(view = Utils.findRequiredView(source, R.id.pwd_visibility, "field 'pwdVisibility' and method 'onViewClicked'"), R.id.pwd_visibility, "field 'pwdVisibility'", ImageView.class);
    pwdVisibilityViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.changeLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.change_login, "field 'changeLogin' and method 'onViewClicked'"), R.id.change_login, "field 'changeLogin'", TextView.class);
    changeLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rememberPwdCb = Utils.findRequiredViewAsType(source, R.id.remember_pwd_cb, "field 'rememberPwdCb'", CheckBox.class);
    target.tvForgetPwd = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'"), R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last field bound. A missing id anywhere above throws out of the constructor
    // before this line is reached.
    target.rememberPwdLl = Utils.findRequiredViewAsType(source, R.id.remember_pwd_ll, "field 'rememberPwdLl'", LinearLayout.class);
  }

  /**
   * unbind clears the fragment's fields first and detaches listeners second. That order works only
   * because the views were saved in the ViewRef fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, so the owner must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding on to the old view tree after unbind.
    target.phoneNumberInput = null;
    target.captchaInput = null;
    target.captchaTv = null;
    target.loginButton = null;
    target.agreementCb = null;
    target.registerBtn = null;
    target.tvSelect = null;
    target.tvLoginType = null;
    target.agreementTv = null;
    target.agreementPrivacyTv = null;
    target.tvVersion = null;
    target.rlCaptcha = null;
    target.pwdInput = null;
    target.pwdVisibility = null;
    target.rlPwd = null;
    target.changeLogin = null;
    target.rememberPwdCb = null;
    target.tvForgetPwd = null;
    target.rememberPwdLl = null;

    ((TextView) phoneNumberInputViewRef).removeTextChangedListener(phoneNumberInputTextWatcher);
    // Each watcher is removed using the same instance that was added, and then both the watcher
    // reference and the view reference are dropped.
    phoneNumberInputTextWatcher = null;
    phoneNumberInputViewRef = null;
    ((TextView) captchaInputViewRef).removeTextChangedListener(captchaInputTextWatcher);
    captchaInputTextWatcher = null;
    captchaInputViewRef = null;
    captchaTvViewRef.setOnClickListener(null);
    captchaTvViewRef = null;
    loginButtonViewRef.setOnClickListener(null);
    loginButtonViewRef = null;
    ((CompoundButton) agreementCbViewRef).setOnCheckedChangeListener(null);
    // The checkbox listener is cleared by setting a null listener, because a CompoundButton holds
    // only one such listener.
    agreementCbViewRef = null;
    registerButtonViewRef.setOnClickListener(null);
    registerButtonViewRef = null;
    agreementTvViewRef.setOnClickListener(null);
    agreementTvViewRef = null;
    agreementPrivacyTvViewRef.setOnClickListener(null);
    agreementPrivacyTvViewRef = null;
    ((TextView) pwdInputViewRef).removeTextChangedListener(pwdInputTextWatcher);
    pwdInputTextWatcher = null;
    pwdInputViewRef = null;
    pwdVisibilityViewRef.setOnClickListener(null);
    pwdVisibilityViewRef = null;
    changeLoginViewRef.setOnClickListener(null);
    changeLoginViewRef = null;
    tvForgetPwdViewRef.setOnClickListener(null);
    // After this line every ViewRef field and every stored watcher is null, so the binding keeps
    // no reference to any view.
    tvForgetPwdViewRef = null;
  }
}
