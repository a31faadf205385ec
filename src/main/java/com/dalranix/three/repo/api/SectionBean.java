/*
 * One row of a sectioned list, either a header carrying headContent or a content row carrying a
 * PointsDetailsBean.ListBean entry.
 */
package com.dalranix.three.repo.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionBean implements MultiItemEntity {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_HEADER = 1;

    private boolean header;
    private String headContent;
    private PointsDetailsBean.ListBean pointBean;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getHeadContent() {
        return headContent;
    }

    public void setHeadContent(String headContent) {
        this.headContent = headContent;
    }

    public PointsDetailsBean.ListBean getPointBean() {
        return pointBean;
    }

    public void setPointBean(PointsDetailsBean.ListBean pointBean) {
        this.pointBean = pointBean;
    }

    @Override
    public int getItemType() {
        // The header flag alone decides the type, 1 for a header and 0 for content, so a header
        // row that also has pointBean set still reports TYPE_HEADER.
        return header ? TYPE_HEADER : TYPE_CONTENT;
    }
}
