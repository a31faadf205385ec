/*
 * Runs one paged, pull-to-refresh list of offline orders for the query status given as argument,
 * with filters read from the activity-wide ShareModel. The adapter draws straight from the view
 * model's orders list. getResult redraws it and swaps between the list and the empty view.
 * getRequest drives the spinner, refresh and load-more completion, the size order flag and an
 * EventBus post of status counts. The first load waits for the first onViewAppear, and tapping a
 * row stores its ids in ShareModel before pushing the detail page, which receives no arguments.
 */
package com.dalranix.three.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.navigation.androidx.FragmentHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.utils.LenConvertUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.vo.Status;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Offline order list for one status and the offline filters in ShareModel. A row opens
 * OrderOfflineDetailFragment.
 */
public class OrderOfflineFragment extends BaseFragment {

    /**
     * Holds the status string passed to setOfflineQueryStatus; setRefresh reads it back with an
     * empty-string default.
     */
    private static final String KEY_QUERY_STATUS = "query_status";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    private OrderListViewModel viewModel;
    private ShareModel shareModel;
    private BaseQuickAdapter<OrderListBean.OrderBean, BaseViewHolder> adapter;
    /**
     * True until the first onViewAppear; flipping it there makes later appearances keep the
     * current list instead of reloading.
     */
    private boolean isFirstLoaded = true;
    /**
     * Copied from each successful response that carries data. Rows bound before the first such
     * response use the default false, which puts length before width.
     */
    private boolean lwReversion;

    public static OrderOfflineFragment newInstance(String queryStatus) {
        OrderOfflineFragment fragment = new OrderOfflineFragment();
        FragmentHelper.getArguments(fragment).putString(KEY_QUERY_STATUS, queryStatus);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        // Scoped to the activity, so every fragment under it reads and writes the same filters and
        // selected order ids.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<OrderListBean.OrderBean, BaseViewHolder>(R.layout.order_item_layout, viewModel.orders) {
            @Override
            protected void convert(BaseViewHolder holder, OrderListBean.OrderBean item) {
                holder.setText(R.id.order_item_orderId, "订单号: " + item.getOrderCode());
                holder.setText(R.id.order_item_status, item.getStatusText());
                holder.setText(R.id.tv_pay_title, "订单金额：");
                holder.setText(R.id.order_total_price, "¥" + item.getProductPrice());
                holder.setText(R.id.materialCode, item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");
                holder.setText(R.id.price, "¥" + item.getTransactionPrice());
                holder.setText(R.id.count, "订单数量：" + StringUtils.getNotEndZero(item.getQuantity()) + "片");
                // Example: with sizeX 1200 and sizeY 800, true shows 800*1200 under a width*length
                // label and false shows 1200*800 under length*width.
                holder.setText(R.id.size, lwReversion
                        ? "宽*长(mm)：" + item.getSizeY() + "*" + item.getSizeX()
                        : "长*宽(mm)：" + item.getSizeX() + "*" + item.getSizeY());
                // Hidden on every row of this list, as is the button at order_list_btn below.
                holder.setGone(R.id.tv_small_breadth, true);
                holder.setGone(R.id.tv_box_size, item.getCartonParam() == null);
                if (item.getCartonParam() != null) {
                    holder.setText(R.id.tv_box_size, "长*宽*高(mm)：" + item.getCartonParam().getLength() + "*"
                            + item.getCartonParam().getBreadth() + "*" + item.getCartonParam().getHeight());
                }
                holder.setGone(R.id.order_list_btn, true);
                ImageView image = holder.getView(R.id.content_head);
                Glide.with(image).load(item.getCorrugatedTypeImg())
                        .placeholder(R.mipmap.carmea_placeholder)
                        .error(R.mipmap.carmea_placeholder)
                        .into(image);
                // The listener is reset on each bind and captures this row's item. orderId goes
                // into setOrderProductId and orderProductId into setOrderProductReal.
                holder.getView(R.id.order_item).setOnClickListener(v -> {
                    shareModel.setOrderProductId(item.getOrderId());
                    shareModel.setOrderProductReal(item.getOrderProductId());
                    requireNavigationFragment().pushFragment(OrderOfflineDetailFragment.newInstance());
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // An empty result hides the list and shows the empty state, anything else does the
        // reverse, and the adapter redraws in both cases.
        viewModel.getResult().observe(this, result -> {
            if (result.size() == 0) {
                loadingLayout.showEmpty();
                loadingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        });
        viewModel.getRequest().observe(this, request -> {
            if (request == null) {
                return;
            }
            if (request.status == Status.LOADING) {
                showLoading("加载中...");
            } else if (request.status == Status.SUCCESS) {
                hideLoading();
                // Closes the refresh header after a 500 ms delay; the no-more-data state below
                // decides whether the footer can load again.
                refreshLayout.finishRefresh(500);
                if (request.data != null) {
                    lwReversion = request.data.isLwReversion();
                    // Type 1 counts feed the badges of OrderOfflineListFragment.
                    if (request.data.getOrderStatusNum() != null) {
                        EventBus.getDefault().post(request.data.getOrderStatusNum());
                    }
                }
                // When hasMore is false the footer stays in its no-more-data state until a
                // pull-to-refresh resets it.
                if (viewModel.hasMore()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // Any status other than LOADING and SUCCESS shows the message and ends both
                // refresh and load-more, so neither spinner stays open.
                showError(request.message);
                refreshLayout.finishRefresh(500);
                refreshLayout.finishLoadMore();
            }
        });
        // Load-more is off while the list does not fill the screen, so a short first page cannot
        // trigger a second request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(layout -> {
            // Cleared before refreshing so a list that had reached its end can load more pages
            // again.
            refreshLayout.resetNoMoreData();
            viewModel.refresh();
        });
        refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore());
    }

    /**
     * Reloads the first page with the status of this page and the current offline filters.
     */
    public void setRefresh() {
        // Sends the page's status plus the seven offline filters from ShareModel, with the
        // selected main item first turned into a key by LenConvertUtils. Called on first
        // appearance, and public so other code can request a reload.
        viewModel.setOfflineQueryStatus(FragmentHelper.getArguments(this).getString(KEY_QUERY_STATUS, ""),
                shareModel.getStartTimeOffLine(), shareModel.getEndTimeOffLine(),
                shareModel.getInputWidthOffLine(), shareModel.getInputHeightOffLine(), shareModel.getInputNumOffLine(),
                shareModel.getCutuInfoOffLine(), LenConvertUtils.convertLen2Key(shareModel.getMainOffLineSelected()));
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        if (isFirstLoaded) {
            isFirstLoaded = false;
            setRefresh();
        }
    }
}
