/*
 * Connects MineFragment's annotated fields and click handler to the inflated view tree. The
 * constructor looks up each view by id, casts it to the field's type and fails with a message
 * naming the field when the view is missing or has the wrong type. For each id in the fragment's
 * @OnClick list it attaches a debouncing listener that forwards to onViewClicked. The clicked
 * views are kept in private fields so unbind can detach their listeners, and unbind clears the
 * fragment's fields and may run only once.
 */
package com.dalranix.three.mine;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listeners, including the views bound for clicks alone.
   */
  private View mineHeadView;
  private View mineInvoiceView;
  private View mineAddView;
  private View rlIntegralView;
  private View mineToolsView;
  private View mineAddressView;
  private View mineFaqView;
  private View mineInfoView;
  private View mineAfterSaleView;

  /**
   * Must run on the main thread, after the fragment's layout is inflated.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    target.mineEnterpriseName = Utils.findRequiredViewAsType(source, R.id.mine_enterpriseName, "field 'mineEnterpriseName'", TextView.class);
    View view;
    // Looked up and cast in two steps because the same view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.mine_head, "field 'mineHead' and method 'onViewClicked'");
    target.mineHead = Utils.castView(view, R.id.mine_head, "field 'mineHead'", ImageView.class);
    mineHeadView = view;
    // Blocks a second click until the main thread has handled the first, so a quick double tap
    // pushes one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    target.rcvMineTable = Utils.findRequiredViewAsType(source, R.id.rcv_mine_table, "field 'rcvMineTable'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mine_invoice, "field 'invoiceView' and method 'onViewClicked'");
    target.invoiceView = Utils.castView(view, R.id.mine_invoice, "field 'invoiceView'", TextView.class);
    mineInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.mine_placeholder, "field 'placeholderView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_add, "field 'mineAdd' and method 'onViewClicked'");
    target.mineAdd = Utils.castView(view, R.id.mine_add, "field 'mineAdd'", TextView.class);
    mineAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_integral, "field 'rlIntegral' and method 'onViewClicked'");
    target.rlIntegral = Utils.castView(view, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    rlIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for clicks, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.mine_tools, "method 'onViewClicked'");
    mineToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_address, "method 'onViewClicked'");
    mineAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_faq, "method 'onViewClicked'");
    mineFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_info, "method 'onViewClicked'");
    mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_after_sale, "method 'onViewClicked'");
    mineAfterSaleView = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of failing later on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineName = null;
    target.mineEnterpriseName = null;
    target.mineHead = null;
    target.gridLayout = null;
    target.rcvMineTable = null;
    target.invoiceView = null;
    target.placeholderView = null;
    target.mineAdd = null;
    target.tvIntegralNumber = null;
    target.rlIntegral = null;

    // The anonymous listeners capture target, so removing them lets the fragment be collected
    // while the views live on.
    mineHeadView.setOnClickListener(null);
    mineHeadView = null;
    mineInvoiceView.setOnClickListener(null);
    mineInvoiceView = null;
    mineAddView.setOnClickListener(null);
    mineAddView = null;
    rlIntegralView.setOnClickListener(null);
    rlIntegralView = null;
    mineToolsView.setOnClickListener(null);
    mineToolsView = null;
    mineAddressView.setOnClickListener(null);
    mineAddressView = null;
    mineFaqView.setOnClickListener(null);
    mineFaqView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    mineAfterSaleView.setOnClickListener(null);
    mineAfterSaleView = null;
  }
}
