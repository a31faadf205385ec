/*
 * Renders each order in a purchase payment list as a card showing order number, status, material,
 * product image, price, dimensions, quantity and total. Two adapter fields shape every row. The
 * selected batch code decides which rows get the selectable drawable, and lwReversion swaps the
 * order of the width and length values. Neither setter notifies the adapter, so a change shows
 * only when rows are rebound. The dimensions come from the order's specification JSON, which Gson
 * parses per row into a product bean that may also carry carton parameters.
 */
package com.dalranix.three.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.DeliveryOrderDetailBean;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PurchasePaymentOrderAdapter extends BaseQuickAdapter<OrderListBean.OrderBean , BaseViewHolder> {

    /**
     * When this is null or empty, every row uses the selectable drawable. Otherwise only rows
     * whose batch code equals it do, and all others get the unselected drawable.
     */
    private String currentSelectedBatchCode;

    public void setCurrentSelectedBatchCode(String currentSelectedBatchCode) {
        this.currentSelectedBatchCode = currentSelectedBatchCode;
    }

    /**
     * When true, the dimension line prints the width label and value first and the length second;
     * when false, the order is reversed.
     */
    private boolean lwReversion;

    public void setLwReversion(boolean lwReversion) {
        this.lwReversion = lwReversion;
    }

    public PurchasePaymentOrderAdapter(int layoutResId, List<OrderListBean.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OrderListBean.OrderBean item) {
        helper.setImageResource(R.id.iv_order_type , 1 == item.getProprietaryFlag() ? R.mipmap.order_purchase : R.mipmap.order_group);
        helper.setText(R.id.tv_order_number , "订单号：" + item.getOrderProductCode());
        helper.setText(R.id.tv_order_status , item.getStatusText());
        helper.setText(R.id.tv_len_type , item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");
        String batchCode = item.getBatchCode();
        TextView tvPaymentState = helper.findView(R.id.tv_is_selected);
        // Example: with "B1" as the current code, a row with batch code "B1" gets
        // selector_payment_is_selected and a row with "B2" gets selector_payment_un_selected. The
        // next line's setSelected then sets the state that the selector reads.
        tvPaymentState.setCompoundDrawablesRelativeWithIntrinsicBounds(TextUtils.isEmpty(currentSelectedBatchCode) ? ContextCompat.getDrawable(getContext() , R.drawable.selector_payment_is_selected) : batchCode.equals(currentSelectedBatchCode) ? ContextCompat.getDrawable(getContext() , R.drawable.selector_payment_is_selected) : ContextCompat.getDrawable(getContext() , R.drawable.selector_payment_un_selected) , null , null , null );
        tvPaymentState.setSelected(item.isSelect);
        // A pay status of "-1" or "1" picks the second label. Any other value, including null,
        // picks the first.
        helper.setText(R.id.tv_total_money_tag ,
                !"-1".equals(item.getPayStatus()) && !"1".equals(item.getPayStatus()) ? "实付金额：" : "待付金额：");

        ImageView ivProductLogo = helper.findView(R.id.iv_product_logo);
        if (ivProductLogo != null) {
            Glide.with(getContext()).load(item.getCorrugatedTypeImg()).into(ivProductLogo);
        }
        helper.setText(R.id.tv_price , "￥" + item.getTransactionPrice());
        // A new Gson is created on every bind. A null or empty specification makes fromJson return
        // null, and that case is handled by the null checks below.
        Gson gson = new Gson();
        DeliveryOrderDetailBean.OrderDeliveryListBean.OrderProductListBean productListBean = gson.fromJson(item.getSpecification() ,
                DeliveryOrderDetailBean.OrderDeliveryListBean.OrderProductListBean.class);
        if (productListBean != null) {
            String sizeX = productListBean.getSizeX();
            // When doorWidthOrder is "1", the width label and value come from the order's door
            // width. Otherwise the spec's sizeY is used with the plain width label.
            String doorStr = "1".equals(item.getDoorWidthOrder()) ? "幅宽" : "宽";
            String doorWidth = "1".equals(item.getDoorWidthOrder()) ? item.getDoorWidth() : productListBean.getSizeY();
            // Example: with sizeX 1200, width 800 and lwReversion false, the line reads the length
            // label first with "1200*800". With lwReversion true, both the labels and the values
            // swap to "800*1200".
            helper.setText(R.id.tv_width_height , "" + (lwReversion ? doorStr : "长") + "*" + (lwReversion ? "长" : doorStr) + "(mm)：" + (lwReversion ? doorWidth : sizeX) + "*" + (lwReversion ? sizeX : doorWidth));
        }
        // The box size is hidden first so that a reused row does not show the previous order's
        // carton size when this spec has no carton parameters.
        helper.getView(R.id.tv_box_size).setVisibility(View.GONE);
        if (productListBean != null && null != productListBean.getCartonParam()) {
            OrderListBean.CartonParamBean cartonParamBean = productListBean.getCartonParam();
            helper.setText(R.id.tv_box_size , "长*宽*高(mm)："
                    + cartonParamBean.getLength() + "*"
                    + cartonParamBean.getBreadth() + "*"
                    + cartonParamBean.getHeight());
            helper.getView(R.id.tv_box_size).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_total_count , "订单数量：" + StringUtils.getNotEndZero(item.getQuantity()) + "片");
        helper.setText(R.id.tv_total , BigDecimalUtils.formatMoney("¥" + item.getProductPrice(), 12, 18, 18));

    }
}
