/*
 * Declares the Retrofit endpoints for login, registration, logout, verification codes, password
 * and mobile changes, supplier and enterprise lookup, user info, system config, after-sale and
 * photo submissions, picture upload and account cancellation. Each method returns LiveData
 * wrapping a Result of the response type, so the Retrofit instance needs a call adapter that
 * produces LiveData, and the LiveData delivers the outcome of the request. Methods marked with a
 * url_name header are sent to another host by BaseUrlInterceptor, which reads and removes that
 * header before the request leaves.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import com.dalranix.three.repo.CheckRegister;
import com.dalranix.three.repo.ForgotPwdBean;
import com.dalranix.three.repo.OrderSameBean;
import com.dalranix.three.repo.data.SupplierBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash resolve from the host root, while paths without one, such as
 * user/buyer/modify_password or user/buyer/current_supplier, resolve relative to the base URL's
 * path; this matters if the base URL carries a path segment. The upload call uses url_name:upload
 * and the two account-cancellation calls use url_name:user_center, so only their scheme, host and
 * port change and the paths shown here are kept. The upload sends the file together with four text
 * parts in one multipart body.
 */
public interface AuthService {

    //登录接口
    @POST("/user/v2/buyer/login")
    LiveData<Result<Login>> login(@Body Login.Request account);

    //登录
    @FormUrlEncoded
    @POST("/user/login")
    LiveData<Result<Login>> formLogin(@Field("userName") String account,
                                      @Field("password") String password,
                                      @Field("accessSource") String accessSource,
                                      @Field("platformType") String platformType);


    //注册
    @POST("/user/v2/buyer/register")
    LiveData<Result<Login>> register(@Body RegisterRequest account);

    //注销接口
    @DELETE("/user/buyer/logout/{userId}")
    LiveData<Result<String>> logout(@Path("userId") String userId);

    //原手机号验证码验证
    //验证验证码（旧手机)
    @GET("/user/buyer/check_verification_code")
    LiveData<Result<String>> checkPhone(@Query("mobile") String account,
                                        @Query("verificationCode") String code);

    //绑定手机（验证新手机号）
    @GET("/user/v3/buyer/check/mobile_exist")
    LiveData<Result<CheckMobileExistBean>> checkMobileExist(@Query("mobile") String mobile);

    //请求验证码（多功能）
    @GET("/user/verification_code")
    LiveData<Result<String>> getVerificationCode(@Query("mobileNumber") String account,
                                                 @Query("token") String token,
                                                 @Query("authenticate") String authenticate);

    //验证码(验证手机号是否存在)
    @GET("/user/verification_code/is_login")
    LiveData<Result<String>> getVerifyPutNewPhone(@Query("mobileNumber") String account);


    //验证码(校验手机号)
    @GET("/user/verification_code/check_mobile")
    LiveData<Result<String>> getVerifyCodeMulti(@Query("mobileNumber") String account);

    /**
     * 忘记密码
     */

    //忘记密码
    @PUT("user/buyer/modify_password")
    LiveData<Result<String>> modifyPassword(@Body ForgotPwdBean account);

    //忘记密码第二种
    @PUT("user/buyer/modify_password_by_verification")
    LiveData<Result<String>> modifyPasswordverification(@Body ForgotPwdBean account);

    //支付密码验证码
    @GET("/user/verification_code_pay")
    LiveData<Result<String>> getVerificationPayCode(@Query("mobileNumber") String account);

    //忘记支付密码
    @POST("/account/account/forget_pay_password")
    LiveData<Result<NullBean>> forgetPassword(@Body ForgetPasswordRequest request);

    //修改支付密码
    @POST("/account//account/update_pay_password")
    LiveData<Result<NullBean>> changePayPwd(@Body ChangePasswordRequest request);

    //修改手机号
    @PUT("/user/buyer/modify_mobile")
    LiveData<Result<String>> modifyMobile(@Body ModifyMobileRequest request);

    //获取供应商id

    @GET("user/buyer/current_supplier")
    LiveData<Result<SupplierBean>> getSupplier();

    //企业搜索(企业名称)
    @GET("user/buyer/list/findEnterpriseName")
    LiveData<Result<List<EnterpriseBean>>> getEnterpriseMsg(@Query("enterpriseName") String enterpriseName);

    //完善企业信息
    @POST("/user/buyer/complete_enterprise")
    LiveData<Result<Login>> completeEnterprise(@Body CompleteRequest request);


    //获取用户信息
    @GET("/account_center/sys_user/user/{userId}")
    LiveData<Result<UserInfoBean>> getUserInfo(@Path("userId") String userId, @Query("systemId") String systemId);

    //系统的配置–用于获取图片服务器域名

    @GET("/user/system_config")
    LiveData<Result<QiNiuBean>> systemConfigPic();

    //订单主动发起售后预检
    @GET("order/buyer/after_sale_order/apply/check/{orderId}")
    LiveData<Result<List<OrderSameBean>>> getOrderSame(@Path("orderId") String orderId);

    //上传图片
    @Headers("url_name:upload")
    @Multipart
    @POST("/file-system/api/v2/upload")
    LiveData<Result<UploadResultBean>> uploadPic2Service(@Part("appId") RequestBody appId, @Part("orgId") RequestBody orgId, @Part("userId") RequestBody userId
            , @Part("type") RequestBody type, @Part MultipartBody.Part file);

    //提交售后订单post
    @POST("/order/buyer/after_sale_order/apply_after_sale/{orderId}")
    LiveData<Result<UploadIssueRequest>> applyAfterSale(@Body UploadIssueRequest request,@Path("orderId") String orderId);

    //提交相机订单post
    @POST("/order/buyer/order/order_photo_record/app")
    LiveData<Result<UploadCameraRequest>> orderPhotoRecord(@Body UploadCameraRequest request);


    //账号注销申请
    @Headers("url_name:user_center")
    @POST("/base/baseUserOffApply/apply")
    LiveData<Result<UnRegisterBean>> unRegisterAccount(@Body UnRegisterBean request);

    //账号注销申请结果查询
    @Headers("url_name:user_center")
    @GET("/base/baseUserOffApply/is/apply/{userId}")
    LiveData<Result<UnRegisterBean>> checkUnRegisterAccount(@Path("userId") String userId);


    /**
     * This overload shares the name register with the POST method above. Java tells the two apart
     * by parameter type, CheckRegister.Request versus RegisterRequest, and each maps to its own
     * PUT or POST request, so the caller picks the endpoint by the argument it passes.
     */
    @PUT("user/buyer/check/register")
    LiveData<Result<CheckRegister>> register(@Body CheckRegister.Request r);

}
