/*
 * Groups a product's corrugated type and material code with its list of specification items.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.home.order.SpecificationAddBoxItem;

import java.util.ArrayList;
import java.util.List;

public class BasicsMaterial {

    public static class BasicsProduct {
        private String corrugatedType;
        private String materialCode;

        private List<SpecificationAddBoxItem> specificationItems;

        public List<SpecificationAddBoxItem> getSpecificationItems() {
            return specificationItems;
        }

        /**
         * When items is null and p is not, this creates a one-element list holding an item built
         * from p and that same list, tags the item with type, then stores the list. A non-null
         * items is stored as given, and p and type are ignored. If both are null, the field
         * becomes null.
         */
        public void setSizeBeanList(List<SpecificationAddBoxItem> items, PaperboardConfigBean p,int type) {
            if (items == null && p != null) {
                items = new ArrayList<>();
                SpecificationAddBoxItem item = new SpecificationAddBoxItem(p, items);
                item.type = type;
                items.add(item);
            }
            specificationItems = items;
        }

        public String getCorrugatedType() {
            return corrugatedType;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public void setCorrugatedType(String corrugatedType) {
            this.corrugatedType = corrugatedType;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }
    }
}
