/*
 * Nests delivery order detail types: a delivery list type holding an order product type with
 * string sizes and carton parameters reused from OrderListBean.
 */
package com.dalranix.three.repo.api;

public class DeliveryOrderDetailBean {

    public static class OrderDeliveryListBean {

        public static class OrderProductListBean {
            private String sizeX;
            private String sizeY;
            private OrderListBean.CartonParamBean cartonParam;

            public String getSizeX() {
                return sizeX;
            }

            public String getSizeY() {
                return sizeY;
            }

            public OrderListBean.CartonParamBean getCartonParam() {
                return cartonParam;
            }
        }
    }
}
