/*
 * Retrofit interface for the buyer side: home page, banners, quotations, group-buy activities,
 * basics and base-paper quotations, offer lookups, order calculation and placing, cart, addresses,
 * app version, account info and coupons. Every call returns LiveData wrapping a Result, so results
 * reach observers asynchronously. Ordering shares request types: calculate, buyOrder,
 * basicsBuyOrder and basicPaperMultiOrder all post an OrderRequest, while quotationBuyOrder posts
 * an OrderRequestNew. The four placing calls all return FixationQuoationBean.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import com.dalranix.three.neworder.AppOrderCalculationParameter;
import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.neworder.RequestProductPriceBean;
import com.dalranix.three.repo.data.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeService {

    //首页数据
    @GET("/goods/buyer/home")
    LiveData<Result<Home>> getAppHomeData(@Query("locationAddress") String locationAddress);

    //首页轮播图
    @GET("/goods/buyer/banners")
    LiveData<Result<List<Banner>>> getBanners(@Query("type") int type);

    //报价单列表
    @GET("/goods/buyer/quotations")
    LiveData<Result<BuyerOrder>> getBuyerOrderData(@Query("searchKey") String searchKey,
                                                   @Query("locationAddress") String locationAddress);

    //报价单详情
    @GET("/goods/buyer/quotations/{requirementOrderId}")
    LiveData<Result<QuotationsDetailsBean>> getBuyerOrderDetails(@Path("requirementOrderId") String requirementOrderId);

    //报价单内按关键字搜索物料
    @GET("/goods/buyer/quotations/{requirementOrderId}/materials")
    LiveData<Result<List<QuotationsDetailsBean.MaterialsBean>>> searchMaterialsData(@Path("requirementOrderId") String requirementOrderId,
                                                                                    @Query("searchKey") String searchKey);

    //报价单是否有更新
    @GET("/goods/buyer/quotations/{requirementOrderId}/update_check")
    LiveData<Result<String>> checkFixationUpdate(@Path("requirementOrderId") String requirementOrderId);

    //拼团活动列表
    @GET("/goods/buyer/groups")
    LiveData<Result<GroupActivityList>> getGroupActivities(@Query("currentPage") int currentPage,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("locationAddress") String locationAddress);

    //拼团活动列表（筛选）
    @GET("/goods/buyer/groups")
    LiveData<Result<GroupActivityList>> getGroupActivities(@Query("searchKey") String searchKey,
                                                           @Query("currentPage") int currentPage,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("fullCorrugatedTypes") String fullCorrugatedTypes,
                                                           @Query("type") String type,
                                                           @Query("locationAddress") String locationAddress);

    //拼团活动搜索
    @GET("/goods/buyer/groups/search")
    LiveData<Result<GroupActivityList>> searchGroupActivities(@Query("searchKey") String searchKey,
                                                              @Query("currentPage") int currentPage,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("fullCorrugatedTypes") String fullCorrugatedTypes,
                                                              @Query("type") String type);

    //拼团活动详情
    @GET("/goods/buyer/groups/{groupId}")
    LiveData<Result<GroupDetailsBean>> groupDetails(@Path("groupId") String groupId, @Query("role") String role);

    //拼团商品下单校验
    @GET("/goods/buyer/groups/check_product")
    LiveData<Result<ShoppingCart>> checkProduct(@Query("cartProductIds") String cartProductIds,
                                                @Query("placeOrderType") int placeOrderType,
                                                @Query("productId") String productId,
                                                @Query("sellerEnterpriseId") String sellerEnterpriseId);

    //纸板配置
    @GET("/goods/buyer/paperboard_config")
    LiveData<Result<PaperboardConfigBean>> getPaperboardConfig(@Query("enterpriseId") String enterpriseId,
                                                               @Query("configType") String configType);

    //基础报价详情
    @GET("/goods/buyer/basics_quotations/{id}")
    LiveData<Result<BasicsQuoationBean>> getBasicsQuoationDetail(@Path("id") String id);

    //基础报价材质搜索
    @GET("/goods/buyer/basics_quotations/{id}/material_codes")
    LiveData<Result<List<String>>> searchMaterial(@Path("id") String id,
                                                  @Query("searchKey") String searchKey,
                                                  @Query("sellerEnterpriseId") String sellerEnterpriseId);

    //基础报价楞型搜索
    @GET("/goods/buyer/basics_quotations/{id}/corrugated_types")
    LiveData<Result<List<String>>> searchCorrugateedType(@Path("id") String id,
                                                         @Query("searchKey") String searchKey,
                                                         @Query("sellerEnterpriseId") String sellerEnterpriseId);

    //基础报价材质是否可用
    @GET("/goods/buyer/basics_quotations/{requirementOrderId}/material_enable")
    LiveData<Result<BasePaperMaterialLayerBean>> checkBasicPaperMaterialEnable(@Path("requirementOrderId") String requirementOrderId,
                                                                              @Query("materialCode") String materialCode);

    //基础报价物料搜索
    @GET("/goods/buyer/basics_quotations/materials")
    LiveData<Result<List<BasicsQuoationBean.Material>>> searchMaterials(@Query("enterpriseId") String enterpriseId,
                                                                       @Query("searchKey") String searchKey);

    //原纸报价详情
    @GET("/goods/buyer/basepaper_quotations/{id}")
    LiveData<Result<BasicsQuoationBean>> getOriginalQuotationDetail(@Path("id") String id);

    //原纸常用材质
    @GET("/goods/buyer/basepaper_quotations/{id}/common_materials")
    LiveData<Result<PaperCommMaterialBean>> basepaperCommonMaterial(@Path("id") String id);

    //原纸材质层数
    @GET("/goods/buyer/basepaper_quotations/{requirementOrderId}/layer_number")
    LiveData<Result<com.dalranix.three.neworder.BasePaperMaterialLayerBean>> getBasePaperMaterialLayerNumber(@Path("requirementOrderId") String requirementOrderId,
                                                                                                           @Query("materialCode") String materialCode);

    //常用材质
    @GET("/goods/buyer/always_materials")
    LiveData<Result<List<AlwaysMaterial>>> getAlwaysMaterial(@Query("sellerEnterpriseId") String sellerEnterpriseId,
                                                             @Query("enterpriseId") String enterpriseId);

    //楞型
    @GET("/goods/buyer/corrugates")
    LiveData<Result<List<String>>> corrugate(@Query("enterpriseId") String enterpriseId);

    //产品价格
    @POST("/goods/buyer/product_prices")
    LiveData<Result<List<RequestProductPriceBean>>> requestProductPrice(@Query("enterpriseId") String enterpriseId,
                                                                        @Query("requirementOrderType") String requirementOrderType,
                                                                        @Body List<RequestProductPriceBean> parameter);

    //规格计算
    @POST("/goods/buyer/specification_calculation")
    LiveData<Result<CalculationResultBean>> specificationCalculation(@Body List<AppOrderCalculationParameter> calculationParameters);

    //智能报价材质搜索
    @Headers("url_name:offer")
    @GET("/offer/materials")
    LiveData<Result<List<String>>> offerMaterialSearch(@Query("searchKey") String searchKey);

    //智能报价楞型搜索
    @Headers("url_name:offer")
    @GET("/offer/corrugate_types")
    LiveData<Result<List<String>>> offerCorrugateTypeSearch(@Query("material") String material);

    //智能报价材质价格
    @Headers("url_name:offer")
    @POST("/offer/material_prices")
    LiveData<Result<List<RequestProductPriceBean>>> offerGetMaterialPrice(@Body List<RequestProductPriceBean> materials);

    //智能报价列表
    @Headers("url_name:offer")
    @GET("/offer/quotations")
    LiveData<Result<ZhibanAppListBean>> getNewQuotations(@Query("sellerEnterpriseId") String sellerEnterpriseId,
                                                         @Query("locationAddress") String locationAddress,
                                                         @Query("corrugatedTypes") String corrugatedTypes,
                                                         @Query("searchKey") String searchKey);

    //智能报价详情
    @Headers("url_name:offer")
    @GET("/offer/quotation_detail")
    LiveData<Result<QuotationDetailBean>> getQuotationDetail(@Query("corrugatedTypes") String corrugatedTypes,
                                                             @Query("layerNums") String layerNums,
                                                             @Query("searchKey") String searchKey,
                                                             @Query("isFrequent") boolean isFrequent);

    //智能报价图例
    @Headers("url_name:offer")
    @GET("/offer/quotation_legend")
    LiveData<Result<QuotationLegendDetailBean>> getQuotationLegendDetail();

    //下单计算
    @POST("/order/buyer/orders/calculate")
    LiveData<Result<CalcResult>> calculate(@Body OrderRequest request);

    //下单
    @POST("/order/buyer/orders")
    LiveData<Result<FixationQuoationBean>> buyOrder(@Body OrderRequest request);

    //基础报价下单
    @POST("/order/buyer/orders/basics")
    LiveData<Result<FixationQuoationBean>> basicsBuyOrder(@Body OrderRequest request);

    //原纸多材质下单
    @POST("/order/buyer/orders/basepaper")
    LiveData<Result<FixationQuoationBean>> basicPaperMultiOrder(@Body OrderRequest request);

    //报价单下单
    @POST("/order/buyer/orders/quotation/{requirementOrderId}")
    LiveData<Result<FixationQuoationBean>> quotationBuyOrder(@Path("requirementOrderId") String requirementOrderId,
                                                             @Body OrderRequestNew request);

    //供应商是否停止接单
    @GET("/order/buyer/orders/stop_check")
    LiveData<Result<Boolean>> checkedStopOrder(@Query("sellerEnterpriseId") String sellerEnterpriseId,
                                               @Query("enterpriseId") String enterpriseId);

    //订单标签
    @POST("/order/buyer/orders/tags")
    LiveData<Result<List<OrderTagBean>>> getOrderTags(@Body SubCompanyPutBean request);

    //拍照下单记录
    @GET("/order/buyer/order_photo_records")
    LiveData<Result<OrderPhotoRecordBean>> photoRecord(@Query("currentPage") int currentPage,
                                                       @Query("pageSize") int pageSize);

    //支付信息
    @GET("/order/buyer/payment/info")
    LiveData<Result<PaymentInfoBean>> getPaymentInfo(@Query("orderIds") String orderIds);

    //购物车数量
    @GET("/order/buyer/carts/count")
    LiveData<Result<String>> shoppingCartShowCount();

    //加入购物车
    @POST("/order/buyer/carts")
    LiveData<Result<ArrayList<String>>> addToShoppingCart(@Body List<AppOrderCalculationParameter> calculationParameters);

    //收货地址列表
    @GET("/user/buyer/addresses")
    LiveData<Result<AddressListBean>> getDefaultAddress(@Query("enterpriseId") int enterpriseId,
                                                        @Query("userId") int userId);

    //默认收货地址
    @GET("/user/buyer/addresses/default")
    LiveData<Result<AddressListBean.AddressBean>> getAddressList(@Query("enterpriseId") String enterpriseId,
                                                                 @Query("sellerEnterpriseId") String sellerEnterpriseId);

    //上传设备信息
    @POST("/user/buyer/device_info")
    LiveData<Result<String>> uploadInfo(@Body UploadInfoRequest request);

    //版本信息
    @GET("/user/app_version")
    LiveData<Result<VersionCodeBean>> getVersion(@Query("appType") String appType,
                                                 @Query("clientType") String clientType,
                                                 @Query("platform") String platform);

    //业务员
    @GET("/user/buyer/sales/{userId}")
    LiveData<Result<User>> getSale(@Path("userId") int userId);

    //分享二维码信息
    @GET("/user/buyer/qrcode")
    LiveData<Result<QrCode>> qrcode();

    //单项配置
    @GET("/user/buyer/single_config")
    LiveData<Result<SingleConfigBean>> getSingleConfig(@Query("enterpriseId") String enterpriseId,
                                                       @Query("settingKey") String settingKey);

    //商户信息
    @GET("/user/buyer/merchant_info")
    LiveData<Result<MerchantInfoBean>> getMerchantInfo(@Query("sellerEnterpriseId") String sellerEnterpriseId);

    //可兑换优惠券
    @GET("/user/buyer/credit/coupons")
    LiveData<Result<ExchangeCouponBean>> getExchangeCoupons(@Query("page") int page,
                                                          @Query("size") int size);

    //积分兑换优惠券
    @POST("/user/buyer/credit/coupons/{couponCode}/exchange")
    LiveData<Result<String>> exchangeCoupon(@Path("couponCode") String couponCode);

    //签到
    @POST("/user/buyer/credit/sign_in")
    LiveData<Result<Integer>> signIn(@Query("signInDays") int signInDays);

    //下单可用优惠券
    @GET("/user/buyer/coupons/usable")
    LiveData<Result<ExchangeCouponBean>> getUsableCoupons(@Query("materialCode") String materialCode,
                                                        @Query("corrugatedType") String corrugatedType,
                                                        @Query("productPrice") String productPrice,
                                                        @Query("address") String address);

    //拍照下单详情
    @GET("/order/buyer/order_photo_records/{orderId}")
    LiveData<Result<OrderPhotoRecordBean.RecordBean>> getPhotoRecordDetail(@Path("orderId") String orderId);
}
