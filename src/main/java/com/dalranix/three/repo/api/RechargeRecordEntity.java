/*
 * Groups recharge records under one month key, with that month's recharge and service totals as
 * text and the single records in result.
 */
package com.dalranix.three.repo.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RechargeRecordEntity implements MultiItemEntity {
    private int itemType;
    private String monthKey;
    private String rechargeAmount;
    private String serviceAmount;
    private List<RechargeRecordItemBean> result;

    public String getMonthKey() {
        return monthKey;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public List<RechargeRecordItemBean> getResult() {
        return result;
    }

    /**
     * Returns the stored itemType unchanged, so that value alone decides which row layout a
     * multi-type adapter picks.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
