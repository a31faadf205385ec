/*
 * Looks up CameraBillMainFragment's three view fields and wires the two click targets to
 * showTypical and submit; unbind releases all of them. The constructor must run on the inflated
 * layout, since each lookup throws if its id is missing or holds the wrong view type. unbind may
 * be called once; a second call throws.
 */
package com.dalranix.three.home.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds CameraBillMainFragment's views by id; each required view must be in the layout.
 */
public class CameraBillMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  private CameraBillMainFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View tvTypicalView;
  private View tvSubmitView;

  @UiThread
  public CameraBillMainFragment_ViewBinding(final CameraBillMainFragment target, View source) {
    this.target = target;

    View view;
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_typical, "method 'showTypical'");
    tvTypicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTypical();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // starts one upload chain, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraBillMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPictures = null;
    target.etRemark = null;
    // The fragment's view fields are null from here on, so its methods that touch views must not
    // run after unbinding.
    target.recyclerView = null;

    tvTypicalView.setOnClickListener(null);
    tvTypicalView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
