/*
 * Binds the views of OrderDetailFragment from one root view into its fields and routes clicks from
 * eight views to the fragment's onViewClick. Five of the clickable views are also stored in
 * fields, cast to their type after lookup, and three are bound only for the click. Each raw
 * clickable view is kept in this object so that unbind can detach its listener. unbind first
 * clears every field set in the constructor and then the listeners, and a second unbind throws.
 */
package com.dalranix.three.order;

import android.view.View;
import android.widget.GridView;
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

/**
 * Holds the fragment only from construction until unbind. The eight view fields below exist only
 * so that their listeners can be detached later.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what makes a second unbind throw.
   */
  private OrderDetailFragment target;

  private View viewIvLogistics;

  private View viewOrderDetailSeller;

  private View viewOrderDetailAgin;

  private View viewOrderDetailCancel;

  private View viewOrderDetailAfter;

  /**
   * These last three hold the finish, amount-tip and iv_finish views, which have no field on the
   * fragment.
   */
  private View viewFinish;

  private View viewIvAmountTip;

  private View viewIvFinish;

  /**
   * Every lookup is required. A missing id throws IllegalStateException naming the field or method
   * from the description text, and a view of another type fails the cast. The layout must
   * therefore hold all of these ids with the listed types.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so that the untyped view can be stored before it is cast.
    View view;
    // The toolbar field takes a RelativeLayout here, so the layout view under this id must be one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Field names and ids differ in several places: here, ivSupplierLogo on header, tvData on
    // tv_date_icd and llOrderMark on ll_order_tag. Search by id when tracing a view.
    target.screenview = Utils.findRequiredViewAsType(source, R.id.screenviewvisible, "field 'screenview'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.teUserName = Utils.findRequiredViewAsType(source, R.id.te_username, "field 'teUserName'", TextView.class);
    target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    // rcvOrderStatus is bound as a RecyclerView.
    target.rcvOrderStatus = Utils.findRequiredViewAsType(source, R.id.rcv_order_status, "field 'rcvOrderStatus'", RecyclerView.class);
    target.ivSupplierLogo = Utils.findRequiredViewAsType(source, R.id.header, "field 'ivSupplierLogo'", ImageView.class);
    target.materialCode = Utils.findRequiredViewAsType(source, R.id.materialCode, "field 'materialCode'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.totalArea = Utils.findRequiredViewAsType(source, R.id.total_area, "field 'totalArea'", TextView.class);
    target.deliveryWeight = Utils.findRequiredViewAsType(source, R.id.delivery_weight, "field 'deliveryWeight'", TextView.class);
    // Many rows come as a LinearLayout container plus a TextView, such as llBoxCount with
    // tvBoxCount or llPoNo with poNo. Both halves are bound, so the row and its text are separate
    // fields.
    target.llBoxCount = Utils.findRequiredViewAsType(source, R.id.ll_box_count, "field 'llBoxCount'", LinearLayout.class);
    target.tvBoxCount = Utils.findRequiredViewAsType(source, R.id.tv_box_count, "field 'tvBoxCount'", TextView.class);
    target.mTxtBoxName = Utils.findRequiredViewAsType(source, R.id.boxname, "field 'mTxtBoxName'", TextView.class);
    target.mTxtBoxSpecification = Utils.findRequiredViewAsType(source, R.id.box_specification, "field 'mTxtBoxSpecification'", TextView.class);
    target.llCutNumber = Utils.findRequiredViewAsType(source, R.id.ll_cut_number, "field 'llCutNumber'", LinearLayout.class);
    target.teCut = Utils.findRequiredViewAsType(source, R.id.te_cut, "field 'teCut'", TextView.class);
    target.singleArea = Utils.findRequiredViewAsType(source, R.id.single_area, "field 'singleArea'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llWidthNumber = Utils.findRequiredViewAsType(source, R.id.ll_width_number, "field 'llWidthNumber'", LinearLayout.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.cutInfo = Utils.findRequiredViewAsType(source, R.id.tv_cut_info, "field 'cutInfo'", TextView.class);
    target.llPoNo = Utils.findRequiredViewAsType(source, R.id.ll_po_no, "field 'llPoNo'", LinearLayout.class);
    target.poNo = Utils.findRequiredViewAsType(source, R.id.po_no, "field 'poNo'", TextView.class);
    target.llArtNo = Utils.findRequiredViewAsType(source, R.id.ll_art_no, "field 'llArtNo'", LinearLayout.class);
    target.artNo = Utils.findRequiredViewAsType(source, R.id.art_no, "field 'artNo'", TextView.class);
    target.llDeliverRequire = Utils.findRequiredViewAsType(source, R.id.ll_deliver_require, "field 'llDeliverRequire'", LinearLayout.class);
    target.deliverRequire = Utils.findRequiredViewAsType(source, R.id.deliver_require, "field 'deliverRequire'", TextView.class);
    target.llEsTime = Utils.findRequiredViewAsType(source, R.id.ll_es_time, "field 'llEsTime'", LinearLayout.class);
    target.tvEsTime = Utils.findRequiredViewAsType(source, R.id.tv_es_time, "field 'tvEsTime'", TextView.class);
    target.llExpectTime = Utils.findRequiredViewAsType(source, R.id.ll_expect_time, "field 'llExpectTime'", LinearLayout.class);
    target.expectTime = Utils.findRequiredViewAsType(source, R.id.expect_time, "field 'expectTime'", TextView.class);
    target.llSpecialProcess = Utils.findRequiredViewAsType(source, R.id.ll_special_process, "field 'llSpecialProcess'", LinearLayout.class);
    target.tvSpecialProcess = Utils.findRequiredViewAsType(source, R.id.tv_special_process, "field 'tvSpecialProcess'", TextView.class);
    target.llOrderMark = Utils.findRequiredViewAsType(source, R.id.ll_order_tag, "field 'llOrderMark'", LinearLayout.class);
    target.tvOrderMark = Utils.findRequiredViewAsType(source, R.id.tv_order_tag, "field 'tvOrderMark'", TextView.class);
    target.productRemark = Utils.findRequiredViewAsType(source, R.id.product_remark, "field 'productRemark'", TextView.class);
    target.llProductRemark = Utils.findRequiredViewAsType(source, R.id.ll_product_remark, "field 'llProductRemark'", LinearLayout.class);
    // productPrice takes a LinearLayout, not a TextView.
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", LinearLayout.class);
    // The lookup is untyped first, so the same view can serve as the field, after the cast below,
    // and as the listener holder kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_logistics, "field 'ivLogistics' and method 'onViewClick'");
    // castView checks the view against ImageView and throws with the field description if the type
    // differs.
    target.ivLogistics = Utils.castView(view, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
    viewIvLogistics = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable posted by the last accepted click. That gate is shared across the library's
    // debounced listeners, so two of these buttons tapped together give one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onViewClick with the clicked view, so the fragment
        // must tell the sources apart by view id.
        target.onViewClick(p0);
      }
    });
    target.teMonthMoney = Utils.findRequiredViewAsType(source, R.id.te_month_money, "field 'teMonthMoney'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.te_coupon_money, "field 'tvCouponMoney'", TextView.class);
    // The coupon area has two containers, llCoupon as a LinearLayout and rlCoupon as a
    // RelativeLayout, beside the amount text tvCouponMoney.
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.widthTv = Utils.findRequiredViewAsType(source, R.id.width_tv, "field 'widthTv'", TextView.class);
    // Follows the same lookup, cast, keep and listen steps as ivLogistics, here for a TextView.
    view = Utils.findRequiredView(source, R.id.order_detail_seller, "field 'orderDetailSeller' and method 'onViewClick'");
    target.orderDetailSeller = Utils.castView(view, R.id.order_detail_seller, "field 'orderDetailSeller'", TextView.class);
    viewOrderDetailSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_agin, "field 'orderDetailAgin' and method 'onViewClick'");
    target.orderDetailAgin = Utils.castView(view, R.id.order_detail_agin, "field 'orderDetailAgin'", TextView.class);
    viewOrderDetailAgin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // orderDetailDifference is bound as a field only, and no listener is attached to it here.
    target.orderDetailDifference = Utils.findRequiredViewAsType(source, R.id.order_detail_difference, "field 'orderDetailDifference'", TextView.class);
    // The cancel and after entries repeat the same four steps and are the last two clickable
    // fields.
    view = Utils.findRequiredView(source, R.id.order_detail_cancel, "field 'orderDetailCancel' and method 'onViewClick'");
    target.orderDetailCancel = Utils.castView(view, R.id.order_detail_cancel, "field 'orderDetailCancel'", TextView.class);
    viewOrderDetailCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_after, "field 'orderDetailAfter' and method 'onViewClick'");
    target.orderDetailAfter = Utils.castView(view, R.id.order_detail_after, "field 'orderDetailAfter'", TextView.class);
    viewOrderDetailAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.addLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'addLl'", LinearLayout.class);
    target.teAddMoney = Utils.findRequiredViewAsType(source, R.id.te_add_money, "field 'teAddMoney'", TextView.class);
    target.teDiscounted = Utils.findRequiredViewAsType(source, R.id.te_discounted, "field 'teDiscounted'", TextView.class);
    target.mLinVisibleMi = Utils.findRequiredViewAsType(source, R.id.lin_mivisible, "field 'mLinVisibleMi'", LinearLayout.class);
    target.mTxtAreaMi = Utils.findRequiredViewAsType(source, R.id.single_areanumber, "field 'mTxtAreaMi'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.mLinSlide = Utils.findRequiredViewAsType(source, R.id.lin_slide_content, "field 'mLinSlide'", LinearLayout.class);
    target.mLinSlideMode = Utils.findRequiredViewAsType(source, R.id.lin_click_slide, "field 'mLinSlideMode'", LinearLayout.class);
    target.mTxtMoreText = Utils.findRequiredViewAsType(source, R.id.tv_moretextset, "field 'mTxtMoreText'", TextView.class);
    target.mImgRotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'mImgRotate'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSizeMM = Utils.findRequiredViewAsType(source, R.id.tv_size_mm, "field 'tvSizeMM'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date_icd, "field 'tvData'", TextView.class);
    target.imPicture = Utils.findRequiredViewAsType(source, R.id.im_picture, "field 'imPicture'", ImageView.class);
    target.llCancelReason = Utils.findRequiredViewAsType(source, R.id.ll_cancel_reason, "field 'llCancelReason'", LinearLayout.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    // gridView is bound as a GridView under gri_icd.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gri_icd, "field 'gridView'", GridView.class);
    // mIncludeView uses findRequiredView with no type, so any View subclass under
    // visible_rel_carmera binds without a cast.
    target.mIncludeView = Utils.findRequiredView(source, R.id.visible_rel_carmera, "field 'mIncludeView'");
    target.mLinContext = Utils.findRequiredViewAsType(source, R.id.lin_slide_content_zx, "field 'mLinContext'", LinearLayout.class);
    target.tvLongWidthMM = Utils.findRequiredViewAsType(source, R.id.tv_long_width_mm, "field 'tvLongWidthMM'", TextView.class);
    target.mTxtVisibleKs = Utils.findRequiredViewAsType(source, R.id.visibletv_ks, "field 'mTxtVisibleKs'", TextView.class);
    target.tvWidthLength = Utils.findRequiredViewAsType(source, R.id.tv_width_length, "field 'tvWidthLength'", TextView.class);
    target.llLengthBreadthMM = Utils.findRequiredViewAsType(source, R.id.llLengthBreadthMM, "field 'llLengthBreadthMM'", LinearLayout.class);
    target.mTxtVisible = Utils.findRequiredViewAsType(source, R.id.tv_algin_pzxdjl, "field 'mTxtVisible'", TextView.class);
    target.tvProduceCount = Utils.findRequiredViewAsType(source, R.id.tv_produce_count, "field 'tvProduceCount'", TextView.class);
    // The difference-price row binds its container and two TextViews, the title and the amount,
    // each as its own field.
    target.differencePriceLl = Utils.findRequiredViewAsType(source, R.id.difference_price_ll, "field 'differencePriceLl'", LinearLayout.class);
    target.tvDifferencePriceMoney = Utils.findRequiredViewAsType(source, R.id.tv_difference_price_money, "field 'tvDifferencePriceMoney'", TextView.class);
    target.tvDifferencePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_difference_price_title, "field 'tvDifferencePriceTitle'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
    target.orderConfirmPay = Utils.findRequiredViewAsType(source, R.id.order_confirm_pay, "field 'orderConfirmPay'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    // Bound only for its click. The fragment has no field for this view, so the raw view kept here
    // is the only reference this object holds.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Click-only like finish; the amount-tip view is kept just to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_amount_tip, "method 'onViewClick'");
    viewIvAmountTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Click-only as well, bound under iv_finish.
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
    // The target is copied to a local before the field is cleared, so the clearing below still
    // reaches the fragment.
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means any later unbind fails the check above.
    this.target = null;

    // Every field the constructor set is nulled, including the five clickable ones, so the
    // fragment holds no views after unbind.
    target.toolbar = null;
    target.screenview = null;
    target.title = null;
    target.time = null;
    target.enterpriseName = null;
    target.orderId = null;
    target.teUserName = null;
    target.receiveAddress = null;
    target.rcvOrderStatus = null;
    target.ivSupplierLogo = null;
    target.materialCode = null;
    target.price = null;
    target.totalArea = null;
    target.deliveryWeight = null;
    target.llBoxCount = null;
    target.tvBoxCount = null;
    target.mTxtBoxName = null;
    target.mTxtBoxSpecification = null;
    target.llCutNumber = null;
    target.teCut = null;
    target.singleArea = null;
    target.tvCount = null;
    target.llWidthNumber = null;
    target.tvWidth = null;
    target.cutInfo = null;
    target.llPoNo = null;
    target.poNo = null;
    target.llArtNo = null;
    target.artNo = null;
    target.llDeliverRequire = null;
    target.deliverRequire = null;
    target.llEsTime = null;
    target.tvEsTime = null;
    target.llExpectTime = null;
    target.expectTime = null;
    target.llSpecialProcess = null;
    target.tvSpecialProcess = null;
    target.llOrderMark = null;
    target.tvOrderMark = null;
    target.productRemark = null;
    target.llProductRemark = null;
    target.productPrice = null;
    // ivLogistics is nulled with the other fields. Its listener is detached separately below
    // through viewIvLogistics.
    target.ivLogistics = null;
    target.teMonthMoney = null;
    target.tvPayTitle = null;
    target.tvCouponMoney = null;
    target.llCoupon = null;
    target.rlCoupon = null;
    target.type = null;
    target.widthTv = null;
    target.orderDetailSeller = null;
    target.orderDetailAgin = null;
    target.orderDetailDifference = null;
    target.orderDetailCancel = null;
    target.orderDetailAfter = null;
    target.addLl = null;
    target.teAddMoney = null;
    target.teDiscounted = null;
    target.mLinVisibleMi = null;
    target.mTxtAreaMi = null;
    target.scrollView = null;
    target.mLinSlide = null;
    target.mLinSlideMode = null;
    target.mTxtMoreText = null;
    target.mImgRotate = null;
    target.tvSize = null;
    target.tvSizeMM = null;
    target.tvData = null;
    target.imPicture = null;
    target.llCancelReason = null;
    target.tvCancelReason = null;
    target.gridView = null;
    target.mIncludeView = null;
    target.mLinContext = null;
    target.tvLongWidthMM = null;
    target.mTxtVisibleKs = null;
    target.tvWidthLength = null;
    target.llLengthBreadthMM = null;
    target.mTxtVisible = null;
    target.tvProduceCount = null;
    target.differencePriceLl = null;
    target.tvDifferencePriceMoney = null;
    target.tvDifferencePriceTitle = null;
    target.llRefund = null;
    target.tvRefundMoney = null;
    target.orderPayType = null;
    target.orderConfirmPay = null;
    target.orderTime = null;

    // The listeners are anonymous classes that capture the fragment, so removing them stops the
    // views from keeping it reachable. Each kept view is then dropped as well.
    viewIvLogistics.setOnClickListener(null);
    viewIvLogistics = null;
    viewOrderDetailSeller.setOnClickListener(null);
    viewOrderDetailSeller = null;
    viewOrderDetailAgin.setOnClickListener(null);
    viewOrderDetailAgin = null;
    viewOrderDetailCancel.setOnClickListener(null);
    viewOrderDetailCancel = null;
    viewOrderDetailAfter.setOnClickListener(null);
    viewOrderDetailAfter = null;
    // The three click-only views are detached the same way, since no fragment field refers to
    // them.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewIvAmountTip.setOnClickListener(null);
    viewIvAmountTip = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
  }
}
