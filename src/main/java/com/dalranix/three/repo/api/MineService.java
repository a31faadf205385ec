/*
 * Declares the buyer-side account endpoints as Retrofit methods: addresses, invoice, employees,
 * box defaults, delivery orders, credit points, wallet, repayment orders and messages. Every
 * method returns LiveData<Result<T>>, so Retrofit must be built with LiveDataCallAdapterFactory.
 * Each invocation builds a new call. That call starts only when its LiveData first gets an active
 * observer, and it delivers one Result.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface MineService {

    //最大车型
    @GET("/user/buyer/addresses/max_lengths")
    LiveData<Result<MaxLengthsBean>> getMaxLengths();

    //保存发票信息
    @POST("/user/buyer/invoice")
    LiveData<Result<String>> addInvoice(@Body InvoiceRequest request);

    //发票信息
    @GET("/user/buyer/invoice")
    LiveData<Result<InvoiceRequest>> getInvoiceInfo();

    //开户银行支行名称
    @GET("/user/buyer/bank/branch_names")
    LiveData<Result<BankNameBean>> getBankNameList(@Query("keyword") String keyword);

    //我的员工
    @GET("/user/buyer/employees")
    LiveData<Result<List<EmployeeBean>>> getEmployeeList();

    //箱型参数默认值
    @GET("/user/buyer/default_val")
    LiveData<Result<EditDefaultValRequestBean>> getDefaultVal();

    //保存箱型参数默认值
    @PUT("/user/buyer/default_val")
    LiveData<Result<String>> editDefaultVal(@Body EditDefaultValRequestBean request);

    //送货单列表
    @GET("/order/buyer/delivery_orders")
    LiveData<Result<DeliveryOrderBean.DeliveryOrderListBean>> getDeliveryOrderList();

    //收货地址列表
    @GET("/user/buyer/addresses")
    LiveData<Result<AddressListBean>> getAddressList();

    //新建或修改收货地址
    @POST("/user/buyer/addresses")
    LiveData<Result<String>> saveAddress(@Body AddressListBean.AddressBean address);

    //删除收货地址
    @DELETE("/user/buyer/addresses/{addressId}")
    LiveData<Result<String>> deleteAddress(@Path("addressId") String addressId);

    //积分与签到信息
    @GET("/user/buyer/credit/sign_info")
    LiveData<Result<MineSignInfoBean>> getSignInfo();

    //积分明细
    @GET("/user/buyer/credit/records")
    LiveData<Result<PointsDetailsBean>> getPointsDetails(@Query("page") int page, @Query("size") int size, @Query("startTradeTime") String startTradeTime, @Query("endTradeTime") String endTradeTime, @Query("type") String type);

    //积分兑换记录
    @GET("/user/buyer/credit/exchange_records")
    LiveData<Result<ExchangeCouponBean>> getExchangeRecord();

    //钱包账户信息
    @GET("/account/buyer/wallet")
    LiveData<Result<WalletBean>> getWalletInfo();

    //月度消费排行
    @GET("/account/buyer/wallet/consumption_ranking")
    LiveData<Result<List<ConsumptionRankingBean>>> getConsumptionRanking(@Query("month") String month, @Query("page") int page, @Query("size") int size);

    //月度消费统计表格地址
    @GET("/account/buyer/wallet/consumption_excel")
    LiveData<Result<String>> getConsumptionExcel(@Query("month") String month);

    //钱包月度统计
    @GET("/account/buyer/wallet/statistics")
    LiveData<Result<List<WalletStatisticsBean>>> getWalletStatistics(@Query("month") String month);

    //交易记录
    @GET("/account/buyer/wallet/trading_records")
    LiveData<Result<List<TradingRecordEntity>>> getTradingRecord(@Query("materialCode") String materialCode, @Query("beginDate") String beginDate, @Query("endDate") String endDate);

    //充值记录
    @GET("/account/buyer/wallet/recharge_records")
    LiveData<Result<List<RechargeRecordEntity>>> getRechargeRecord(@Query("advanceAccountId") int advanceAccountId);

    //透支待还款订单
    @GET("/order/buyer/order/overdraft_list")
    LiveData<Result<OrderListBean>> getRepaymentOrders(@Query("sellerEnterpriseId") String sellerEnterpriseId);

    //消息列表
    @GET("/message/buyer/messages")
    LiveData<Result<MessageBean>> getMessageList();

    //消息标记已读
    @PUT("/message/buyer/messages/{msgId}/read")
    LiveData<Result<String>> readMessage(@Path("msgId") String msgId);

    //订单消息详情
    @GET("/message/buyer/order_message/{objId}")
    LiveData<Result<MessageBean.MessageItem>> getOrderMessageDetail(@Path("objId") String objId);
}
