/*
 * Lists unpaid orders grouped by batch and starts payment for the one picked batch. groupByBatch
 * turns each result from OrderListViewModel into a flat list of head and content rows, which
 * GroupAdapter draws. Taps on a head row change the picked and open flags on those rows and call
 * updateSelection, which copies the pick onto the order objects and recomputes the total. Tapping
 * pay collects the picked order ids and asks the view model for payment info; the payment info
 * observer pushes PaymentSureFragment once per new info object. Pull-to-refresh and load-more are
 * forwarded to the view model, and its request status ends their animations.
 */
package com.dalranix.three.order.batch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.PurchasePaymentOrderAdapter;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.order.OrderListViewModel;
import com.dalranix.three.repo.api.GroupBuyingOrderEntity;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Status;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unpaid group-buying orders grouped by batch, shown inside BatchPaymentFragment. One batch is
 * paid at a time. fromGroupBuying is set while this page is the one shown, and a payment made from
 * it sets refresh, which the host reads when it appears again.
 */
public class GroupBuyingOrderPaymentFragment extends BaseFragment {

    /**
     * Static, so both flags are shared by every instance and can be read without one; both start
     * false when the class loads.
     */
    public static boolean fromGroupBuying = false;
    public static boolean refresh = false;

    /**
     * The bound fields are package-private, not private, so the binding class in the same package
     * can assign and clear them directly.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_text)
    TextView tvEmpty;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    private OrderListViewModel viewModel;
    /**
     * Rows passed to GroupAdapter. groupByBatch rebuilds this list in place with clear and add
     * instead of replacing it, and every change is followed by a data-set-changed notice.
     */
    private final List<GroupBuyingOrderEntity> rows = new ArrayList<>();
    private GroupAdapter adapter;
    /**
     * Last payment info already acted on. It is compared by reference so that a value delivered
     * again does not push the confirmation page a second time.
     */
    private PaymentInfoBean handledPaymentInfo;

    public static GroupBuyingOrderPaymentFragment newInstance() {
        return new GroupBuyingOrderPaymentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_group_buying_payment_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it outlives configuration changes but is
        // not the one the host fragment would get for itself.
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new GroupAdapter(rows);
        recyclerView.setAdapter(adapter);

        // Each new result list rebuilds the rows. The empty text shows when no orders came back,
        // since the rows are empty exactly when the list is.
        viewModel.getResult().observe(this, orders -> {
            groupByBatch(orders);
            tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getRequest().observe(this, request -> {
            // Loading states are ignored, so the refresh and load-more spinners keep running until
            // a final status arrives.
            if (request.status == Status.LOADING) {
                return;
            }
            refreshLayout.finishRefresh();
            // On success the footer either allows another page or locks into its no-more-data
            // state, depending on viewModel.hasMore(). On failure load-more is closed and the
            // message is shown.
            if (request.status == Status.SUCCESS) {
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
            // Clears any no-more-data lock left by an earlier last page, so load-more works again
            // after the refresh.
            refreshLayout.resetNoMoreData();
            viewModel.refresh();
        });
        // Unlike refresh, load-more keeps the current rows; the next result list replaces them all
        // through groupByBatch.
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore());
        viewModel.resultPaymentInfo.observe(getViewLifecycleOwner(), resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null payload is skipped. The reference check stops a second push for the
                    // same object, for example when the observer is attached again and LiveData
                    // delivers its last value.
                    if (resource.data != null && resource.data != handledPaymentInfo) {
                        PaymentInfoBean data = resource.data;
                        handledPaymentInfo = data;
                        // Order ids are taken again from the current result list, whose order
                        // objects carry the select flags set by updateSelection, instead of from
                        // the list built at the click.
                        data.setOrderIdList(BatchPaymentFragment.getSelectedOrderIds(viewModel.getResult().getValue()));
                        requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(data, true));
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // Runs last, after every observer and listener is registered, so any result that follows
        // finds them in place.
        setRefresh();
    }

    public void setRefresh() {
        viewModel.setQueryStatus("paying", "3", "", "", "", "", "", "", "", "");
    }

    /**
     * One head row per batch, in the order the batches first appear, each followed by its
     * content row. A batch keeps its open and picked state across reloads.
     */
    private void groupByBatch(List<OrderListBean.OrderBean> orders) {
        // Picked and open states are remembered by batch code before the rows are cleared. A
        // reload keeps them for batches that still exist, and batches that disappear lose them.
        Map<String, GroupBuyingOrderEntity> oldHeads = new LinkedHashMap<>();
        for (GroupBuyingOrderEntity row : rows) {
            if (row.getItemType() == GroupBuyingOrderEntity.TYPE_HEAD) {
                oldHeads.put(row.getBatchCode(), row);
            }
        }
        Map<String, List<OrderListBean.OrderBean>> batches = new LinkedHashMap<>();
        for (OrderListBean.OrderBean order : orders) {
            // Orders with a null or empty batch code all end up in one batch whose code is empty.
            String batchCode = TextUtils.isEmpty(order.getBatchCode()) ? "" : order.getBatchCode();
            if (!batches.containsKey(batchCode)) {
                batches.put(batchCode, new ArrayList<>());
            }
            batches.get(batchCode).add(order);
        }
        // Example: orders A(b1), B(b2), C(b1) give the rows head b1, content b1 with A and C, head
        // b2, content b2 with B. The LinkedHashMap keeps batches in the order they are first seen.
        rows.clear();
        for (Map.Entry<String, List<OrderListBean.OrderBean>> batch : batches.entrySet()) {
            GroupBuyingOrderEntity oldHead = oldHeads.get(batch.getKey());
            GroupBuyingOrderEntity head = new GroupBuyingOrderEntity();
            head.setItemType(GroupBuyingOrderEntity.TYPE_HEAD);
            head.setBatchCode(batch.getKey());
            head.setOrderBeans(batch.getValue());
            // A batch not seen before starts open and not picked.
            head.setOpen(oldHead == null || oldHead.isOpen());
            head.setSelected(oldHead != null && oldHead.isSelected());
            GroupBuyingOrderEntity content = new GroupBuyingOrderEntity();
            content.setItemType(GroupBuyingOrderEntity.TYPE_CONTENT);
            content.setBatchCode(batch.getKey());
            content.setOrderBeans(batch.getValue());
            // The content row copies the head's open flag, so the head's toggle text and the
            // nested list's visibility start in step.
            content.setContentOpen(head.isOpen());
            rows.add(head);
            rows.add(content);
        }
        // Reapplies the pick and total to the new rows; this call also notifies the adapter of the
        // rebuilt list.
        updateSelection();
    }

    /**
     * Marks the orders of the picked batch and shows their total.
     */
    private void updateSelection() {
        BigDecimal total = BigDecimal.ZERO;
        // Only head rows carry the pick; content rows are skipped because they hold the same order
        // lists.
        for (GroupBuyingOrderEntity row : rows) {
            if (row.getItemType() != GroupBuyingOrderEntity.TYPE_HEAD) {
                continue;
            }
            for (OrderListBean.OrderBean order : row.getOrderBeans()) {
                // Every order is written, so orders of a batch that is no longer picked are
                // unmarked as well.
                order.setSelect(row.isSelected());
                if (row.isSelected()) {
                    // Example: a picked batch with prices 12.5 and 3 totals 15.5, shown as
                    // 合计：¥15.50 after rounding half up to two places. With nothing picked the
                    // total shows 0.00.
                    total = total.add(new BigDecimal(order.getProductPrice()));
                }
            }
        }
        tvTotal.setText("合计：¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_to_pay)
    public void onViewClicked(View view) {
        // A null result counts as no orders, so the prompt below is shown and no request is made.
        List<String> ids = BatchPaymentFragment.getSelectedOrderIds(viewModel.getResult().getValue() == null
                ? new ArrayList<>() : viewModel.getResult().getValue());
        if (ids.isEmpty()) {
            showText("请选择要支付的批次");
            return;
        }
        viewModel.setPaymentSure(ids);
    }

    /**
     * Binds a head row (batch code, order count, pick toggle, open toggle) or a content row (the
     * batch's orders in a nested list), depending on the row's item type.
     */
    private class GroupAdapter extends BaseMultiItemQuickAdapter<GroupBuyingOrderEntity, BaseViewHolder> {

        GroupAdapter(List<GroupBuyingOrderEntity> data) {
            super(data);
            addItemType(GroupBuyingOrderEntity.TYPE_HEAD, R.layout.item_group_buying_head);
            addItemType(GroupBuyingOrderEntity.TYPE_CONTENT, R.layout.item_group_buying_content);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupBuyingOrderEntity item) {
            if (item.getItemType() == GroupBuyingOrderEntity.TYPE_HEAD) {
                holder.setText(R.id.tv_batch_code, "批次号：" + item.getBatchCode()
                        + "（" + item.getOrderBeans().size() + "单）");
                // Listeners are set again on every bind, so each one refers to the row currently
                // shown by this holder.
                holder.getView(R.id.tv_is_selected).setSelected(item.isSelected());
                holder.setText(R.id.tv_more_info, item.isOpen() ? "收起" : "展开");
                // Picking a batch drops the batch picked before.
                holder.getView(R.id.tv_is_selected).setOnClickListener(v -> {
                    // The new value is read before all rows are cleared, because clearing also
                    // resets this item. Tapping the picked batch again therefore leaves nothing
                    // picked.
                    boolean select = !item.isSelected();
                    for (GroupBuyingOrderEntity row : rows) {
                        row.setSelected(false);
                    }
                    item.setSelected(select);
                    updateSelection();
                });
                holder.getView(R.id.tv_more_info).setOnClickListener(v -> {
                    // Flips the head's flag and copies it to the content row of the same batch,
                    // then redraws every row.
                    item.setOpen(!item.isOpen());
                    for (GroupBuyingOrderEntity row : rows) {
                        if (row.getItemType() == GroupBuyingOrderEntity.TYPE_CONTENT
                                && row.getBatchCode().equals(item.getBatchCode())) {
                            row.setContentOpen(item.isOpen());
                        }
                    }
                    notifyDataSetChanged();
                });
            } else {
                RecyclerView orderList = holder.getView(R.id.recycler_view);
                orderList.setVisibility(item.isContentOpen() ? View.VISIBLE : View.GONE);
                // Recycled holders keep their layout manager, so one is set only the first time
                // this nested list is bound.
                if (orderList.getLayoutManager() == null) {
                    orderList.setLayoutManager(new LinearLayoutManager(orderList.getContext()));
                }
                // A new order adapter is built on every bind of the content row, from the batch's
                // current order list.
                PurchasePaymentOrderAdapter orderAdapter = new PurchasePaymentOrderAdapter(R.layout.item_purchase_payment_order, item.getOrderBeans());
                orderAdapter.setCurrentSelectedBatchCode(item.getBatchCode());
                orderList.setAdapter(orderAdapter);
            }
        }
    }
}
