/*
 * Models a cart as a list of Product entries, each tying a cart entry id to a requirement order, a
 * requirement material and a seller enterprise, plus material code, corrugated type, image,
 * payment text and length and width bounds. Product also carries state kept beside that data: a
 * selection flag, a position, and a transient list of SpecificationAddBoxItem entries. Setters let
 * code fill or change a product locally, while cartProductId, productImage and payMethodText can
 * only be read.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.home.order.SpecificationAddBoxItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart {
    /**
     * Has no initializer, so it is null until something fills it, and getProducts hands back the
     * list itself rather than a copy.
     */
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {
        private String cartProductId;
        private String requirementOrderId;
        private String requirementMaterialId;
        private String sellerEnterpriseId;
        private String materialCode;
        private String corrugatedType;
        private String productImage;
        private String payMethodText;
        /**
         * The four bounds are strings, so comparing a size against them needs parsing first; an
         * empty or non-numeric value is stored as given.
         */
        private String minLength;
        private String maxLength;
        private String minWidth;
        private String maxWidth;
        private boolean select;
        private int position;
        /**
         * Marked transient, so Java serialization skips it; it starts as an empty ArrayList, so
         * the getter returns a non-null list until setSpecificationItemList replaces it.
         */
        private transient List<SpecificationAddBoxItem> specificationItemList = new ArrayList<>();

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public void setCorrugatedType(String corrugatedType) {
            this.corrugatedType = corrugatedType;
        }

        public void setSellerEnterpriseId(String sellerEnterpriseId) {
            this.sellerEnterpriseId = sellerEnterpriseId;
        }

        public void setRequirementOrderId(String requirementOrderId) {
            this.requirementOrderId = requirementOrderId;
        }

        public void setRequirementMaterialId(String requirementMaterialId) {
            this.requirementMaterialId = requirementMaterialId;
        }

        public String getCartProductId() {
            return cartProductId;
        }

        public String getRequirementOrderId() {
            return requirementOrderId;
        }

        public String getRequirementMaterialId() {
            return requirementMaterialId;
        }

        public String getSellerEnterpriseId() {
            return sellerEnterpriseId;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getPayMethodText() {
            return payMethodText;
        }

        public void setMinLength(String minLength) {
            this.minLength = minLength;
        }

        public void setMaxLength(String maxLength) {
            this.maxLength = maxLength;
        }

        public void setMinWidth(String minWidth) {
            this.minWidth = minWidth;
        }

        public void setMaxWidth(String maxWidth) {
            this.maxWidth = maxWidth;
        }

        public boolean isSelect() {
            return select;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Returns the live list, so adding items to it changes this product directly.
         */
        public List<SpecificationAddBoxItem> getSpecificationItemList() {
            return specificationItemList;
        }

        /**
         * Replaces the reference wholesale; passing null makes the getter return null afterwards.
         */
        public void setSpecificationItemList(List<SpecificationAddBoxItem> specificationItemList) {
            this.specificationItemList = specificationItemList;
        }
    }
}
