/*
 * Shows one order's details and the actions allowed on it. onActivityCreated reads the order
 * product ids from the activity-scoped ShareModel, hands them to OrderDetailViewModel and observes
 * its LiveData. A successful detail result goes to setData, which fills the bound views, starts
 * the payment countdown and builds the five-step production progress through initOrderStatus.
 * Clicks either call the view model (pay, buy again, cancel with reasons returned through
 * onFragmentResult) or push other fragments (logistics, after-sale, payment confirmation).
 * orderIdStr, orderDetailBean and proprietaryFlag are written by setData and read later by the
 * click handlers, so those actions use the values from the most recent load.
 */
package com.dalranix.three.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.navigation.androidx.AwesomeToolbar;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.GirdViewAdapter;
import com.dalranix.three.adapter.OrderStatusAdapter;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.order.afterSale.AfterSaleAddNewFragment;
import com.dalranix.three.order.afterSale.AfterSaleDetailsFragment;
import com.dalranix.three.repo.api.AfterSaleListBean;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderStatusBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.utils.DensityUtils;
import com.dalranix.three.utils.GlideEngine;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.ViewUtil;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.utils.permission.PermissionUtil;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the grid item callback: setData passes this fragment to GirdViewAdapter, so taps
 * on uploaded record files come back to clickItem or clickItemImgView.
 */
public class OrderDetailFragment extends BaseFragment implements MyPermissionResultListener, GirdViewAdapter.IClickGirdItem {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.screenviewvisible)
    RelativeLayout screenview;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.te_username)
    TextView teUserName;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.rcv_order_status)
    RecyclerView rcvOrderStatus;
    @BindView(R.id.header)
    ImageView ivSupplierLogo;
    @BindView(R.id.materialCode)
    TextView materialCode;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total_area)
    TextView totalArea;
    @BindView(R.id.delivery_weight)
    TextView deliveryWeight;
    @BindView(R.id.ll_box_count)
    LinearLayout llBoxCount;
    @BindView(R.id.tv_box_count)
    TextView tvBoxCount;
    @BindView(R.id.boxname)
    TextView mTxtBoxName;
    @BindView(R.id.box_specification)
    TextView mTxtBoxSpecification;

    @BindView(R.id.ll_cut_number)
    LinearLayout llCutNumber;
    @BindView(R.id.te_cut)
    TextView teCut;
    @BindView(R.id.single_area)
    TextView singleArea;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_width_number)
    LinearLayout llWidthNumber;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.tv_cut_info)
    TextView cutInfo;
    @BindView(R.id.ll_po_no)
    LinearLayout llPoNo;
    @BindView(R.id.po_no)
    TextView poNo;
    @BindView(R.id.ll_art_no)
    LinearLayout llArtNo;
    @BindView(R.id.art_no)
    TextView artNo;
    @BindView(R.id.ll_deliver_require)
    LinearLayout llDeliverRequire;
    @BindView(R.id.deliver_require)
    TextView deliverRequire;
    @BindView(R.id.ll_es_time)
    LinearLayout llEsTime;
    @BindView(R.id.tv_es_time)
    TextView tvEsTime;
    @BindView(R.id.ll_expect_time)
    LinearLayout llExpectTime;
    @BindView(R.id.expect_time)
    TextView expectTime;
    @BindView(R.id.ll_special_process)
    LinearLayout llSpecialProcess;
    @BindView(R.id.tv_special_process)
    TextView tvSpecialProcess;
    @BindView(R.id.ll_order_tag)
    LinearLayout llOrderMark;
    @BindView(R.id.tv_order_tag)
    TextView tvOrderMark;
    @BindView(R.id.product_remark)
    TextView productRemark;
    @BindView(R.id.ll_product_remark)
    LinearLayout llProductRemark;
    @BindView(R.id.product_price)
    LinearLayout productPrice;
    @BindView(R.id.iv_logistics)
    ImageView ivLogistics;

    @BindView(R.id.te_month_money)
    TextView teMonthMoney;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;

    @BindView(R.id.te_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.width_tv)
    TextView widthTv;
    @BindView(R.id.order_detail_seller)
    TextView orderDetailSeller;
    @BindView(R.id.order_detail_agin)
    TextView orderDetailAgin;
    @BindView(R.id.order_detail_difference)
    TextView orderDetailDifference;
    @BindView(R.id.order_detail_cancel)
    TextView orderDetailCancel;
    @BindView(R.id.order_detail_after)
    TextView orderDetailAfter;
    @BindView(R.id.add_ll)
    LinearLayout addLl;
    @BindView(R.id.te_add_money)
    TextView teAddMoney;
    @BindView(R.id.te_discounted)
    TextView teDiscounted;
    @BindView(R.id.lin_mivisible)
    LinearLayout mLinVisibleMi;
    @BindView(R.id.single_areanumber)
    TextView mTxtAreaMi;

    @BindView(R.id.scroll)
    NestedScrollView scrollView;

    @BindView(R.id.lin_slide_content)
    LinearLayout mLinSlide;
    @BindView(R.id.lin_click_slide)
    LinearLayout mLinSlideMode;
    @BindView(R.id.tv_moretextset)
    TextView mTxtMoreText;    //更多信息文字
    @BindView(R.id.rotate)
    ImageView mImgRotate;    //旋转图片

    @BindView(R.id.tv_size)
    TextView tvSize;//尺寸(mm)
    @BindView(R.id.tv_size_mm)
    TextView tvSizeMM;//尺寸(mm)

    @BindView(R.id.tv_date_icd)
    TextView tvData;

    @BindView(R.id.im_picture)
    ImageView imPicture;

    @BindView(R.id.ll_cancel_reason)
    LinearLayout llCancelReason;
    @BindView(R.id.tv_cancel_reason)
    TextView tvCancelReason;

    @BindView(R.id.gri_icd)
    GridView gridView;

    @BindView(R.id.visible_rel_carmera)
    View mIncludeView;

    @BindView(R.id.lin_slide_content_zx)
    LinearLayout mLinContext;
    @BindView(R.id.tv_long_width_mm)
    TextView tvLongWidthMM;
    @BindView(R.id.visibletv_ks)
    TextView mTxtVisibleKs;
    @BindView(R.id.tv_width_length)
    TextView tvWidthLength;
    @BindView(R.id.llLengthBreadthMM)//长*宽（MM）
            LinearLayout llLengthBreadthMM;
    @BindView(R.id.tv_algin_pzxdjl)
    TextView mTxtVisible;

    @BindView(R.id.tv_produce_count)//生产数量
    TextView tvProduceCount;

    @BindView(R.id.difference_price_ll)//补差价
    LinearLayout differencePriceLl;

    @BindView(R.id.tv_difference_price_money)//补差价内容
    TextView tvDifferencePriceMoney;

    @BindView(R.id.tv_difference_price_title)//补差价标题
    TextView tvDifferencePriceTitle;

    @BindView(R.id.ll_refund)//已退款
    LinearLayout llRefund;

    @BindView(R.id.tv_refund_money)//已退款金额
    TextView tvRefundMoney;

    @BindView(R.id.order_pay_type)
    TextView orderPayType;

    @BindView(R.id.order_confirm_pay)
    TextView orderConfirmPay;

    @BindView(R.id.order_time)
    TextView orderTime;


    /**
     * Last detail received by setData; the after-sale click reads it, and it stays null until the
     * first successful load.
     */
    OrderDetailBean orderDetailBean;
    private OrderDetailViewModel mViewModel;
    private String orderProductId;
    private String realOrderProductId;
    private ShareModel shareModel;
    /**
     * Argument key written only by getInstance; newInstance sets no arguments, so multiPay keeps
     * its false default.
     */
    private static final String MULTI_PAY_KEY = "multi_pay_key";
    private boolean multiPay = false;
    /**
     * Starts at 0 and is set by setData to 3 for group-buy orders or 1 for any other value; the
     * buy-again click uses it to pick which id goes to the view model as the order id.
     */
    private int proprietaryFlag = 0;
    private OrderStatusAdapter orderStatusAdapter;
    /**
     * The same list instance is handed to OrderStatusAdapter, so initOrderStatus clears and
     * refills it in place instead of replacing it.
     */
    private List<OrderStatusBean> orderStatusList = new ArrayList<>();

    private String orderIdStr;
    /**
     * Request code for the cancel-reason dialog; onFragmentResult matches it to find the reasons
     * list.
     */
    private static final int CANCEL_ORDER_REASON = 1001;
    Animation rotate;

    public static OrderDetailFragment newInstance() {
        return new OrderDetailFragment();
    }

    /**
     * Stores multiPay in the arguments so it survives re-creation; toPaymentSure later forwards it
     * to PaymentSureFragment for ordinary payments.
     */
    public static OrderDetailFragment getInstance(boolean multiPay) {
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MULTI_PAY_KEY, multiPay);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_detail_fragment, container, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views start hidden; the coupon row is instead controlled through llCoupon in
        // setData.
        screenview.setVisibility(View.GONE);
        rlCoupon.setVisibility(View.GONE);
        if (getArguments() != null) {
            multiPay = getArguments().getBoolean(MULTI_PAY_KEY, false);
        }
        // Five columns hold the five steps built by initOrderStatus, so the whole progress fits in
        // one row.
        rcvOrderStatus.setLayoutManager(new GridLayoutManager(getContext(), 5));
        orderStatusAdapter = new OrderStatusAdapter(R.layout.item_order_detail_status_progress, orderStatusList);
        rcvOrderStatus.setAdapter(orderStatusAdapter);
        // The view model is scoped to this fragment, while ShareModel is scoped to the activity,
        // which is how the ids chosen on an earlier screen reach this one.
        mViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        orderProductId = shareModel.getOrderProductId();
        realOrderProductId = shareModel.getOrderProductIdReal();
        // The real product id is passed before setOrderProductId below, so it is already set when
        // loading starts.
        mViewModel.setOrderProductIdReal(realOrderProductId);
        int height = this.getResources().getDisplayMetrics().heightPixels;
        gridView.setPadding(0, 0, 0, 0);

        slideShow();
        // The toolbar shows once the content is scrolled away from the top (any non-zero scrollY)
        // and hides again at scrollY 0. The null check covers callbacks after the views are
        // unbound. Below API 23 no listener is added, so the toolbar keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (toolbar != null) {
                    if (scrollY != 0) {
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        toolbar.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Setting the id starts the detail load; with an empty id nothing is requested and the
        // screen stays unfilled.
        if (!TextUtils.isEmpty(orderProductId))
            mViewModel.setOrderProductId(orderProductId);

        // A SUCCESS with null data is ignored, LOADING does nothing, and every other status shows
        // the message. lwReversion is copied only after setData has used the bean's own flag.
        mViewModel.result.observe(this, res -> {
            switch (res.status) {
                case SUCCESS:
                    if (res.data == null) return;
                    setData(res.data);
                    lwReversion = res.data.isLwReversion();
                    break;
                case LOADING:
                    break;
                default:
                    showError(res.message);
                    break;

            }

        });

        // After a successful cancel the fragment pops itself, so the cancelled order is not shown
        // again from this screen.
        mViewModel.cancelRes.observe(this, res -> {
            switch (res.status) {
                case SUCCESS:
                    hideLoading();
                    showText("取消成功");
                    orderDetailCancel.setVisibility(View.GONE);
                    getNavigationFragment().popFragment();
                    break;
                case LOADING:
                    showLoading("正在加载");
                    break;
                default:
                    showError(res.message);
                    break;
            }
        });

        // Unlike the other observers, the default branch here covers LOADING and shows the
        // spinner; SUCCESS with data opens the buy-again order flow with the returned data.
        mViewModel.buyAgain().observe(this, res -> {
            switch (res.status) {
                case SUCCESS:
                    hideLoading();
                    if (res.data != null) {
                        AppOrderFragmentEnter.enterOrderBuyAgain(requireNavigationFragment(), res.data, null);
                    }
                    break;
                case ERROR:
                    showError(res.message);
                    break;
                default:
                    showLoading("加载中...");
                    break;
            }
        });

        // Both payment results share toPaymentSure. The number only selects its branch: 2 is the
        // price-difference payment and 3 is the ordinary one.
        mViewModel.resultPaymentInfo.observe(this, res -> {
            toPaymentSure(res, 3);
        });
        mViewModel.resultPaymentDifferenceInfo.observe(this, res -> {
            toPaymentSure(res, 2);
        });

        // The 25 dp top margin is converted to pixels for the current display before being applied
        // to the upload-time label.
        tvData.setTextColor(Color.parseColor("#999999"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(requireActivity(), 25), 0, 0);// 设置间距
        tvData.setLayoutParams(layoutParams);
    }

    //跳转
    private void toPaymentSure(Resource<PaymentInfoBean> res, int status) {
        switch (res.status) {
            case SUCCESS:
                hideLoading();
                if (res.data != null) {
                    PaymentInfoBean paymentInfoBean = res.data;
                    List<String> orderIds = new ArrayList<>();
                    orderIds.add(orderIdStr);
                    paymentInfoBean.setOrderIdList(orderIds);
                    if (status == 2)
                        requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(paymentInfoBean, status));
                    else
                        requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(paymentInfoBean, multiPay));
                }
                break;
            case LOADING:
                showLoading("正在加载");
                break;
            default:
                showError(res.message);
                break;
        }
    }

    /**
     * Java switch matching does not depend on case order, so the default placed in the middle only
     * catches ids that none of the listed cases match.
     */
    @OnClick({R.id.finish, R.id.order_detail_seller, R.id.order_detail_agin, R.id.order_detail_cancel, R.id.order_detail_after,
            R.id.iv_logistics, R.id.iv_amount_tip, R.id.iv_finish
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
            case R.id.iv_finish:
                getNavigationFragment().popFragment();
                break;
            case R.id.iv_logistics:
                OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment.newInstance(orderProductId, 0);
                requireNavigationFragment().pushFragment(orderLogisticsFragment);
                break;
            case R.id.iv_amount_tip:
                showPriceCalculationTip();
                break;
            default:
                break;
            case R.id.order_detail_agin:
                UmengUtils.setUmeng(requireActivity(), "2923");
                // The button label set in setData decides the action: the pay-now label requests
                // payment info, which returns through resultPaymentInfo to toPaymentSure; any
                // other label runs buy-again.
                if ("立即付款".equals(orderDetailAgin.getText().toString())) {
                    mViewModel.setOrderId(orderIdStr);
                    mViewModel.setPaymentSure();
                } else {
                    // For group buy (flag 3) the order id sent is orderIdStr; for other orders the
                    // product id is used as the order id as well. Both paths record the product id
                    // in ShareModel.
                    if (proprietaryFlag == 3) {
                        mViewModel.setOrderId(orderIdStr);
                        mViewModel.setOrderProductId(orderProductId);
                        shareModel.setOptionsOderId(orderProductId);
                    } else {
                        mViewModel.setOrderId(orderProductId);
                        mViewModel.setOrderProductId(orderProductId);
                        shareModel.setOptionsOderId(orderProductId);
                    }
                    // The flag and ids are set before triggerBuyAgain, so the request built from
                    // them uses this order's values.
                    mViewModel.setProprietaryFlag(proprietaryFlag);
                    mViewModel.triggerBuyAgain();
                }
                break;
            case R.id.order_detail_cancel:
                UmengUtils.setUmeng(requireActivity(), "2921");
                cancel();
                break;
            case R.id.order_detail_seller:
                UmengUtils.setUmeng(requireActivity(), "2922");
                contact();
                break;
            case R.id.order_detail_after:
                // With no after-sale record id a new request is started from this product;
                // otherwise the existing record opens, with 0 as its second argument.
                String afterSaleRecordId = orderDetailBean.getAfterSaleRecordId();
                if (TextUtils.isEmpty(afterSaleRecordId)) {
                    toAfterSaleDetails();
                } else {
                    requireNavigationFragment().pushFragment(AfterSaleDetailsFragment.newInstance(afterSaleRecordId, 0));
                }
                break;
        }
    }

    //调用截屏检验权限
    private void screen() {
        PermissionUtil.checkPermission(this, 1002, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * For code 1002 it waits 3 seconds, then checks that the scroll view still exists and has been
     * laid out before touching screenview.
     */
    @Override
    public void permissionSuccess(int requestCode) {

        if (requestCode == 1002) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null && scrollView.getHeight() > 0) {
                        screenview.setVisibility(View.VISIBLE);
                        screenview.setVisibility(View.GONE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * A denied permission is ignored; nothing else happens.
     */
    @Override
    public void permissionFail(int requestCode) {

    }

    /**
     * Copies the product fields into a single ListBean, wraps it in an AfterSaleListBean and
     * passes it as a Gson JSON string under "afterSaleListBean", together with orderIdStr under
     * "orderId". If the detail or its product is null, nothing is opened.
     */
    private void toAfterSaleDetails() {
        if (orderDetailBean != null) {
            if (orderDetailBean.getOrderProduct() != null) {
                List<AfterSaleListBean.ListBean> afterSaleList = new ArrayList<>();
                AfterSaleListBean.ListBean bean = new AfterSaleListBean.ListBean();
                bean.setCorrugatedType(orderDetailBean.getOrderProduct().getCorrugatedType());
                bean.setCuttingMode(orderDetailBean.getOrderProduct().getCuttingMode());
                // Line depth and line mode are ints on the product, so concatenating with an empty
                // string turns them into the strings the list bean takes, e.g. 2 becomes "2".
                bean.setLineDepth("" + orderDetailBean.getOrderProduct().getLineDepth());
                bean.setLineMode("" + orderDetailBean.getOrderProduct().getLineMode());
                bean.setLineSize(orderDetailBean.getOrderProduct().getLineSize());
                bean.setMaterialCode(orderDetailBean.getOrderProduct().getMaterialCode());

                bean.setSizeX(orderDetailBean.getOrderProduct().getSizeX());
                bean.setSizeY(orderDetailBean.getOrderProduct().getSizeY());
                bean.setQuantity(orderDetailBean.getOrderProduct().getQuantity());
                bean.setCorrugatedTypeImg(orderDetailBean.getOrderProduct().getCorrugatedTypeImg());
                bean.setWidth(orderDetailBean.getOrderProduct().getWidth());
                bean.setCutNumber(orderDetailBean.getOrderProduct().getCutNumber());
                bean.setProductPrice(orderDetailBean.getOrderProduct().getTransactionPrice());
                bean.setCuttingMode(orderDetailBean.getOrderProduct().getCuttingMode());
                bean.setOrderProductId(orderProductId);

                bean.productMetre = orderDetailBean.getOrderProduct().productMetre;//米
                bean.cartonParam = orderDetailBean.getOrderProduct().cartonParam;//箱型
                bean.setTotalPrice(orderDetailBean.getTotalPrice());
                bean.setMaxPrice(orderDetailBean.getMaxPrice());
                bean.setMaxQuantity(orderDetailBean.getMaxQuantity());
                bean.setPiecePrice(orderDetailBean.getOrderProduct().getPiecePrice());
                bean.setValuationPrice(orderDetailBean.getOrderProduct().getValuationPrice());
                bean.setDoorWidth(orderDetailBean.getOrderProduct().getDoorWidth());
                bean.setDoorWidthOrder(orderDetailBean.getOrderProduct().getDoorWidthOrder());
                bean.setDeliveredQuantity(orderDetailBean.getOrderProduct().getDeliveredQuantity());
                afterSaleList.add(bean);
                AfterSaleAddNewFragment newFragment = AfterSaleAddNewFragment.newInstance();
                Bundle bundle = new Bundle();
                AfterSaleListBean afterSaleListBean = new AfterSaleListBean();
                afterSaleListBean.setList(afterSaleList);
                String afterSaleListBeanStr = new Gson().toJson(afterSaleListBean);
                bundle.putString("afterSaleListBean", afterSaleListBeanStr);
                bundle.putString("orderId", orderIdStr);
                newFragment.setArguments(bundle);
                getNavigationFragment().pushFragment(newFragment);
            }
        }

    }

    /**
     * With no seller number a one-button notice is shown. Otherwise the number is formatted for
     * the default locale's country, spaces become dashes, and the raw number is shown if
     * formatting returns null. Dialing always uses the raw number.
     */
    private void contact() {
        String sellerPhoneNumber = mViewModel.getSellerPhoneNumber();
        if (TextUtils.isEmpty(sellerPhoneNumber)) {
            CommDialogUtils.showCommDialog(getActivity(),
                    "提示",
                    "电话号码已缺失，请联系客服",
                    "确定",
                    1).show();
        } else {
            String formattedNumber = PhoneNumberUtils.formatNumber(sellerPhoneNumber, Locale.getDefault().getCountry());
            CommDialogUtils.showCommDialog(getActivity(),
                    "提示",
                    formattedNumber == null ? sellerPhoneNumber : formattedNumber.replace(" ", "-"),
                    "取消",
                    "确定",
                    view -> call(sellerPhoneNumber)).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed. NEW_TASK starts the dialer as a separate task.
     */
    private void call(@NonNull String sellerPhoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerPhoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Confirming opens CancelOrderReasonFragment as a dialog; the chosen reasons come back through
     * onFragmentResult under CANCEL_ORDER_REASON.
     */
    private void cancel() {
        CommDialogUtils.showCommDialog(getActivity(), "提示", "您确定要取消该订单吗?", "取消", "确定",
                view -> showDialog(CancelOrderReasonFragment.newInstance(), CANCEL_ORDER_REASON)).show();
    }

    @SuppressLint("SetTextI18n")
    private void setData(OrderDetailBean data) {
        orderDetailBean = data;
        // The record block appears only when both simpleRecord and its filePaths are non-null.
        // fileType 1 uses the image layout in the grid's normal columns; any other type uses the
        // other layout in a single column.
        if (orderDetailBean.simpleRecord != null && orderDetailBean.simpleRecord.filePaths != null) {
            //真实上传时间显示
            mIncludeView.setVisibility(View.VISIBLE);
            mTxtVisible.setVisibility(View.VISIBLE);
            GirdViewAdapter girdViewAdapter = new GirdViewAdapter(requireActivity(), orderDetailBean.simpleRecord.filePaths, orderDetailBean.simpleRecord.fileType == 1 ? R.layout.gird_view_camerarecord : R.layout.gird_view_camerarecord_xls, this, false);
            if (orderDetailBean.simpleRecord.fileType != 1) {
                gridView.setNumColumns(1);
            }
            ViewUtil.setViewVisible(gridView, girdViewAdapter);
            // An empty recordTime leaves just the label prefix with a trailing space.
            tvData.setText("上传时间 " + (TextUtils.isEmpty(orderDetailBean.simpleRecord.recordTime) ? "" : orderDetailBean.simpleRecord.recordTime));

        }
        productPrice.setVisibility(View.GONE);
        //订单id
        orderIdStr = data.getOrderId();
        mViewModel.setOrderId(orderIdStr);

        title.setText(data.getOrderStatusText());
        // The countdown runs only for status "0" with a non-empty remaining time; that string is
        // parsed as milliseconds in getCountDownTimeUnit.
        if (!TextUtils.isEmpty(data.getStatus()) && "0".equals(data.getStatus()) && !TextUtils.isEmpty(data.getOrderRemainTime())) {
            sbTime = new StringBuffer();
            getCountDownTimeUnit(data.getOrderRemainTime());
        }
        OrderDetailBean.LogisticsBean logisticsBean = data.getLogistics();
        // Receiver name, phone and address are filled only when an address exists; otherwise the
        // layout text stays.
        if (logisticsBean != null && !TextUtils.isEmpty(logisticsBean.getConsigneeAddress())) {
            teUserName.setText(logisticsBean.getConsignee() + "  " + logisticsBean.getConsigneePhone());
            // replaceAll takes a regex, so the caret is escaped to match it literally; "A^B^C"
            // becomes "A B C".
            receiveAddress.setText(logisticsBean.getConsigneeAddress().replaceAll("\\^", " "));
        }

        orderId.setVisibility(View.GONE);
        // The log entries are joined with newlines and no trailing newline, so ["a","b"] becomes
        // "a\nb". A null or empty list leaves the view hidden by the line above.
        if (data.getLogList() != null && data.getLogList().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.getLogList().size(); i++) {
                if (data.getLogList().size() - 1 == i) {
                    sb.append(data.getLogList().get(i));
                } else {
                    sb.append(data.getLogList().get(i)).append("\n");
                }
            }
            orderId.setVisibility(View.VISIBLE);
            orderId.setText(sb);
        }
        // Assumes getSeller() is non-null. The short name is preferred, and the full enterprise
        // name is used only when the short name is empty.
        enterpriseName.setText(!TextUtils.isEmpty(data.getSeller().getShortName()) ? data.getSeller().getShortName() : data.getSeller().getEnterpriseName());
        // A payStatus of -1 or 1 titles the total as the amount due; any other status titles it as
        // the amount paid.
        String paymentTip = data.getPayStatus() == -1 || data.getPayStatus() == 1 ? "应付金额" : "实付金额";
        tvPayTitle.setText(paymentTip);
        teMonthMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getTotalPrice(), 12, 18, 18));//总费用

        // Status "1" shows the pending difference amount and "2" the paid one; any other value,
        // including null, hides the whole row.
        if ("1".equals(data.getDifferencePriceStatus())) {
            tvDifferencePriceTitle.setText("待补差价金额");
            tvDifferencePriceMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getDifferencePricePayingAmount(), 12, 18, 18));
        } else if ("2".equals(data.getDifferencePriceStatus())) {
            tvDifferencePriceTitle.setText("已补差价金额");
            tvDifferencePriceMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getDifferencePricePaidAmount(), 12, 18, 18));
        } else {
            differencePriceLl.setVisibility(View.GONE);
        }

        // The refund row shows the total price as refunded, but only when the order has left pay
        // status -1 and 1 and its status mark is "canceled".
        if ((data.getPayStatus() != -1 && data.getPayStatus() != 1) && "canceled".equals(data.orderStatusMark)) {
            llRefund.setVisibility(View.VISIBLE);
            tvRefundMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getTotalPrice(), 12, 18, 18));//总费用
        }

        // The amount must be a numeric string; exactly zero hides the row, and any other value
        // shows it through getFinalData with 2 passed in.
        if (Double.parseDouble(data.getDifferenceAmount()) == 0) {
            addLl.setVisibility(View.GONE);
        } else {
            addLl.setVisibility(View.VISIBLE);
            teAddMoney.setText(BigDecimalUtils.formatMoney("¥" + BigDecimalUtils.getFinalData(Double.parseDouble(data.getDifferenceAmount()), 2), 12, 16, 16));
        }

        //优惠金额
        if (Double.parseDouble(data.getCouponAmount()) == 0) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText("¥" + BigDecimalUtils.getFinalData(Double.parseDouble(data.getCouponAmount()), 2));
        }

        teDiscounted.setText(BigDecimalUtils.formatMoney("¥" + BigDecimalUtils.getFinalData(Double.parseDouble(data.getOriginalPrice()), 2), 12, 16, 16));// 优惠前的费用

        //proprietaryFlag==3 为团购，否则为采购
        if (data.getProprietaryFlag() == 3) {
            type.setText("团购");
            proprietaryFlag = 3;
        } else {
            type.setText("采购");
            // Stored as 1 for every non-group-buy order, so onViewClick only ever sees 3 or 1
            // after a load.
            proprietaryFlag = 1;
        }

        // From here on the product is dereferenced without a null check, so the detail is expected
        // to always carry one.
        OrderDetailBean.OrderProductBean orderProduct = data.getOrderProduct();

        Glide.with(this).load(orderProduct.getCorrugatedTypeImg())
                .placeholder(R.mipmap.carmea_placeholder)
                .error(R.mipmap.carmea_placeholder)
                .into(imPicture);
        //供应商头像
        if (!TextUtils.isEmpty(KV.get("supplier_logo"))) {
            Glide.with(this)
                    .load(ImageUtil.convertImgUrl(KV.get("supplier_logo")))
                    .apply(ImageUtil.options())
                    .into(ivSupplierLogo);
        }
        //材料编号
        materialCode.setText(orderProduct.getMaterialCode() + "(" + orderProduct.getCorrugatedType() + "楞)");
        price.setText("¥" + orderProduct.getTransactionPrice());

        // The first dimension prefers the inch length and falls back to sizeX; e.g. inLength "40"
        // gives "40", and an empty inLength with sizeX "1000" gives "1000".
        String width = orderProduct.getInLength();
        if (TextUtils.isEmpty(width)) {
            width = orderProduct.getSizeX();
        }
        //长*宽的信息
        String widthDescription = "1".equals(orderProduct.getDoorWidthOrder()) ? "幅宽" : "宽";
        String noReversionLw = "长*" + widthDescription;
        String reversionLw = widthDescription + "*长";
        String size;
        // Net effect with the override below: a non-empty inBreadth always wins; otherwise
        // doorWidthOrder "1" gives doorWidth and any other value gives sizeY.
        if ("1".equals(orderProduct.getDoorWidthOrder())) {
            size = orderProduct.getDoorWidth();
        } else if (TextUtils.isEmpty(orderProduct.getInBreadth())) {
            size = orderProduct.getSizeY();
        } else {
            size = orderProduct.getInBreadth();
        }
        // bf never uses the inch value, so the mm row below always shows millimetre figures.
        String bf = "1".equals(orderProduct.getDoorWidthOrder()) ? orderProduct.getDoorWidth() : orderProduct.getSizeY();//宽兼容
        if ("1".equals(orderProduct.getDoorWidthOrder()) && !TextUtils.isEmpty(orderProduct.getInBreadth())) {
            size = orderProduct.getInBreadth();//幅宽
        }
        // The mm row appears only when at least one inch value exists, so inch orders get a second
        // row with sizeX and bf.
        if (!(TextUtils.isEmpty(orderProduct.getInLength()) && TextUtils.isEmpty(orderProduct.getInBreadth()))) {
            llLengthBreadthMM.setVisibility(View.VISIBLE);
            // lwReversion swaps both label and values: with sizeX 1000 and bf 800 the row reads
            // "1000*800" normally and "800*1000" when reversed.
            tvLongWidthMM.setText(String.format("%s*%s(mm)", orderDetailBean.isLwReversion() ? widthDescription : "长", orderDetailBean.isLwReversion() ? "长" : widthDescription));
            tvSizeMM.setText(String.format("%s*%s", orderDetailBean.isLwReversion() ? bf : orderProduct.getSizeX(), orderDetailBean.isLwReversion() ? orderProduct.getSizeX() : bf));
        }
        // Each dimension gets its own unit: inLength "40" with an empty inBreadth gives "(in*mm)"
        // in normal order and "(mm*in)" when reversed, matching the value order in tvSize.
        String lengthUnit = !TextUtils.isEmpty(orderProduct.getInLength()) ? "in" : "mm";
        String breadthUnit = !TextUtils.isEmpty(orderProduct.getInBreadth()) ? "in" : "mm";
        if (orderDetailBean.isLwReversion()) {
            tvWidthLength.setText(reversionLw + String.format("(%s*%s)", breadthUnit, lengthUnit));
            tvSize.setText(size + "*" + width);
        } else {
            tvWidthLength.setText(noReversionLw + String.format("(%s*%s)", lengthUnit, breadthUnit));
            tvSize.setText(width + "*" + size);
        }

        tvCount.setText(orderProduct.getQuantity() + "片");

        //生产数量
        tvProduceCount.setText(orderProduct.getRealQuantity() + "片");

        // This value is overwritten below whenever the width row is shown; with doorWidthOrder "1"
        // it then shows sizeY instead.
        this.tvWidth.setText(orderProduct.getWidth());


        mLinVisibleMi.setVisibility(View.VISIBLE);
        //米数
        if (TextUtils.isEmpty(orderProduct.productMetre) || Double.parseDouble(orderProduct.productMetre) == 0) {
            mTxtAreaMi.setText("--");
        } else if (TextUtils.isEmpty(orderProduct.productMetre) && Double.parseDouble(orderProduct.productMetre) == 0) {

        } else {
            mTxtAreaMi.setText(orderProduct.productMetre);
        }

        singleArea.setText(orderProduct.getPieceArea() + "m²");
        totalArea.setText(orderProduct.getTotalArea() + "m²");
        //总概算
        deliveryWeight.setText(BigDecimalUtils.formatMoney("¥" + orderProduct.getProductPrice(), 12, 16, 16));
        //拼切的数量
        if (TextUtils.isEmpty(orderProduct.getCutNumber()) || "0".equals(orderProduct.getCutNumber())) {

            llCutNumber.setVisibility(View.GONE);
        } else {
            llCutNumber.setVisibility(View.VISIBLE);
            teCut.setText(orderProduct.getCutNumber());
        }
        widthTv.setText(getString("1".equals(orderProduct.getDoorWidthOrder()) ? R.string.label_small_breadth : R.string.label_width));
        // Empty, "0" and "0.0" hide the width row. Otherwise it shows the width, or sizeY when
        // doorWidthOrder is "1", always with an "mm" suffix.
        if (TextUtils.isEmpty(orderProduct.getWidth()) || "0".equals(orderProduct.getWidth())||"0.0".equals(orderProduct.getWidth())) {
            llWidthNumber.setVisibility(View.GONE);
            tvWidth.setVisibility(View.GONE);
        } else {
            widthTv.setVisibility(View.VISIBLE);
            llWidthNumber.setVisibility(View.VISIBLE);
            tvWidth.setText(("1".equals(orderProduct.getDoorWidthOrder()) ? (orderProduct.getSizeY()) : orderProduct.getWidth()) + "mm");
        }
        //箱型信息
        OrderDetailBean.OrderProductBean.ProductionData productionData = orderProduct.getProductionData();
        // The carton block appears only when the product has carton parameters. An empty pieceText
        // falls back to the fixed one-piece label in brackets.
        if (orderDetailBean.getOrderProduct() != null && orderDetailBean.getOrderProduct().cartonParam != null) {
            mLinContext.setVisibility(View.VISIBLE);
            SizeBean.CartonParam cartonParam = orderDetailBean.getOrderProduct().cartonParam;
            if (cartonParam == null) return;
            mTxtBoxName.setText(cartonParam.typeText + (TextUtils.isEmpty(cartonParam.pieceText) ? "(一片式)" : "(" + cartonParam.pieceText + ")"));
            tvBoxCount.setText(orderDetailBean.getOrderProduct().cartonParam.quantity + "片");
            mTxtBoxSpecification.setText(orderDetailBean.getOrderProduct().cartonParam.length + "*" + orderDetailBean.getOrderProduct().cartonParam.breadth + "*" + orderDetailBean.getOrderProduct().cartonParam.height);
        } else {
            mLinContext.setVisibility(View.GONE);
        }
        // Runs even when productionData is null; initOrderStatus then shows all five steps as not
        // reached.
        initOrderStatus(productionData);
        int cuttingMode = orderProduct.getCuttingMode();//压线方式
        // Mode 3 and 2 show fixed labels; mode 1 adds the line size and the text from setCutInfo;
        // any other mode shows the no-information label.
        switch (cuttingMode) {
            case 3:
                cutInfo.setText("毛边");
                break;
            case 2:
                cutInfo.setText("净边无压线");
                break;
            case 1:
                cutInfo.setText(orderProduct.getLineSize() + "(" + setCutInfo(orderProduct.getLineMode(), orderProduct.getLineDepth(), orderProduct.getCuttingMode()) + ")");
                break;
            default:
                cutInfo.setText("暂无压切信息");
                break;
        }
        //字段为空时隐藏整行
        if (!TextUtils.isEmpty(orderProduct.getPoNo())) {
            llPoNo.setVisibility(View.VISIBLE);
            poNo.setText(orderProduct.getPoNo());
        } else {
            llPoNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getArticleNumber())) {
            llArtNo.setVisibility(View.VISIBLE);
            artNo.setText(orderProduct.getArticleNumber());
        } else {
            llArtNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getDeliveryRequirement())) {
            llDeliverRequire.setVisibility(View.VISIBLE);
            deliverRequire.setText(orderProduct.getDeliveryRequirement());
        } else {
            llDeliverRequire.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getEstimateDeliveryTime())) {
            llEsTime.setVisibility(View.VISIBLE);
            tvEsTime.setText(orderProduct.getEstimateDeliveryTime());
        } else {
            llEsTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getExpectedDeliveryTimeText())) {
            llExpectTime.setVisibility(View.VISIBLE);
            expectTime.setText(orderProduct.getExpectedDeliveryTimeText());
        } else {
            llExpectTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getCrafts())) {
            llSpecialProcess.setVisibility(View.VISIBLE);
            tvSpecialProcess.setText(orderProduct.getCrafts());
        } else {
            llSpecialProcess.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderProduct.getOrderMark())) {
            llOrderMark.setVisibility(View.VISIBLE);
            tvOrderMark.setText(orderProduct.getOrderMark());
        } else {
            llOrderMark.setVisibility(View.GONE);
        }
        // The remark row is only hidden here when empty; a non-empty remark relies on the row's
        // visibility from the layout.
        if (TextUtils.isEmpty(orderProduct.getProductRemark()))
            llProductRemark.setVisibility(View.GONE);
        productRemark.setText(orderProduct.getProductRemark());


        // Code 10 wins over 39 because both share one button; the label set here is what
        // onViewClick checks to choose between pay and buy-again. These checks only turn buttons
        // visible and never hide them.
        if (data.getResourceIdList().contains(10)) {
            orderDetailAgin.setText("立即付款");
            orderDetailAgin.setVisibility(View.VISIBLE);
        } else if (data.getResourceIdList().contains(39)) {
            orderDetailAgin.setText("再次购买");
            orderDetailAgin.setVisibility(View.VISIBLE);
        }
        if (data.getResourceIdList().contains(54)) {
            orderDetailDifference.setText("补差价");
            orderDetailDifference.setVisibility(View.VISIBLE);
        }
        if (data.getResourceIdList().contains(15)) {
            orderDetailCancel.setVisibility(View.VISIBLE);
        }
        if (data.getResourceIdList().contains(24)) {
            orderDetailSeller.setVisibility(View.VISIBLE);
        }
        if (data.getResourceIdList().contains(36)) {
            orderDetailAfter.setVisibility(View.VISIBLE);
        }
        // The logistics icon appears only for deliveryFlag "1"; tapping it opens
        // OrderLogisticsFragment.
        if ("1".equals(data.getDeliveryFlag())) {
            ivLogistics.setVisibility(View.VISIBLE);
        } else {
            ivLogistics.setVisibility(View.GONE);
        }

        // The reasons row appears for a product marked "canceled". The reason texts are joined
        // with "、" and no trailing separator, so ["a","b"] becomes "a、b"; an empty list leaves the
        // row with no reason text.
        if (orderDetailBean.getOrderProduct() != null && "canceled".equals(orderDetailBean.getOrderProduct().getStatusMark())) {
            //原因
            llCancelReason.setVisibility(View.VISIBLE);
            if (orderDetailBean.getOrderProduct().getCancelReasonText().size() > 0) {
                StringBuilder tvCancelReasonStr = new StringBuilder();

                for (int i = 0; i < orderDetailBean.getOrderProduct().getCancelReasonText().size(); i++) {
                    if (i == orderDetailBean.getOrderProduct().getCancelReasonText().size() - 1) {
                        tvCancelReasonStr.append(orderDetailBean.getOrderProduct().getCancelReasonText().get(i));
                    } else {
                        tvCancelReasonStr.append(orderDetailBean.getOrderProduct().getCancelReasonText().get(i)).append("、");
                    }
                }
                tvCancelReason.setText(tvCancelReasonStr);
            }
        }
    }

    /**
     * Builds an edge prefix with a slash, then the crease shape, then the depth. For example
     * bridge 2, depth 3, edge 1 gives the clean-edge prefix followed by the flat and deeper
     * labels. Codes outside 1 to 3 add nothing for that part.
     */
    private String setCutInfo(int bridge, int depth, int edge) {
        StringBuilder sb = new StringBuilder();
        if (edge == 1) {
            sb.append("净边有压线/");
        } else {
            sb.append("毛边有压线/");
        }
        switch (bridge) {
            case 1:
                sb.append("凹凸");
                break;
            case 2:
                sb.append("平压");
                break;
            case 3:
                sb.append("尖尖");
                break;
            default:
                break;
        }
        switch (depth) {
            case 1:
                sb.append("普通");
                break;
            case 2:
                sb.append("减浅");
                break;
            case 3:
                sb.append("加深");
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Reused by every tick; setLength(0) clears it, so no new buffer is made each second.
     */
    private StringBuffer sbTime;
    /**
     * Each instance of this fragment has its own timer. Starting a countdown here cancels one
     * started earlier by this instance, and onDestroy cancels the current one.
     */
    private CountDownTimer timer;
    /**
     * Kept as a field but written only inside onTick; the hours and seconds stay local.
     */
    private int minutes;

    /**
     * remainTime is a millisecond count and must be a numeric string for Long.valueOf. Ticks come
     * every 1000 ms, and each one rewrites the time text as zero-padded hours, minutes and
     * seconds.
     */
    public void getCountDownTimeUnit(String remainTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(Long.valueOf(remainTime), 1000) {
            @Override
            public void onTick(long l) {//毫秒（l/1000秒)
                // Trace for l = 3725000: seconds 3725, second 5, minutes 62 % 60 = 2, hour 1,
                // giving "01:02:05". Hours are not wrapped, so 100 hours or more shows three
                // digits.
                int seconds = (int) (l / 1000);//秒
                int second = seconds % 60;//秒
                minutes = (seconds / 60) % 60;//分钟
                int hour = (seconds / 60) / 60;//小时;
                if (sbTime == null) {
                    sbTime = new StringBuffer();
                }
                sbTime.setLength(0);
                try {
                    if (hour < 10) {
                        sbTime.append("0" + hour + ":");
                    } else {
                        sbTime.append(hour + ":");
                    }
                    if (minutes < 10) {
                        sbTime.append("0" + minutes + ":");
                    } else {
                        sbTime.append(minutes + ":");
                    }
                    if (second < 10) {
                        sbTime.append("0" + second);
                    } else {
                        sbTime.append("" + second);
                    }
                    time.setText("剩余时间" + sbTime.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                time.setVisibility(View.GONE);
            }
        };
        timer.start();
    }

    /**
     * 轮播控制
     */
    void slideShow() {
        mLinSlideMode.setVisibility(View.GONE);
        mLinSlide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's timer so its ticks stop writing to this fragment's views after
        // it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }



    @Override
    @Nullable
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        return null;
    }

    /**
     * Only the tapped item is used; its path is turned into a URL through ImageUtil and opened
     * with ViewUtil.
     */
    @Override
    public void clickItem(String img, List<String> imgs) {
        ViewUtil.urlBrowers(ImageUtil.convertImgUrl(img), requireActivity());
    }

    /**
     * Copied from each successful result after setData; setData itself reads the bean's
     * isLwReversion directly.
     */
    private boolean lwReversion;

    /**
     * Null entries are skipped, paths not starting with "http" are turned into URLs, and the
     * resulting list opens in PictureSelector's preview at position with downloading turned off.
     */
    @Override
    public void clickItemImgView(List<String> imgs, int position) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            if (imgs.get(i) != null) {
                LocalMedia item = new LocalMedia();
                String path = imgs.get(i);
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    path = ImageUtil.convertImgUrl(path);
                }
                item.setPath(path);
                selectList.add(item);
            }
        }
        PictureSelector.create(requireActivity())
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }

    /**
     * A step counts as done when its time string is non-empty, and a null productionData marks all
     * five as not done. The last constructor argument is whether the next step is still open; step
     * five always gets false. E.g. with only pls1 and pls2 set, steps one and two are done and
     * step two's flag is true.
     */
    private void initOrderStatus(OrderDetailBean.OrderProductBean.ProductionData productionData) {
        orderStatusList.clear();
        boolean isNullProductionData = productionData == null;
        boolean pls1NoConfirm = isNullProductionData || TextUtils.isEmpty(productionData.getPls1Time());
        boolean pls2NoCreate = isNullProductionData || TextUtils.isEmpty(productionData.getPls2Time());
        boolean pls3NoInsert = isNullProductionData || TextUtils.isEmpty(productionData.getPls3Time());
        boolean pls4NoSend = isNullProductionData || TextUtils.isEmpty(productionData.getPls4Time());
        boolean pls5NoReceived = isNullProductionData || TextUtils.isEmpty(productionData.getPls5Time());
        OrderStatusBean orderStatus1 = new OrderStatusBean(pls1NoConfirm ? "" : productionData.getPls1Time(), pls1NoConfirm ? "未确认" : "已确认", pls1NoConfirm ? R.mipmap.no_confirm : R.mipmap.confirmed, pls2NoCreate);
        OrderStatusBean orderStatus2 = new OrderStatusBean(pls2NoCreate ? "" : productionData.getPls2Time(), pls2NoCreate ? "未排产" : "已排产", pls2NoCreate ? R.mipmap.no_create : R.mipmap.created, pls3NoInsert);
        OrderStatusBean orderStatus3 = new OrderStatusBean(pls3NoInsert ? "" : productionData.getPls3Time(), pls3NoInsert ? "未入库" : "已入库", pls3NoInsert ? R.mipmap.no_insert : R.mipmap.inserted, pls4NoSend);
        OrderStatusBean orderStatus4 = new OrderStatusBean(pls4NoSend ? "" : productionData.getPls4Time(), pls4NoSend ? "未发货" : "已发货", pls4NoSend ? R.mipmap.no_send : R.mipmap.sended, pls5NoReceived);
        OrderStatusBean orderStatus5 = new OrderStatusBean(pls5NoReceived ? "" : productionData.getPls5Time(), pls5NoReceived ? "未签收" : "已签收", pls5NoReceived ? R.mipmap.no_received : R.mipmap.received, false);
        orderStatusList.add(orderStatus1);
        orderStatusList.add(orderStatus2);
        orderStatusList.add(orderStatus3);
        orderStatusList.add(orderStatus4);
        orderStatusList.add(orderStatus5);
        // Needed because the adapter holds the same list reference that was just refilled in
        // place.
        orderStatusAdapter.notifyDataSetChanged();
    }

    /**
     * Only RESULT_OK with non-null data is handled. The reason ids under "CANCEL_ORDER_REASON" go
     * to setCancel, whose outcome comes back through the cancelRes observer.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == CANCEL_ORDER_REASON) {
            ArrayList<Integer> cancelOrderReason = data.getIntegerArrayList("CANCEL_ORDER_REASON");
            mViewModel.setCancel(cancelOrderReason);
        }
    }

    /**
     * Reloads the detail each time the fragment becomes visible again, e.g. after returning from
     * payment or after-sale. The view model null check covers an appearance before
     * onActivityCreated has created it.
     */
    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        if (!TextUtils.isEmpty(orderProductId) && mViewModel != null)
            mViewModel.setOrderProductId(orderProductId);
    }

    /**
     * A one-button notice showing the price calculation tip; the positive click only closes it,
     * and gravityLeft(false) is applied to the dialog before it is shown.
     */
    private void showPriceCalculationTip() {
        CommDialogUtils.showCommDialog(getContext(), "提示"
                , getString(R.string.tip_calculation_price)
                , "我知道了"
                , new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClickListener(View view) {

                    }
                }, 1).gravityLeft(false).show();
    }
}
