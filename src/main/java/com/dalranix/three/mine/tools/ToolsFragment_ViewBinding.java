/*
 * Connects the four menu entries of ToolsFragment to its onViewClicked and detaches them later. No
 * fragment fields are set; each entry's view is kept here only so that unbind can remove its
 * listener. Construction fails if any of the four ids is missing from the layout.
 */
package com.dalranix.three.mine.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  /**
   * One field per menu entry, each read back in unbind.
   */
  private View whilePressureView;
  private View withstandVoltageView;
  private View unitConversionView;
  private View dimensionConversionView;

  @UiThread
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.while_pressure, "method 'onViewClicked'");
    whilePressureView = view;
    // Debouncing drops taps that follow one another too closely, so a quick double tap normally
    // pushes one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withstand_voltage, "method 'onViewClicked'");
    withstandVoltageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_conversion, "method 'onViewClicked'");
    unitConversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimension_conversion, "method 'onViewClicked'");
    dimensionConversionView = view;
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
    // Target is checked and cleared directly, without a local copy, because this binding sets no
    // fragment fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listeners stops the views from holding the anonymous listeners, which refer
    // back to the fragment.
    whilePressureView.setOnClickListener(null);
    whilePressureView = null;
    withstandVoltageView.setOnClickListener(null);
    withstandVoltageView = null;
    unitConversionView.setOnClickListener(null);
    unitConversionView = null;
    dimensionConversionView.setOnClickListener(null);
    dimensionConversionView = null;
  }
}
