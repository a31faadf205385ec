/*
 * Coupon list payload shared by HomeService's exchangeable-coupon and usable-coupon calls, each
 * item holding record id, code, name, amount, condition, validity, description and integral text.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class ExchangeCouponBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int couponRecordId;
        private String couponCode;
        private String couponName;
        private String amount;
        private String useCondition;
        private String validTime;
        private String description;
        private String integral;
        /**
         * expand is the only field with a setter, so it is the only state a holder can change
         * after the item is built; nothing else in this class reads it.
         */
        private boolean expand;

        public int getCouponRecordId() {
            return couponRecordId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getAmount() {
            return amount;
        }

        public String getUseCondition() {
            return useCondition;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getDescription() {
            return description;
        }

        public String getIntegral() {
            return integral;
        }

        /**
         * The coupon code is the value HomeService.exchangeCoupon puts into its URL path.
         */
        public String getCouponCode() {
            return couponCode;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
