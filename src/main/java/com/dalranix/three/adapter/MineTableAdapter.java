package com.dalranix.three.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.MineTableBean;

import java.util.List;

/**
 * The shortcut grid of the mine page: each cell shows the entry's icon and name.
 */
public class MineTableAdapter extends BaseQuickAdapter<MineTableBean, BaseViewHolder> {

    public MineTableAdapter(int layoutResId, List<MineTableBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineTableBean item) {
        holder.setImageResource(R.id.iv_table_icon, item.getResId());
        holder.setText(R.id.tv_table_name, item.getName());
    }
}
