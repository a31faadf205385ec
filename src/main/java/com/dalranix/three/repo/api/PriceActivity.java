/*
 * Holds a price activity: requirement order id and flag, enterprise id, type, two time strings, a
 * consignee and a list of MaterialsBean price rows. hasLimit is its only logic; it decides from
 * lowerLimitNumberText whether a row has a lower limit.
 */
package com.dalranix.three.repo.api;

import android.text.TextUtils;

import java.util.List;

public class PriceActivity {
    private String requirementOrderId;
    private String requirementFlag;
    private String enterpriseId;
    private String type;
    private String groupEndTime;
    private String effectiveTime;
    private List<MaterialsBean> materials;
    /**
     * address, releaseText and consignee are public and writable directly, unlike the private
     * fields above.
     */
    public String address;
    public String releaseText;
    public QuotationsDetailsBean.ConsigneeBean consignee;

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public String getRequirementFlag() {
        return requirementFlag;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getType() {
        return type;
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

    public static class MaterialsBean {
        private String materialCode;
        private String corrugatedType;
        private String monthlySalePrice;
        private String lowerLimitNumberText;
        private String limitUnit;

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getMonthlySalePrice() {
            return monthlySalePrice;
        }

        public String getLowerLimitNumberText() {
            return lowerLimitNumberText;
        }

        public String getLimitUnit() {
            return limitUnit;
        }

        /**
         * Null or empty text gives false. A number gives true unless it equals zero, so "0" and
         * "0.00" give false and "5" gives true. Text that does not parse, such as "abc", gives
         * true.
         */
        public boolean hasLimit() {
            if (TextUtils.isEmpty(lowerLimitNumberText)) return false;
            try {
                return Double.parseDouble(lowerLimitNumberText) != 0;
            } catch (NumberFormatException e) {
                return true;
            }
        }
    }
}
