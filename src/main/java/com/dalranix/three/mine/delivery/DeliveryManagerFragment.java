/*
 * Shows the delivery orders in a list with each order's receipt state. The layout is inflated,
 * then onActivityCreated builds the adapter and wires it to DeliveryManagerViewModel.result.
 * Loading, success and failure from that result map to the loading indicator, new list data or an
 * error message. A refresh call at the end starts the first load.
 */
package com.dalranix.three.mine.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.DeliveryOrderBean;

import java.util.ArrayList;

/**
 * 送货管理：供应商发来的送货单及收货情况
 */
public class DeliveryManagerFragment extends BaseFragment {

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<DeliveryOrderBean, BaseViewHolder> adapter;

    public static DeliveryManagerFragment getInstance() {
        return new DeliveryManagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_comm_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("送货管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts with an empty list; rows appear only when a successful result calls
        // setNewData.
        adapter = new BaseQuickAdapter<DeliveryOrderBean, BaseViewHolder>(R.layout.item_mine_delivery_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DeliveryOrderBean item) {
                helper.setText(R.id.tv_order_number, "送货单号：" + item.getOrderDeliveryCode());
                // Only a receipt status of exactly 1 counts as received; any other value shows
                // "待收货".
                helper.setText(R.id.tv_order_status, item.getReceiptStatus() == 1 ? "已收货" : "待收货");
                // A null seller sets empty text, so a recycled row never keeps the previous
                // order's company name.
                helper.setText(R.id.tv_seller, item.getSeller() == null ? "" : item.getSeller().getEnterpriseName());
                helper.setText(R.id.tv_delivery_time, "送货时间：" + item.getDeliveryTime());
                // Both quantities are concatenated as they are, so an order that delivered 20 and
                // received 18 reads "送货数量：20片，实收：18片".
                helper.setText(R.id.tv_quantity, "送货数量：" + item.getDeliverQuantity() + "片，实收：" + item.getReceiptQuantity() + "片");
                helper.setText(R.id.tv_driver, "司机：" + item.getDriver() + " " + item.getDriverPhone() + " " + item.getTruckNumber());
            }
        };
        // Shown whenever the adapter's data is empty, including after a success that carries no
        // data.
        adapter.setEmptyView(R.layout.common_empty_top);
        recyclerView.setAdapter(adapter);
        DeliveryManagerViewModel viewModel = ViewModelProviders.of(this).get(DeliveryManagerViewModel.class);
        // Observing with the fragment as lifecycle owner starts the upstream switchMap and stops
        // updates once the fragment is destroyed.
        viewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null payload becomes an empty list, so the empty view replaces any earlier
                    // rows instead of leaving them on screen.
                    adapter.setNewData(resource.data == null ? new ArrayList<>() : resource.data.getList());
                    break;
                // Every status other than LOADING and SUCCESS is treated as a failure and shows
                // resource.message.
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // Runs after the observer is attached, so the LOADING state of this first request reaches
        // the screen.
        viewModel.refresh();
    }
}
