/*
 * Shows after-sale log entries (time, user name, content) in item_after_sale_log rows and hides
 * the view_line divider below the last entry.
 */
package com.dalranix.three.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.AfterSaleLogBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AfterSaleLogAdapter extends BaseQuickAdapter<AfterSaleLogBean.ListBean, BaseViewHolder> {
    /**
     * This is the same list object passed to the base adapter; its size picks out the last row.
     */
    private List<AfterSaleLogBean.ListBean> listBeans;
    public AfterSaleLogAdapter(List<AfterSaleLogBean.ListBean> listBean) {
        super(R.layout.item_after_sale_log, listBean);
        listBeans= listBean;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AfterSaleLogBean.ListBean item) {
        holder.setText(R.id.tv_record_time,item.getRecordTimeText())
                .setText(R.id.tv_record_name,item.getUserName())
                .setText(R.id.tv_record_content,item.getContent());
        // With 4 entries, only the row at position 3 hides its line. The else branch restores the
        // line on holders recycled from the last row.
        if(holder.getAdapterPosition()==listBeans.size()-1){
            holder.setGone(R.id.view_line,true);
        }else {
            holder.setGone(R.id.view_line,false);
        }
    }
}
