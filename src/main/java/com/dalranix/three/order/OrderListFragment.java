/*
 * Shows a paged list of orders for one query status, with up to five frequently purchased
 * materials in a header above it. onActivityCreated wires a per-fragment OrderListViewModel and an
 * activity-wide ShareModel, then observes the view model's LiveData. The result list redraws the
 * header and rows, and the request status drives the loading overlay and the refresh and load-more
 * state. Payment and buy-again results push the next screen. onViewAppear reads the query status
 * from the arguments and passes it, with the ShareModel filters, to the view model to start a
 * query. Row taps store an order id in the view model or ShareModel before a request or navigation
 * runs, because those later steps read it from there.
 */
package com.dalranix.three.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.navigation.androidx.FragmentHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.camera.OrderDetailEmptyCameraFragment;
import com.dalranix.three.home.search.SearchNewFragment;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.LenConvertUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment {

    /**
     * Argument key for the status filter. newInstance writes it, and onViewAppear reads it back
     * with an empty-string default when it is absent.
     */
    private static final String KEY_QUERY_STATUS = "query_status";

    public static final String KEY_QUERY_FLAG = "query_flag";
    public static final String KEY_QUERY_STARTIME = "query_start_time";
    public static final String KEY_QUERY_ENDTIME = "query_end_time";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    @BindView(R.id.header)
    AppBarLayout appBarLayout;
    /**
     * The five header slots, in item1 to item5 order. The result observer indexes them 0 to 4, so
     * this list must hold all five.
     */
    @BindViews({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5})
    List<ConstraintLayout> headerItems;

    private RecyclerViewAdapter recyclerViewAdapter;
    OrderListViewModel viewModel;
    private ShareModel shareModel;
    boolean isFirstLoaded = true;
    /**
     * Query status last read from the arguments. It stays null until onViewAppear has run, and
     * setRefresh reuses it as it stands.
     */
    String queryString;
    /**
     * Taken from each successful response that carries data. When true, convert shows row sizes as
     * width then length instead of length then width.
     */
    private boolean isLwFlag;

    /**
     * Writes the status into the bundle that FragmentHelper returns for this fragment. No query
     * starts here; onViewAppear reads the status back and starts it.
     */
    public static OrderListFragment newInstance(String queryStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putString(KEY_QUERY_STATUS, queryStatus);
        return  fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view model is scoped to this fragment. ShareModel is scoped to the activity, so
        // its filter values and the chosen order id are shared with other fragments of that
        // activity.
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        /**
         * 1列线性布局
         */
        /**
         * RecyclerView设置线性管理器
         */
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both payment observers go through toPaymentSure. The second argument tells
        // PaymentSureFragment which request produced the result: 1 for setPaymentSure and 2 for
        // setPaymentDifferenceSure.
        viewModel.resultPaymentInfo.observe(this, paymentInfoBeanResource -> {
            toPaymentSure(paymentInfoBeanResource, 1);
        });
        viewModel.resultPaymentDifferenceInfo.observe(this, paymentInfoBeanResource -> {
            toPaymentSure(paymentInfoBeanResource, 2);
        });
        // The adapter wraps viewModel.orders directly, so the view model changes that list in
        // place and the result observer only needs notifyDataSetChanged.
        recyclerViewAdapter = new RecyclerViewAdapter(viewModel.orders);
        recyclerView.setAdapter(recyclerViewAdapter);
        viewModel.getResult().observe(this, result -> {
            List<OrderListBean.FrequentlyPurchasedOrder> frequentlyPurchasedOrders = viewModel.getFrequentlyPurchasedOrders();
            // The header is shown only when there is at least one frequently purchased entry. With
            // 3 entries, slots 0 to 2 get data and slots 3 and 4 become invisible; entries beyond
            // the fifth are never shown.
            if(frequentlyPurchasedOrders.size() > 0) {
                appBarLayout.setVisibility(View.VISIBLE);
                int size = frequentlyPurchasedOrders.size();
                for (int i = 0; i < 5; i++) {
                    ConstraintLayout item = headerItems.get(i);
                    if (i < size) {
                        item.setVisibility(View.VISIBLE);
                        OrderListBean.FrequentlyPurchasedOrder frequentlyPurchasedOrder = frequentlyPurchasedOrders.get(i);
                        TextView tv = item.findViewById(R.id.material_code);
                        tv.setText(frequentlyPurchasedOrder.getMaterialCode());
                        tv = item.findViewById(R.id.corrugated_type);
                        tv.setText(frequentlyPurchasedOrder.getCorrugatedType() + "楞");
                        ImageView iv = item.findViewById(R.id.iv);
                        Glide.with(requireActivity())
                                .load(frequentlyPurchasedOrder.getCorrugatedTypeImg())
                                .into(iv);
                        // Tapping a header slot opens the search screen prefilled with that
                        // material code.
                        item.setOnClickListener(v -> {
                            requireNavigationFragment().
                                    pushFragment(SearchNewFragment.newInstance(frequentlyPurchasedOrder.getMaterialCode()));
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the filled slots at their fixed
                        // positions.
                        item.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
            // An empty result swaps the list for the LoadingLayout empty state. Otherwise
            // load-more is re-armed when more pages exist, which undoes an earlier
            // finishLoadMoreWithNoMoreData.
            if (result.size() == 0) {
                loadingLayout.showEmpty();
                loadingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if(viewModel.hasMore()) {
                    refreshLayout.resetNoMoreData();
                }
            }
            recyclerViewAdapter.notifyDataSetChanged();
        });
        // LOADING shows the overlay. SUCCESS hides it and ends the pull-to-refresh animation after
        // 500 ms. It then either ends load-more or marks that no more data exists, based on
        // hasMore. Any other status shows the message and ends both animations.
        viewModel.getRequest().observe(this, request -> {
            if (request != null) {
                if (request.status == Status.LOADING) {
                    showLoading("加载中...");
                } else if (request.status == Status.SUCCESS) {
                    hideLoading();
                    refreshLayout.finishRefresh(500);
                    if (request.data != null) {
                        OrderListBean.OrderStatusNum orderStatusNum = request.data.getOrderStatusNum();
                        // convert reads isLwFlag when it binds type-2 rows.
                        isLwFlag = request.data.isLwReversion();
                        if (orderStatusNum != null) {
                            EventBus.getDefault().post(orderStatusNum);
                        } else {
                            // A default OrderStatusNum is posted when the response has none, so
                            // subscribers get an event for every successful response that carries
                            // data.
                            orderStatusNum = new OrderListBean.OrderStatusNum();
                            EventBus.getDefault().post(orderStatusNum);
                        }
                    }
                    if(viewModel.hasMore()) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    showError(request.message);
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore();
                }
            } else {
                // A null request only re-arms load-more when more pages exist.
                if(viewModel.hasMore()) {
                    refreshLayout.resetNoMoreData();
                }
            }
        });
        // Load-more stays off while the content does not fill the screen, so a short first page
        // cannot trigger loadMore by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.refresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.loadMore();
        });
        // On success with data, the result is cast to CalculateOrderInfoBean and opens the
        // buy-again order flow. On success without data, only the overlay is hidden. ERROR shows
        // the message, and any other status shows the overlay.
        viewModel.buyAgain().observe(this, request -> {
            if(request.status == Status.SUCCESS) {
                hideLoading();
                if(request.data != null) {
                    AppOrderFragmentEnter.enterOrderBuyAgain(requireNavigationFragment(), (CalculationResultBean.CalculateOrderInfoBean) request.data,
                            null);
                }
            } else if(request.status == Status.ERROR) {
                showError(request.message);
            } else {
                showLoading("加载中...");
            }
        });
    }


    /**
     * Handles both payment results. On success it wraps viewModel.getOrderId() in a one-element
     * list on the bean before pushing PaymentSureFragment, so the row button must have set the
     * order id before the request. Success with null data only hides the overlay. Any status other
     * than LOADING or SUCCESS shows the message.
     */
    private void toPaymentSure(Resource<PaymentInfoBean> paymentInfoBeanResource, int paymentType) {
        switch (paymentInfoBeanResource.status) {
            case LOADING:
                showLoading("正在加载");
                break;
            case SUCCESS:
                hideLoading();
                if (paymentInfoBeanResource.data != null) {
                    PaymentInfoBean data = paymentInfoBeanResource.data;
                    List<String> orderIdList = new ArrayList<>();
                    orderIdList.add(viewModel.getOrderId());
                    data.setOrderIdList(orderIdList);
                    requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(data, paymentType));
                }
                break;
            default:
                showError(paymentInfoBeanResource.message);
                break;
        }
    }


    /**
     * Row type 1 uses the camera layout and type 2 uses the full order card; item.getItemType()
     * picks between them. The class is an inner class so it can use the fragment's viewModel,
     * shareModel, isLwFlag and requireActivity.
     */
    public class RecyclerViewAdapter extends BaseMultiItemQuickAdapter<OrderListBean.OrderBean, BaseViewHolder> {

        private String corrugatedType;

        public RecyclerViewAdapter(List<OrderListBean.OrderBean> data) {
            super(data);
            addItemType(1, R.layout.include_orderlist_carema);
            addItemType(2, R.layout.order_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderListBean.OrderBean item) {
            switch (item.getItemType()) {
                case 1:
                    // Any exception while binding the type-1 views is printed, and the click
                    // listener below is still attached.
                    try {
                        ImageView imageView = ((ImageView) holder.getView(R.id.img_ioc));
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.carmea_placeholder).error(R.mipmap.carmea_placeholder);
                        Glide.with(requireActivity())
                                .load(ImageUtil.convertImgUrl(item.getCorrugatedTypeImg()))
                                .apply(requestOptions).into(imageView);
                        holder.setText(R.id.tv_ordername, "订单号: "+item.getOrderCode());
                        holder.setText(R.id.tv_status_ioc, item.getStatusText());
                        ((TextView) holder.getView(R.id.order_list_btn)).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stores the row's orderId in ShareModel, where the camera detail screen can
                    // read it.
                    holder.getView(R.id.ioc_click).setOnClickListener(v -> {
                        //自研友盟点统计
                        UmengUtils.setUmeng(requireActivity(),"2920");
                        shareModel.setOrderProductId(item.getOrderId());
                        requireNavigationFragment().pushFragment(OrderDetailEmptyCameraFragment.newInstance());
                    });
                    break;
                case 2:
                    // Type-2 rows show orderProductCode, while type-1 rows show orderCode.
                    holder.setText(R.id.order_item_orderId, "订单号: " + item.getOrderProductCode());
                    if ("10".equals(item.getOrderStatus())) {
                        holder.setTextColor(R.id.order_item_status, getResources().getColor(R.color.color_ff4646));
                    } else {
                        holder.setTextColor(R.id.order_item_status, getResources().getColor(R.color.theme_blue_color));
                    }
                    String lengthUnit;
                    // Unit flag 0 selects millimetres and any other value selects inches. The
                    // label is used for the small-width line and the carton size.
                    if (item.getUnitFlag() == 0) {
                        lengthUnit = "(mm)";
                    } else {
                        lengthUnit = "(in)";
                    }
                    // Pay status "-1" or "1" gets the payable-amount title. Any other status gets
                    // the paid-amount title.
                    holder.setText(R.id.tv_pay_title, "-1".equals(item.getPayStatus()) || "1".equals(item.getPayStatus())
                            ? "应付金额：" : "实付金额：");
                    holder.setText(R.id.order_item_status, item.getStatusText());
                    holder.setText(R.id.order_total_price, "¥" + item.getProductPrice());
                    holder.setText(R.id.materialCode, item.getMaterialCode() +"("+ item.getCorrugatedType() + "楞)");
                    holder.setText(R.id.price, "¥" + item.getTransactionPrice());
                    holder.setText(R.id.count, "订单数量：" + StringUtils.getNotEndZero(item.getQuantity()) + "片");
                    // The small-width line is visible only for door-width orders, where
                    // doorWidthOrder is "1".
                    holder.setGone(R.id.tv_small_breadth, !"1".equals(item.getDoorWidthOrder()));
                    holder.setText(R.id.tv_small_breadth, String.format("小片宽%s：", lengthUnit) + item.getSizeY());
                    String length = "";
                    String breadth = "";
                    // Length prefers the inch value and falls back to sizeX.
                    if (TextUtils.isEmpty(item.getInLength())) {
                        length = item.getSizeX();
                    } else {
                        length = item.getInLength();
                    }
                    // For door-width orders, the width column uses doorWidth under the door-width
                    // label. A non-empty inBreadth overrides it below. Otherwise the width is
                    // inBreadth or, if that is empty, sizeY.
                    breadth = "1".equals(item.getDoorWidthOrder()) ? "幅宽" : "宽";
                    String breadthSize = "1".equals(item.getDoorWidthOrder()) ? item.getDoorWidth() :
                            (TextUtils.isEmpty(item.getInBreadth()) ?  item.getSizeY() : item.getInBreadth());
                    if("1".equals(item.getDoorWidthOrder()) && !TextUtils.isEmpty(item.getInBreadth())) {
                        breadthSize = item.getInBreadth();
                    }
                    // When inch sizes are given, also show the millimetre sizes on an extra line
                    String extraInfo = "";
                    // The millimetre line follows the same isLwFlag order as the main size line.
                    if(!TextUtils.isEmpty(item.getInLength()) || !TextUtils.isEmpty(item.getInBreadth())) {
                        String lengthSize = item.getSizeX();
                        String breadthSizeMm = "1".equals(item.getDoorWidthOrder()) ? item.getDoorWidth() : item.getSizeY();
                        if(isLwFlag) {
                            extraInfo = String.format("\n%s*长(mm)：%s*%s", breadth, breadthSizeMm, lengthSize);
                        } else {
                            extraInfo = String.format("\n长*%s(mm)：%s*%s", breadth,lengthSize, breadthSizeMm);
                        }

                    }
                    // Units are chosen per dimension. Example: inLength "40", empty inBreadth,
                    // sizeY "900", doorWidthOrder "0" and isLwFlag false give the text
                    // "长*宽(in*mm)：40*900" plus a second line with sizeX and 900 in mm.
                    String lengthUni = "mm";
                    String breadthUni = "mm";
                    if(!TextUtils.isEmpty(item.getInLength())) {
                        lengthUni = "in";
                    }
                    if(!TextUtils.isEmpty(item.getInBreadth())) {
                        breadthUni = "in";
                    }
                    if(isLwFlag) {
                        holder.setText(R.id.size, breadth +
                                "*" + "长" + String.format("(%s*%s)", breadthUni, lengthUni) + "：" + breadthSize + "*" + length + extraInfo);
                    } else {
                        holder.setText(R.id.size, "长*" + breadth+ String.format("(%s*%s)",lengthUni, breadthUni) + "：" + length + "*" + breadthSize + extraInfo);
                    }
                    // The carton line is hidden on each bind and shown only when cartonParam is
                    // non-null, so recycled rows do not keep an old value.
                    holder.getView(R.id.tv_box_size).setVisibility(View.GONE);
                    if (item.getCartonParam() != null) {
                        OrderListBean.CartonParamBean cartonParamBean = item.getCartonParam();
                        holder.setText(R.id.tv_box_size, "长*宽*高" + lengthUnit + "：" + cartonParamBean.getLength() + "*" + cartonParamBean.getBreadth() + "*" + cartonParamBean.getHeight());
                        holder.getView(R.id.tv_box_size).setVisibility(View.VISIBLE);
                    }
                    /*
                     *物料图片
                     */
                    ImageView iamge = ((ImageView) holder.getView(R.id.content_head));
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.carmea_placeholder).error(R.mipmap.carmea_placeholder);
                    Glide.with(requireActivity())
                            .load(item.getCorrugatedTypeImg())
                            .apply(requestOptions).into(iamge);
                    // Flags 1 and 3 get badge images. Any other flag clears the image so a
                    // recycled view does not keep an old badge.
                    if (1 == (item.getProprietaryFlag())) {
                        holder.setImageResource(R.id.order_item_type, R.mipmap.order_purchase);
                    } else if (3 == (item.getProprietaryFlag())) {
                        holder.setImageResource(R.id.order_item_type, R.mipmap.order_group);
                    } else {
                        ((ImageView) holder.getView(R.id.order_item_type)).setImageDrawable(null);
                    }
                    TextView btn = holder.getView(R.id.order_list_btn);
                    // Background and text colour are set again on every bind.
                    btn.setBackground(getResources().getDrawable(R.drawable.order_item_btn));
                    btn.setTextColor(getResources().getColor(R.color.white));
                    // The label comes from the first id found in the order 10, 54, 39. The click
                    // handler below checks the ids in the same order.
                    if (item.getResourceIdList() != null) {
                        if (item.getResourceIdList().contains(10)) {
                            btn.setText("立即付款");
                        } else if (item.getResourceIdList().contains(54)) {
                            btn.setText("补差价");
                        } else if (item.getResourceIdList().contains(39)) {
                            btn.setText("再次购买");
                        }
                    }
                    // The action is the first match in the order 10, 54, 39. The list is not
                    // null-checked here, but the button is only visible when the list is
                    // non-empty.
                    btn.setOnClickListener(v -> {
                        // Runs on every button tap, before the branch, so the @AppFuncTrack
                        // annotation on that method applies to each tap.
                        buyAgainAspect();
                        if (item.getResourceIdList().contains(10)) {
                            // The payment branches set orderId, while buy-again sets
                            // orderProductId. The view model's single order-id slot holds
                            // whichever the chosen request needs.
                            viewModel.setOrderId(item.getOrderId());
                            viewModel.setPaymentSure();
                        } else if (item.getResourceIdList().contains(54)) {
                            viewModel.setOrderId(item.getOrderId());
                            viewModel.setPaymentDifferenceSure();
                        } else if (item.getResourceIdList().contains(39)) {
                            viewModel.setOrderId(item.getOrderProductId());
                            viewModel.triggerBuyAgain();
                        }

                    });
                    if(item.getResourceIdList() == null || item.getResourceIdList().size() == 0) {
                        btn.setVisibility(View.GONE);
                    } else {
                        btn.setVisibility(View.VISIBLE);
                    }
                    // For proprietaryFlag 3, the view model gets orderId; otherwise it gets
                    // orderProductId. Both ShareModel fields get orderProductId before the detail
                    // screen opens.
                    holder.getView(R.id.order_item).setOnClickListener(view -> {
                        //自研友盟点统计
                        UmengUtils.setUmeng(requireActivity(),"2920");
                        if(item.getProprietaryFlag() == 3) {
                            viewModel.setOrderId(item.getOrderId());
                        } else {
                            viewModel.setOrderId(item.getOrderProductId());
                        }
                        shareModel.setOrderProductId(item.getOrderProductId());
                        shareModel.setOrderProductReal(item.getOrderProductId());
                        requireNavigationFragment().pushFragment(OrderDetailFragment.newInstance());
                    });
                    break;
            }
        }
    }

    /**
     * Re-runs the query with the stored queryString and the current ShareModel filters. It needs
     * onActivityCreated to have created viewModel and shareModel.
     */
    public void setRefresh() {
        viewModel.setQueryStatus(queryString,
                shareModel.getProprietaryFlag(), shareModel.getStartTime(), shareModel.getEndTime(),
                shareModel.getInputWidth(),shareModel.getInputHeight(),shareModel.getInputNum(),
                shareModel.getCutuInfo(),LenConvertUtils.convertLen2Key(shareModel.getMainOnLineSelected()),"");
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // The dirty flag is set just before the check, so the block runs on every appearance and
        // clears both dirty flags.
        shareModel.setOrderListDirty(true);
        if (isFirstLoaded || shareModel.isOrderListDirty()) {
            shareModel.setOrderListDirty(false);
            shareModel.setOrderNumDirty(false);
            isFirstLoaded = false;
            Bundle bundle = FragmentHelper.getArguments(this);
            queryString = bundle
                    .getString(KEY_QUERY_STATUS, "");
            viewModel.setQueryStatus(queryString,
                    shareModel.getProprietaryFlag(), shareModel.getStartTime(), shareModel.getEndTime(),
                    shareModel.getInputWidth(),shareModel.getInputHeight(),shareModel.getInputNum(),
                    shareModel.getCutuInfo(),LenConvertUtils.convertLen2Key(shareModel.getMainOnLineSelected()),"");
            queryString = bundle
                    .getString(KEY_QUERY_STATUS, "");
            viewModel.setQueryStatus(queryString,
                    shareModel.getProprietaryFlag(), shareModel.getStartTime(), shareModel.getEndTime(),
                    shareModel.getInputWidth(),shareModel.getInputHeight(),shareModel.getInputNum(),
                    shareModel.getCutuInfo(),LenConvertUtils.convertLen2Key(shareModel.getMainOnLineSelected()),"");
        }
    }

    @AppFuncTrack(buttonId = "16", module = 1)
    private static void buyAgainAspect() {
    }
}
