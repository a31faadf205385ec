/*
 * Declares the buyer-side order HTTP endpoints as a Retrofit interface. It covers online and
 * offline order lists and details, cancel, buy again, difference payment info, logistics and
 * delivery documents, after-sale products, details and records, and a temporary-order check. Every
 * call returns LiveData wrapping a Result, so responses arrive asynchronously to observers rather
 * than as return values. Online detail and logistics are keyed by an order product id. The offline
 * calls, cancel, buy again and difference payment take an order id in the path.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import com.dalranix.three.neworder.CalculationResultBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    //平台临时订单处理（首次下单校验）
    @POST("/order/buyer/orders/faker_invalidate")
    LiveData<Result<Boolean>> fakerOrderInvalidate();

    //订单可申请售后的商品
    @GET("/order/buyer/after_sale_order/products")
    LiveData<Result<AfterSaleListBean>> getAfterSaleOrderList(@Query("orderId") String orderId);

    //售后单详情
    @GET("/order/buyer/after_sale_order/detail")
    LiveData<Result<AfterSaleDetailsBean>> getAfterSaleDetails(@Query("recordId") String recordId);

    //线上订单列表
    @GET("/order/buyer/orders")
    LiveData<Result<OrderListBean>> getOrderList(@Query("status") String status,
                                                 @Query("proprietaryFlag") String proprietaryFlag,
                                                 @Query("startTime") String startTime,
                                                 @Query("endTime") String endTime,
                                                 @Query("width") String width,
                                                 @Query("height") String height,
                                                 @Query("quantity") String quantity,
                                                 @Query("cutInfo") String cutInfo,
                                                 @Query("lens") String lens,
                                                 @Query("searchKey") String searchKey,
                                                 @Query("page") int page,
                                                 @Query("pageSize") int pageSize);

    //线下订单列表
    @GET("/order/buyer/offline_orders")
    LiveData<Result<OrderListBean>> getOfflineOrderList(@Query("status") String status,
                                                        @Query("startTime") String startTime,
                                                        @Query("endTime") String endTime,
                                                        @Query("width") String width,
                                                        @Query("height") String height,
                                                        @Query("quantity") String quantity,
                                                        @Query("cutInfo") String cutInfo,
                                                        @Query("lens") String lens,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize);

    //再次购买
    @POST("/order/buyer/orders/{orderId}/buy_again")
    LiveData<Result<CalculationResultBean.CalculateOrderInfoBean>> buyAgain(@Path("orderId") String orderId,
                                                                            @Query("proprietaryFlag") int proprietaryFlag);

    //线下订单再次购买
    @POST("/order/buyer/offline_orders/{orderId}/buy_again")
    LiveData<Result<CalculationResultBean.CalculateOrderInfoBean>> buyAgainOffline(@Path("orderId") String orderId);

    //补差价支付信息
    @GET("/order/buyer/orders/{orderId}/difference_payment")
    LiveData<Result<PaymentInfoBean>> getPaymentDifferenceInfo(@Path("orderId") String orderId);

    //线上订单详情
    @GET("/order/buyer/order_products/{orderProductId}")
    LiveData<Result<OrderDetailBean>> getOrderDetail(@Path("orderProductId") String orderProductId);

    //线下订单详情
    @GET("/order/buyer/offline_orders/{orderId}")
    LiveData<Result<OrderOfflineDetailBean>> getOfflineOrderDetail(@Path("orderId") String orderId);

    //取消订单
    @POST("/order/buyer/orders/{orderId}/cancel")
    LiveData<Result<String>> cancelOrder(@Path("orderId") String orderId, @Body List<Integer> cancelReasons);

    //线上订单物流
    @GET("/order/buyer/order_products/{orderProductId}/deliveries")
    LiveData<Result<OrderLogisticsBean>> getOrderLogistics(@Path("orderProductId") String orderProductId);

    //线下订单发货单
    @GET("/order/buyer/offline_orders/{orderId}/deliveries")
    LiveData<Result<DeliveryOrderBean.DeliveryOrderListBean>> getOfflineDeliveryOrders(@Path("orderId") String orderId);

    //售后记录列表
    @GET("/order/buyer/after_sale_orders")
    LiveData<Result<OrderAfterSaleListBean>> getAfterSaleRecords(@Query("type") int type,
                                                                 @Query("searchKey") String searchKey,
                                                                 @Query("status") String status,
                                                                 @Query("kind") String kind,
                                                                 @Query("orderId") String orderId,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);
}
