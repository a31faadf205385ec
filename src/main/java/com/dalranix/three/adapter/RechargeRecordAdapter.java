/*
 * Shows recharge records as a mixed list. Type 0 rows are monthly headers showing the month with
 * its recharge and fee totals. Type 1 rows embed a nested RecyclerView that lists the individual
 * records. BaseMultiItemQuickAdapter reads each entity's item type and maps it to a layout
 * registered in the constructor. Clicks on a nested record go to the single listener stored on the
 * outer adapter, which is read at tap time.
 */
package com.dalranix.three.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.RechargeRecordEntity;
import com.dalranix.three.repo.api.RechargeRecordItemBean;

import java.util.List;

public class RechargeRecordAdapter extends BaseMultiItemQuickAdapter<RechargeRecordEntity , BaseViewHolder> {

    public interface OnItemClickListener{
        void OnClickListener(RechargeRecordItemBean rechargeRecordItemBean);
    }

    private OnItemClickListener clickListener;
    public RechargeRecordAdapter(List<RechargeRecordEntity> data) {
        super(data);
        // Only item types 0 and 1 have layouts, and convert handles only these two values.
        addItemType(0, R.layout.item_trading_record);
        addItemType(1, R.layout.item_group_buy_payment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordEntity item) {
        switch (helper.getItemViewType()){
            case 0:
                TextView month = helper.getView(R.id.tv_month);
                TextView amount = helper.getView(R.id.tv_amount);
                TextView statistics = helper.getView(R.id.tv_statistics);
                month.setText(item.getMonthKey());
                amount.setText("充值¥" + item.getRechargeAmount() + "，手续费¥" + item.getServiceAmount());
                // The statistics view is hidden on every header row.
                statistics.setVisibility(View.GONE);
                break;
            case 1:
                // A new inner adapter and layout manager are built each time a type 1 row is
                // bound. A row that scrolls back into view rebuilds its nested list from
                // item.getResult().
                RecyclerViewItemAdapter adapter = new RecyclerViewItemAdapter(item.getResult());
                RecyclerView recyclerView = helper.getView(R.id.rcv_goods);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
                break;
            default:
                break;
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }


    /**
     * A non-static inner class, so its rows can reach the outer adapter's clickListener field.
     */
    class RecyclerViewItemAdapter extends BaseQuickAdapter<RechargeRecordItemBean, BaseViewHolder> {
        /**
         * Kept only to find the last row, by comparing against its size.
         */
        private List<RechargeRecordItemBean> data;

        public RecyclerViewItemAdapter(List<RechargeRecordItemBean> data) {
            super(R.layout.mine_recharge_item_new_layout, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, RechargeRecordItemBean item) {
            holder.setText(R.id.recharge_name, item.getSellerEnterpriseName());
            holder.setText(R.id.recharge_time, item.getUpdateTime());
            // The type is compared as a string. Type "1" shows the amount, and type "2" shows the
            // real amount with the fee rate and a percent sign appended; for example, typeDesc "X"
            // with feeRate "0.5" gives "X0.5%". Any other value shows the amount with a third
            // label.
            switch (item.getType()) {
                case "1":
                    holder.setText(R.id.recharge_amount, "¥ " + item.getAmount());
                    holder.setText(R.id.recharge_type, item.getTypeDesc());
                    holder.setText(R.id.tv_pay_type, "银行\n转账");
                    break;
                case "2":
                    holder.setText(R.id.recharge_amount, "¥ " + item.getRealAmount());
                    holder.setText(R.id.recharge_type, item.getTypeDesc() + item.getFeeRate() + "%");
                    holder.setText(R.id.tv_pay_type, "电子\n承兑");
                    break;
                default:
                    holder.setText(R.id.recharge_amount, "¥ " + item.getAmount());
                    holder.setText(R.id.recharge_type, item.getTypeDesc());
                    holder.setText(R.id.tv_pay_type, "全部");
                    break;
            }
            RelativeLayout layout = holder.getView(R.id.content);
            // The lambda reads the outer field when tapped, so a listener set after binding still
            // receives clicks.
            layout.setOnClickListener(v -> clickListener.OnClickListener(item));
            // The divider is hidden only on the nested list's last row. Both branches set
            // visibility because row holders are reused.
            if (holder.getAdapterPosition() == data.size() - 1){
                holder.setVisible(R.id.view_line, false);
            }else {
                holder.setVisible(R.id.view_line, true);
            }
        }

    }


}
