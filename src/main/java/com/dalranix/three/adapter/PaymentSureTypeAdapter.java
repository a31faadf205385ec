/*
 * Binds a payment option row with the same fields as PaymentSelectedAdapter. Each view is looked
 * up once and null-checked, so a layout missing one of them still binds the rest. Subtitle
 * visibility and text are always set together. The tip here appears only for disabled options that
 * have one, which is the reverse of PaymentSelectedAdapter. The title's selected state and the
 * selection image follow isDisable and isSelected, and the leading icon follows the payment code.
 */
package com.dalranix.three.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.PaymentInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PaymentSureTypeAdapter extends BaseQuickAdapter<PaymentInfoBean.PayMent , BaseViewHolder> {
    public PaymentSureTypeAdapter(int layoutResId, List<PaymentInfoBean.PayMent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PaymentInfoBean.PayMent item) {
        TextView tvPay = helper.findView(R.id.tv_wx_pay);
        TextView accountHint = helper.findView(R.id.tv_account_balance_hint);
        TextView tvAccount = helper.findView(R.id.tv_account_balance);
        ImageView imgSelect = helper.findView(R.id.iv_payment_wx);
        if (tvPay != null) {
            tvPay.setText(item.getTitle());
        }

        if (tvAccount != null ) {
            if (TextUtils.isEmpty(item.getSubTitle()) || "0".equals(item.getShowTag())) {
                tvAccount.setVisibility(View.GONE);
                // Clearing the text keeps a reused row from carrying an earlier subtitle while it
                // is hidden.
                tvAccount.setText("");
            } else {
                tvAccount.setVisibility(View.VISIBLE);
                tvAccount.setText(item.getSubTitle());
            }
        }
        if (accountHint != null) {
            // Example: an enabled option with a tip stays hidden, and so does a disabled option
            // with an empty tip. A disabled option with tip "x" becomes visible showing "x". Both
            // branches set visibility, so reused rows are reset.
            if (!item.isDisable() || TextUtils.isEmpty(item.getTip())) {
                accountHint.setVisibility(View.GONE);
            } else {
                accountHint.setVisibility(View.VISIBLE);
                accountHint.setText(item.getTip());
            }
        }
        // The selection image is updated only inside this check, so if the title view is absent
        // the image keeps whatever it showed before.
        if (tvPay != null) {
            if (item.isDisable()) {
                tvPay.setSelected(Boolean.FALSE);
                if (imgSelect != null) {
                    imgSelect.setImageResource(R.mipmap.comm_normal_page_no_money);
                }
            } else {
                tvPay.setSelected(Boolean.TRUE);
                if (imgSelect != null) {
                    imgSelect.setImageResource(item.isSelected() ? R.mipmap.comm_cut_selected : R.mipmap.comm_normal_page_cut);
                }
            }
        }
        int payment = item.getPayment();
        int resourceId = R.mipmap.payment_wx;
        // The same mapping as in PaymentSelectedAdapter: codes 4 and 12 both map to ali_pay, 13 to
        // union_pay, 9 to payment_month and 10 to payment_bill. Any other code, such as 1, keeps
        // the payment_wx default.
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
        if (tvPay != null) {
            tvPay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext() , resourceId) , null , null , null);
        }
    }
}
