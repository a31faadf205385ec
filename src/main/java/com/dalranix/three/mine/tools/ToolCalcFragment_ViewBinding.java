/*
 * Connects a ToolCalcFragment to its inflated layout: the constructor looks up each required view
 * by id, casts it and writes it into the fragment's fields, then attaches click listeners to the
 * calculate and reset buttons, both of which call onViewClicked. unbind reverses this once,
 * clearing the fragment's view fields and removing the listeners so that the fragment holds no
 * references to a destroyed view.
 */
package com.dalranix.three.mine.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class ToolCalcFragment_ViewBinding implements Unbinder {
  private ToolCalcFragment target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View teBtnCalView;
  private View teBtnResetView;

  @UiThread
  public ToolCalcFragment_ViewBinding(final ToolCalcFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or the view has another type.
    target.tvLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'tvLabelOne'", TextView.class);
    target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
    target.tvLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'tvLabelThree'", TextView.class);
    target.tvLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_label_four, "field 'tvLabelFour'", TextView.class);
    target.edInputOne = Utils.findRequiredViewAsType(source, R.id.ed_input_one, "field 'edInputOne'", EditText.class);
    target.edInputTwo = Utils.findRequiredViewAsType(source, R.id.ed_input_two, "field 'edInputTwo'", EditText.class);
    target.edInputThree = Utils.findRequiredViewAsType(source, R.id.ed_input_three, "field 'edInputThree'", EditText.class);
    target.edInputFour = Utils.findRequiredViewAsType(source, R.id.ed_input_four, "field 'edInputFour'", EditText.class);
    target.teResult = Utils.findRequiredViewAsType(source, R.id.te_result, "field 'teResult'", TextView.class);
    target.tvFormula = Utils.findRequiredViewAsType(source, R.id.tv_formula, "field 'tvFormula'", TextView.class);
    view = Utils.findRequiredView(source, R.id.te_btn_cal, "method 'onViewClicked'");
    teBtnCalView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.te_btn_reset, "method 'onViewClicked'");
    teBtnResetView = view;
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
    ToolCalcFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelOne = null;
    target.tvLabelTwo = null;
    target.tvLabelThree = null;
    target.tvLabelFour = null;
    target.edInputOne = null;
    target.edInputTwo = null;
    target.edInputThree = null;
    target.edInputFour = null;
    target.teResult = null;
    target.tvFormula = null;

    teBtnCalView.setOnClickListener(null);
    teBtnCalView = null;
    teBtnResetView.setOnClickListener(null);
    teBtnResetView = null;
  }
}
