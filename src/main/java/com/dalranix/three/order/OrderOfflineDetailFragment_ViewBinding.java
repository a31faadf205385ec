/*
 * Connects OrderOfflineDetailFragment to its inflated layout. Every listed view is looked up as
 * required and written into a fragment field. Seven of them also get a debouncing click listener
 * that passes the clicked view to the single onViewClick method. The binder keeps its own
 * reference to each clickable view so unbind can remove the listeners, including those on finish
 * and iv_finish, which have no field on the fragment. unbind nulls every fragment field, detaches
 * all seven listeners and may run only once.
 */
package com.dalranix.three.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class OrderOfflineDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null afterwards marks the bindings as cleared.
   */
  private OrderOfflineDetailFragment target;

  /**
   * Binder-held references to the clickable views. unbind needs them after the fragment fields are
   * already null, and finish and iv_finish are held nowhere else.
   */
  private View viewOrderDetailSeller;

  private View viewOrderDetailCancel;

  private View viewIvLogistics;

  private View viewOrderDetailAgin;

  private View viewOrderDetailAfter;

  private View viewFinish;

  private View viewIvFinish;

  @UiThread
  public OrderOfflineDetailFragment_ViewBinding(final OrderOfflineDetailFragment target, View source) {
    this.target = target;

    View view;
    // One findRequiredView lookup serves both the field and the listener. castView then checks the
    // type, and the description string names the field and method in the exception thrown when the
    // view is missing or of another class.
    view = Utils.findRequiredView(source, R.id.order_detail_seller, "field 'orderDetailSeller' and method 'onViewClick'");
    target.orderDetailSeller = Utils.castView(view, R.id.order_detail_seller, "field 'orderDetailSeller'", TextView.class);
    viewOrderDetailSeller = view;
    // Every clickable view calls the same onViewClick with itself as the argument, so that method
    // has to tell the seven apart by the view it receives. The debouncing base class filters rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_cancel, "field 'orderDetailCancel' and method 'onViewClick'");
    target.orderDetailCancel = Utils.castView(view, R.id.order_detail_cancel, "field 'orderDetailCancel'", TextView.class);
    viewOrderDetailCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views are bound by type with no listener, so unbind only has to null them.
    target.teUserName = Utils.findRequiredViewAsType(source, R.id.te_username, "field 'teUserName'", TextView.class);
    target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
    target.orderConfirmPay = Utils.findRequiredViewAsType(source, R.id.order_confirm_pay, "field 'orderConfirmPay'", TextView.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", TextView.class);
    // The logistics icon is the only clickable field cast to ImageView; the others with fields are
    // TextViews.
    view = Utils.findRequiredView(source, R.id.iv_logistics, "field 'ivLogistics' and method 'onViewClick'");
    target.ivLogistics = Utils.castView(view, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
    viewIvLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.teDiscounted = Utils.findRequiredViewAsType(source, R.id.te_discounted, "field 'teDiscounted'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_agin, "field 'orderDetailAgin' and method 'onViewClick'");
    target.orderDetailAgin = Utils.castView(view, R.id.order_detail_agin, "field 'orderDetailAgin'", TextView.class);
    viewOrderDetailAgin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rcvOrderStatus = Utils.findRequiredViewAsType(source, R.id.rcv_order_status, "field 'rcvOrderStatus'", RecyclerView.class);
    target.lessenLl = Utils.findRequiredViewAsType(source, R.id.lessen_ll, "field 'lessenLl'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.teAddMoney = Utils.findRequiredViewAsType(source, R.id.te_add_money, "field 'teAddMoney'", TextView.class);
    target.teMonthMoney = Utils.findRequiredViewAsType(source, R.id.te_month_money, "field 'teMonthMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_detail_after, "field 'orderDetailAfter' and method 'onViewClick'");
    target.orderDetailAfter = Utils.castView(view, R.id.order_detail_after, "field 'orderDetailAfter'", TextView.class);
    viewOrderDetailAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.ivAmountTip = Utils.findRequiredViewAsType(source, R.id.iv_amount_tip, "field 'ivAmountTip'", ImageView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    // The scroll container, address row and toolbar are bound with their concrete classes,
    // NestedScrollView and RelativeLayout, so a layout that uses another class there fails at bind
    // time.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // finish and iv_finish are bound for their click only. The fragment gets no field for them, so
    // the binder's fields are the one handle unbind can use.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOfflineDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise try to clear listeners through fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be released once the fragment
    // no longer shows it.
    target.orderDetailSeller = null;
    target.orderDetailCancel = null;
    target.teUserName = null;
    target.receiveAddress = null;
    target.orderId = null;
    target.orderTime = null;
    target.orderPayType = null;
    target.orderConfirmPay = null;
    target.enterpriseName = null;
    target.ivLogistics = null;
    target.teDiscounted = null;
    target.llContent = null;
    target.orderDetailAgin = null;
    target.rcvOrderStatus = null;
    target.lessenLl = null;
    target.addTv = null;
    target.teAddMoney = null;
    target.teMonthMoney = null;
    target.orderDetailAfter = null;
    target.type = null;
    target.title = null;
    target.tvPayTitle = null;
    target.ivAmountTip = null;
    target.llRefund = null;
    target.tvRefundMoney = null;
    target.scrollView = null;
    target.rlAddress = null;
    target.toolbar = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment. This relies on the constructor having finished, since all seven fields are set
    // only there.
    viewOrderDetailSeller.setOnClickListener(null);
    viewOrderDetailSeller = null;
    viewOrderDetailCancel.setOnClickListener(null);
    viewOrderDetailCancel = null;
    viewIvLogistics.setOnClickListener(null);
    viewIvLogistics = null;
    viewOrderDetailAgin.setOnClickListener(null);
    viewOrderDetailAgin = null;
    viewOrderDetailAfter.setOnClickListener(null);
    viewOrderDetailAfter = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
  }
}
