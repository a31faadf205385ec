/*
 * Keeps one Supplier as currentSupplier and a list of others in suppliers; nothing here requires
 * the current one to appear in that list.
 */
package com.dalranix.three.repo.data;

import java.util.List;

/**
 * 当前供应商及可选供应商
 */
public class SupplierBean {

    private Supplier currentSupplier;

    private List<Supplier> suppliers;

    public Supplier getCurrentSupplier() {
        return currentSupplier;
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Each Supplier has an enterprise id and three image references, logo, app logo and startup
     * image, all read-only strings.
     */
    public static class Supplier {
        private String enterpriseId;
        private String logoImg;
        private String appLogoImg;
        private String appStartupImg;

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getLogoImg() {
            return logoImg;
        }

        public String getAppLogoImg() {
            return appLogoImg;
        }

        public String getAppStartupImg() {
            return appStartupImg;
        }
    }
}
