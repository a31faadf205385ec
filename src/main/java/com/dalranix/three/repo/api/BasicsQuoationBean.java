/*
 * Quotation detail that HomeService returns for both its basics and base-paper quotation detail
 * calls, keyed by requirement order and seller enterprise ids. It holds nested materials whose
 * code, corrugated type and price are all strings, and searchMaterials returns Material items on
 * their own.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class BasicsQuoationBean {
    private String requirementOrderId;
    private String sellerEnterpriseId;
    private List<Material> materials;

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public String getSellerEnterpriseId() {
        return sellerEnterpriseId;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public static class Material {
        private String materialCode;
        private String corrugatedType;
        private String price;

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getPrice() {
            return price;
        }
    }
}
