/*
 * One page of after-sale records: paging metadata plus a list of records, each with its products.
 * The outer list is the only part with a setter. A caller can therefore swap in a different or
 * merged list while the meta stays the same.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class OrderAfterSaleListBean {
    /**
     * Reuses AfterSaleListBean's Meta type, so both lists share the same paging metadata shape.
     */
    private AfterSaleListBean.Meta meta;
    private List<ListBean> list;

    public AfterSaleListBean.Meta getMeta() {
        return meta;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only the reference is stored, not a copy. Later changes made to the list passed in show
     * through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String recordId;
        private String recordCode;
        private int status;
        /**
         * status and proprietaryFlag are primitive ints. An absent value reads as 0, which cannot
         * be told apart from an explicit 0.
         */
        private int proprietaryFlag;
        private List<ProductsBean> products;

        public String getRecordId() {
            return recordId;
        }

        public String getRecordCode() {
            return recordCode;
        }

        public int getStatus() {
            return status;
        }

        public int getProprietaryFlag() {
            return proprietaryFlag;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Sizes, door widths, price and quantity are strings, while unitFlag is an int that is 0
         * when unset. None of these values can be changed after filling.
         */
        public static class ProductsBean {
            private String materialCode;
            private String corrugatedType;
            private String corrugatedTypeImg;
            private String transactionPrice;
            private String sizeX;
            private String sizeY;
            private String doorWidth;
            private String doorWidthOrder;
            private String quantity;
            private int unitFlag;
            /**
             * Uses the same SizeBean.CartonParam type as OrderDetailBean.OrderProductBean, so both
             * views read the same carton structure.
             */
            private SizeBean.CartonParam cartonParam;

            public String getMaterialCode() {
                return materialCode;
            }

            public String getCorrugatedType() {
                return corrugatedType;
            }

            public String getCorrugatedTypeImg() {
                return corrugatedTypeImg;
            }

            public String getTransactionPrice() {
                return transactionPrice;
            }

            public String getSizeX() {
                return sizeX;
            }

            public String getSizeY() {
                return sizeY;
            }

            public String getDoorWidth() {
                return doorWidth;
            }

            public String getDoorWidthOrder() {
                return doorWidthOrder;
            }

            public String getQuantity() {
                return quantity;
            }

            public int getUnitFlag() {
                return unitFlag;
            }

            public SizeBean.CartonParam getCartonParam() {
                return cartonParam;
            }
        }
    }
}
