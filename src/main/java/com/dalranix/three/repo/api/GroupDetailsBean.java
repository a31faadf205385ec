/*
 * Group-buy activity detail returned by HomeService.groupDetails, mixing private fields read
 * through getters with public fields any code can read or change. Prices, limits and volumes are
 * mostly strings; getSalesRate is the only member that converts one, turning salesRate into an
 * integer. Nested types hold width and length bounds, tiered prices, order area intervals and base
 * paper details as plain string fields.
 */
package com.dalranix.three.repo.api;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class GroupDetailsBean {
    private int productId;
    private int proprietaryEnterpriseId;
    private int status;
    private int activityStatus;
    private int groupType;
    private int limitType;
    private String title;
    private String materialCode;
    private String corrugatedType;
    private String accountPrice;
    private String areaUnit;
    private String limitKey;
    private String limitUnit;
    /**
     * Numeric lower limit kept beside its display text in lowerLimitNumberText; nothing here keeps
     * the two in step.
     */
    private double lowerLimitNumber;
    private String lowerLimitNumberText;
    private String vipLimitation;
    private String payMethodText;
    private String endTime;
    private String groupEndTime;
    private List<String> picList;
    private LimitBean widthLimit;
    private LimitBean lengthLimit;
    public String appHtml;
    public long countdownMillis;
    public String customerLimitAreaText;
    public String customerLimitAreaUnit;
    public String newProductSalesVolume;
    public String newProductSalesVolumeUnit;
    public String newCanSalesVolume;
    public String newCanSalesVolumeUnit;
    public String salesRate;
    public List<TieredPricingBean> tieredPricingData;
    public List<OrderAreaIntervalBean> orderAreaIntervals;
    public List<MaterialBasepaperDetailBean> materialBasepaperDetail;
    /**
     * transient keeps isShow out of Java serialization and out of JSON mappers that skip transient
     * fields, so it holds only local view state and is false on each new object.
     */
    public transient boolean isShow;

    public int getProductId() {
        return productId;
    }

    public int getProprietaryEnterpriseId() {
        return proprietaryEnterpriseId;
    }

    public int getStatus() {
        return status;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getTitle() {
        return title;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getCorrugatedType() {
        return corrugatedType;
    }

    public String getAccountPrice() {
        return accountPrice;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getLimitKey() {
        return limitKey;
    }

    public String getLimitUnit() {
        return limitUnit;
    }

    public double getLowerLimitNumber() {
        return lowerLimitNumber;
    }

    public String getLowerLimitNumberText() {
        return lowerLimitNumberText;
    }

    public String getVipLimitation() {
        return vipLimitation;
    }

    public String getPayMethodText() {
        return payMethodText;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public List<String> getPicList() {
        return picList;
    }

    public LimitBean getWidthLimit() {
        return widthLimit;
    }

    public LimitBean getLengthLimit() {
        return lengthLimit;
    }

    /**
     * salesRate as a whole-number progress value, e.g. "0.35" gives 35.
     */
    public int getSalesRate() {
        // TextUtils.isEmpty treats null and "" alike and returns 0 for both. Otherwise a percent
        // sign is removed, the rest is parsed as a double, and BigDecimal.valueOf builds the
        // decimal from its shortest string form, so "0.29" shifts exactly to 29, where 0.29 * 100
        // in double arithmetic gives 28.999999999999996 and would truncate to 28. intValue then
        // drops any fraction, so "0.357" gives 35. A remainder that is not a number, such as "%"
        // alone, throws NumberFormatException.
        return TextUtils.isEmpty(salesRate) ? 0 : BigDecimal.valueOf(Double.valueOf(salesRate.replace("%", ""))).movePointRight(2).intValue();
    }

    /**
     * Lower and upper bounds as strings, used for both widthLimit and lengthLimit.
     */
    public static class LimitBean {
        private String lowerLimit;
        private String upperLimit;

        public String getLowerLimit() {
            return lowerLimit;
        }

        public String getUpperLimit() {
            return upperLimit;
        }
    }

    public static class TieredPricingBean {
        public String price;
        public String lowerLimit;
    }

    public static class OrderAreaIntervalBean {
        public String min;
        public String max;
    }

    public static class MaterialBasepaperDetailBean {
        public String name;
        public String basepaperCode;
        public String weight;
        public String materialDesc;
    }
}
