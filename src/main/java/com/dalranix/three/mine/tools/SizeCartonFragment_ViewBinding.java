/*
 * Fills SizeCartonFragment's view fields from its inflated layout by id and forwards taps on the
 * calculate and reset buttons to onViewClicked. A missing view or a wrong type stops construction
 * with an error that names the field. unbind reverses all of this: it nulls the fragment's fields,
 * detaches the two listeners through views it kept for itself, and refuses a second call.
 */
package com.dalranix.three.mine.tools;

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

public class SizeCartonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  private SizeCartonFragment target;

  private View teBtnResetView;
  private View teBtnCalView;

  @UiThread
  public SizeCartonFragment_ViewBinding(final SizeCartonFragment target, View source) {
    this.target = target;

    View view;
    target.edInputLong = Utils.findRequiredViewAsType(source, R.id.ed_input_long, "field 'edInputLong'", EditText.class);
    target.edInputWidth = Utils.findRequiredViewAsType(source, R.id.ed_input_width, "field 'edInputWidth'", EditText.class);
    target.edInputHight = Utils.findRequiredViewAsType(source, R.id.ed_input_hight, "field 'edInputHight'", EditText.class);
    target.edInputTongue = Utils.findRequiredViewAsType(source, R.id.ed_input_tongue, "field 'edInputTongue'", EditText.class);
    target.edInputPoint = Utils.findRequiredViewAsType(source, R.id.ed_input_point, "field 'edInputPoint'", EditText.class);
    target.teLongResult = Utils.findRequiredViewAsType(source, R.id.te_long_result, "field 'teLongResult'", TextView.class);
    target.teWidthResult = Utils.findRequiredViewAsType(source, R.id.te_width_result, "field 'teWidthResult'", TextView.class);
    // One lookup per button: the same View gets the listener and, after a type check, becomes the
    // fragment's field.
    view = Utils.findRequiredView(source, R.id.te_btn_reset, "field 'teBtnReset' and method 'onViewClicked'");
    target.teBtnReset = Utils.castView(view, R.id.te_btn_reset, "field 'teBtnReset'", TextView.class);
    teBtnResetView = view;
    // The debouncing wrapper ignores taps that follow one another too closely, so fast repeat taps
    // do not run Calculation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.te_btn_cal, "field 'teBtnCal' and method 'onViewClicked'");
    target.teBtnCal = Utils.castView(view, R.id.te_btn_cal, "field 'teBtnCal'", TextView.class);
    // Held here because unbind must still reach the button after the fragment's field is cleared.
    teBtnCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.im_type_carton = Utils.findRequiredViewAsType(source, R.id.im_type_carton, "field 'im_type_carton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeCartonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else is cleared, so a repeat call trips the check above.
    this.target = null;

    target.edInputLong = null;
    target.edInputWidth = null;
    target.edInputHight = null;
    target.edInputTongue = null;
    target.edInputPoint = null;
    target.teLongResult = null;
    target.teWidthResult = null;
    target.teBtnReset = null;
    target.teBtnCal = null;
    target.im_type_carton = null;

    teBtnResetView.setOnClickListener(null);
    teBtnResetView = null;
    teBtnCalView.setOnClickListener(null);
    teBtnCalView = null;
  }
}
