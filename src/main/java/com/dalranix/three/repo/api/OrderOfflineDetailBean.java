/*
 * Holds the detail of one offline order as a read-only tree of nested beans. The top level carries
 * status, payment and amount values. OrderInfoBean groups buyer and seller contact data. Each
 * OrderItemsBean describes one line together with its MaterialBean and QualityDictBean, and
 * ProductionData carries five time strings. OrderService.getOfflineOrderDetail returns this bean
 * wrapped in Result. No constructor or setter writes the private fields, so they keep Java
 * defaults (null, 0, false) unless set by reflection, such as Gson parsing; callers must
 * null-check every object, list and string.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class OrderOfflineDetailBean {
    /**
     * Primitive boolean, so an absent value reads as false.
     */
    private boolean lwReversion;
    private String orderStatusText;
    /**
     * Public with no getter, unlike its neighbours, so callers read the field directly. Being
     * non-final, it can also be overwritten by any holder of the bean.
     */
    public String orderStatusMark;
    /**
     * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int payStatus;
    /**
     * Amounts are kept as text, so any arithmetic needs parsing first. A null or non-numeric value
     * makes Double.parseDouble throw.
     */
    private String totalAmount;
    private String orderAmount;
    private String deliveryFlag;
    private String afterSaleRecordId;
    /**
     * Stays null, not empty, when no value is set, so check for null before iterating.
     */
    private List<String> orderInfos;
    private OrderInfoBean orderInfo;
    /**
     * Holds one entry per order line and follows the same null rule as orderInfos.
     */
    private List<OrderItemsBean> orderItems;
    private ProductionData productionData;

    public boolean isLwReversion() {
        return lwReversion;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public String getAfterSaleRecordId() {
        return afterSaleRecordId;
    }

    public List<String> getOrderInfos() {
        return orderInfos;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public ProductionData getProductionData() {
        return productionData;
    }

    /**
     * Nests buyer and seller data; either child may be null even when this object exists.
     */
    public static class OrderInfoBean {
        private BuyerBean buyer;
        private SellerBean seller;

        public BuyerBean getBuyer() {
            return buyer;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public static class BuyerBean {
            private String contactPerson;
            private String contactNumber;
            private String shippingAddress;

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getShippingAddress() {
                return shippingAddress;
            }
        }

        public static class SellerBean {
            private String sellerEnterpriseName;
            private String sellerPhoneNumber;

            public String getSellerPhoneNumber() {
                return sellerPhoneNumber;
            }

            public String getSellerEnterpriseName() {
                return sellerEnterpriseName;
            }
        }
    }

    /**
     * Every field here is a String, including width, the two areas, meters, cutNumber and the
     * expected delivery date, so numeric or date handling is up to the caller after parsing.
     */
    public static class OrderItemsBean {
        private String materialStatus;
        private String unitPrice;
        private String width;
        private String pieceArea;
        private String totalArea;
        private String meters;
        private String cutNumber;
        private String expectedDeliveryDate;
        private String remark;
        private String poNo;
        private String articleNumber;
        private String deliveryRequirement;
        /**
         * material and qualityDict are separate objects, and each may be null even when the item
         * itself is present.
         */
        private MaterialBean material;
        private QualityDictBean qualityDict;

        public String getMaterialStatus() {
            return materialStatus;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getWidth() {
            return width;
        }

        public String getPieceArea() {
            return pieceArea;
        }

        public String getTotalArea() {
            return totalArea;
        }

        public String getMeters() {
            return meters;
        }

        public String getCutNumber() {
            return cutNumber;
        }

        public String getExpectedDeliveryDate() {
            return expectedDeliveryDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getPoNo() {
            return poNo;
        }

        public String getArticleNumber() {
            return articleNumber;
        }

        public String getDeliveryRequirement() {
            return deliveryRequirement;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public QualityDictBean getQualityDict() {
            return qualityDict;
        }

        /**
         * sizeX, sizeY and lineSize are text, so comparing or adding them requires parsing;
         * corrugatedTypeImg is likewise a plain string.
         */
        public static class MaterialBean {
            private String materialCode;
            private String corrugatedType;
            private String corrugatedTypeImg;
            private String sizeX;
            private String sizeY;
            private String lineSize;
            private String cuttingMethod;
            private String lineMethod;

            public String getMaterialCode() {
                return materialCode;
            }

            public String getCorrugatedType() {
                return corrugatedType;
            }

            public String getCorrugatedTypeImg() {
                return corrugatedTypeImg;
            }

            public String getSizeX() {
                return sizeX;
            }

            public String getSizeY() {
                return sizeY;
            }

            public String getLineSize() {
                return lineSize;
            }

            public String getCuttingMethod() {
                return cuttingMethod;
            }

            public String getLineMethod() {
                return lineMethod;
            }
        }

        /**
         * Pairs total with realQuantity, both as text; comparing them needs a null check and
         * parsing on each.
         */
        public static class QualityDictBean {
            private String total;
            private String realQuantity;

            public String getTotal() {
                return total;
            }

            public String getRealQuantity() {
                return realQuantity;
            }
        }
    }

    /**
     * Keeps five fixed time fields rather than a list, so code that walks them must call each
     * getter in turn. Any of the five may be null.
     */
    public static class ProductionData {
        private String pls1Time;
        private String pls2Time;
        private String pls3Time;
        private String pls4Time;
        private String pls5Time;

        public String getPls1Time() {
            return pls1Time;
        }

        public String getPls2Time() {
            return pls2Time;
        }

        public String getPls3Time() {
            return pls3Time;
        }

        public String getPls4Time() {
            return pls4Time;
        }

        public String getPls5Time() {
            return pls5Time;
        }
    }
}
