/*
 * Shows point records as one list of two row kinds: month header rows and record rows. The kind of
 * each SectionBean selects its layout.
 */
package com.dalranix.three.mine.integral.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.SectionBean;

import java.util.List;

/**
 * 积分明细：月份标题行与记录行
 */
public class PointDetailsAdapter extends BaseMultiItemQuickAdapter<SectionBean, BaseViewHolder> {

    /**
     * The two layout ids come from the caller; data becomes the adapter's initial list.
     */
    public PointDetailsAdapter(int contentLayoutId, int headerLayoutId, List<SectionBean> data) {
        super(data);
        // Each item type constant maps to its layout; an item whose type has no mapping here has
        // no layout to use.
        addItemType(SectionBean.TYPE_CONTENT, contentLayoutId);
        addItemType(SectionBean.TYPE_HEADER, headerLayoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {
        // Header rows show only the month text.
        if (item.isHeader()) {
            helper.setText(R.id.tv_month, item.getHeadContent());
        } else if (item.getPointBean() != null) {
            helper.setText(R.id.tv_type_desc, item.getPointBean().getTypeDesc());
            helper.setText(R.id.tv_record_time, item.getPointBean().getRecordTime());
            helper.setText(R.id.tv_volume, item.getPointBean().getVolume());
        }
    }
}
