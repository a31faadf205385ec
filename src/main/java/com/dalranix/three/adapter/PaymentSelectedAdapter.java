/*
 * Renders one payment option row: title, an optional subtitle, an optional tip, a selection image,
 * and a leading icon chosen from the payment code. A disabled option shows the no-money image and
 * keeps its tip hidden. An enabled option shows the selected or unselected image according to
 * isSelected. PaymentSureTypeAdapter binds the same fields but shows the tip under the opposite
 * condition.
 */
package com.dalranix.three.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.PaymentInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PaymentSelectedAdapter extends BaseQuickAdapter<PaymentInfoBean.PayMent , BaseViewHolder> {
    public PaymentSelectedAdapter(int layoutResId, List<PaymentInfoBean.PayMent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PaymentInfoBean.PayMent item) {
        View view = helper.findView(R.id.tv_wx_pay);
        // The title view is marked selected exactly when the option is enabled, so its
        // state-dependent styling marks usable options.
        view.setSelected(!item.isDisable());
        helper.setText(R.id.tv_wx_pay , item.getTitle());
        // The subtitle is hidden when it is empty or when showTag is the string "0". Its text is
        // still set below, even while hidden.
        helper.findView(R.id.tv_account_balance).setVisibility(TextUtils.isEmpty(item.getSubTitle()) || "0".equals(item.getShowTag()) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_account_balance , item.getSubTitle());
        // The tip shows only for an enabled option with a non-empty tip. A disabled option whose
        // tip is "x" keeps it hidden.
        if (!item.isDisable() && !TextUtils.isEmpty(item.getTip())) {
            helper.setGone(R.id.tv_account_balance_hint , false);
            helper.setText(R.id.tv_account_balance_hint , item.getTip());
        } else {
            helper.setGone(R.id.tv_account_balance_hint , true);
        }
        if (item.isDisable()) {
            helper.setImageDrawable(R.id.iv_payment_wx , ContextCompat.getDrawable(getContext() , R.mipmap.comm_normal_page_no_money));
        } else {
            helper.setImageDrawable(R.id.iv_payment_wx , ContextCompat.getDrawable(getContext() , item.isSelected() ? R.mipmap.comm_cut_selected : R.mipmap.comm_normal_page_cut));
        }
        int payment = item.getPayment();
        // Codes not listed in the switch keep this payment_wx default. Codes 4 and 12 share
        // ali_pay.
        int resourceId = R.mipmap.payment_wx;
        switch (payment) {
            case 4:
            case 12:
                resourceId = R.mipmap.ali_pay;
                break;
            case 13:
                resourceId = R.mipmap.union_pay;
                break;
            case 9:
                resourceId = R.mipmap.payment_month;
                break;
            case 10:
                resourceId = R.mipmap.payment_bill;
                break;
            default:
                break;
        }
        TextView tvPay = helper.findView(R.id.tv_wx_pay);
        if (tvPay != null) {
            // The icon is placed at the left of the title at its intrinsic size, replacing any
            // earlier left drawable on a reused view.
            tvPay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext() , resourceId) , null , null , null);
        }
    }
}
