/*
 * Ties QuotationDetailContainNewFragment to its layout. The constructor fills five view fields and
 * hooks three click targets: the two tabs go to onTabClicked and the legend goes to showLegend.
 * unbind clears the fields and removes the listeners.
 */
package com.dalranix.three.home.quotation_new;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds QuotationDetailContainNewFragment's views by id; each required view must be in the layout.
 */
public class QuotationDetailContainNewFragment_ViewBinding implements Unbinder {
  private QuotationDetailContainNewFragment target;

  private View tvTabAllView;
  private View tvTabFrequentView;
  private View tvLegendView;

  @UiThread
  public QuotationDetailContainNewFragment_ViewBinding(final QuotationDetailContainNewFragment target, View source) {
    this.target = target;

    View view;
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    // Each tab is both a field and a click target, so one required lookup serves both, and
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab_all, "field 'tvTabAll' and method 'onTabClicked'");
    target.tvTabAll = Utils.castView(view, R.id.tv_tab_all, "field 'tvTabAll'", TextView.class);
    tvTabAllView = view;
    // Debounced, so a rapid double tap on a tab does not start two loads in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_frequent, "field 'tvTabFrequent' and method 'onTabClicked'");
    target.tvTabFrequent = Utils.castView(view, R.id.tv_tab_frequent, "field 'tvTabFrequent'", TextView.class);
    tvTabFrequentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The legend button is only a click target, so no fragment field keeps it; tvLegendView holds
    // it just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_legend, "method 'showLegend'");
    tvLegendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLegend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationDetailContainNewFragment target = this.target;
    // A second unbind throws instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.tvTabAll = null;
    target.tvTabFrequent = null;
    target.recyclerView = null;
    target.tvEmpty = null;

    // Removing the listeners drops the views' references to the fragment, along with the fields
    // cleared above.
    tvTabAllView.setOnClickListener(null);
    tvTabAllView = null;
    tvTabFrequentView.setOnClickListener(null);
    tvTabFrequentView = null;
    tvLegendView.setOnClickListener(null);
    tvLegendView = null;
  }
}
