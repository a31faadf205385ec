/*
 * Holds a quotation detail: requirement order id, seller enterprise id, a consignee and a list of
 * materials. Unlike most beans here it has setters, so callers can assemble or adjust one.
 * consignee can be set but has no getter, so a value set on it is read only by reflection, such as
 * Gson serialisation.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class QuotationsDetailsBean {
    private String requirementOrderId;
    private String sellerEnterpriseId;
    private ConsigneeBean consignee;
    private List<QuotationsDetailsMaterial> materials;

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public String getSellerEnterpriseId() {
        return sellerEnterpriseId;
    }

    public List<QuotationsDetailsMaterial> getMaterials() {
        return materials;
    }

    public void setRequirementOrderId(String requirementOrderId) {
        this.requirementOrderId = requirementOrderId;
    }

    public void setSellerEnterpriseId(String sellerEnterpriseId) {
        this.sellerEnterpriseId = sellerEnterpriseId;
    }

    public void setConsignee(ConsigneeBean consignee) {
        this.consignee = consignee;
    }

    public void setMaterials(List<QuotationsDetailsMaterial> materials) {
        this.materials = materials;
    }

    /**
     * Also used as the type of PriceActivity's public consignee field.
     */
    public static class ConsigneeBean {
        private String consigneeAddressId;
        private String name;
        private String phone;
        private String address;

        public String getConsigneeAddressId() {
            return consigneeAddressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class QuotationsDetailsMaterial {
        private String materialCode;
        private String corrugatedType;
        private String requirementMaterialId;

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getRequirementMaterialId() {
            return requirementMaterialId;
        }
    }

    /**
     * Adds nothing to QuotationsDetailsMaterial, so instances carry the same three fields and can
     * be passed wherever the parent type is expected.
     */
    public static class MaterialsBean extends QuotationsDetailsMaterial {
    }
}
