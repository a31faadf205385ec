/*
 * Sends the same datalist of SizeBean lines as SpecificationDataRequest, adding a seller
 * enterprise id and a requirement material id alongside them.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class SpecificationQuotationsDataRequest {
    private List<SizeBean> datalist;
    private String sellerEnterpriseId;
    private String requirementMaterialId;

    /**
     * All three values are stored as given; only datalist can be read back.
     */
    public SpecificationQuotationsDataRequest(List<SizeBean> datalist, String sellerEnterpriseId, String requirementMaterialId) {
        this.datalist = datalist;
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.requirementMaterialId = requirementMaterialId;
    }

    public List<SizeBean> getDatalist() {
        return datalist;
    }
}
