/*
 * Pairs a seller enterprise id with a list of BasicsQuoationBean.Material entries. Both are
 * read-only and stay null unless set reflectively.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class PaperCommMaterialBean {
    private String sellerEnterpriseId;
    private List<BasicsQuoationBean.Material> materials;

    public String getSellerEnterpriseId() {
        return sellerEnterpriseId;
    }

    public List<BasicsQuoationBean.Material> getMaterials() {
        return materials;
    }
}
