/*
 * Models a sale or group-buying activity as public fields shared by invite lists and activity
 * lists, with constants for activity types and sale statuses and a few derived views. getSalesRate
 * and salesProgress compute the same integer from the salesRate string. timeRemaining prefers
 * countdownMillis and otherwise counts down to groupEndTime, and isFinished is true once that
 * reaches zero or below. hasLimit checks lowerLimitNumberText for a nonzero value.
 */
package com.dalranix.three.repo.api;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalranix.three.utils.StringUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupActivity {
    public static final int GROUP_ACTIVITY_TYPE_PRICE_EXCLUSIVE = 1;// 平台专享价(拼团)
    public static final int GROUP_ACTIVITY_TYPE_PRICE_LIMIT = 20;// 平台专享价
    public static final int GROUP_ACTIVITY_TYPE_QUANTITY_LIMIT = 21;// 限量秒杀

    /**
     * Static and shared by all instances, it parses groupEndTime in the default time zone, and
     * only timeRemaining uses it.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static final int ACTIVITY_STATUS_PENDING = 0;// 待开售
    public static final int ACTIVITY_STATUS_ON_SALE = 1;// 开售中
    public static final int ACTIVITY_STATUS_SOLD_OUT = 2;// 已售罄
    public static final int ACTIVITY_STATUS_BEING_SOLD_OUT = 3;// 售罄中
    public static final int ACTIVITY_STATUS_FINISH = 4;// 活动已结束


    // 我的邀约 - 简单 - 不健全
    public int groupId;// 活动id
    public String creditFlag;// 状态
    public int productId;//产品ID
    public String materialCode;//产品编码
    public String corrugatedType;// 产品规格
    public Double lowerLimitNumber;
    public String lowerLimitNumberText;// 面积范围
    public String limitUnit;// 面积范围单位 CNY/M2

    // 我的邀约 - 完整信息
    public String originalPrice;// 优惠价
    public String accountPrice;// 挂账价
    @Nullable
    public String vipPrice;// 会员价

    // 活动列表 - 完整信息
    public String areaUnit;// 面积单位 平方
    public List<String> iconList;
    public boolean lowPriceTag;
    public String monthlyStatementPremium;
    public String coverPic;
    public int layerNum;// 层级
    public String groupStartTime;// "2024-01-16 00:00:00",（拼团）
    public String groupEndTime;// "2024-01-16 23:59:59",（拼团）
    /**
     * Any positive value here wins in timeRemaining and is returned unchanged, without subtracting
     * the current time, while 0 or less falls back to groupEndTime.
     */
    public long countdownMillis;//开售时间的时间戳
    public String supplierName;// 供应商名称
    public String sellerName;// 供应商名称
    public int groupType;
    public int limitType;// 只有限量秒杀(活动状态: 0待开售 1开售中 2 已售罄 3 售罄中（限量秒杀）4活动结束)
    public boolean stopFlag;
    public String totalPurchaseQuantity;// 购买总面积,类似24m2 或者 24平
    public Double productSalesVolume;// 上架面积
    @Nullable
    public String canSalesVolume;// 剩余上架面积
    @Nullable
    public String salesRate;// 上架面积占比
    public Double customerLimitArea;
    public String customerLimitAreaText;
    public String visibleType;
    public String customerLimitAreaUnit;


    public String newProductSalesVolume;
    public String newProductSalesVolumeUnit;
    public String newCanSalesVolume;
    public String newCanSalesVolumeUnit;

    public int activityStatus;
    public static final String NEW_CUSTOMER = "NEW_CUSTOMER";
    /**
     * Holds the same text as NEW_CUSTOMER, so comparing against either constant gives the same
     * result.
     */
    public static final String GROUP_ACTIVITY_TYPE_NEW_CUSTOMER = "NEW_CUSTOMER";
    public static final String CUSTOMER = "CUSTOMER";
    public static final String LOW_PRICE = "LOW_PRICE";


    public String getCanSalesVolume() {
        return canSalesVolume;
    }

    // 上架面积占比
    public int getSalesRate() {
        // Strips "%", parses the rest, shifts the decimal point two places right and truncates:
        // "0.35" gives 35, "12.5%" gives 1250, and a null or empty string gives 0. A non-numeric
        // string makes Double.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(salesRate) ? 0 : BigDecimal.valueOf(Double.valueOf(salesRate.replace("%", ""))).movePointRight(2).intValue();
    }


    public int salesProgress() {
        // Same computation as getSalesRate, so the two return equal values for the same salesRate.
        return TextUtils.isEmpty(salesRate) ? 0 : BigDecimal.valueOf(Double.valueOf(salesRate.replace("%", ""))).movePointRight(2).intValue();
    }

    public boolean isFinished() {
        // Also true when groupEndTime cannot be parsed, because timeRemaining then returns 0.
        return timeRemaining() <= 0;
    }

    public boolean hasLimit() {
        // True only when lowerLimitNumberText is non-empty and isZeroValue rejects it: "10~20"
        // gives true and "10~0" gives false.
        return !(TextUtils.isEmpty(lowerLimitNumberText) || isZeroValue(this.lowerLimitNumberText));
    }

    // for a range "a~b" only the upper bound is checked
    private boolean isZeroValue(String floatString) {
        if (TextUtils.isEmpty(floatString)) return true;
        // For "10~0" the part after the tilde parses to 0 and yields true. For "10~" split drops
        // the empty tail, index 1 is out of bounds, and the catch returns false, so a malformed
        // range counts as nonzero.
        if (floatString.contains("~")) {
            try {
                double f = StringUtils.parseDouble(floatString.split("~")[1]);
                return f == 0;
            } catch (Exception e) {
                return false;
            }
        }
        // Outside a range the whole string goes to StringUtils.parseDouble with no catch here, so
        // anything it throws reaches the caller.
        double f = StringUtils.parseDouble(floatString);
        return f == 0;
    }

    public long timeRemaining() {
        if (countdownMillis > 0) return countdownMillis;
        try {
            // The difference is negative once the end time has passed; an end one minute ago gives
            // about -60000.
            Date date = simpleDateFormat.parse(groupEndTime);
            return date.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "GroupActivity{" +
                "newCanSalesVolume='" + newCanSalesVolume + '\'' +
                ", newCanSalesVolumeUnit='" + newCanSalesVolumeUnit + '\'' +
                ", newProductSalesVolume='" + newProductSalesVolume + '\'' +
                ", newProductSalesVolumeUnit='" + newProductSalesVolumeUnit + '\'' +
                ", customerLimitArea=" + customerLimitArea +
                ", totalPurchaseQuantity='" + totalPurchaseQuantity + '\'' +
                ", customerLimitAreaText='" + customerLimitAreaText + '\'' +
                ", customerLimitAreaUnit='" + customerLimitAreaUnit + '\'' +
                ", groupId=" + groupId +
                ", creditFlag='" + creditFlag + '\'' +
                ", productId=" + productId +
                ", materialCode='" + materialCode + '\'' +
                ", corrugatedType='" + corrugatedType + '\'' +
                ", lowerLimitNumber=" + lowerLimitNumber +
                ", lowerLimitNumberText='" + lowerLimitNumberText + '\'' +
                ", limitUnit='" + limitUnit + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", accountPrice='" + accountPrice + '\'' +
                ", vipPrice='" + vipPrice + '\'' +
                ", areaUnit='" + areaUnit + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", layerNum=" + layerNum +
                ", groupStartTime='" + groupStartTime + '\'' +
                ", groupEndTime='" + groupEndTime + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", groupType=" + groupType +
                ", limitType=" + limitType +
                ", activityStatus=" + activityStatus +
                ", monthlyStatementPremium='" + monthlyStatementPremium + '\'' +
                ", productSalesVolume=" + productSalesVolume +
                ", canSalesVolume='" + canSalesVolume + '\'' +
                ", salesRate='" + salesRate + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", visibleType='" + visibleType + '\'' +
                ", lowPriceTag=" + lowPriceTag +
                ", iconList=" + iconList +
                ", stopFlag=" + stopFlag +
                ", countdownMillis=" + countdownMillis +
                '}';
    }

    /**
     * Declared after toString but still included in its output.
     */
    public String seriesName;
}
