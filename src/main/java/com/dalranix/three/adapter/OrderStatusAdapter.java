/*
 * Binds each step of an order-status progress row: a status icon, the status name, an optional
 * date, and connector lines on both sides. A step counts as reached when its date is non-empty. A
 * reached step colours its name, date and left line with btn_confirm; an unreached step uses the
 * grey resources. The right line's colour depends on isNoNext instead of the date.
 */
package com.dalranix.three.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.OrderStatusBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderStatusAdapter extends BaseQuickAdapter<OrderStatusBean , BaseViewHolder> {
    public OrderStatusAdapter(int layoutResId, List<OrderStatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OrderStatusBean item) {
        // An empty or null time is treated the same way, so either one marks the step as not yet
        // reached.
        boolean dateIsEmpty = TextUtils.isEmpty(item.getCurrentTime());
        boolean isNoNextStatus = item.isNoNext();
        // First status in the flow: no line on the left
        boolean hideLeftLine = "未确认".equals(item.getStatusName()) || "已确认".equals(item.getStatusName()) || "未接单".equals(item.getStatusName()) || "已接单".equals(item.getStatusName());
        // Last status in the flow: no line on the right
        boolean hideRightLine = "未签收".equals(item.getStatusName()) || "已签收".equals(item.getStatusName());

        // Example: an item with an empty date gets color9 text and a color_ed left line. The same
        // item with a date gets btn_confirm for all three.
        helper.setTextColor(R.id.tv_status_name , ContextCompat.getColor(getContext() , dateIsEmpty ? R.color.color9 : R.color.btn_confirm));
        helper.setTextColor(R.id.tv_date , ContextCompat.getColor(getContext() , dateIsEmpty ? R.color.color9 : R.color.btn_confirm));

        helper.setVisible(R.id.v_line_left , !hideLeftLine);
        helper.setVisible(R.id.v_line_right , !hideRightLine);

        helper.setImageResource(R.id.iv_status , item.getResourceId());

        // An empty date hides the date view entirely. Its text is set only when a date exists; a
        // reused view's old text stays but cannot be seen.
        helper.setGone(R.id.tv_date , dateIsEmpty);
        if (!dateIsEmpty) {
            helper.setText(R.id.tv_date , item.getCurrentTime());
        }
        helper.setText(R.id.tv_status_name , item.getStatusName());

        helper.setBackgroundColor(R.id.v_line_left , ContextCompat.getColor(getContext() , dateIsEmpty ? R.color.color_ed : R.color.btn_confirm));
        // This is keyed on isNoNext rather than on this step's date. A reached step followed by an
        // unreached one therefore shows a coloured left line and a grey right line.
        helper.setBackgroundColor(R.id.v_line_right , ContextCompat.getColor(getContext() , isNoNextStatus ? R.color.color_ed : R.color.btn_confirm));
    }
}
