/*
 * Shows trading records in two row kinds: type 0 shows a month key with its pay and refund totals,
 * and type 1 holds a nested vertical RecyclerView of that entity's individual records. The outer
 * convert picks the branch from the holder's view type, and for type 1 builds a fresh inner
 * adapter over item.getResult(). Inner rows use the outer getPayMode lookup and report taps
 * through the outer clickListener with the tapped record bean.
 */
package com.dalranix.three.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.TradingRecordEntity;
import com.dalranix.three.repo.api.TradingRecordItemBean;

import java.util.List;

public class TradingRecordAdapter extends BaseMultiItemQuickAdapter<TradingRecordEntity, BaseViewHolder> {
    /**
     * Read only when an inner row's content view is tapped, not while rows are bound, so it can be
     * set after the adapter and its rows exist.
     */
    private OnItemClickListener clickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public TradingRecordAdapter(List<TradingRecordEntity> data) {
        super(data);
        // Type 0 maps to the month summary layout and type 1 to the goods list layout; convert's
        // switch uses the same two numbers, so both places change together.
        addItemType(0, R.layout.item_trading_record);
        addItemType(1, R.layout.item_group_buy_payment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradingRecordEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                TextView tv_month = helper.getView(R.id.tv_month);
                TextView tv_amount = helper.getView(R.id.tv_amount);
                tv_month.setText(item.getMonthKey());
                // Example: pay 120 and refund 20 render as 支出¥120，退款¥20, since the amounts are
                // concatenated exactly as the getters return them.
                tv_amount.setText("支出" + "¥" + item.getPayAmount() + "，退款" + "¥" + item.getRefundAmount());
                break;
            case 1:
                // A new inner adapter and layout manager are set on each bind, so a recycled row
                // never keeps the records of the entity it showed before.
                RecyclerViewItemAdapter adapter = new RecyclerViewItemAdapter(item.getResult());
                RecyclerView rcv_goods = helper.getView(R.id.rcv_goods);
                rcv_goods.setLayoutManager(new LinearLayoutManager(getContext()));
                rcv_goods.setAdapter(adapter);
                break;
        }

    }

    class RecyclerViewItemAdapter extends BaseQuickAdapter<TradingRecordItemBean, BaseViewHolder> {
        private List<TradingRecordItemBean> data;

        public RecyclerViewItemAdapter(List<TradingRecordItemBean> data) {
            super(R.layout.item_trading_record_item, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final TradingRecordItemBean item) {
            helper.setText(R.id.tv_pay_type, getPayMode(item.getPayType()));

            TextView tv_empty = helper.getView(R.id.tv_empty);
            TextView tv_corrugatedType = helper.getView(R.id.tv_corrugatedType);
            // prod and prodDetail turn a null value into an empty string, which keeps the text
            // null out of the detail line and feeds the empty-hint check below.
            String prod = TextUtils.isEmpty(item.getProductSubject()) ? "" : item.getProductSubject();
            tv_corrugatedType.setText(item.getProductSubject());

            String prodDetail = TextUtils.isEmpty(item.getProductDetail()) ? "" : item.getProductDetail();
            helper.setText(R.id.tv_long_width, prodDetail + "\n" + item.getTradeTime());
            helper.setText(R.id.tv_amount, item.getAmount());
            helper.setText(R.id.tv_pay_type_desc, item.getTypeDesc());
            helper.setText(R.id.tv_pay_status, item.getStatusDesc());
            // Status codes 1, 2 and 4 pick blue, color9 and red; any other code sets no color, so
            // the row keeps the color its recycled view last had.
            if ("1".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_pay_status, getContext().getResources().getColor(R.color.theme_blue_color));
            } else if ("2".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_pay_status, getContext().getResources().getColor(R.color.color9));
            } else if ("4".equals(item.getStatus())) {
                helper.setTextColor(R.id.tv_pay_status, getContext().getResources().getColor(R.color.color_ff4646));
            }

            if (TextUtils.isEmpty(prod) && TextUtils.isEmpty(prodDetail)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }

            helper.getView(R.id.content).setOnClickListener(v -> {
                clickListener.OnClickListener(item);
            });
            // Hides the divider under the last record only; with three records, position 2 hides
            // it and positions 0 and 1 show it.
            if (helper.getAdapterPosition() == data.size() - 1) {
                helper.setVisible(R.id.view_line, false);
            } else {
                helper.setVisible(R.id.view_line, true);
            }
        }
    }

    /**
     * Maps a payment channel code to its display label; a null or unknown code returns an empty
     * string, because equals is called on the literal.
     */
    private String getPayMode(String code) {
        if ("WX_PAY".equals(code)) {
            return "微信";
        } else if ("ALI_PAY".equals(code)) {
            return "支付宝";
        } else if ("SUPPLIER_PERIOD".equals(code)) {
            return "账期";
        } else if ("ADVANCE".equals(code)) {
            return "预付款";
        } else if ("UNION_PAY".equals(code)) {
            return "云闪付";
        }
        return "";
    }

    public interface OnItemClickListener {
        void OnClickListener(TradingRecordItemBean item);
    }
}
