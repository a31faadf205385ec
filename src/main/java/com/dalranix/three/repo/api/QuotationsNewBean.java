/*
 * Holds a quotation snapshot: two separate lists of OfferMaterialBean (material and base paper),
 * three date and time values kept as preformatted strings, and a logistics flag, all private and
 * offered only through getters.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class QuotationsNewBean {
    private List<OfferMaterialBean> materialInfos;
    private List<OfferMaterialBean> basepaperInfos;
    /**
     * The date and time values stay text, so nothing here parses them or applies a time zone.
     */
    private String orderDateStr;
    private String orderTimeStr;
    private String updateTimeStr;
    private boolean logisticsFlag;

    public List<OfferMaterialBean> getMaterialInfos() {
        return materialInfos;
    }

    public List<OfferMaterialBean> getBasepaperInfos() {
        return basepaperInfos;
    }

    public String getOrderDateStr() {
        return orderDateStr;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public boolean isLogisticsFlag() {
        return logisticsFlag;
    }
}
