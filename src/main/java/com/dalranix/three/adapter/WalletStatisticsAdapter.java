/*
 * Binds one wallet statistics card per bean: a header that uses the key as its title, a count line
 * and a two-size currency amount, then channel rows built by hand inside ll_item. Each channel row
 * is inflated from its own layout, filled with a name, an amount, a ratio or count label, a level
 * bar and an icon loaded through Glide, then appended in list order. When the bean has no items,
 * the empty view is shown and the analysis title is hidden.
 */
package com.dalranix.three.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.WalletStatisticsBean;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.view.HBLevelView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 我的-钱包-充值和支付的统计
 * </p>
 */
public class WalletStatisticsAdapter extends BaseQuickAdapter<WalletStatisticsBean, BaseViewHolder> {

    public WalletStatisticsAdapter(List<WalletStatisticsBean> data) {
        super(R.layout.item_recyview_wallet_statistics_mode, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, WalletStatisticsBean wallet) {
        String title = wallet.getKey();

        // The currency sign is drawn at 16sp and the amount at 20sp, both converted to pixels for
        // SpanUtils.
        SpannableStringBuilder amount = new SpanUtils()
                .append("¥")
                .setFontSize(ConvertUtils.sp2px(16))
                .append(wallet.getAmount())
                .setFontSize(ConvertUtils.sp2px(20))
                .create();

        holder.setText(R.id.tv_title, title)
                .setText(R.id.tv_num, "共" + title + wallet.getCount() + "笔")
                .setText(R.id.tv_amount, amount)
                .setText(R.id.tv_item_title, title + "统计分析");
        TextView tv_Amount = holder.getView(R.id.tv_amount);
        // The amount color follows the key: 支出 is red, 退款 is theme blue, and any other key is
        // black.
        if ("支出".equals(wallet.getKey())) {
            tv_Amount.setTextColor(Color.parseColor("#FF4646"));
        } else if ("退款".equals(wallet.getKey())) {
            tv_Amount.setTextColor(getContext().getResources().getColor(R.color.theme_blue_color));
        } else {
            tv_Amount.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        LinearLayout ll_item = holder.getView(R.id.ll_item);
        View empty_View = holder.getView(R.id.empty_view);
        TextView tv_item_title = holder.getView(R.id.tv_item_title);
        // Clearing first keeps rows from the recycled holder's earlier bean from piling up above
        // the new ones.
        ll_item.removeAllViews();
        if (wallet.getItems().size() > 0) {
            for (int i = 0; i < wallet.getItems().size(); i++) {
                WalletStatisticsBean.ItemsBean itemsBean = wallet.getItems().get(i);
                // Inflated with a null parent, so the layout_ attributes on the row's root in the
                // XML are not applied when it is added to ll_item.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_wallet_statistics_mode_analyse, null);

                TextView tv_itemAmount = view.findViewById(R.id.tv_amount);
                HBLevelView pb_level = view.findViewById(R.id.pb_schedule);
                TextView tv_schedule = view.findViewById(R.id.tv_schedule);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);

                String channelName = "";
                // Ratio channels show the ratio cut to an integer percent, e.g. 37.8 becomes 37%;
                // the two transfer channels show a count such as 3笔 instead; an unknown icon code
                // keeps a bare % and an empty channel name.
                String schedule = "%";
                if ("WX_PAY".equals(itemsBean.getIcon())) {
                    schedule = (int) itemsBean.getRatio() + "%";
                    channelName = "微信";
                } else if ("ALI_PAY".equals(itemsBean.getIcon())) {
                    schedule = (int) itemsBean.getRatio() + "%";
                    channelName = "支付宝";
                } else if ("UNION_PAY".equals(itemsBean.getIcon())) {
                    schedule = (int) itemsBean.getRatio() + "%";
                    channelName = "云闪付";
                } else if ("ADVANCE".equals(itemsBean.getIcon())) { //预付款
                    schedule = (int) itemsBean.getRatio() + "%";
                    channelName = "预付款";
                } else if ("SUPPLIER_PERIOD".equals(itemsBean.getIcon())) { //账期
                    schedule =  (int) itemsBean.getRatio() + "%";
                    channelName = "账期";
                }else if ("RECHARGE".equals(itemsBean.getIcon())) { //银行转账
                    schedule = itemsBean.getCount() + "笔";
                    channelName = "银行转账";
                }else if ("ACCEPTANCE".equals(itemsBean.getIcon())) { //电子承兑
                    schedule = itemsBean.getCount() + "笔";
                    channelName = "电子承兑";
                }
                tv_itemAmount.setText(channelName + " ¥" + itemsBean.getAmount());
                tv_schedule.setText(schedule);

                // The bar always gets the truncated ratio, including for the channels whose label
                // shows a count.
                pb_level.setCurrentCount((int) itemsBean.getRatio());
                // The icon file name is built from the channel code, e.g. WX_PAY gives
                // CH_APP_WX_PAY.png, and ImageUtil.convertImgUrl turns it into the loaded address.
                Glide.with(getContext()).load(ImageUtil.convertImgUrl("CH_APP_"+itemsBean.getIcon() + ".png")).apply(ImageUtil.options()).into(iv_icon);
                ll_item.addView(view);
            }

            empty_View.setVisibility(View.GONE);
            tv_item_title.setVisibility(View.VISIBLE);
        } else {
            empty_View.setVisibility(View.VISIBLE);
            tv_item_title.setVisibility(View.GONE);
        }
    }

}
