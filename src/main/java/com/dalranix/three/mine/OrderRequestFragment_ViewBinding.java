/*
 * ButterKnife binder for OrderRequestFragment. Its constructor finds the five edit fields and the
 * save button in the inflated view and routes clicks to onSave. unbind reverses both steps.
 */
package com.dalranix.three.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class OrderRequestFragment_ViewBinding implements Unbinder {
  private OrderRequestFragment target;

  private View teBtnSaveView;

  @UiThread
  public OrderRequestFragment_ViewBinding(final OrderRequestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText. The quoted
    // text names the field in that error.
    target.edMachineLength = Utils.findRequiredViewAsType(source, R.id.ed_machine_length, "field 'edMachineLength'", EditText.class);
    target.edMachineWidth = Utils.findRequiredViewAsType(source, R.id.ed_machine_width, "field 'edMachineWidth'", EditText.class);
    target.edTongueValue = Utils.findRequiredViewAsType(source, R.id.ed_tongue_value, "field 'edTongueValue'", EditText.class);
    target.edShrinkageValue = Utils.findRequiredViewAsType(source, R.id.ed_shrinkage_value, "field 'edShrinkageValue'", EditText.class);
    target.edWidenValue = Utils.findRequiredViewAsType(source, R.id.ed_widen_value, "field 'edWidenValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.te_btn_save, "method 'onSave'");
    teBtnSaveView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been
    // processed on the main thread, so a fast double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRequestFragment target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMachineLength = null;
    target.edMachineWidth = null;
    target.edTongueValue = null;
    target.edShrinkageValue = null;
    target.edWidenValue = null;

    // Detaching the listener stops the button from calling back into the fragment after unbinding.
    teBtnSaveView.setOnClickListener(null);
    teBtnSaveView = null;
  }
}
