/*
 * Looks up six required views and two clickable views in the inflated layout and assigns them to
 * the fragment's fields. Both clicks are routed to onViewClicked, with the view telling the two
 * apart. unbind reverses this and may run only once, after which the fragment's bound fields are
 * null.
 */
package com.dalranix.three.home.fixationquoation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds CutFixationquoFiltrateDialogFragment's views by id; each required view must be in the layout.
 */
public class CutFixationquoFiltrateDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the flag that unbinding has already happened.
   */
  private CutFixationquoFiltrateDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tvConfirmView;
  private View ivFinishView;

  @UiThread
  public CutFixationquoFiltrateDialogFragment_ViewBinding(final CutFixationquoFiltrateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.llCutMode = Utils.findRequiredViewAsType(source, R.id.ll_cut_mode, "field 'llCutMode'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.llLineMode = Utils.findRequiredViewAsType(source, R.id.ll_line_mode, "field 'llLineMode'", LinearLayout.class);
    target.llLineDepth = Utils.findRequiredViewAsType(source, R.id.ll_line_depth, "field 'llLineDepth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap on
    // confirm saves once.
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
    CutFixationquoFiltrateDialogFragment target = this.target;
    // A second unbind fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvWidth = null;
    target.llCutMode = null;
    target.llLine = null;
    target.llLineMode = null;
    target.llLineDepth = null;

    // Removing the listeners drops the views' references to the fragment.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
