/*
 * Wraps the app's account and profile endpoints (login, registration, verification codes,
 * passwords, profile completion, picture upload, logout, account deletion) as LiveData streams.
 * Most methods build an anonymous NetworkResource: createCall supplies the request LiveData from
 * AuthService, saveCallResult gets the returned payload, and asLiveData exposes the Resource
 * stream. Login, register and complete replace the cached token and user through TokenDao and
 * UserDao. Many calls read the cached user with getUserSync to fill in userId or enterpriseId, and
 * several answer locally with a relogin result when no user is cached. Small values go to KV, and
 * the last login number goes to Storage under PHONE_NUMBER.
 */
package com.dalranix.three.repo;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.blankj.utilcode.util.FileUtils;
import com.qiniu.android.storage.UploadManager;
import com.dalranix.three.data.KV;
import com.dalranix.three.repo.api.AuthService;
import com.dalranix.three.repo.api.ChangePasswordRequest;
import com.dalranix.three.repo.api.CheckMobileExistBean;
import com.dalranix.three.repo.api.CompleteRequest;
import com.dalranix.three.repo.api.EnterpriseBean;
import com.dalranix.three.repo.api.ForgetPasswordRequest;
import com.dalranix.three.repo.api.Login;
import com.dalranix.three.repo.api.ModifyMobileRequest;
import com.dalranix.three.repo.api.NullBean;
import com.dalranix.three.repo.api.RegisterRequest;
import com.dalranix.three.repo.api.Result;
import com.dalranix.three.repo.api.UnRegisterBean;
import com.dalranix.three.repo.api.UploadCameraRequest;
import com.dalranix.three.repo.api.UploadIssueRequest;
import com.dalranix.three.repo.api.UploadResultBean;
import com.dalranix.three.repo.api.UserInfoBean;
import com.dalranix.three.repo.data.SupplierBean;
import com.dalranix.three.repo.data.dao.TokenDao;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.repo.data.entity.Token;
import com.dalranix.three.repo.data.entity.User;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.utils.DubSha1Md5;
import com.dalranix.three.utils.Storage;
import com.dalranix.three.vo.Resource;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no cached data of its own: every result comes from the DAOs, Storage, KV or a fresh
 * AuthService call, so instances can be rebuilt without losing state.
 */
public class AuthRepository {
    private final UserDao userDao;
    private final TokenDao tokenDao;
    /**
     * Not final so setAuthService can replace it; every createCall reads this field when it runs,
     * so a replacement made before a request starts is used by that request.
     */
    private AuthService authService;
    private final Storage storage;
    private final AppExecutors appExecutors;

    /**
     * Storage key for the last phone number used to log in or register; login and register write
     * it, and getLoginPhoneNumber reads it.
     */
    private static final String PHONE_NUMBER = "auth_repository_phone_number";

    public AuthRepository(AuthService authService,
                          TokenDao tokenDao,
                          UserDao userDao,
                          Storage storage,
                          AppExecutors appExecutors) {
        this.authService = authService;
        this.tokenDao = tokenDao;
        this.userDao = userDao;
        this.appExecutors = appExecutors;
        this.storage = storage;
    }

    /**
     * Swaps the service for calls whose createCall has not run yet; requests already in flight
     * keep the LiveData they got from the old service.
     */
    public void setAuthService(AuthService authService) {
        this.authService = authService;
    }

    /**
     * 登陆
     */
    public LiveData<Resource<Login>> login(final String phoneNumber, String code, String pwd, int appId) {
        // Sends the phone, code, password and app id together with the push id stored in KV under
        // "jpush_id" (empty when none is stored) and the fixed values "app" and "".
        return new NetworkResource<Login>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<Login>> createCall() {
                return authService.login(new Login.Request(phoneNumber, code, pwd, appId, KV.get("jpush_id", ""), "app", ""));
            }

            @Override
            protected void saveCallResult(@NonNull Login login) {
                // Clearing before adding keeps exactly one token row and one user row, so getUser
                // and isLogin show only the account that just logged in.
                tokenDao.clear();
                tokenDao.addToken(Token.of(login.token));
                userDao.clear();
                userDao.addUser(login.user);
                // Remembered so the login screen can prefill the number through
                // getLoginPhoneNumber.
                storage.setItem(PHONE_NUMBER, phoneNumber);
                // Only written when the response carries a tag, so a tag from an earlier login
                // survives a response without one.
                if (login.loginTag != null) KV.put("LOGIN_TAG", login.loginTag);
            }
        }.asLiveData();
    }

    /**
     * 检查手机号
     */
    public LiveData<Resource<String>> checkPhone(final String phoneNumber, final String code) {
        // Only reports the server's verdict; saveCallResult is empty, so nothing is cached.
        return new NetworkResource<String>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<String>> createCall() {
                return authService.checkPhone(phoneNumber, code);
            }

            @Override
            protected void saveCallResult(@NonNull String s) {

            }
        }.asLiveData();
    }

    /**
     * 修改手机号
     */
    @Deprecated
    public LiveData<Resource<String>> modifyMobile(final String newPhone, final String oldPhone, final String code) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Without a cached user there is no userId to send, so
                // HomeRepository.reloginResult is returned in place of the network call.
                if (userDao.getUserSync() == null) {
                    return HomeRepository.reloginResult();
                }
                // The user id goes to the request as a decimal string, for example 57 becomes
                // "57".
                return authService.modifyMobile(new ModifyMobileRequest(newPhone, String.valueOf(userDao.getUserSync().userId), code));
            }

            @Override
            protected void saveCallResult(@NonNull String path) {
            }
        }.asLiveData();
    }

    /**
     * 检查用户名是否存在
     */
    public LiveData<Resource<CheckMobileExistBean>> checkMobileExist(String mobile) {
        // A pure lookup: the existence result goes back to the caller and nothing is stored.
        return new NetworkResource<CheckMobileExistBean>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<CheckMobileExistBean>> createCall() {
                return authService.checkMobileExist(mobile);
            }

            @Override
            protected void saveCallResult(@NonNull CheckMobileExistBean s) {
            }
        }.asLiveData();
    }

    /**
     * 获取短信验证码
     */
    public LiveData<Resource<String>> getCode(String userName, String token, String authenticate) {
        // Passes the user name, token and authenticate values through unchanged; the returned
        // string is not stored.
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                return authService.getVerificationCode(userName, token, authenticate);
            }

            @Override
            protected void saveCallResult(@NonNull String s) {
            }
        }.asLiveData();
    }

    /**
     * Asks for a verification code for the given number through a separate endpoint from getCode;
     * like the other code requests it stores nothing.
     */
    public LiveData<Resource<String>> getCodeMulti(String phoneNumber) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                return authService.getVerifyCodeMulti(phoneNumber);
            }

            @Override
            protected void saveCallResult(@NonNull String s) {
            }
        }.asLiveData();
    }

    /**
     * 更改手机号时获取短信验证码
     */
    public LiveData<Resource<String>> getCodePutNewPhone(String phoneNumber) {
        // Requests the code that is sent to the new number while the phone number is being
        // changed; nothing is cached.
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                return authService.getVerifyPutNewPhone(phoneNumber);
            }

            @Override
            protected void saveCallResult(@NonNull String s) {
            }
        }.asLiveData();
    }

    /**
     * 获取支付验证码
     */
    public LiveData<Resource<String>> getPayCode(String phoneNumber) {
        // Requests the code used for payment actions; the response string is only handed to the
        // caller.
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                return authService.getVerificationPayCode(phoneNumber);
            }

            @Override
            protected void saveCallResult(@NonNull String s) {
            }
        }.asLiveData();
    }

    /**
     * 注册
     */
    public LiveData<Resource<Login>> register(final String mobile, final int sellerId,
                                              final String pwd, final String sellerEnterpriseId, String customerId) {
        // Same cache replacement as login: after a successful registration the new account's token
        // and user become the only cached ones.
        return new NetworkResource<Login>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<Login>> createCall() {
                return authService.register(new RegisterRequest(mobile, sellerId, pwd, sellerEnterpriseId, customerId));
            }

            @Override
            protected void saveCallResult(@NonNull Login login) {
                tokenDao.clear();
                tokenDao.addToken(Token.of(login.token));
                userDao.clear();
                userDao.addUser(login.user);
                // Saves the registered number under PHONE_NUMBER, just as login does, so the next
                // login screen can prefill it; unlike login, no login tag is written.
                storage.setItem(PHONE_NUMBER, mobile);

            }
        }.asLiveData();
    }

    /**
     * 完善资料
     */
    public LiveData<Resource<Login>> complete(String legalPerson, String enterpriseLicense, String uscc, String
            companyShortName, String companyFullName, int companyType, String idNumber, String fontimage, String backimage, String qq) {
        // companyType picks the request form: 1 sends the enterprise form with license and uscc,
        // any other value sends the personal form with ID number and front and back images.
        return new NetworkResource<Login>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<Login>> createCall() {
                // The userId in both request forms comes from the user cached by login or
                // register.
                User user = userDao.getUserSync();
                LiveData<Result<Login>> login = null;
                // Both branches call the same completeEnterprise endpoint; only the
                // CompleteRequest constructor differs.
                if (companyType == 1)
                    login = authService.completeEnterprise(new CompleteRequest(legalPerson, enterpriseLicense, uscc, companyShortName, companyFullName, user.userId, companyType, qq));
                else
                    login = authService.completeEnterprise(new CompleteRequest(legalPerson, companyShortName, companyFullName, idNumber, fontimage, backimage, user.userId, companyType, qq));

                return login;
            }

            @Override
            protected void saveCallResult(@NonNull Login login) {
                // Only the first supplier in the list is kept; for example, with suppliers [A, B]
                // only A's enterprise id and logo go to KV, and an empty or missing list leaves
                // the old values.
                if (login.currentSupplier != null && login.currentSupplier.getSuppliers() != null && login.currentSupplier.getSuppliers().size() != 0) {
                    KV.put("supplier_id", login.currentSupplier.getSuppliers().get(0).getEnterpriseId());
                    KV.put("supplier_logo", login.currentSupplier.getSuppliers().get(0).getLogoImg());
                }
                // An enterpriseId of 0 is skipped, so an earlier value stays; otherwise it is
                // stored as text, for example 42 becomes "42".
                if (login.user != null && login.user.enterpriseId != 0) {
                    KV.put("seller_enterprise_id", String.valueOf(login.user.enterpriseId));
                }

                // The completed profile returns a new token and user, which replace the cached
                // ones the same way login does.
                tokenDao.clear();
                tokenDao.addToken(Token.of(login.token));
                userDao.clear();
                userDao.addUser(login.user);
            }
        }.asLiveData();
    }

    /**
     * 申请售后
     */
    public LiveData<Resource<UploadIssueRequest>> applyAfterSale(UploadIssueRequest requestBody, String orderId) {
        // Posts the after-sale request body for the given order id; the echoed body is returned
        // and not stored.
        return new NetworkResource<UploadIssueRequest>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<UploadIssueRequest>> createCall() {
                return authService.applyAfterSale(requestBody, orderId);
            }

            @Override
            protected void saveCallResult(@NonNull UploadIssueRequest login) {

            }
        }.asLiveData();
    }

    /**
     * 提交拍照记录
     */
    public LiveData<Resource<UploadCameraRequest>> orderPhotoRecord(UploadCameraRequest request) {
        // Submits a photo record for an order; the result goes only to the caller.
        return new NetworkResource<UploadCameraRequest>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<UploadCameraRequest>> createCall() {
                return authService.orderPhotoRecord(request);
            }

            @Override
            protected void saveCallResult(@NonNull UploadCameraRequest item) {

            }
        }.asLiveData();
    }

    /**
     * 上传图片
     */
    public MediatorLiveData<Resource<String>> uploadPic(String imgPath) {
        // Logs the file size reported by FileUtils before the upload starts.
        Log.e("文件大小", FileUtils.getSize(imgPath));
        // Built by hand instead of through NetworkResource because the upload needs two steps:
        // fetch an upload token from the server, then send the file to Qiniu with it.
        final MediatorLiveData<Resource<String>> data = new MediatorLiveData<>();
        // Every value the config source emits runs this block, and the source is never removed
        // from the mediator.
        data.addSource(authService.systemConfigPic(), result -> {
            if (result.isSuccessful()) {
                String token = result.data.getQiniuUpToken();
                UploadManager uploadManager = new UploadManager();
                // The stored object name is an 18-character random string from DubSha1Md5, so the
                // local file name never appears in the stored key.
                String name = DubSha1Md5.getRandomString(18);
                // The completion callback gives the stored key on success; an empty key is treated
                // as failure and the Qiniu error text is reported.
                uploadManager.put(imgPath, name, token, (key, info, res) -> {
                    if (!TextUtils.isEmpty(key)) {
                        // postValue rather than setValue lets the upload callback deliver the
                        // result from whatever thread it runs on.
                        data.postValue(Resource.success(key));
                    } else {
                        data.postValue(Resource.error(info.error, null));
                    }
                }, null);
            } else {
                // A failed token request ends the upload early, with the server's message as the
                // error.
                data.postValue(Resource.error(result.message, null));
            }
        });
        return data;
    }

    /**
     * 获取user
     */
    public LiveData<User> getUser() {
        // Live view of the cached user row; it changes whenever login, register, complete or
        // clearCache rewrites the user table.
        return userDao.getUser();
    }

    /**
     * Uploads a file to the app's own server as a multipart form instead of to Qiniu.
     */
    private LiveData<Resource<UploadResultBean>> uploadPicNew(String imgPath) {
        return new NetworkResource<UploadResultBean>(appExecutors) {
            @Override
            @NonNull
            protected LiveData<Result<UploadResultBean>> createCall() {
                // Each text field is sent as its own multipart part; the supplier id comes from KV
                // (empty when unset), and the token and type fields are fixed strings.
                RequestBody token = RequestBody.create("1621914047691", MediaType.parse("multipart/form-data"));
                RequestBody supplierId = RequestBody.create(KV.get("supplier_id", ""), MediaType.parse("multipart/form-data"));
                // Reads the cached user, so a user must be cached when the call starts.
                RequestBody userId = RequestBody.create(String.valueOf(userDao.getUserSync().userId), MediaType.parse("multipart/form-data"));
                RequestBody type = RequestBody.create("0", MediaType.parse("multipart/form-data"));
                File file = new File(imgPath);
                // The MIME type is chosen by a case-sensitive suffix check: "a.png" is sent as
                // image/png, while "a.PNG" or "a.jpg" is sent as image/jpeg.
                RequestBody requestFile = RequestBody.create(file, MediaType.parse(imgPath.endsWith("png") ? "image/png" : "image/jpeg"));
                // The form field is named "file" and keeps the local file's name.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                return authService.uploadPic2Service(token, supplierId, userId, type, filePart);
            }

            @Override
            protected void saveCallResult(@NonNull UploadResultBean item) {

            }
        }.asLiveData();
    }

    /**
     * 是否是登录状态
     *
     * @return LiveData<Boolean>
     */
    public LiveData<Boolean> isLogin() {
        // True only when a user row exists and that user reports itself valid; a missing row maps
        // to false instead of null.
        return Transformations.map(userDao.getUser(), user -> user != null && user.isValidUser());
    }

    /**
     * 获取上次登陆号码
     */
    public String getLoginPhoneNumber() {
        // Returns whatever login or register last saved under PHONE_NUMBER.
        return storage.getItem(PHONE_NUMBER);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Runs on the disk executor because the DAO clear calls must not run on the main thread;
        // observers of getUser and isLogin see the change once the deletes finish.
        appExecutors.diskIO().execute(() -> {
            if (userDao != null) userDao.clear();
            if (tokenDao != null) tokenDao.clear();
        });
    }

    /**
     * 退出登陆
     */
    public LiveData<Resource<String>> logout() {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // With no cached user the call is answered locally with a ready Result carrying
                // the relogin message and code 1001, and no request is sent.
                if (userDao.getUserSync() == null) {
                    MutableLiveData<Result<String>> mutableLiveData = new MutableLiveData<>();
                    Result<String> result = new Result<>("请重新登录", 1001);
                    mutableLiveData.setValue(result);
                    return mutableLiveData;
                }
                // Logout only tells the server; the local token and user are not cleared here, so
                // callers need clearCache or invalidateToken for that.
                return authService.logout(String.valueOf(userDao.getUserSync().userId));
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }


        }.asLiveData();
    }

    /**
     * 获取供应商
     */
    public LiveData<Resource<SupplierBean>> getSupplier() {
        return new NetworkResource<SupplierBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<SupplierBean>> createCall() {
                // Fetches the supplier data without any parameter from this repository; nothing is
                // stored.
                return authService.getSupplier();
            }

            @Override
            protected void saveCallResult(@NonNull SupplierBean item) {

            }
        }.asLiveData();
    }

    /**
     * 个人信息
     */
    public LiveData<Resource<UserInfoBean>> getUserInfo() {
        return new NetworkResource<UserInfoBean>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull UserInfoBean item) {
                // Keeps the QQ number in KV under "user_qq" so other screens can read it without
                // another request.
                if (item != null) {
                    KV.put("user_qq", item.getQqNo());
                }

            }

            @NonNull
            @Override
            protected LiveData<Result<UserInfoBean>> createCall() {
                LiveData<Result<UserInfoBean>> userInfoNew;
                // The id is sent as text together with the fixed value "8".
                if (userDao.getUserSync() != null) {
                    String id = userDao.getUserSync().userId + "";
                    userInfoNew = authService.getUserInfo(id, "8");
                } else {
                    // With no cached user, a LiveData posting the relogin message and code 1001
                    // stands in for the network call.
                    userInfoNew = new MutableLiveData<>();
                    ((MutableLiveData<Result<UserInfoBean>>) userInfoNew).postValue(new Result<>("请重新登录", 1001));
                }

                return userInfoNew;
            }
        }.asLiveData();
    }


    /**
     * Dropping the token is done by clearing both cached tables, so an invalidated session also
     * loses the cached user.
     */
    public void invalidateToken() {
        clearCache();
    }

    /**
     * 忘记密码
     */
    public LiveData<Resource<NullBean>> forgetPassword(String payPassword, String verificationCode) {
        return new NetworkResource<NullBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<NullBean>> createCall() {
                // Falls back to HomeRepository.reloginResult when no user is cached, because the
                // request needs the user's enterpriseId.
                if (userDao.getUserSync() == null) {
                    return HomeRepository.reloginResult();
                }
                int enterpriseId = userDao.getUserSync().enterpriseId;
                return authService.forgetPassword(new ForgetPasswordRequest(enterpriseId, payPassword, verificationCode));
            }

            @Override
            protected void saveCallResult(@NonNull NullBean s) {

            }
        }.asLiveData();
    }

    /**
     * 修改支付密码
     */
    public LiveData<Resource<NullBean>> changePayPwd(String oldpassword, String newpassword) {
        return new NetworkResource<NullBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<NullBean>> createCall() {
                // Reads enterpriseId from the cached user with no null check, so the user must be
                // cached before this call starts.
                int enterpriseId = userDao.getUserSync().enterpriseId;
                return authService.changePayPwd(new ChangePasswordRequest(enterpriseId, oldpassword, newpassword));
            }

            @Override
            protected void saveCallResult(@NonNull NullBean s) {

            }
        }.asLiveData();
    }

    /**
     * 设置支付密码
     */
    public LiveData<Resource<NullBean>> settingPayPwd(String oldpassword, String newPayPwd) {
        return new NetworkResource<NullBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<NullBean>> createCall() {
                // Sends the same ChangePasswordRequest to the same changePayPwd endpoint as
                // changePayPwd, so setting and changing the pay password reach the server in the
                // same way.
                int enterpriseId = userDao.getUserSync().enterpriseId;
                return authService.changePayPwd(new ChangePasswordRequest(enterpriseId, oldpassword, newPayPwd));
            }

            @Override
            protected void saveCallResult(@NonNull NullBean s) {

            }
        }.asLiveData();
    }

    /**
     * 检查注册
     */
    public LiveData<Resource<CheckRegister>> checkRegister(String mobile, String verificationCode, String inviteCode) {
        return new NetworkResource<CheckRegister>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<CheckRegister>> createCall() {
                // Uses the register overload that takes CheckRegister.Request; unlike register,
                // nothing is cached on success.
                return authService.register(new CheckRegister.Request(mobile, verificationCode, inviteCode));
            }

            @Override
            protected void saveCallResult(@NonNull CheckRegister checkRegister) {

            }
        }.asLiveData();
    }

    /**
     * 忘记密码--校验验证码
     */
    public LiveData<Resource<String>> modifyPasswordverification(String mobile, String password, String verificationCode) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Sends the mobile, new password and code in a ForgotPwdBean so the server can
                // check the code; the response is not stored.
                return authService.modifyPasswordverification(new ForgotPwdBean(mobile, password, verificationCode));
            }

            @Override
            protected void saveCallResult(@NonNull String item) {
            }
        }.asLiveData();
    }

    /**
     * 设置新密码
     */
    public LiveData<Resource<String>> modifyPassword(String newPwd, String oldPwd) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Here ForgotPwdBean is built with four values: the cached userId as text, the new
                // and old passwords, and an empty fourth value; a user must be cached first.
                return authService.modifyPassword(new ForgotPwdBean("" + userDao.getUserSync().userId,
                        newPwd,
                        oldPwd,
                        ""));
            }

            @Override
            protected void saveCallResult(@NonNull String item) {
            }
        }.asLiveData();
    }

    /**
     * 获取推荐企业
     */
    public LiveData<Resource<List<EnterpriseBean>>> getEnterpriseMsg(String enterpriseName) {
        return new NetworkResource<List<EnterpriseBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<EnterpriseBean>>> createCall() {
                // Looks up recommended enterprises by the given name; the list goes only to the
                // caller.
                return authService.getEnterpriseMsg(enterpriseName);
            }

            @Override
            protected void saveCallResult(@NonNull List<EnterpriseBean> s) {

            }
        }.asLiveData();
    }

    /**
     * 获取相似订单
     */
    public LiveData<Resource<List<OrderSameBean>>> getOrderSame(String orderid) {
        return new NetworkResource<List<OrderSameBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<OrderSameBean>>> createCall() {
                // Fetches orders similar to the given order id; nothing is stored.
                return authService.getOrderSame(orderid);
            }

            @Override
            protected void saveCallResult(@NonNull List<OrderSameBean> s) {

            }
        }.asLiveData();
    }

    /**
     * 校验账号可注销状态
     */
    public LiveData<Resource<UnRegisterBean>> checkUnRegisterAccount() {
        return new NetworkResource<UnRegisterBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<UnRegisterBean>> createCall() {

                // userId stays empty when there is no DAO or no cached user, and the empty check
                // below then gives the relogin result.
                String userId = "";
                if (null != userDao && null != userDao.getUserSync()) {
                    userId = String.valueOf(userDao.getUserSync().userId);
                }

                if (TextUtils.isEmpty(userId)) {
                    MutableLiveData<Result<UnRegisterBean>> mutableLiveData = new MutableLiveData<>();
                    // Same local relogin Result, message with code 1001, as logout, so callers can
                    // treat a missing session the same way on both screens.
                    Result<UnRegisterBean> result = new Result<>("请重新登录", 1001);
                    mutableLiveData.setValue(result);
                    return mutableLiveData;
                }

                return authService.checkUnRegisterAccount(userId);
            }

            @Override
            protected void saveCallResult(@NonNull UnRegisterBean s) {

            }
        }.asLiveData();
    }

    /**
     * 申请注销
     */
    public LiveData<Resource<UnRegisterBean>> unRegisterAccount() {
        return new NetworkResource<UnRegisterBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<UnRegisterBean>> createCall() {
                // The deletion request needs both the enterprise id (sent as orgId) and the user
                // id, each as a decimal string taken from the cached user.
                if (null != userDao && null != userDao.getUserSync()) {
                    String orgId = String.valueOf(userDao.getUserSync().enterpriseId);
                    String userId = String.valueOf(userDao.getUserSync().userId);
                    UnRegisterBean unRegisterBean = new UnRegisterBean();
                    unRegisterBean.setOrgId(orgId);
                    unRegisterBean.setUserId(userId);
                    return authService.unRegisterAccount(unRegisterBean);
                }
                // Reached only when no user is cached; the same relogin Result as in
                // checkUnRegisterAccount is returned and no request is sent.
                MutableLiveData<Result<UnRegisterBean>> mutableLiveData = new MutableLiveData<>();
                Result<UnRegisterBean> result = new Result<>("请重新登录", 1001);
                mutableLiveData.setValue(result);
                return mutableLiveData;
            }

            @Override
            protected void saveCallResult(@NonNull UnRegisterBean s) {

            }
        }.asLiveData();
    }

}
