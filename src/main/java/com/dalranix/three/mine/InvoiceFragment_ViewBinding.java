/*
 * Binds InvoiceFragment's views and listeners for ButterKnife. The constructor looks up each view
 * in source by id and casts it into the fragment's matching field. It attaches debounced click
 * listeners that route to onViewClicked, and TextWatchers whose onTextChanged routes to the
 * fragment's text handlers. Every listened-to view and watcher is kept in a field, so unbind can
 * detach those exact instances and null all references. The constructor is expected once per
 * inflated view, followed by a single unbind; a second unbind throws.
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

public class InvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeated call.
   */
  private InvoiceFragment target;

  /**
   * Each view7f0a… field keeps a view that received a listener, so unbind can detach it after the
   * fragment's own fields are nulled.
   */
  private View view7f0a01a0;

  private View view7f0a019e;

  private View view7f0a01e5;

  private View view7f0a065e;

  private View view7f0a01a1;

  /**
   * The watcher instance is stored because removeTextChangedListener removes by identity; a new
   * watcher would not detach the bound one.
   */
  private TextWatcher view7f0a01a1TextWatcher;

  private View view7f0a01bf;

  private TextWatcher view7f0a01bfTextWatcher;

  private View view7f0a019f;

  private TextWatcher view7f0a019fTextWatcher;

  private View view7f0a01a2;

  private TextWatcher view7f0a01a2TextWatcher;

  private View view7f0a01bb;

  private TextWatcher view7f0a01bbTextWatcher;

  private View view7f0a019d;

  private TextWatcher view7f0a019dTextWatcher;

  private View view7f0a019c;

  private TextWatcher view7f0a019cTextWatcher;

  private View view7f0a0788;

  private TextWatcher view7f0a0788TextWatcher;

  @UiThread
  public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description names the field
    // and methods in that error. castView throws if the view is not the requested type.
    view = Utils.findRequiredView(source, R.id.ed_company_address_selected, "field 'edCompanyAddressSelected' and method 'onViewClicked'");
    target.edCompanyAddressSelected = Utils.castView(view, R.id.ed_company_address_selected, "field 'edCompanyAddressSelected'", TextView.class);
    view7f0a01a0 = view;
    // DebouncingOnClickListener drops taps that arrive before its reset runs, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_bank_selected, "field 'edBankSelected' and method 'onViewClicked'");
    target.edBankSelected = Utils.castView(view, R.id.ed_bank_selected, "field 'edBankSelected'", TextView.class);
    view7f0a019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_address_selected, "field 'emailAddressSelected' and method 'onViewClicked'");
    target.emailAddressSelected = Utils.castView(view, R.id.email_address_selected, "field 'emailAddressSelected'", TextView.class);
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.te_btn_save, "field 'teBtnSave' and method 'onViewClicked'");
    target.teBtnSave = Utils.castView(view, R.id.te_btn_save, "field 'teBtnSave'", TextView.class);
    view7f0a065e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only onTextChanged forwards; beforeTextChanged and afterTextChanged are empty. The handler
    // receives the full current text as p0, not just the changed range.
    view = Utils.findRequiredView(source, R.id.ed_company_name, "field 'etCompanyName' and method 'onTextCompanyNameChanged'");
    target.etCompanyName = Utils.castView(view, R.id.ed_company_name, "field 'etCompanyName'", EditText.class);
    view7f0a01a1 = view;
    view7f0a01a1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextCompanyNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01a1TextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_taxpayer_number, "field 'edTaxpayerNumber' and method 'onTextNumberChanged'");
    target.edTaxpayerNumber = Utils.castView(view, R.id.ed_taxpayer_number, "field 'edTaxpayerNumber'", EditText.class);
    view7f0a01bf = view;
    view7f0a01bfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextNumberChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01bfTextWatcher);
    // This view gets both a click listener and a watcher, and the error description lists all
    // three methods bound to it.
    view = Utils.findRequiredView(source, R.id.ed_company_address, "field 'edCompanyAddress', method 'onViewClicked', method 'onTextAddressChanged', and method 'onCompanyChanged'");
    target.edCompanyAddress = Utils.castView(view, R.id.ed_company_address, "field 'edCompanyAddress'", TextView.class);
    view7f0a019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One watcher serves both handlers. The view model is updated first, then the prompt on
    // edCompanyAddressSelected.
    view7f0a019fTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAddressChanged(p0);
        target.onCompanyChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a019fTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_company_phone, "field 'edCompanyPhone' and method 'onTextCompanyPhoneChanged'");
    target.edCompanyPhone = Utils.castView(view, R.id.ed_company_phone, "field 'edCompanyPhone'", EditText.class);
    view7f0a01a2 = view;
    view7f0a01a2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextCompanyPhoneChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01a2TextWatcher);
    // edPostalAddress feeds setPostalAddressInput, the same setter tvAddress's watcher uses below.
    view = Utils.findRequiredView(source, R.id.ed_postalAddress, "field 'edPostalAddress' and method 'onTextPostalAddressChanged'");
    target.edPostalAddress = Utils.castView(view, R.id.ed_postalAddress, "field 'edPostalAddress'", EditText.class);
    view7f0a01bb = view;
    view7f0a01bbTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextPostalAddressChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01bbTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_bank_name, "field 'edBankName' and method 'onTextBankNameChanged'");
    target.edBankName = Utils.castView(view, R.id.ed_bank_name, "field 'edBankName'", EditText.class);
    view7f0a019d = view;
    view7f0a019dTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextBankNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a019dTextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_bank_account, "field 'edAccount' and method 'onTextBankAccountChanged'");
    target.edAccount = Utils.castView(view, R.id.ed_bank_account, "field 'edAccount'", EditText.class);
    view7f0a019c = view;
    view7f0a019cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextBankAccountChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a019cTextWatcher);
    // tvAddress, like the company address, is both tappable and watched. Its watcher calls a
    // single handler that updates the view model and the selector prompt.
    view = Utils.findRequiredView(source, R.id.tv_email_address, "field 'tvAddress', method 'onViewClicked', and method 'onEmailChanged'");
    target.tvAddress = Utils.castView(view, R.id.tv_email_address, "field 'tvAddress'", TextView.class);
    view7f0a0788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0a0788TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0788TextWatcher);
  }

  /**
   * Clears the bindings once. target is read and nulled before anything else, so a second call
   * fails at the null check instead of touching already cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the fragment, so the fragment holds no view
    // references after unbinding.
    target.edCompanyAddressSelected = null;
    target.edBankSelected = null;
    target.emailAddressSelected = null;
    target.teBtnSave = null;
    target.etCompanyName = null;
    target.edTaxpayerNumber = null;
    target.edCompanyAddress = null;
    target.edCompanyPhone = null;
    target.edPostalAddress = null;
    target.edBankName = null;
    target.edAccount = null;
    target.tvAddress = null;

    // Click listeners are detached by setting null, and watchers by removing the stored instance.
    // Each view field is nulled only after its listeners are gone, because nulling it first would
    // leave no reference to detach from.
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
    view7f0a019e.setOnClickListener(null);
    view7f0a019e = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a065e.setOnClickListener(null);
    view7f0a065e = null;
    ((TextView) view7f0a01a1).removeTextChangedListener(view7f0a01a1TextWatcher);
    view7f0a01a1TextWatcher = null;
    view7f0a01a1 = null;
    ((TextView) view7f0a01bf).removeTextChangedListener(view7f0a01bfTextWatcher);
    view7f0a01bfTextWatcher = null;
    view7f0a01bf = null;
    // view7f0a019f received both a click listener and a watcher, so both are detached here.
    view7f0a019f.setOnClickListener(null);
    ((TextView) view7f0a019f).removeTextChangedListener(view7f0a019fTextWatcher);
    view7f0a019fTextWatcher = null;
    view7f0a019f = null;
    ((TextView) view7f0a01a2).removeTextChangedListener(view7f0a01a2TextWatcher);
    view7f0a01a2TextWatcher = null;
    view7f0a01a2 = null;
    ((TextView) view7f0a01bb).removeTextChangedListener(view7f0a01bbTextWatcher);
    view7f0a01bbTextWatcher = null;
    view7f0a01bb = null;
    ((TextView) view7f0a019d).removeTextChangedListener(view7f0a019dTextWatcher);
    view7f0a019dTextWatcher = null;
    view7f0a019d = null;
    ((TextView) view7f0a019c).removeTextChangedListener(view7f0a019cTextWatcher);
    view7f0a019cTextWatcher = null;
    view7f0a019c = null;
    // tvAddress's view also carries both listener kinds and is released last, matching the order
    // it was bound.
    view7f0a0788.setOnClickListener(null);
    ((TextView) view7f0a0788).removeTextChangedListener(view7f0a0788TextWatcher);
    view7f0a0788TextWatcher = null;
    view7f0a0788 = null;
  }
}
