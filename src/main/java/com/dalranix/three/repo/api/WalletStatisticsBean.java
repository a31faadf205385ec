/*
 * Summarizes activity under one key: a total amount string, a count and a list of ItemsBean
 * breakdowns, each with an icon, a ratio, its own count and its own amount.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class WalletStatisticsBean {
    private String key;
    private String amount;
    private int count;
    private List<ItemsBean> items;

    public String getKey() {
        return key;
    }

    public String getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String icon;
        /**
         * The only floating-point value here; nothing checks that the ratios across items add up
         * to a whole.
         */
        private double ratio;
        private int count;
        private String amount;

        public String getIcon() {
            return icon;
        }

        public double getRatio() {
            return ratio;
        }

        public int getCount() {
            return count;
        }

        public String getAmount() {
            return amount;
        }
    }
}
