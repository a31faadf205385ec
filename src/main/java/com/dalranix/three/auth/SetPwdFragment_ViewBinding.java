/*
 * Binds a SetPwdFragment to its layout: five views are found by id, stored in the fragment's
 * fields and given listeners that forward to the fragment. The two password fields get
 * TextWatchers that pass their whole current text to onPwdTextChanged and onPwdSureTextChanged.
 * The two visibility icons and the confirm text all send clicks to the single onViewClicked, which
 * switches on view id. The binding keeps each view and listener so unbind, which may be called
 * once, can remove exactly those listeners after nulling the fragment's fields.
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

public class SetPwdFragment_ViewBinding implements Unbinder {
  private SetPwdFragment target;

  private View etPayPsdView;
  private TextWatcher etPayPsdTextWatcher;
  private View pwdVisibilityView;
  private View etPayPsdSureView;
  private TextWatcher etPayPsdSureTextWatcher;
  private View confirmPwdVisibilityView;
  private View tvSureView;

  @UiThread
  public SetPwdFragment_ViewBinding(final SetPwdFragment target, View source) {
    this.target = target;

    View view;
    // The binding's own field names follow the layout ids (etPayPsd), while the fragment's fields
    // are etPwd and etPwdSure; the description string names the fragment side for error messages.
    view = Utils.findRequiredView(source, R.id.et_pay_psd, "field 'etPwd' and method 'onPwdTextChanged'");
    target.etPwd = Utils.castView(view, R.id.et_pay_psd, "field 'etPwd'", EditText.class);
    etPayPsdView = view;
    // Only onTextChanged forwards; the fragment turns the text into a String and pushes it into
    // its view model on every keystroke.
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
    view = Utils.findRequiredView(source, R.id.pwd_visibility, "field 'pwdVisibility' and method 'onViewClicked'");
    target.pwdVisibility = Utils.castView(view, R.id.pwd_visibility, "field 'pwdVisibility'", ImageView.class);
    pwdVisibilityView = view;
    // Debounced, so a second tap that arrives before the main thread re-enables clicks does not
    // toggle visibility straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirmation field mirrors the first: its own watcher, forwarding to
    // onPwdSureTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pay_psd_sure, "field 'etPwdSure' and method 'onPwdSureTextChanged'");
    target.etPwdSure = Utils.castView(view, R.id.et_pay_psd_sure, "field 'etPwdSure'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // The debounced confirm click stops a quick double tap from running onViewClicked, and so
    // setRegisterClick, twice.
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
    SetPwdFragment target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.pwdVisibility = null;
    target.etPwdSure = null;
    target.confirmPwdVisibility = null;
    target.tvSure = null;

    ((TextView) etPayPsdView).removeTextChangedListener(etPayPsdTextWatcher);
    // Watchers are removed using the instances saved at bind time, and then both references are
    // dropped.
    etPayPsdTextWatcher = null;
    etPayPsdView = null;
    // Click listeners are cleared by setting them to null.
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
