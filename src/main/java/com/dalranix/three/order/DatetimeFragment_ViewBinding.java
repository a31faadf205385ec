/*
 * Binds DatetimeFragment's date picker and two buttons that both call onViewClicked. The button
 * views are kept so that unbind can detach their listeners and clear the picker field.
 */
package com.dalranix.three.order;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class DatetimeFragment_ViewBinding implements Unbinder {
  private DatetimeFragment target;

  private View viewCancel;

  private View viewSure;

  @UiThread
  public DatetimeFragment_ViewBinding(final DatetimeFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks date_picker or if the view under that id is not a
    // DatePicker.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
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
    DatetimeFragment target = this.target;
    // The target is cleared on the first unbind, so calling unbind again throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    // Each anonymous listener holds the fragment, so detaching them breaks the path from the
    // buttons to the fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
