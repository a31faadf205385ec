/*
 * Finds the required ok_finish view of CameraTypicalDialogFragment and routes its debounced clicks
 * to close. unbind detaches the listener and clears the target, and a second unbind throws.
 */
package com.dalranix.three.home.camera;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds CameraTypicalDialogFragment's views by id; each required view must be in the layout.
 */
public class CameraTypicalDialogFragment_ViewBinding implements Unbinder {
  private CameraTypicalDialogFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment has no bound fields.
   */
  private View okFinishView;

  @UiThread
  public CameraTypicalDialogFragment_ViewBinding(final CameraTypicalDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks ok_finish, so the binding must run on the inflated dialog view.
    view = Utils.findRequiredView(source, R.id.ok_finish, "method 'close'");
    okFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraTypicalDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    okFinishView.setOnClickListener(null);
    okFinishView = null;
  }
}
