/*
 * Shows the detail page of an offline order. On creation it reads the order ids that an earlier
 * screen left in the activity-scoped ShareModel and asks OrderDetailViewModel to load the order.
 * On a successful load it fills the header, the amounts, a five-step progress grid and one
 * inflated row per order item. LiveData observers on the view model drive the loading, error and
 * result handling for the load, cancel and buy-again requests, while onViewClick sends taps to the
 * matching dialog or screen. onViewAppear reloads with the same id whenever the page shows again,
 * so setData clears the item container and the status list before refilling them.
 */
package com.dalranix.three.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.navigation.androidx.AwesomeToolbar;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.OrderStatusAdapter;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.order.afterSale.AfterSaleDetailsFragment;
import com.dalranix.three.repo.api.OrderOfflineDetailBean;
import com.dalranix.three.repo.api.OrderStatusBean;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderOfflineDetailFragment extends BaseFragment {

    @BindView(R.id.order_detail_seller)
    TextView orderDetailSeller; //客服
    @BindView(R.id.order_detail_cancel)
    TextView orderDetailCancel; //取消
    @BindView(R.id.te_username)
    TextView teUserName;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_pay_type)
    TextView orderPayType;
    @BindView(R.id.order_confirm_pay)
    TextView orderConfirmPay;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.iv_logistics)
    ImageView ivLogistics;
    @BindView(R.id.te_discounted)
    TextView teDiscounted;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.order_detail_agin)
    TextView orderDetailAgin;//再次购买
    @BindView(R.id.rcv_order_status)
    RecyclerView rcvOrderStatus;
    @BindView(R.id.lessen_ll)
    LinearLayout lessenLl;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.te_add_money)
    TextView teAddMoney;
    @BindView(R.id.te_month_money)
    TextView teMonthMoney;
    @BindView(R.id.order_detail_after)
    TextView orderDetailAfter; //售后
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.iv_amount_tip)
    ImageView ivAmountTip;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    /**
     * The scroll listener set up in onActivityCreated watches this view to decide whether the top
     * bar below is shown.
     */
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * This is a plain RelativeLayout from the layout, not a toolbar widget; it is shown or hidden
     * by scroll position.
     */
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Built once in onActivityCreated over the orderStatus list, which setOrderStatus refills
     * before calling notifyDataSetChanged.
     */
    private OrderStatusAdapter orderStatusAdapter;

    /**
     * After every setOrderStatus call this holds exactly five steps, always in the same order,
     * from accepted through signed for.
     */
    private List<OrderStatusBean> orderStatus = new ArrayList<>();

    private OrderDetailViewModel mViewModel;
    /**
     * Stays null until the first successful load, which is why the after-sale click checks for
     * null before reading the record id.
     */
    private OrderOfflineDetailBean orderOfflineDetailBean;
    private ShareModel shareModel;


    /**
     * Read once from ShareModel and kept here, because the shared copy is cleared right after;
     * reloads, logistics and the after-sale list all reuse it.
     */
    private String orderIdStr;
    /**
     * Copied from each successful result before setData runs, so the item loop reads the value for
     * the order being drawn.
     */
    private boolean lwReversion; // 长宽是否翻转（true：宽*长  false：长*宽）

    /**
     * Takes no arguments: which order to show comes from ShareModel, not from fragment arguments.
     */
    public static OrderOfflineDetailFragment newInstance() {
        return new OrderOfflineDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        return inflater.inflate(R.layout.order_offline_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so load, cancel and buy-again state live only as long as this
        // page.
        mViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);

        // Scoped to the activity, so ids set by the screen that opened this page are visible here.
        shareModel = ViewModelProviders.of(requireActivity())
                .get(ShareModel.class);
        orderIdStr = shareModel.getOrderProductId();
        // The real product id is handed to the view model before any load is triggered below.
        mViewModel.setOrderProductIdReal(shareModel.getOrderProductIdReal());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;

        // Five columns match the five progress steps built in setOrderStatus, so all steps sit on
        // one row.
        rcvOrderStatus.setLayoutManager(new GridLayoutManager(getContext(), 5));
        orderStatusAdapter = new OrderStatusAdapter(R.layout.item_order_detail_status_progress, orderStatus);
        rcvOrderStatus.setAdapter(orderStatusAdapter);

        // NestedScrollView's listener is only wired on API 23 and up; below that the top bar keeps
        // its layout visibility. Any scroll offset other than zero shows the bar, and returning to
        // the top hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                //滑动状态判断
                if(scrollY!=0) {
                    if(toolbar!=null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(toolbar!=null) {
                        toolbar.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The shared id is cleared once read, so a later reader of ShareModel does not pick up
        // this order; the local orderIdStr copy is kept.
        shareModel.setOrderProductId("");
        // With no id nothing is requested here, and the page shows only its layout defaults.
        if (!TextUtils.isEmpty(orderIdStr)) {
            mViewModel.setorderProductIdOffline(orderIdStr);
        }

        // The observer is tied to this fragment's lifecycle. LOADING shows the spinner, SUCCESS
        // hides it and renders, and any other status shows the message. A SUCCESS with null data
        // only hides the spinner.
        mViewModel.resultOffline.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        // This has to be set before setData, because the item loop reads the field
                        // rather than the argument.
                        lwReversion = resource.data.isLwReversion();
                        setData(resource.data);
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });

        // Cancel results come from the setCancel call in cancel(). On success the cancel button is
        // hidden and the page pops back.
        mViewModel.cancelRes.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    showText("取消成功");
                    orderDetailCancel.setVisibility(View.GONE);
                    //完成后退出
                    getNavigationFragment().popFragment();
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });

        // Unlike the other two observers, this one treats every status other than SUCCESS and
        // ERROR as loading. On success the returned data is passed to the buy-again order entry
        // along with a null third argument.
        mViewModel.buyAgain().observe(this, body -> {
            if (body.status == Status.SUCCESS) {
                hideLoading();
                AppOrderFragmentEnter.enterOrderBuyAgain(requireNavigationFragment(), body.data, null);
            } else if (body.status == Status.ERROR) {
                showError(body.message);
            } else {
                showLoading("加载中...");
            }
        });
    }

    /**
     * ButterKnife routes these view ids here; finish and iv_finish share the same back action.
     */
    @OnClick({R.id.order_detail_seller, R.id.iv_logistics, R.id.order_detail_cancel
            , R.id.order_detail_agin, R.id.order_detail_after, R.id.finish, R.id.iv_finish})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_seller:
                //客服
                contact();
                break;
            case R.id.order_detail_cancel:
                //取消
                cancel();
                break;
            case R.id.finish:
            case R.id.iv_finish:
                getNavigationFragment().popFragment();
                break;
            case R.id.iv_logistics:
                //物流状态
                OrderLogisticsFragment orderLogisticsFragment
                        = OrderLogisticsFragment.newInstance(orderIdStr, 1);
                // The logistics page gets this order's id and the constant 1.
                requireNavigationFragment().pushFragment(orderLogisticsFragment);
                break;
            case R.id.order_detail_after:
                //售后
                String id = orderOfflineDetailBean == null ? null : orderOfflineDetailBean.getAfterSaleRecordId();
                // When a loaded order has an after-sale record id, its detail page opens. When no
                // order has loaded yet or the id is empty, the after-sale list opens instead, with
                // the order id in the "orderId" argument.
                if (TextUtils.isEmpty(id)) {
                    //售后列表
                    AfterSaleListFragment fragment = AfterSaleListFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderIdStr);
                    fragment.setArguments(bundle);
                    getNavigationFragment().pushFragment(fragment);
                } else {
                    requireNavigationFragment().pushFragment(AfterSaleDetailsFragment.newInstance(id, 0));
                }
                break;
            // Only the trigger fires here; navigation happens later in the buyAgain observer once
            // the request succeeds.
            case R.id.order_detail_agin:
                //再次购买
                mViewModel.triggerBuyAgain();
                break;
        }
    }


    /**
     * Uses the seller phone from the view model. With none, a one-button notice dialog appears;
     * otherwise a confirm dialog shows the number and dials it on the positive button.
     */
    private void contact() {
        final String phone = mViewModel.getSellerPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            CommDialogUtils.showCommDialog(getActivity(), "提示", "电话号码已缺失，请联系客服", "确定", 1).show();
        } else {
            // formatNumber uses the device locale's country and returns null when it cannot
            // format, so the raw number is shown then. Spaces become hyphens, e.g. "010 1234 5678"
            // shows as "010-1234-5678".
            String formattedNumber = PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry());
            CommDialogUtils.showCommDialog(getActivity(), "提示"
                    , formattedNumber == null ? phone : formattedNumber.replace(" ", "-")
                    , "取消"
                    , "确定"
                    , v -> {
                        // The unformatted number is dialled, so the hyphens added for display
                        // never reach the dialer.
                        call(phone);
                    }).show();
        }
    }

    private void call(@NonNull String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Nothing is sent until the user confirms; the result then arrives through the cancelRes
     * observer.
     */
    private void cancel() {
        CommDialogUtils.showCommDialog(getActivity(), "提示"
                , "您确定要取消该订单吗?"
                , "取消"
                , "确定"
                , v -> {
                    // setCancel receives null here; its handling of that argument lives in the
                    // view model.
                    mViewModel.setCancel(null);
                }).show();
    }

    /**
     * Runs on every successful load, including reloads from onViewAppear, so each part it touches
     * is set again or cleared first.
     */
    @SuppressLint("SetTextI18n")
    private void setData(OrderOfflineDetailBean data) {
        // These two are reset on every call, whatever the data holds.
        addTv.setText("订单金额");
        lessenLl.setVisibility(View.GONE);
        // Kept for the after-sale click, which reads the record id from it.
        orderOfflineDetailBean = data;
        title.setText(data.getOrderStatusText());// 订单状态

        if (data.getOrderInfo() != null) {
            //收货人
            OrderOfflineDetailBean.OrderInfoBean.BuyerBean buyer = data.getOrderInfo().getBuyer();

            // The address block is hidden only when contact number, contact person and shipping
            // address are all empty.
            if (TextUtils.isEmpty(buyer.getContactNumber())
                    && TextUtils.isEmpty(buyer.getContactPerson())
                    && TextUtils.isEmpty(buyer.getShippingAddress())) {
                rlAddress.setVisibility(View.GONE);
            }

            // Name and number are joined by two spaces. In the address, each caret is replaced by
            // a space, e.g. "A^B^C" becomes "A B C".
            teUserName.setText(buyer.getContactPerson()
                    + "  " + buyer.getContactNumber());
            //收货地址
            receiveAddress.setText(buyer.getShippingAddress() == null ? "" : buyer.getShippingAddress().replaceAll("\\^", " "));
        }
        // getOrderInfos is read by position; indexes 0 to 3 fill order number, time, pay type and
        // confirm-pay, so at least four entries are needed.
        orderId.setText(data.getOrderInfos().get(0));
        orderTime.setText(data.getOrderInfos().get(1));
        orderPayType.setText(data.getOrderInfos().get(2));
        orderConfirmPay.setText(data.getOrderInfos().get(3));
        if (data.getOrderInfo() != null) {
            enterpriseName.setText(data.getOrderInfo().getSeller().getSellerEnterpriseName());
        }
        // Pay status -1 or 1 shows the to-pay title and hides the tip icon. Any other value shows
        // the paid title and the icon, which opens the price explanation dialog.
        String payTitle = data.getPayStatus() == -1 || data.getPayStatus() == 1 ? "待付金额" : "实付金额";
        tvPayTitle.setText(payTitle);
        ivAmountTip.setVisibility(data.getPayStatus() == -1 || data.getPayStatus() == 1 ? View.GONE : View.VISIBLE);
        // Setting the listener on each call replaces the previous one rather than stacking.
        ivAmountTip.setOnClickListener(view -> showPriceCalculationTip());
        // The refund row is made visible only for paid statuses whose orderStatusMark equals the
        // empty string; a null mark does not match.
        if ((data.getPayStatus() != -1 && data.getPayStatus() != 1) && "".equals(data.orderStatusMark)) {
            llRefund.setVisibility(View.VISIBLE);
            // The refund row shows the total amount, formatted with the same arguments as the two
            // amounts below.
            tvRefundMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getTotalAmount(), 12, 16, 16));
        }
        //订单总额
        teMonthMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getTotalAmount(), 12, 16, 16));
        //订单金额
        teAddMoney.setText(BigDecimalUtils.formatMoney("¥" + data.getOrderAmount(), 12, 16, 16));
        // The product type label is fixed for every order on this page.
        type.setText("纸板");

        //设置订单状态
        setOrderStatus(data);
        // Clearing first keeps a reload from appending a second set of item rows.
        llContent.removeAllViews();
        //遍历设置订单规格信息
        for (int i = 0; i < data.getOrderItems().size(); i++) {
            OrderOfflineDetailBean.OrderItemsBean orderItemsBean = data.getOrderItems().get(i);
            // Inflated with a null root, so the item layout's root layout attributes only apply
            // through the container's defaults when added.
            View comView = LayoutInflater.from(requireActivity()).inflate(R.layout.comm_order_offline_size_layout, null, false);
            ImageView imPicture = comView.findViewById(R.id.im_picture);
            //纸型图片
            Glide.with(this).load(orderItemsBean.getMaterial().getCorrugatedTypeImg())
                    .placeholder(R.mipmap.carmea_placeholder)
                    .error(R.mipmap.carmea_placeholder)
                    .into(imPicture);
            //纸型  型号
            TextView materialCode = comView.findViewById(R.id.materialCode);
            // Material code, then corrugated type in parentheses with a suffix, e.g. code "A" and
            // type "B" give "A(B楞)".
            materialCode.setText(orderItemsBean.getMaterial().getMaterialCode() + "(" + orderItemsBean.getMaterial().getCorrugatedType() + "楞)");
            //单价
            TextView price = comView.findViewById(R.id.price);
            price.setText("¥" + orderItemsBean.getUnitPrice());
            //长*宽or宽*长
            TextView tvWidthLength = comView.findViewById(R.id.tv_width_length);
            TextView tvSize = comView.findViewById(R.id.tv_size);
            String sizeX = orderItemsBean.getMaterial().getSizeX();
            String sizeY = orderItemsBean.getMaterial().getSizeY();
            // When the flag is true the label reads width*length and the values are swapped. For
            // example, sizeX "1200" and sizeY "800" give "800*1200", and "1200*800" otherwise. If
            // either size is empty, the size text is left unset.
            if (lwReversion) {
                tvWidthLength.setText("宽*长(mm)");
                if (!TextUtils.isEmpty(sizeX) && !TextUtils.isEmpty(sizeY)) {
                    tvSize.setText(sizeY + "*" + sizeX);
                }
            } else {
                tvWidthLength.setText("长*宽(mm)");
                if (!TextUtils.isEmpty(sizeX) && !TextUtils.isEmpty(sizeY)) {
                    tvSize.setText(sizeX + "*" + sizeY);
                }
            }
            //订单数量
            TextView tvCount = comView.findViewById(R.id.tv_count);
            // Ordered and produced counts both come from the quality dict, each with the piece
            // suffix.
            tvCount.setText(orderItemsBean.getQualityDict().getTotal() + "片");
            //生产数量
            TextView tvProduceCount = comView.findViewById(R.id.tv_produce_count);
            tvProduceCount.setText(orderItemsBean.getQualityDict().getRealQuantity() + "片");
            //纸张口径
            TextView tvWidth = comView.findViewById(R.id.tv_width);
            tvWidth.setText(orderItemsBean.getWidth() + "mm");
            //单片面积
            TextView singleArea = comView.findViewById(R.id.single_area);
            singleArea.setText(orderItemsBean.getPieceArea() + "m²");
            //总面积
            TextView totalArea = comView.findViewById(R.id.total_area);
            totalArea.setText(orderItemsBean.getTotalArea() + "m²");
            //期望交货日期
            TextView expectTime = comView.findViewById(R.id.expect_time);
            expectTime.setText(orderItemsBean.getExpectedDeliveryDate());
            //商品备注
            LinearLayout llProductRemark = comView.findViewById(R.id.ll_product_remark);
            // Only visibility depends on the remark; its text is set in either case.
            if (TextUtils.isEmpty(orderItemsBean.getRemark())) {
                llProductRemark.setVisibility(View.GONE);
            }
            TextView remark = comView.findViewById(R.id.product_remark);
            remark.setText(orderItemsBean.getRemark());
            //切数
            TextView teCut = comView.findViewById(R.id.te_cut);
            //切数显示模块
            LinearLayout llCut = comView.findViewById(R.id.ll_cut);
            //业务-米数
            TextView teMeters = comView.findViewById(R.id.te_meters);
            //切数
            if (TextUtils.isEmpty(orderItemsBean.getCutNumber()) || "0".equals(orderItemsBean.getCutNumber())) {
                // The cut row is hidden when the cut number is empty or exactly the string "0";
                // otherwise its text is shown.
                llCut.setVisibility(View.GONE);
            } else {
                llCut.setVisibility(View.VISIBLE);
                teCut.setText("" + orderItemsBean.getCutNumber());
            }
            //米数
            if (TextUtils.isEmpty(orderItemsBean.getMeters()) || Double.parseDouble(orderItemsBean.getMeters()) == 0) {
                // Empty or numerically zero meters show "--", e.g. "0.0"; any other value is shown
                // as given.
                teMeters.setText("--");
            } else {
                if ((!TextUtils.isEmpty(orderItemsBean.getMeters()))
                        || Double.parseDouble(orderItemsBean.getMeters()) != 0) {
                    teMeters.setText(orderItemsBean.getMeters());
                }
            }

            //判断纸板口径
            TextView widthTv = comView.findViewById(R.id.width_tv);
            // The width label and value are hidden together when no width is given; otherwise the
            // value is set again with the mm suffix.
            if (TextUtils.isEmpty(orderItemsBean.getWidth())) {
                widthTv.setVisibility(View.GONE);
                tvWidth.setVisibility(View.GONE);
            } else {
                widthTv.setVisibility(View.VISIBLE);
                tvWidth.setVisibility(View.VISIBLE);
                tvWidth.setText(orderItemsBean.getWidth() + "mm");
            }

            //切线信息
            TextView tvCutInfo = comView.findViewById(R.id.tv_cut_info);
            // With both cutting and line method empty, only the line size shows. Otherwise
            // "lineSize/cuttingMethod" is prefixed when both are non-empty, then the line method
            // follows. For example, "30", "X" and "Y" give "30/XY".
            if (TextUtils.isEmpty(orderItemsBean.getMaterial().getCuttingMethod()) &&
                    TextUtils.isEmpty(orderItemsBean.getMaterial().getLineMethod())) {
                tvCutInfo.setText((orderItemsBean.getMaterial().getLineSize()));
            } else {
                tvCutInfo.setText(
                        ((!TextUtils.isEmpty(orderItemsBean.getMaterial().getLineSize()) &&
                                !TextUtils.isEmpty(orderItemsBean.getMaterial().getCuttingMethod())) ?
                                orderItemsBean.getMaterial().getLineSize() + "/" + orderItemsBean.getMaterial().getCuttingMethod() : "")
                                + orderItemsBean.getMaterial().getLineMethod());
            }

            //po标号
            TextView tvPoNo = comView.findViewById(R.id.po_no);
            //po标号显示模块
            LinearLayout llPoNo = comView.findViewById(R.id.ll_po_no);
            // PO number, article number and delivery requirement rows follow one rule: shown with
            // their text when non-empty, hidden otherwise.
            if (!TextUtils.isEmpty(orderItemsBean.getPoNo())) {
                tvPoNo.setText(orderItemsBean.getPoNo());
                llPoNo.setVisibility(View.VISIBLE);
            } else {
                llPoNo.setVisibility(View.GONE);
            }
            //编号
            TextView tvArtNo = comView.findViewById(R.id.art_no);
            //编号显示模块
            LinearLayout llArtNo = comView.findViewById(R.id.ll_art_no);
            if (!TextUtils.isEmpty(orderItemsBean.getArticleNumber())) {
                tvArtNo.setText(orderItemsBean.getArticleNumber());
                llArtNo.setVisibility(View.VISIBLE);
            } else {
                llArtNo.setVisibility(View.GONE);
            }
            //交货要求
            TextView tvDeliverRequire = comView.findViewById(R.id.deliver_require);
            //交货要求模块
            LinearLayout llDeliverRequire = comView.findViewById(R.id.ll_deliver_require);
            if (!TextUtils.isEmpty(orderItemsBean.getDeliveryRequirement())) {
                tvDeliverRequire.setText(orderItemsBean.getDeliveryRequirement());
                llDeliverRequire.setVisibility(View.VISIBLE);
            } else {
                llDeliverRequire.setVisibility(View.GONE);
            }
            // Each filled row is added in the order of getOrderItems, so display order follows the
            // list.
            llContent.addView(comView);
        }

        // The logistics icon shows only when the delivery flag equals "1".
        if ("1".equals(data.getDeliveryFlag())) {
            ivLogistics.setVisibility(View.VISIBLE);
        } else {
            ivLogistics.setVisibility(View.GONE);
        }
    }

    /**
     * Joins a cut label and a dent label for codes 1 to 3. An unknown code adds nothing, e.g. (2,
     * 3) gives "平压加深" and (0, 0) gives "".
     */
    private String setCutInfo(int cutType, int dentType) {
        StringBuilder sb = new StringBuilder();
        switch (cutType) {
            case 1:
                sb.append("凹凸");
                break;
            case 2:
                sb.append("平压");
                break;
            case 3:
                sb.append("尖尖");
                break;
        }

        switch (dentType) {
            case 1:
                sb.append("普通");
                break;
            case 2:
                sb.append("减浅");
                break;
            case 3:
                sb.append("加深");
                break;
        }

        return sb.toString();
    }

    /**
     * 设置订单状态
     *
     * @param data 订单详情
     */
    private void setOrderStatus(OrderOfflineDetailBean data) {
        // Emptied first so that repeated loads never grow the list beyond five steps.
        orderStatus.clear();

        // With no production data, every completed step gets an empty time string.
        OrderOfflineDetailBean.ProductionData dateTimes = data.getProductionData();
        // All five steps start in their not-yet state, with grey icons and noNext true.
        OrderStatusBean bean1 = new OrderStatusBean("", "未接单", R.mipmap.no_confirm, true);
        OrderStatusBean bean2 = new OrderStatusBean("", "未排产", R.mipmap.no_create, true);
        OrderStatusBean bean3 = new OrderStatusBean("", "未入库", R.mipmap.no_insert, true);
        OrderStatusBean bean4 = new OrderStatusBean("", "未发货", R.mipmap.no_send, true);
        OrderStatusBean bean5 = new OrderStatusBean("", "未签收", R.mipmap.no_received, true);

        // 以第一个商品的状态为准
        int status = -1;
        // Only the first item's material status counts. No items or an unmatched label leaves
        // status at -1, which keeps every step in its default.
        if (data.getOrderItems() != null && data.getOrderItems().size() > 0) {
            switch (data.getOrderItems().get(0).getMaterialStatus()) {
                case "已接单":
                    status = 0;
                    break;
                case "已排产":
                    status = 1;
                    break;
                case "已入库":
                    status = 2;
                    break;
                case "已发货":
                    status = 3;
                    break;
                case "已签收":
                    status = 4;
                    break;
            }
        }

        // Every step up to the current one gets its done label, time and icon, and each done step
        // before the last loses noNext. For example, status 2 marks steps one to three done and
        // clears noNext on steps one and two. Step one reads "已接单" when it is current and "已确认"
        // once a later step is reached.
        switch (status) {
            case 0:
                bean1.setStatusName("已接单");
                bean1.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls1Time());
                bean1.setResourceId(R.mipmap.confirmed);
                break;

            case 1:
                bean1.setStatusName("已确认");
                bean1.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls1Time());
                bean1.setResourceId(R.mipmap.confirmed);
                bean1.setNoNext(false);
                //排产
                bean2.setStatusName("已排产");
                bean2.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls2Time());
                bean2.setResourceId(R.mipmap.created);
                break;

            case 2:
                bean1.setStatusName("已确认");
                bean1.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls1Time());
                bean1.setResourceId(R.mipmap.confirmed);
                bean1.setNoNext(false);
                //排产
                bean2.setStatusName("已排产");
                bean2.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls2Time());
                bean2.setResourceId(R.mipmap.created);
                bean2.setNoNext(false);
                //入库
                bean3.setStatusName("已入库");
                bean3.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls3Time());
                bean3.setResourceId(R.mipmap.inserted);
                break;
            case 3:
                bean1.setStatusName("已确认");
                bean1.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls1Time());
                bean1.setResourceId(R.mipmap.confirmed);
                bean1.setNoNext(false);
                //排产
                bean2.setStatusName("已排产");
                bean2.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls2Time());
                bean2.setResourceId(R.mipmap.created);
                bean2.setNoNext(false);
                //入库
                bean3.setStatusName("已入库");
                bean3.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls3Time());
                bean3.setResourceId(R.mipmap.inserted);
                bean3.setNoNext(false);
                //发货
                bean4.setStatusName("已发货");
                bean4.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls4Time());
                bean4.setResourceId(R.mipmap.sended);
                break;
            case 4:
                bean1.setStatusName("已确认");
                bean1.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls1Time());
                bean1.setResourceId(R.mipmap.confirmed);
                bean1.setNoNext(false);
                //排产
                bean2.setStatusName("已排产");
                bean2.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls2Time());
                bean2.setResourceId(R.mipmap.created);
                bean2.setNoNext(false);
                //入库
                bean3.setStatusName("已入库");
                bean3.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls3Time());
                bean3.setResourceId(R.mipmap.inserted);
                bean3.setNoNext(false);
                //发货
                bean4.setStatusName("已发货");
                bean4.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls4Time());
                bean4.setResourceId(R.mipmap.sended);
                bean4.setNoNext(false);
                //已签收
                bean5.setStatusName("已签收");
                bean5.setCurrentTime(dateTimes == null ? "" : dateTimes.getPls5Time());
                bean5.setResourceId(R.mipmap.received);
                break;
            default:
                break;
        }
        // Added in fixed order, so grid position always matches the production stage.
        orderStatus.add(bean1);
        orderStatus.add(bean2);
        orderStatus.add(bean3);
        orderStatus.add(bean4);
        orderStatus.add(bean5);

        // A full refresh is used because all five entries are rebuilt on every call.
        orderStatusAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // Reloads whenever the page reappears. The view-model check skips the reload if
        // onActivityCreated has not created it yet.
        if (!TextUtils.isEmpty(orderIdStr) && null != mViewModel) {
            mViewModel.setorderProductIdOffline(orderIdStr);
        }
    }

    /**
     * Shows the price calculation string with a single button. The positive listener does nothing
     * of its own, and gravityLeft(false) is applied before showing.
     */
    private void showPriceCalculationTip() {
        CommDialogUtils.showCommDialog(getContext(), "提示", getString(R.string.tip_calculation_price), "我知道了",
                new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClickListener(View v) {

                    }
                }, 1)
                .gravityLeft(false)
                .show();
    }


    /**
     * Returning null supplies no AwesomeToolbar; the layout's own top bar, toggled by the scroll
     * listener, is used instead.
     */
    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View rootView) {
        return null;
    }
}
