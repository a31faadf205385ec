/*
 * Binds BankNameFragment's search box and bank list, forwards each text change in the box to
 * onSearchChanged, and routes the cancel button to onCancel. A missing id, or a view of the wrong
 * type, fails at construction with the quoted field or method name. unbind may run once: it nulls
 * the fragment's fields, removes the text watcher and the click listener, and drops the fragment
 * reference.
 */
package com.dalranix.three.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class BankNameFragment_ViewBinding implements Unbinder {
  private BankNameFragment target;

  /**
   * The search view and its watcher are both kept because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View tvCancelView;

  @UiThread
  public BankNameFragment_ViewBinding(final BankNameFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onSearchChanged'");
    // One lookup serves both the field and the text listener, so the view is found once and then
    // cast.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged forwards; p0 is the whole current text, not just the changed part.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.rcvBank = Utils.findRequiredViewAsType(source, R.id.rcv_bank, "field 'rcvBank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    tvCancelView = view;
    // Debounced, so a fast double tap on cancel reaches onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankNameFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rcvBank = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
