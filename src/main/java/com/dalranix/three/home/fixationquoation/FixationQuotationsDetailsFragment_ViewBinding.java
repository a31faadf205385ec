/*
 * Puts the fragment's recycler view and total-price text into its fields, and sends taps on the
 * buy and add-to-cart views to its buy and addToCart methods. The constructor does every lookup
 * and hookup at once against the given root view. unbind undoes that by clearing the fields,
 * detaching both click listeners and dropping the target, so each binding can be unbound only
 * once.
 */
package com.dalranix.three.home.fixationquoation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds FixationQuotationsDetailsFragment's views by id; each required view must be in the layout.
 */
public class FixationQuotationsDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here is how a second unbind is detected.
   */
  private FixationQuotationsDetailsFragment target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View tvBuyView;
  private View tvAddCartView;

  @UiThread
  public FixationQuotationsDetailsFragment_ViewBinding(final FixationQuotationsDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The description string is used in the error raised when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
    tvBuyView = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread has run
    // again, so a quick double tap calls buy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'addToCart'");
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixationQuotationsDetailsFragment target = this.target;
    // A second unbind fails here instead of running into the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotalPrice = null;

    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
  }
}
