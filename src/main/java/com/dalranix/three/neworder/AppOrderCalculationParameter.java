/*
 * Holds one material's seller, requirement order and requirement material ids, material code,
 * corrugated type and its list of size rows. Values are set only by the constructor, and only the
 * specification list has a getter.
 */
package com.dalranix.three.neworder;

import com.dalranix.three.repo.api.SizeBean;

import java.util.List;

/**
 * One material with its specification rows, as sent to the specification calculation and to the
 * shopping cart.
 */
public class AppOrderCalculationParameter {

    private String sellerEnterpriseId;
    private String requirementOrderId;
    private String requirementMaterialId;
    private String materialCode;
    private String corrugatedType;
    private List<SizeBean> specifications;

    public AppOrderCalculationParameter(String sellerEnterpriseId, String requirementOrderId, String requirementMaterialId,
                                        String materialCode, String corrugatedType, List<SizeBean> specifications) {
        this.sellerEnterpriseId = sellerEnterpriseId;
        this.requirementOrderId = requirementOrderId;
        this.requirementMaterialId = requirementMaterialId;
        this.materialCode = materialCode;
        this.corrugatedType = corrugatedType;
        // The list is stored as passed, so later changes by the caller show through
        // getSpecifications.
        this.specifications = specifications;
    }

    public List<SizeBean> getSpecifications() {
        return specifications;
    }
}
