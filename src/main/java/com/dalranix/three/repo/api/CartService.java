/*
 * Retrofit interface for the buyer cart and payment endpoints, each returning LiveData wrapping a
 * Result that observers receive asynchronously. settleCart posts cart ids and returns a list of
 * string ids, while getPaymentInfo takes order ids as one query string and checkOrderPayStatus
 * takes one id in the path.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * payment and paymentDifference post the same PaymentRequestBean to different paths and return the
 * same result type; checkOrderPayStatus forwards isDifference as the difference query flag.
 */
public interface CartService {

    //支付信息
    @GET("/order/buyer/payment/info")
    LiveData<Result<PaymentInfoBean>> getPaymentInfo(@Query("orderIds") String orderIds);

    //购物车列表
    @GET("/order/buyer/carts")
    LiveData<Result<CartListBean>> getCartList();

    //删除购物车商品
    @POST("/order/buyer/carts/delete")
    LiveData<Result<String>> deleteCart(@Body List<String> cartIds);

    //购物车结算下单，返回订单id
    @POST("/order/buyer/carts/settle")
    LiveData<Result<List<String>>> settleCart(@Body List<String> cartIds);

    //是否已设置支付密码
    @GET("/account/buyer/pay_password/exist")
    LiveData<Result<String>> whetherPayPsd();

    //支付
    @POST("/order/buyer/payment")
    LiveData<Result<PaymentResultBean>> payment(@Body PaymentRequestBean request);

    //补差价支付
    @POST("/order/buyer/payment/difference")
    LiveData<Result<PaymentResultBean>> paymentDifference(@Body PaymentRequestBean request);

    //按支付方式计算支付金额
    @POST("/order/buyer/payment/amount")
    LiveData<Result<PaymentAmountBean>> getPaymentAmount(@Body PaymentAmountRequest request);

    //查询支付结果
    @GET("/order/buyer/payment/status/{orderId}")
    LiveData<Result<Boolean>> checkOrderPayStatus(@Path("orderId") String orderId, @Query("difference") boolean isDifference);
}
