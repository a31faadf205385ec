/*
 * Binds coupon records to rows in one of two modes, fixed at construction. In exchange mode the
 * row button reports its item's current position to an OnExchangeClick callback. In select mode
 * the button only shows whether the row's record id equals selectedRecordId, which
 * setSelectedRecordId changes and then redraws.
 */
package com.dalranix.three.home.order.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.ExchangeCouponBean;

import java.util.List;

/**
 * Coupon rows. TYPE_EXCHANGE rows offer "兑换" for points; TYPE_SELECT rows, used when paying an
 * order, mark the chosen coupon. The description under each row opens and closes on tap.
 */
public class ExchangeCouponAdapter extends BaseQuickAdapter<ExchangeCouponBean.ListBean, BaseViewHolder> {

    public static final int TYPE_EXCHANGE = 1;
    public static final int TYPE_SELECT = 2;

    public interface OnExchangeClick {
        void onExchange(int position);
    }

    /**
     * Fixed per adapter, so recycled rows never switch between the two button behaviours.
     */
    private final int type;
    private OnExchangeClick onExchangeClick;
    private int selectedRecordId;

    public ExchangeCouponAdapter(int layoutResId, @Nullable List<ExchangeCouponBean.ListBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setOnExchangeClick(OnExchangeClick onExchangeClick) {
        this.onExchangeClick = onExchangeClick;
    }

    public void setSelectedRecordId(int selectedRecordId) {
        this.selectedRecordId = selectedRecordId;
        // Every row is redrawn, so both the old and the new chosen row update.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangeCouponBean.ListBean item) {
        holder.setText(R.id.tv_coupon_amount, "¥" + item.getAmount());
        holder.setText(R.id.tv_coupon_name, item.getCouponName());
        holder.setText(R.id.tv_coupon_condition, item.getUseCondition());
        holder.setText(R.id.tv_coupon_time, item.getValidTime());
        holder.setText(R.id.category_content, item.getDescription());
        // isExpand means the next tap opens the description, so it is closed while the flag is set.
        holder.getView(R.id.category_content).setVisibility(item.isExpand() ? View.GONE : View.VISIBLE);
        TextView button = holder.getView(R.id.tv_exchange);
        if (type == TYPE_EXCHANGE) {
            button.setText(item.getIntegral() + "积分兑换");
            button.setOnClickListener(v -> {
                // The index is looked up at tap time rather than captured at bind time, so it
                // stays correct after the list shifts. A result of -1 means the item is gone, and
                // the tap is ignored.
                int position = getData().indexOf(item);
                if (onExchangeClick != null && position >= 0) {
                    onExchangeClick.onExchange(position);
                }
            });
        } else {
            boolean selected = item.getCouponRecordId() == selectedRecordId;
            button.setText(selected ? "已选" : "使用");
            button.setSelected(selected);
            // With no click listener of its own and clickable off, the button leaves the tap to
            // the row.
            button.setClickable(false);
        }
    }
}
