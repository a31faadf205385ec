/*
 * Binds each ConsumptionRankingBean to one ranking row. The place is taken from the item's
 * position in the adapter's data rather than from the bean.
 */
package com.dalranix.three.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.ConsumptionRankingBean;
import com.dalranix.three.utils.StringUtils;

import java.util.List;

/**
 * The month's consumption ranking: place, material with its corrugated type, purchased area and
 * amount.
 */
public class ConsumptionRankingAdapter extends BaseQuickAdapter<ConsumptionRankingBean, BaseViewHolder> {

    public ConsumptionRankingAdapter(List<ConsumptionRankingBean> data) {
        super(R.layout.item_consumption_ranking, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConsumptionRankingBean item) {
        // indexOf matches by equals and returns the first match. The first item gets place 1, and
        // two equal items both show the earlier one's place.
        int place = getData().indexOf(item) + 1;
        holder.setText(R.id.tv_ranking, String.valueOf(place));
        // The material code is followed by its corrugated type in brackets with the 楞 suffix.
        holder.setText(R.id.tv_material, item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");
        // Area is shown with the ㎡ unit and amount with a ¥ prefix, formatted by StringUtils.
        holder.setText(R.id.tv_area, StringUtils.getNotEndZero(item.getArea()) + "㎡");
        holder.setText(R.id.tv_amount, "¥" + StringUtils.getFormatFloatWithTwo(item.getAmount()));
    }
}
