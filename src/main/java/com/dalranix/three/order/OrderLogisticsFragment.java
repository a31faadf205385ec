/*
 * Shows the deliveries of one order in a single list and picks one of two data paths from the type
 * argument. Type 0 observes the view model's logistics LiveData. It fills a summary from the
 * response's meta and lists each delivery with its products through DeliveryAdapter. Any other
 * type observes deliveryOrders and turns each delivery order into a head row and a driver row for
 * the two-layout DeliveryOrderAdapter. Both paths use onResource for loading and errors, refill a
 * list the fragment owns, and show the empty text when that list ends up empty.
 */
package com.dalranix.three.order;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.DeliveryOrderBean;
import com.dalranix.three.repo.api.DeliveryOrderDetailContentEntity;
import com.dalranix.three.repo.api.OrderLogisticsBean;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Deliveries of an order. Type 0 takes an online order product id and lists its deliveries with
 * their products; any other type takes an offline order id and lists its delivery orders, each as
 * a header row and a driver row.
 */
public class OrderLogisticsFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read in onActivityCreated; a missing type reads as
     * 0, which selects the online path.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";

    /**
     * Bound to the tv_order_number view; only the type 0 path writes it, and only when the
     * response carries meta.
     */
    @BindView(R.id.tv_order_number)
    TextView tvSummary;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_text)
    TextView tvEmpty;

    private OrderDetailViewModel viewModel;
    /**
     * Row sources for the two adapters, and only the one matching the type is used. Each is
     * cleared and refilled in place on every successful response rather than replaced, because its
     * adapter was built over this same list.
     */
    private final List<OrderLogisticsBean.ListBean> deliveries = new ArrayList<>();
    /**
     * Rows for the non-zero type, two per delivery order in the order head then driver, so n
     * orders give 2n rows.
     */
    private final List<DeliveryOrderDetailContentEntity> deliveryRows = new ArrayList<>();

    /**
     * Writes id and type into the fragment's argument bundle; type 0 selects the online path and
     * any other value the offline one.
     */
    public static OrderLogisticsFragment newInstance(String id, int type) {
        OrderLogisticsFragment fragment = new OrderLogisticsFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putString(KEY_ID, id);
        bundle.putInt(KEY_TYPE, type);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_logistics_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("物流信息");
        Bundle bundle = FragmentHelper.getArguments(this);
        int type = bundle.getInt(KEY_TYPE, 0);
        viewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Any type other than 0 falls to the else branch, so 1 and 2, for example, both list
        // delivery orders.
        if (type == 0) {
            DeliveryAdapter adapter = new DeliveryAdapter(deliveries);
            recyclerView.setAdapter(adapter);
            // The view lifecycle owner removes this observer when the view is destroyed, so it
            // never writes to the bound views after they are gone.
            viewModel.logistics.observe(getViewLifecycleOwner(), resource -> {
                if (onResource(resource)) {
                    OrderLogisticsBean.Meta meta = resource.data.getMeta();
                    // When meta is null the summary keeps whatever visibility and text the layout
                    // gave it.
                    if (meta != null) {
                        tvSummary.setVisibility(View.VISIBLE);
                        tvSummary.setText("订单号：" + meta.getOrderProductCode()
                                + "\n订单数量：" + meta.getTotalOrderQuantity() + "片"
                                + "  已发货：" + meta.getTotalDeliveryQuantity() + "片"
                                + "\n待发货：" + meta.getTotalWaitDeliveryQuantity() + "片"
                                + "  已签收：" + meta.getTotalActReceiptQuantity() + "片");
                    }
                    // Clearing first makes a repeated success replace the rows instead of
                    // appending to them. A null list leaves the rows empty and brings up the empty
                    // text.
                    deliveries.clear();
                    if (resource.data.getList() != null) {
                        deliveries.addAll(resource.data.getList());
                    }
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(deliveries.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            DeliveryOrderAdapter adapter = new DeliveryOrderAdapter(deliveryRows);
            recyclerView.setAdapter(adapter);
            viewModel.deliveryOrders.observe(getViewLifecycleOwner(), resource -> {
                if (onResource(resource)) {
                    deliveryRows.clear();
                    if (resource.data.getList() != null) {
                        // Example: delivery orders A and B give the rows [A head, A driver, B
                        // head, B driver]. A head carries the delivery code and receipt status,
                        // and a driver row carries driver, phone and truck number.
                        for (DeliveryOrderBean order : resource.data.getList()) {
                            DeliveryOrderDetailContentEntity head = new DeliveryOrderDetailContentEntity();
                            head.setCurrentType(DeliveryOrderDetailContentEntity.TYPE_ORDER_ID);
                            head.setOrderDeliveryCode(order.getOrderDeliveryCode());
                            head.setReceiptStatus(order.getReceiptStatus());
                            deliveryRows.add(head);
                            DeliveryOrderDetailContentEntity driver = new DeliveryOrderDetailContentEntity();
                            driver.setCurrentType(DeliveryOrderDetailContentEntity.TYPE_ORDER_DRIVER_INFO);
                            driver.setDriver(order.getDriver());
                            driver.setDriverPhoneNumber(order.getDriverPhone());
                            driver.setTruckNumber(order.getTruckNumber());
                            deliveryRows.add(driver);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(deliveryRows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        }
        // Hands the id and type to the view model last, after the observer for this type exists;
        // only that observer reacts to what comes back.
        viewModel.setLogistics(bundle.getString(KEY_ID), type);
    }

    /**
     * Shows loading and errors; true when the resource holds data to show.
     */
    private boolean onResource(Resource<?> resource) {
        // SUCCESS with null data hides the spinner but returns false, so the observer leaves the
        // old rows and empty text as they were. Every status other than LOADING and SUCCESS goes
        // to showError.
        switch (resource.status) {
            case LOADING:
                showLoading("正在加载");
                return false;
            case SUCCESS:
                hideLoading();
                return resource.data != null;
            default:
                showError(resource.message);
                return false;
        }
    }

    /**
     * Binds one delivery of the type 0 path into a single row layout: code, status text, driver
     * with phone, truck, times and a product summary of several lines.
     */
    private static class DeliveryAdapter extends BaseQuickAdapter<OrderLogisticsBean.ListBean, BaseViewHolder> {

        DeliveryAdapter(List<OrderLogisticsBean.ListBean> data) {
            super(R.layout.item_order_logistics, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderLogisticsBean.ListBean item) {
            holder.setText(R.id.tv_order_number, "发货单号：" + item.getOrderDeliveryCode());
            holder.setText(R.id.tv_order_status, item.getReceiptStatusText());
            holder.setText(R.id.tv_driver, "司机：" + StringUtils.getValidateStringValue(item.getDriver())
                    + "  " + StringUtils.getValidateStringValue(item.getDriverPhone()));
            holder.setText(R.id.tv_truck_number, "车牌号：" + StringUtils.getValidateStringValue(item.getTruckNumber()));
            // The delivery time line is always present; the receipt time is added on a second line
            // only when its text is non-empty.
            StringBuilder time = new StringBuilder("发货时间：").append(StringUtils.getValidateStringValue(item.getDeliveryTimeText()));
            if (!TextUtils.isEmpty(item.getReceiveTimeText())) {
                time.append("\n签收时间：").append(item.getReceiveTimeText());
            }
            holder.setText(R.id.tv_time, time.toString());
            StringBuilder products = new StringBuilder();
            if (item.getDeliveryDetailList() != null) {
                for (OrderLogisticsBean.ListBean.DeliveryDetailListBean detail : item.getDeliveryDetailList()) {
                    // A newline goes before every product except the first, so two details give
                    // two lines with one newline between them and none at the end.
                    if (products.length() > 0) {
                        products.append("\n");
                    }
                    products.append(detail.getMaterialCode()).append("(").append(detail.getCorrugatedType()).append("楞) ")
                            .append(detail.getSizeX()).append("*").append(detail.getSizeY())
                            .append("  发货").append(detail.getDeliveryQuantity()).append("片");
                }
            }
            holder.setText(R.id.tv_products, products.toString());
            // Hidden when there are no details. Text and visibility are both set on every bind, so
            // a recycled row never keeps another delivery's products.
            holder.setGone(R.id.tv_products, products.length() == 0);
        }
    }

    /**
     * Two-layout adapter for the offline path; addItemType maps each item type to its layout, and
     * convert branches on the same type.
     */
    private static class DeliveryOrderAdapter extends BaseMultiItemQuickAdapter<DeliveryOrderDetailContentEntity, BaseViewHolder> {

        DeliveryOrderAdapter(List<DeliveryOrderDetailContentEntity> data) {
            super(data);
            addItemType(DeliveryOrderDetailContentEntity.TYPE_ORDER_ID, R.layout.item_delivery_order_head);
            addItemType(DeliveryOrderDetailContentEntity.TYPE_ORDER_DRIVER_INFO, R.layout.item_delivery_order_driver);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeliveryOrderDetailContentEntity item) {
            if (item.getItemType() == DeliveryOrderDetailContentEntity.TYPE_ORDER_ID) {
                holder.setText(R.id.tv_order_number, "发货单号：" + item.getOrderDeliveryCode());
                // Only receipt status 1 shows the signed label; 0 and any other value show the
                // waiting label.
                holder.setText(R.id.tv_order_status, item.getReceiptStatus() == 1 ? "已签收" : "待签收");
            } else {
                holder.setText(R.id.tv_driver, "司机：" + StringUtils.getValidateStringValue(item.getDriver())
                        + "  " + StringUtils.getValidateStringValue(item.getDriverPhoneNumber()));
                holder.setText(R.id.tv_truck_number, "车牌号：" + StringUtils.getValidateStringValue(item.getTruckNumber()));
            }
        }
    }
}
