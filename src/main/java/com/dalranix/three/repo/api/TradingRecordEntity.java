/*
 * Groups trading records under one month key, with that month's pay and refund totals as text and
 * the single records in result; as a MultiItemEntity it reports the stored itemType, so a
 * multi-type adapter can pick the row layout.
 */
package com.dalranix.three.repo.api;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TradingRecordEntity implements MultiItemEntity {
    private int itemType;
    private String monthKey;
    private String payAmount;
    private String refundAmount;
    private List<TradingRecordItemBean> result;

    public String getMonthKey() {
        return monthKey;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public List<TradingRecordItemBean> getResult() {
        return result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
