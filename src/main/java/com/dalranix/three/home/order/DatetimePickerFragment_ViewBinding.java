/*
 * Binds the date picker field and sends clicks on confirm, clear and finish to the single
 * onViewClicked handler, each through its own debouncing listener. The clicked view is passed
 * along so the handler can branch on its id. unbind clears the field and removes the three
 * listeners, and it may run only once.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds DatetimePickerFragment's views by id; each required view must be in the layout.
 */
public class DatetimePickerFragment_ViewBinding implements Unbinder {
  private DatetimePickerFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View tvConfirmView;
  private View tvClearView;
  private View ivFinishView;

  @UiThread
  public DatetimePickerFragment_ViewBinding(final DatetimePickerFragment target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    // The quoted text names the bound method and is used only in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked branches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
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
    DatetimePickerFragment target = this.target;
    // Nulling target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    // All three listeners hold the fragment, so each is removed, not just the fields.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
