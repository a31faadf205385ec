/*
 * Looks up the cut-info form's text views, line-setting layouts and line-count input in the
 * inflated layout and stores them in the fragment's fields. It wires the confirm button to
 * target.confirm() through a debouncing listener. unbind reverses all of this and may run only
 * once per binding.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds CutInfoFragment's views by id; each required view must be in the layout.
 */
public class CutInfoFragment_ViewBinding implements Unbinder {
  private CutInfoFragment target;

  /**
   * Kept so unbind can detach the confirm listener, which holds a reference to the fragment.
   */
  private View tvConfirmView;

  @UiThread
  public CutInfoFragment_ViewBinding(final CutInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.llCutMode = Utils.findRequiredViewAsType(source, R.id.ll_cut_mode, "field 'llCutMode'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.llLineMode = Utils.findRequiredViewAsType(source, R.id.ll_line_mode, "field 'llLineMode'", LinearLayout.class);
    target.llLineDepth = Utils.findRequiredViewAsType(source, R.id.ll_line_depth, "field 'llLineDepth'", LinearLayout.class);
    target.etLineCount = Utils.findRequiredViewAsType(source, R.id.et_line_count, "field 'etLineCount'", EditText.class);
    target.llLineSizes = Utils.findRequiredViewAsType(source, R.id.ll_line_sizes, "field 'llLineSizes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    tvConfirmView = view;
    // The debouncing listener drops further clicks until the main thread has run its queued
    // re-enable, so a double tap calls confirm() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutInfoFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views from a layout that is being
    // destroyed.
    target.tvType = null;
    target.tvWidth = null;
    target.llCutMode = null;
    target.llLine = null;
    target.llLineMode = null;
    target.llLineDepth = null;
    target.etLineCount = null;
    target.llLineSizes = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
