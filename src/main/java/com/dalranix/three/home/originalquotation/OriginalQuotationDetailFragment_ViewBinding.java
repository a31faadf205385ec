/*
 * Looks up OriginalQuotationDetailFragment's list and empty-text view by id when the view is
 * created, and clears both fields on unbind. No click handlers are wired.
 */
package com.dalranix.three.home.originalquotation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds OriginalQuotationDetailFragment's views by id; each required view must be in the layout.
 */
public class OriginalQuotationDetailFragment_ViewBinding implements Unbinder {
  private OriginalQuotationDetailFragment target;


  @UiThread
  public OriginalQuotationDetailFragment_ViewBinding(final OriginalQuotationDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a RecyclerView, and fails with the field
    // name in its message otherwise.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalQuotationDetailFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
