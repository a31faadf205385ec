/*
 * Binds RegisterFragment's fields to views found in the source layout and sends those views' text
 * edits, clicks and checkbox changes to the fragment's handler methods; unbind undoes all of it.
 * For each view it listens to, the binder keeps the view and, for text inputs, the exact
 * TextWatcher it attached, so unbind can remove that same instance later. The constructor must run
 * once with the inflated layout, and unbind may run only once after it, since a second call
 * throws.
 */
package com.dalranix.three.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings are gone and is what the guard in
   * unbind tests.
   */
  private RegisterFragment target;

  /**
   * Each *View field remembers a view that got a listener, and each TextWatcher field holds the
   * exact instance attached, because removeTextChangedListener matches by instance and a fresh
   * watcher would not remove the old one.
   */
  private View registerPhoneNumberView;
  private TextWatcher registerPhoneNumberTextWatcher;
  private View registerVerificationCodeInputView;
  private TextWatcher registerVerificationCodeInputTextWatcher;
  private View registerVerificationCodeView;
  private View registerInvitationCodeView;
  private TextWatcher registerInvitationCodeTextWatcher;
  private View registerBtnView;
  private View agreementCbView;
  private View agreementTvView;
  private View agreementPrivacyTvView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and handler that needed it; castView then checks the view really is an
    // EditText.
    view = Utils.findRequiredView(source, R.id.register_phone_number, "field 'registerPhoneNumber' and method 'onPhoneNumberTextChanged'");
    target.registerPhoneNumber = Utils.castView(view, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    registerPhoneNumberView = view;
    // Only onTextChanged forwards, and it passes just the new text, dropping start, before and
    // count, so the fragment sees the full current content on every edit.
    registerPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneNumberTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(registerPhoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.register_verification_code_input, "field 'registerVerificationCodeInput' and method 'onVerificationCodeTextChanged'");
    target.registerVerificationCodeInput = Utils.castView(view, R.id.register_verification_code_input, "field 'registerVerificationCodeInput'", EditText.class);
    registerVerificationCodeInputView = view;
    registerVerificationCodeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerificationCodeTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(registerVerificationCodeInputTextWatcher);
    // This view, the register button and both agreement texts all call the same onViewClicked, so
    // the fragment must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.register_verification_code, "field 'registerVerificationCode' and method 'onViewClicked'");
    target.registerVerificationCode = Utils.castView(view, R.id.register_verification_code, "field 'registerVerificationCode'", TextView.class);
    registerVerificationCodeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on the code button
    // runs doClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_invitation_code, "field 'registerInvitationCode' and method 'onInvitationCodeTextChanged'");
    target.registerInvitationCode = Utils.castView(view, R.id.register_invitation_code, "field 'registerInvitationCode'", EditText.class);
    registerInvitationCodeView = view;
    registerInvitationCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInvitationCodeTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(registerInvitationCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_cb, "field 'agreementCb' and method 'onAgreementCheckedChanged'");
    target.agreementCb = Utils.castView(view, R.id.agreement_cb, "field 'agreementCb'", CheckBox.class);
    agreementCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onViewClicked'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_privacy_tv, "field 'agreementPrivacyTv' and method 'onViewClicked'");
    target.agreementPrivacyTv = Utils.castView(view, R.id.agreement_privacy_tv, "field 'agreementPrivacyTv'", TextView.class);
    agreementPrivacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvVersion is only assigned, with no listener, so no view reference is kept for unbind to
    // clean up.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first means a repeat call hits the guard
    // and throws IllegalStateException instead of touching views twice.
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it holding views after its layout is torn down.
    target.registerPhoneNumber = null;
    target.registerVerificationCodeInput = null;
    target.registerVerificationCode = null;
    target.registerInvitationCode = null;
    target.registerBtn = null;
    target.agreementCb = null;
    target.agreementTv = null;
    target.agreementPrivacyTv = null;
    target.tvVersion = null;

    ((TextView) registerPhoneNumberView).removeTextChangedListener(registerPhoneNumberTextWatcher);
    registerPhoneNumberTextWatcher = null;
    registerPhoneNumberView = null;
    ((TextView) registerVerificationCodeInputView).removeTextChangedListener(registerVerificationCodeInputTextWatcher);
    registerVerificationCodeInputTextWatcher = null;
    registerVerificationCodeInputView = null;
    // Click and checked-change listeners are detached by setting null, since each view holds only
    // one of each.
    registerVerificationCodeView.setOnClickListener(null);
    registerVerificationCodeView = null;
    ((TextView) registerInvitationCodeView).removeTextChangedListener(registerInvitationCodeTextWatcher);
    registerInvitationCodeTextWatcher = null;
    registerInvitationCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    ((CompoundButton) agreementCbView).setOnCheckedChangeListener(null);
    agreementCbView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    agreementPrivacyTvView.setOnClickListener(null);
    agreementPrivacyTvView = null;
  }
}
