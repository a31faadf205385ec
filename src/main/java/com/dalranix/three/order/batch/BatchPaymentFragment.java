/*
 * Lists unpaid purchase orders, lets the user pick several from one batch and requests payment
 * information for them. OrderListViewModel supplies the pages of orders and the request state,
 * which drive the adapter and the refresh layout. Selection flags live on the order beans in the
 * adapter, and updateSelection derives the current batch and the total from them after every
 * change. Paying sends the picked order ids to the view model, and when payment info arrives the
 * ids are attached and the confirm page is pushed. A second tab hosts a lazily created
 * group-buying child page, coordinated through its static flags.
 */
package com.dalranix.three.order.batch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.PurchasePaymentOrderAdapter;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.order.OrderListViewModel;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Status;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Pays several unpaid purchase orders of one batch at once. The group-buying orders are paid on
 * the second tab (GroupBuyingOrderPaymentFragment). A batch payment returns to mInstance.
 */
public class BatchPaymentFragment extends BaseFragment {

    /**
     * Set by getInstance and cleared in onDestroy only while it still points at this instance, so
     * tearing down an older page does not drop a newer one.
     */
    public static BatchPaymentFragment mInstance;

    @BindView(R.id.tv_tab_purchase)
    TextView tvTabPurchase;
    @BindView(R.id.tv_tab_group)
    TextView tvTabGroup;
    @BindView(R.id.ll_purchase)
    LinearLayout llPurchase;
    @BindView(R.id.fl_group_buying)
    View flGroupBuying;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_text)
    TextView tvEmpty;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    private OrderListViewModel viewModel;
    private PurchasePaymentOrderAdapter adapter;
    private GroupBuyingOrderPaymentFragment groupBuyingFragment;
    /**
     * Batch code of the selected orders, or null when nothing is selected; recomputed by
     * updateSelection.
     */
    private String selectedBatchCode;

    public static BatchPaymentFragment getInstance() {
        mInstance = new BatchPaymentFragment();
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_batch_payment_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("批量支付");
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PurchasePaymentOrderAdapter(R.layout.item_purchase_payment_order, new ArrayList<>());
        // Only orders of one batch can be picked together; the first pick fixes the batch.
        adapter.setOnItemClickListener((a, view, position) -> {
            OrderListBean.OrderBean order = getOrders().get(position);
            // A pick is refused when a batch is fixed and the tapped order belongs to another; for
            // example with a B1 order picked, tapping a B2 order only shows a message, while
            // tapping that B1 order again unselects it and, if it was the only pick, frees the
            // batch.
            if (!TextUtils.isEmpty(selectedBatchCode) && !selectedBatchCode.equals(order.getBatchCode())) {
                showText("只能选择同一批次的订单");
                return;
            }
            order.setSelect(!order.isSelect());
            updateSelection();
        });
        recyclerView.setAdapter(adapter);

        // New data replaces the adapter list, then the batch and total are recomputed from the
        // selection flags the new orders carry.
        viewModel.getResult().observe(this, orders -> {
            adapter.setNewData(orders);
            updateSelection();
            tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getRequest().observe(this, request -> {
            // Loading states are ignored so the refresh and load-more indicators stop only on a
            // final result.
            if (request.status == Status.LOADING) {
                return;
            }
            refreshLayout.finishRefresh();
            if (request.status == Status.SUCCESS) {
                if (request.data != null) {
                    adapter.setLwReversion(request.data.isLwReversion());
                }
                // With no further page the footer switches to its no-more-data state, which the
                // refresh listener resets.
                if (viewModel.hasMore()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore();
                showError(request.message);
            }
        });
        refreshLayout.setOnRefreshListener(layout -> {
            // The reset lets load-more work again after the previous list reached its end.
            refreshLayout.resetNoMoreData();
            viewModel.refresh();
        });
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore());
        viewModel.resultPaymentInfo.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        PaymentInfoBean data = resource.data;
                        // The ids come from the selection at the moment the info arrives, not from
                        // the moment pay was tapped.
                        data.setOrderIdList(getSelectedOrderIds(getOrders()));
                        requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(data, true));
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // The purchase tab is shown first; the group-buying child is not created until its tab is
        // opened.
        showTab(false);
    }

    private List<OrderListBean.OrderBean> getOrders() {
        return adapter.getData();
    }

    /**
     * The batch of the picked orders, or none when nothing is picked, and their total.
     */
    private void updateSelection() {
        // selectedBatchCode ends as the batch of the last selected order in the list, which
        // matches all picks while the click rule holds, and stays null when nothing is selected.
        selectedBatchCode = null;
        BigDecimal total = BigDecimal.ZERO;
        for (OrderListBean.OrderBean order : getOrders()) {
            if (order.isSelect()) {
                selectedBatchCode = order.getBatchCode();
                // Prices are summed as BigDecimal built from their strings, which avoids
                // floating-point error; a price string that is not a number throws
                // NumberFormatException.
                total = total.add(new BigDecimal(order.getProductPrice()));
            }
        }
        adapter.setCurrentSelectedBatchCode(selectedBatchCode);
        adapter.notifyDataSetChanged();
        // For example prices 12.5 and 3.456 sum to 15.956, which half-up rounding to two places
        // shows as 15.96.
        tvTotal.setText("合计：¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * Ids of the selected orders in list order; the list is empty when nothing is selected, which
     * tv_to_pay treats as nothing to pay.
     */
    static ArrayList<String> getSelectedOrderIds(List<OrderListBean.OrderBean> orders) {
        ArrayList<String> ids = new ArrayList<>();
        for (OrderListBean.OrderBean order : orders) {
            if (order.isSelect()) {
                ids.add(order.getOrderId());
            }
        }
        return ids;
    }

    @OnClick({R.id.tv_tab_purchase, R.id.tv_tab_group, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_purchase:
                showTab(false);
                break;
            case R.id.tv_tab_group:
                showTab(true);
                break;
            case R.id.tv_to_pay:
                List<String> ids = getSelectedOrderIds(getOrders());
                if (ids.isEmpty()) {
                    showText("请选择要支付的订单");
                } else {
                    // Only starts the request; the confirm page is pushed later by the
                    // resultPaymentInfo observer.
                    viewModel.setPaymentSure(ids);
                }
                break;
        }
    }

    private void showTab(boolean groupBuying) {
        tvTabPurchase.setSelected(!groupBuying);
        tvTabGroup.setSelected(groupBuying);
        llPurchase.setVisibility(groupBuying ? View.GONE : View.VISIBLE);
        flGroupBuying.setVisibility(groupBuying ? View.VISIBLE : View.GONE);
        // Static flag read by the group-buying page; onDestroy resets it to false.
        GroupBuyingOrderPaymentFragment.fromGroupBuying = groupBuying;
        if (groupBuying && groupBuyingFragment == null) {
            groupBuyingFragment = GroupBuyingOrderPaymentFragment.newInstance();
            // commitNow attaches the child synchronously; later tab switches reuse the same child
            // and only toggle visibility.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_group_buying, groupBuyingFragment)
                    .commitNow();
        }
    }

    /**
     * Reloads on every appearance, so paid orders leave the list after a payment.
     */
    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // onViewAppear can run before onActivityCreated has created the view model, and nothing is
        // queried then.
        if (viewModel == null) {
            return;
        }
        viewModel.setQueryStatus("paying", "1", "", "", "", "", "", "", "", "");
        if (GroupBuyingOrderPaymentFragment.refresh && groupBuyingFragment != null) {
            // The static flag is cleared before the child refreshes, so one request leads to one
            // refresh.
            GroupBuyingOrderPaymentFragment.refresh = false;
            groupBuyingFragment.setRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that a later group-buying page does not see a stale flag.
        GroupBuyingOrderPaymentFragment.fromGroupBuying = false;
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
