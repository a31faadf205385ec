/*
 * Wraps a read-only list of OfferMaterialBean entries, null unless set reflectively.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class QuotationDetailBean {
    private List<OfferMaterialBean> materialInfos;

    public List<OfferMaterialBean> getMaterialInfos() {
        return materialInfos;
    }
}
