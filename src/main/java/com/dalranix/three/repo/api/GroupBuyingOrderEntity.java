/*
 * Represents a row in a multi-type list of group-buying orders grouped by batch code: a head row
 * or a content row, with its orders and UI flags for selection, open state and content open state.
 * getItemType delegates to currentItemType, so both return whatever setItemType stored.
 */
package com.dalranix.three.repo.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingOrderEntity implements MultiItemEntity {
    public static final int TYPE_HEAD = 0;// 品牌系列、所属仓库
    public static final int TYPE_CONTENT = 1;// 订单信息

    /**
     * Defaults to 0, the value of TYPE_HEAD, so a row whose type is never set is treated as a head
     * row.
     */
    private int itemType;
    private String batchCode;
    private boolean isSelected = false;
    private boolean isOpen = false;
    private boolean contentOpen = false;
    /**
     * Each instance starts with its own empty ArrayList that callers can add to. setOrderBeans
     * stores the given list itself, so later changes the caller makes to that list show here too.
     */
    private List<OrderListBean.OrderBean> orderBeans = new ArrayList<>();

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return currentItemType();
    }

    public int currentItemType() {
        return itemType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public boolean isContentOpen() {
        return contentOpen;
    }

    public void setContentOpen(boolean contentOpen) {
        this.contentOpen = contentOpen;
    }

    public List<OrderListBean.OrderBean> getOrderBeans() {
        return orderBeans;
    }

    public void setOrderBeans(List<OrderListBean.OrderBean> orderBeans) {
        this.orderBeans = orderBeans;
    }
}
