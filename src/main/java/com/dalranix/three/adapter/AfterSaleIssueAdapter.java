/*
 * Lists after-sale issue choices in comm_maxweight_item_layout rows, each showing the issue text
 * and an icon chosen by the item's isSelect flag.
 */
package com.dalranix.three.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.AfterSaleIssueBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AfterSaleIssueAdapter extends BaseQuickAdapter<AfterSaleIssueBean, BaseViewHolder> {

    public AfterSaleIssueAdapter(List<AfterSaleIssueBean> data) {
        super(R.layout.comm_maxweight_item_layout, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AfterSaleIssueBean item) {
        TextView textView = holder.getView(R.id.tv_text);
        ImageView ivSelect = holder.getView(R.id.iv_select);


        textView.setText(item.getIssue());
        // Both branches set an image because recycled holders keep the previous row's icon.
        // Changing a selection only shows after the adapter is notified.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.comm_cut_selected);
        } else {
            ivSelect.setImageResource(R.mipmap.comm_normal_page_cut);
        }
    }
}
