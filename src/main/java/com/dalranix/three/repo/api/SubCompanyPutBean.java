/*
 * Pairs a seller enterprise id with an enterprise id, set once in the constructor and read back by
 * no getter.
 */
package com.dalranix.three.repo.api;

public class SubCompanyPutBean {
    private String sellerEnterpriseId;
    private String enterpriseId;

    public SubCompanyPutBean(String sellerEnterpriseId, String enterpriseId) {
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.enterpriseId = enterpriseId;
    }
}
