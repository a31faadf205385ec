/*
 * Binds one dot image per pager page, drawing the dot whose adapter position equals selectPosition
 * as selected and all others as unselected. setPosition stores the new index and rebinds every
 * item, so the previously selected dot is redrawn as unselected.
 */
package com.dalranix.three.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewPagerDotAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public void setPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Compared with each holder's adapter position; an index outside the list leaves every dot
     * unselected.
     */
    public int selectPosition;

    public ViewPagerDotAdapter(List<Integer> goodsLabels) {
        super(R.layout.item_recycleview_viewpager_dot, goodsLabels);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Integer label) {
        ImageView ivDot = baseViewHolder.getView(R.id.iv_dot);
        if (baseViewHolder.getAdapterPosition() == selectPosition) {
            ivDot.setImageResource(R.mipmap.viewpager_dot_select);
        } else {
            ivDot.setImageResource(R.mipmap.viewpager_dot_unselect);
        }
    }
}
