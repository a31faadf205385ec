/*
 * Holds a paper price activity: requirement order id and flag, two time strings, and a list of
 * MaterialsBean price rows. Private fields are read-only, while address and releaseText are public
 * and writable directly.
 */
package com.dalranix.three.repo.api;

import java.util.List;

/**
 * Unlike PriceActivity, it carries no enterprise id, type or consignee, and its rows have no
 * hasLimit check.
 */
public class PaperPriceActivity {
    private String requirementOrderId;
    private String requirementFlag;
    private String groupEndTime;
    private String effectiveTime;
    private List<MaterialsBean> materials;
    public String address;
    public String releaseText;

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public String getRequirementFlag() {
        return requirementFlag;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    /**
     * One price row; weight and price are text and need parsing before any arithmetic.
     */
    public static class MaterialsBean {
        private String basepaperCode;
        private String weight;
        private String paperType;
        private String price;
        private String materialDesc;

        public String getBasepaperCode() {
            return basepaperCode;
        }

        public String getWeight() {
            return weight;
        }

        public String getPaperType() {
            return paperType;
        }

        public String getPrice() {
            return price;
        }

        public String getMaterialDesc() {
            return materialDesc;
        }
    }
}
