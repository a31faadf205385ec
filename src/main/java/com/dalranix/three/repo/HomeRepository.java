/*
 * Wraps remote requests, plus a few lookups of the signed-in user and of saved search keys, behind
 * LiveData for screens covering home data, group activities, quotations, order calculation and
 * placement, addresses, coupons and configuration. Most public methods build an anonymous
 * NetworkResource. Its createCall issues one HomeService request, its saveCallResult stores
 * nothing, and asLiveData hands callers a Resource wrapper to observe. Several calls first read
 * the user from UserDao. When a needed user is absent, they return a relogin Result with code 1001
 * instead of calling the service. Search methods write keys to KeyDao per user, and getAllKeys and
 * deleteAllKeys later read or clear them.
 */
package com.dalranix.three.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.dalranix.three.Constant;
import com.dalranix.three.data.KV;
import com.dalranix.three.neworder.AppOrderCalculationParameter;
import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.neworder.RequestProductPriceBean;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.AlwaysMaterial;
import com.dalranix.three.repo.api.Banner;
import com.dalranix.three.repo.api.BasePaperMaterialLayerBean;
import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.repo.api.BuyerOrder;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.repo.api.FixationQuoationBean;
import com.dalranix.three.repo.api.GroupActivityList;
import com.dalranix.three.repo.api.GroupDetailsBean;
import com.dalranix.three.repo.api.Home;
import com.dalranix.three.repo.api.HomeService;
import com.dalranix.three.repo.api.MerchantInfoBean;
import com.dalranix.three.repo.api.OrderCalculateRequest;
import com.dalranix.three.repo.api.OrderPhotoRecordBean;
import com.dalranix.three.repo.api.OrderRequest;
import com.dalranix.three.repo.api.OrderRequestNew;
import com.dalranix.three.repo.api.OrderTagBean;
import com.dalranix.three.repo.api.PaperCommMaterialBean;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.QrCode;
import com.dalranix.three.repo.api.QuotationDetailBean;
import com.dalranix.three.repo.api.QuotationLegendDetailBean;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.dalranix.three.repo.api.Result;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SingleConfigBean;
import com.dalranix.three.repo.api.SpecificationDataRequest;
import com.dalranix.three.repo.api.SpecificationQuotationsDataRequest;
import com.dalranix.three.repo.api.SubCompanyPutBean;
import com.dalranix.three.repo.api.UploadInfoRequest;
import com.dalranix.three.repo.api.VersionCodeBean;
import com.dalranix.three.repo.api.ZhibanAppListBean;
import com.dalranix.three.repo.data.dao.KeyDao;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.repo.data.entity.Key;
import com.dalranix.three.repo.data.entity.User;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.utils.LocationCacheUtils;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * None of the saveCallResult overrides below writes the received item anywhere, so nothing here
 * keeps or shares results. Each public request method builds a new NetworkResource, and two calls
 * to the same method produce two independent LiveData objects.
 */
public class HomeRepository {

    /**
     * Supplies the executors passed to every NetworkResource, and the disk-IO and main-thread
     * executors used directly by getAllKeys and deleteAllKeys.
     */
    private final AppExecutors appExecutors;

    /**
     * Not final, because setHomeService may swap it. Each createCall reads this field when it runs
     * rather than when the resource is built, so a swap also reaches resources already constructed
     * whose call has not yet been created.
     */
    private HomeService homeService;
    /**
     * Holds search keys tagged with a user id. The search methods add to it, getAllKeys reads it
     * and deleteAllKeys clears it, always scoped to the current user's id.
     */
    private final KeyDao keyDao;
    /**
     * Source of the signed-in user. getUserSync results decide the relogin branches and supply
     * userId and enterpriseId to requests.
     */
    private final UserDao userDao;

    /**
     * All four collaborators are stored as given, with no null checks, and later methods
     * dereference them directly.
     */
    public HomeRepository(AppExecutors appExecutors, HomeService homeService, KeyDao keyDao,
                          UserDao userDao) {
        this.homeService = homeService;
        this.appExecutors = appExecutors;
        this.keyDao = keyDao;
        this.userDao = userDao;
    }

    /**
     * A LiveData that a createCall has already returned keeps coming from the old service. Only
     * createCall invocations after this assignment use the new one.
     */
    public void setHomeService(HomeService homeService) {
        this.homeService = homeService;
    }

    /**
     * Sends only the cached location address. That address is read each time createCall runs, so a
     * location change shows up on the next request, not in one already made.
     */
    public LiveData<Resource<Home>> getHomePageData() {
        return new NetworkResource<Home>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<Home>> createCall() {
                return homeService.getAppHomeData(LocationCacheUtils.getInstance().getLocationAddress());
            }

            @Override
            protected void saveCallResult(@NonNull Home item) {
            }
        }.asLiveData();
    }

    public LiveData<Resource<BuyerOrder>> getBuyerOrderData(String searchKey) {
        return new NetworkResource<BuyerOrder>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<BuyerOrder>> createCall() {
                // The search key is saved for the current user before the request, and only when a
                // user exists and the key is non-empty, so blank searches never reach the history
                // that getAllKeys returns. The key stays saved even if the request then fails.
                User user = userDao.getUserSync();
                if (user != null && !TextUtils.isEmpty(searchKey)) {
                    keyDao.addKey(
                            new Key(searchKey, user.userId)
                    );
                }
                // The location address is read at call time, in the same way as getHomePageData.
                return homeService.getBuyerOrderData(searchKey, LocationCacheUtils.getInstance().getLocationAddress());
            }

            @Override
            protected void saveCallResult(@NonNull BuyerOrder item) {

            }
        }.asLiveData();

    }

    public LiveData<Resource<QuotationsDetailsBean>> getBuyerOrderDetails(String requirementOrderId) {
        return new NetworkResource<QuotationsDetailsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<QuotationsDetailsBean>> createCall() {
                // Needs only the requirement order id; no user lookup or key recording takes
                // place.
                return homeService.getBuyerOrderDetails(requirementOrderId);
            }

            @Override
            protected void saveCallResult(@NonNull QuotationsDetailsBean item) {

            }
        }.asLiveData();
    }

    /**
     * 根据输入关键字搜索物料分类
     */
    public LiveData<Resource<List<QuotationsDetailsBean.MaterialsBean>>> searchMaterialsData(String requirementOrderId, String searchKey) {
        return new NetworkResource<List<QuotationsDetailsBean.MaterialsBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<QuotationsDetailsBean.MaterialsBean>>> createCall() {
                // Both arguments go to the service unchanged. The requirement order id scopes the
                // search, and searchKey is not recorded in KeyDao here.
                return homeService.searchMaterialsData(requirementOrderId, searchKey);
            }

            @Override
            protected void saveCallResult(@NonNull List<QuotationsDetailsBean.MaterialsBean> item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<GroupActivityList>> getGroupActivities(int page) {
        return new NetworkResource<GroupActivityList>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<GroupActivityList>> createCall() {
                // Page size is fixed at 10. For example, page 3 sends (3, 10, current location
                // address). This overload records no search key.
                return homeService.getGroupActivities(page, 10, LocationCacheUtils.getInstance().getLocationAddress());
            }

            @Override
            protected void saveCallResult(@NonNull GroupActivityList item) {

            }
        }.asLiveData();


    }

    public LiveData<Resource<GroupActivityList>> getGroupActivities(String key, int page, String fullCorrugatedTypes, String type) {
        return new NetworkResource<GroupActivityList>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<GroupActivityList>> createCall() {

                // Records the key under the same rule as getBuyerOrderData: only with a user
                // present and a non-empty key.
                User user = userDao.getUserSync();
                if (user != null && !TextUtils.isEmpty(key)) {
                    keyDao.addKey(
                            new Key(key, user.userId)
                    );
                }
                // The page size is again fixed at 10, and the filter strings plus the cached
                // location address are appended.
                return homeService.getGroupActivities(key, page, 10, fullCorrugatedTypes, type, LocationCacheUtils.getInstance().getLocationAddress());
            }

            @Override
            protected void saveCallResult(@NonNull GroupActivityList item) {

            }
        }.asLiveData();


    }

    public LiveData<Resource<List<Banner>>> getBanners() {
        return new NetworkResource<List<Banner>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<Banner>>> createCall() {
                // Callers cannot choose the argument; the service always receives the fixed value
                // 1.
                return homeService.getBanners(1);
            }

            @Override
            protected void saveCallResult(@NonNull List<Banner> item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<GroupActivityList>> searchGroupActivities(String key, int page, String fullCorrugatedTypes, String type) {
        return new NetworkResource<GroupActivityList>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<GroupActivityList>> createCall() {

                // Unlike the filtered getGroupActivities overload, this records the key whenever a
                // user exists, without checking that the key is non-empty.
                User user = userDao.getUserSync();
                if (user != null) {
                    keyDao.addKey(
                            new Key(key, user.userId)
                    );
                }
                // Same page size of 10 as getGroupActivities, but no location address is sent with
                // this search.
                return homeService.searchGroupActivities(key, page, 10, fullCorrugatedTypes, type);
            }

            @Override
            protected void saveCallResult(@NonNull GroupActivityList item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<ShoppingCart>> checkGroup(String productId, String enterpriseId) {
        return new NetworkResource<ShoppingCart>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ShoppingCart>> createCall() {
                // The service receives an empty first argument, the fixed value 1, productId and
                // KV.get("supplier_id").
                return homeService.checkProduct("", 1, productId, KV.get("supplier_id"));
            }

            @Override
            protected void saveCallResult(@NonNull ShoppingCart item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<String>> uploadInfo() {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The user may be null here. In that case the request is still sent, carrying an
                // empty user id instead of a relogin result.
                User user = userDao.getUserSync();
                UploadInfoRequest uploadInfoRequest = new UploadInfoRequest();
                // The ternary yields either "" or user.userId, and String.valueOf turns that value
                // into the string the request needs.
                uploadInfoRequest.setUserId(String.valueOf(user==null?"":user.userId));
                uploadInfoRequest.setDeviceName(Constant.DEVICE_NAME);
                // The platform value is always the literal "10", while device and system names
                // come from Constant.
                uploadInfoRequest.setPlatform("10");
                uploadInfoRequest.setSystemName(Constant.SYSTEM_NAME);
                return homeService.uploadInfo(uploadInfoRequest);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }
    public LiveData<Resource<PaperboardConfigBean>> getConfig(String enterpriseId) {
        return new NetworkResource<PaperboardConfigBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaperboardConfigBean>> createCall() {

                // fall back to the stored supplier id when no enterprise id is given
                String oEnterpriseId = TextUtils.isEmpty(enterpriseId) ? KV.get("supplier_id", "") : enterpriseId;

                // After the fallback, an empty or null enterpriseId becomes KV.get("supplier_id",
                // ""). The literal "tempFlag" is always sent as the second argument.
                return homeService.getPaperboardConfig(oEnterpriseId, "tempFlag");
            }

            @Override
            protected void saveCallResult(@NonNull PaperboardConfigBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<CalcResult>> calculateOrder(String cartProductIds, List<SpecificationDataRequest> specificationData, int placeOrderType, String consigneeAddressId, String sellerEnterpriseId, String requirementOrderId) {
        return new NetworkResource<CalcResult>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull CalcResult item) {
                // Logs an empty message and stores nothing, matching the other no-op
                // saveCallResult overrides.
                Timber.i("");
            }

            @NonNull
            @Override
            protected LiveData<Result<CalcResult>> createCall() {
                // Both KV entries are written before the request starts, so they hold the last
                // attempted calculation whether or not it succeeds. The stored request keeps
                // specificationData as objects, while the outgoing OrderRequest carries it as a
                // Gson JSON string; for example, a list of two specs becomes a JSON array of two
                // objects.
                KV.put("calculate_order", new OrderCalculateRequest(cartProductIds, placeOrderType, consigneeAddressId, requirementOrderId, sellerEnterpriseId, specificationData));
                KV.put("specification_order", specificationData);
                OrderRequest orderRequest = new OrderRequest(cartProductIds, new Gson().toJson(specificationData), placeOrderType, consigneeAddressId, sellerEnterpriseId, requirementOrderId);
                return homeService.calculate(orderRequest);
            }
        }.asLiveData();
    }
    public LiveData<Resource<CalcResult>> calculateBasicOrder(String cartProductIds, List<SpecificationDataRequest> specificationData, int placeOrderType, String consigneeAddressId, String sellerEnterpriseId, String requirementOrderId) {
        // Runs the same steps against the same calculate endpoint as calculateOrder and overwrites
        // the same two KV entries, so whichever runs last wins.
        return new NetworkResource<CalcResult>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull CalcResult item) {
                Timber.i("");
            }

            @NonNull
            @Override
            protected LiveData<Result<CalcResult>> createCall() {
                KV.put("calculate_order", new OrderCalculateRequest(cartProductIds, placeOrderType, consigneeAddressId, requirementOrderId, sellerEnterpriseId, specificationData));
                KV.put("specification_order", specificationData);
                OrderRequest orderRequest = new OrderRequest(cartProductIds, new Gson().toJson(specificationData), placeOrderType, consigneeAddressId, sellerEnterpriseId, requirementOrderId);
                return homeService.calculate(orderRequest);
            }
        }.asLiveData();
    }


    public LiveData<Resource<CalcResult>> quotationsCalculateOrder(List<SpecificationQuotationsDataRequest> specificationData, int placeOrderType, String sellerEnterpriseId,String requirementOrderId,String consigneeAddressId) {
        return new NetworkResource<CalcResult>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull CalcResult item) {
                Timber.i("");
            }

            @NonNull
            @Override
            protected LiveData<Result<CalcResult>> createCall() {
                // Besides the two entries shared with calculateOrder, this also stores
                // consigneeAddressId under "address". The stored request is built without cart
                // product ids.
                KV.put("calculate_order", new OrderCalculateRequest(specificationData,placeOrderType, sellerEnterpriseId,requirementOrderId));
                KV.put("specification_order", specificationData);
                KV.put("address", consigneeAddressId);
                // This OrderRequest constructor takes the JSON first, then placeOrderType, seller,
                // requirement order id and address. The order differs from the constructor in
                // calculateOrder.
                OrderRequest orderRequest = new OrderRequest(new Gson().toJson(specificationData), placeOrderType, sellerEnterpriseId, requirementOrderId,consigneeAddressId);
                return homeService.calculate(orderRequest);
            }
        }.asLiveData();
    }


    public LiveData<Resource<FixationQuoationBean>> buyOrder(String cartProductIds, List<SpecificationDataRequest> specificationData, int placeOrderType, String consigneeAddressId) {
        return new NetworkResource<FixationQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<FixationQuoationBean>> createCall() {
                // Unlike the calculation methods, nothing is put into KV before buying. Only the
                // Gson JSON of specificationData, cart ids, order type and address are sent.
                OrderRequest orderRequest = new OrderRequest(cartProductIds, new Gson().toJson(specificationData), placeOrderType, consigneeAddressId);
                return homeService.buyOrder(orderRequest);
            }

            @Override
            protected void saveCallResult(@NonNull FixationQuoationBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<FixationQuoationBean>> buyBasicsOrder(List<SpecificationDataRequest> specificationData, String sellerEnterpriseId, String consigneeAddressId,String requirementOrderId) {
        return new NetworkResource<FixationQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<FixationQuoationBean>> createCall() {
                // Builds the request with the JSON, seller, address and requirement order id
                // constructor and sends it to the basics buy endpoint.
                OrderRequest orderRequest = new OrderRequest(new Gson().toJson(specificationData), sellerEnterpriseId, consigneeAddressId,requirementOrderId);
                return homeService.basicsBuyOrder(orderRequest);
            }

            @Override
            protected void saveCallResult(@NonNull FixationQuoationBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<FixationQuoationBean>> basicPaperMultiOrder(List<SpecificationDataRequest> specificationData, String sellerEnterpriseId, String consigneeAddressId,String requirementOrderId) {
        return new NetworkResource<FixationQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<FixationQuoationBean>> createCall() {
                // Sends the same request shape as buyBasicsOrder, but to the basic-paper
                // multi-order endpoint.
                OrderRequest orderRequest = new OrderRequest(new Gson().toJson(specificationData), sellerEnterpriseId, consigneeAddressId,requirementOrderId);
                return homeService.basicPaperMultiOrder(orderRequest);
            }

            @Override
            protected void saveCallResult(@NonNull FixationQuoationBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<FixationQuoationBean>> quotationBuyOrder(List<SpecificationQuotationsDataRequest> specificationData, String requirementOrderId, String consigneeAddressId) {
        return new NetworkResource<FixationQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<FixationQuoationBean>> createCall() {
                // The request body carries only the Gson JSON of the quotation specs and the
                // address. The requirement order id travels as a separate service argument.
                OrderRequestNew orderRequest = new OrderRequestNew(new Gson().toJson(specificationData), consigneeAddressId);
                return homeService.quotationBuyOrder(requirementOrderId,orderRequest);
            }

            @Override
            protected void saveCallResult(@NonNull FixationQuoationBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<AddressListBean>> getAddress() {
        return new NetworkResource<AddressListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<AddressListBean>> createCall() {
                // Without a user there is no enterprise or user id to send, so a locally built
                // relogin result is returned and no request is made.
                User user = userDao.getUserSync();
                if (user == null) {
                    return reloginResult();
                }
                return homeService.getDefaultAddress(user.enterpriseId, user.userId);
            }

            @Override
            protected void saveCallResult(@NonNull AddressListBean item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<BasicsQuoationBean>> getBasicsQuoationDetail(String id) {
        return new NetworkResource<BasicsQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<BasicsQuoationBean>> createCall() {
                // The id is passed straight through; no user is required.
                return homeService.getBasicsQuoationDetail(id);
            }

            @Override
            protected void saveCallResult(@NonNull BasicsQuoationBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<String>>> getSearchMaterial(String id, String key) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // The same id is sent in both the first and third positions, with key in between.
                return homeService.searchMaterial(id, key, id);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();

    }

    public LiveData<Resource<List<String>>> getSearchCorrugateedType(String id, String key) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // Follows the same argument layout as getSearchMaterial: id, key, id.
                return homeService.searchCorrugateedType(id, key, id);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();
    }



    public LiveData<Resource<VersionCodeBean>> getVersionInfo(String versionName) {
        return new NetworkResource<VersionCodeBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<VersionCodeBean>> createCall() {
                // The service always receives three fixed strings, whatever the caller passes in.
                return homeService.getVersion("1", "2", "10");
            }

            @Override
            protected void saveCallResult(@NonNull VersionCodeBean item) {

            }
        }.asLiveData();
    }

    public LiveData<List<Key>> getAllKeys() {
        // A new mediator is created on each call, so each caller gets its own stream of key lists.
        MediatorLiveData<List<Key>> data = new MediatorLiveData<>();
        // The user is read on the disk-IO executor rather than the calling thread.
        appExecutors.diskIO().execute(() -> {
            User user = userDao.getUserSync();
            if (user == null) {
                // With no signed-in user, observers get an empty list instead of nothing.
                // postValue is used because this runs off the main thread.
                data.postValue(new ArrayList<>());
                return;
            }
            // MediatorLiveData.addSource must be called on the main thread, hence the hop. After
            // that, every value from keyDao.getKeys for this user id is forwarded through
            // postValue. The user is captured once, so a later sign-in or switch does not change
            // the source.
            appExecutors.mainThread().execute(() ->
                    data.addSource(keyDao.getKeys(user.userId), data::postValue));
        });
        // Returned before the background lookup finishes, so observers see no value until one of
        // the posts above arrives.
        return data;
    }

    public void deleteAllKeys() {
        // Clears keys only for the user found at run time. Without a user nothing is deleted, and
        // no result or callback tells the caller which case occurred.
        appExecutors.diskIO().execute(() -> {
            User user = userDao.getUserSync();
            if (user != null) {
                keyDao.clear(user.userId);
            }
        });
    }

    public LiveData<User> getUser() {
        // Returns the DAO's LiveData directly, without a Resource wrapper or any network call.
        return userDao.getUser();
    }


    public LiveData<Resource<User>> getSellerUserName() {
        return new NetworkResource<User>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<User>> createCall() {
                // Requires a user: without one it returns the relogin result, otherwise it asks
                // the service for the sale data by the user's id.
                User user = userDao.getUserSync();
                if (user == null) {
                    return reloginResult();
                }
                return homeService.getSale(user.userId);
            }

            @Override
            protected void saveCallResult(@NonNull User user) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<PaymentInfoBean>> getPaymentInfo(List<String> list) {

        StringBuilder params = new StringBuilder();
        // Joins the ids eagerly when the method is called, not inside createCall. For example,
        // ["7","9"] builds "7,9,", which the trim below turns into "7,9". An empty list yields "".
        for (int i = 0; i < list.size(); i++) {
            params.append(list.get(i));
            params.append(",");
        }
        // drop the trailing comma
        String temList = params.length() > 0 ? params.substring(0, params.length() - 1) : "";
        // createCall captures the already-joined string, so later changes to the caller's list do
        // not alter the request.
        return new NetworkResource<PaymentInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentInfoBean>> createCall() {
                return homeService.getPaymentInfo(temList);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentInfoBean item) {

            }
        }.asLiveData();

    }

    public LiveData<Resource<OrderPhotoRecordBean>> orderPhotoRecord(int pagesize) {
        return new NetworkResource<OrderPhotoRecordBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderPhotoRecordBean>> createCall() {
                // The pagesize argument is sent first and the fixed value 10 second.
                return homeService.photoRecord(pagesize,10);
            }

            @Override
            protected void saveCallResult(@NonNull OrderPhotoRecordBean item) {

            }
        }.asLiveData() ;
    }


    public LiveData<Resource<GroupDetailsBean>> checkGroupData(String groupId) {
        return new NetworkResource<GroupDetailsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<GroupDetailsBean>> createCall() {
                // The group id is sent with the fixed literal "buyer" as the second argument.
                return homeService.groupDetails(groupId, "buyer");
            }

            @Override
            protected void saveCallResult(@NonNull GroupDetailsBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<AddressListBean.AddressBean>> getAddressLists() {
        return new NetworkResource<AddressListBean.AddressBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<AddressListBean.AddressBean>> createCall() {
                // Requires a user. The enterprise id is turned into a string by concatenation and
                // sent with KV.get("supplier_id").
                User user = userDao.getUserSync();
                if (user == null) {
                    return reloginResult();
                }
                return homeService.getAddressList(user.enterpriseId + "", KV.get("supplier_id"));
            }

            @Override
            protected void saveCallResult(@NonNull AddressListBean.AddressBean item) {

            }
        }.asLiveData();
    }



    public LiveData<Resource<String>> checkFixationUpdate(String requirementOrderId) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Passes the requirement order id through with no user check.
                return homeService.checkFixationUpdate(requirementOrderId);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<BasicsQuoationBean>> getOriginalQuotationDetail(String id) {
        return new NetworkResource<BasicsQuoationBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<BasicsQuoationBean>> createCall() {
                // Uses the same result type as getBasicsQuoationDetail but calls a different
                // service method with the id.
                return homeService.getOriginalQuotationDetail(id);
            }

            @Override
            protected void saveCallResult(@NonNull BasicsQuoationBean item) {

            }
        }.asLiveData();
    }
    public LiveData<Resource<PaperCommMaterialBean>> getOriginalQuotationAlwaysDetail(String id) {
        return new NetworkResource<PaperCommMaterialBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaperCommMaterialBean>> createCall() {
                // Sends the id to the base-paper common-material service method.
                return homeService.basepaperCommonMaterial(id);
            }

            @Override
            protected void saveCallResult(@NonNull PaperCommMaterialBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<QrCode>> qrcode() {
        return new NetworkResource<QrCode>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<QrCode>> createCall() {
                // Takes no arguments and needs no user.
                return homeService.qrcode();
            }

            @Override
            protected void saveCallResult(@NonNull QrCode item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<Boolean>> checkedOrder(String sellerEnterpriseId) {
        return new NetworkResource<Boolean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<Boolean>> createCall() {
                // enterpriseId stays empty when there is no DAO or no user, which routes to the
                // relogin branch below.
                String enterpriseId = "";

                if (userDao != null && userDao.getUserSync() != null) {
                    enterpriseId = String.valueOf(userDao.getUserSync().enterpriseId);
                }

                // Builds the same message and code 1001 as reloginResult. This branch uses
                // setValue instead of postValue, so the value is in place before returning, and
                // LiveData permits setValue only on the main thread.
                if (TextUtils.isEmpty(enterpriseId)) {
                    LiveData<Result<Boolean>> liveData = new MutableLiveData<>();
                    Result<Boolean> result = new Result<Boolean>("请重新登录", 1001);
                    ((MutableLiveData<Result<Boolean>>) liveData).setValue(result);
                    return liveData;
                }

                // The seller's enterprise id goes first and the current user's enterprise id
                // second.
                return homeService.checkedStopOrder(sellerEnterpriseId,enterpriseId);
            }

            @Override
            protected void saveCallResult(@NonNull Boolean item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<BasePaperMaterialLayerBean>> checkBasicPaperMaterialEnable(String requirementOrderId, String materialCode) {
        return new NetworkResource<BasePaperMaterialLayerBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<BasePaperMaterialLayerBean>> createCall() {
                // Both ids go straight to the service with no user check.
                return homeService.checkBasicPaperMaterialEnable(requirementOrderId,materialCode);
            }

            @Override
            protected void saveCallResult(@NonNull BasePaperMaterialLayerBean item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<List<BasicsQuoationBean.Material>>> searchMaterials(String enterpriseId, String searchKey) {
        return new NetworkResource<List<BasicsQuoationBean.Material>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<BasicsQuoationBean.Material>>> createCall() {
                // The caller supplies the enterprise id; it is not taken from the signed-in user
                // here.
                return homeService.searchMaterials(enterpriseId,searchKey);
            }

            @Override
            protected void saveCallResult(@NonNull List<BasicsQuoationBean.Material> item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<CalculationResultBean>> specificationCalculation(List<AppOrderCalculationParameter> calculationParameters) {
        return new NetworkResource<CalculationResultBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<CalculationResultBean>> createCall() {
                // The parameter list is handed to the service as is, not converted to a Gson
                // string as the order methods do.
                return homeService.specificationCalculation(calculationParameters);
            }

            @Override
            protected void saveCallResult(@NonNull CalculationResultBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<String>> shoppingCartShowCount() {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Takes no arguments and needs no user.
                return homeService.shoppingCartShowCount();
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<ArrayList<String>>> addToShoppingCart(List<AppOrderCalculationParameter> calculationParameters) {
        return new NetworkResource<ArrayList<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ArrayList<String>>> createCall() {
                // Sends the same parameter list type that specificationCalculation uses.
                return homeService.addToShoppingCart(calculationParameters);
            }
            @Override
            protected void saveCallResult(@NonNull ArrayList<String> item) {

            }
        }.asLiveData();
    }

    /**
     * Uses the fully qualified neworder type because the repo.api class with the same simple name
     * is already imported.
     */
    public LiveData<Resource<com.dalranix.three.neworder.BasePaperMaterialLayerBean>> getBasePaperMaterialLayerNumber(String requirementOrderId, String materialCode) {
        return new NetworkResource<com.dalranix.three.neworder.BasePaperMaterialLayerBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<com.dalranix.three.neworder.BasePaperMaterialLayerBean>> createCall() {
                return homeService.getBasePaperMaterialLayerNumber(requirementOrderId,materialCode);
            }

            @Override
            protected void saveCallResult(@NonNull com.dalranix.three.neworder.BasePaperMaterialLayerBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<RequestProductPriceBean>>> requestProductPrice(String requirementOrderType,List<RequestProductPriceBean> parameter) {
        return new NetworkResource<List<RequestProductPriceBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<RequestProductPriceBean>>> createCall() {
                // Requires a user. The enterprise id is concatenated into a string and sent with
                // the order type and price parameters.
                User user = userDao.getUserSync();
                if (user == null) {
                    return reloginResult();
                }
                return homeService.requestProductPrice(user.enterpriseId+"",requirementOrderType,parameter);
            }

            @Override
            protected void saveCallResult(@NonNull List<RequestProductPriceBean> item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<AlwaysMaterial>>> getAlwaysMaterial(String sellerEnterpriseId, String enterpriseId) {
        return new NetworkResource<List<AlwaysMaterial>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<AlwaysMaterial>>> createCall() {
                // Both enterprise ids come from the caller, seller first.
                return homeService.getAlwaysMaterial(sellerEnterpriseId,enterpriseId);
            }

            @Override
            protected void saveCallResult(@NonNull List<AlwaysMaterial> item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<String>>> corrugate(String enterpriseId) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // The caller's enterprise id is passed unchanged.
                return homeService.corrugate(enterpriseId);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<SingleConfigBean>> getSingleConfig() {
        return new NetworkResource<SingleConfigBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<SingleConfigBean>> createCall() {
                // Unlike checkedOrder, a missing user does not stop the request. The enterprise id
                // is simply sent as "" together with the fixed switch key.
                String enterpriseId="";
                if(userDao!=null&&userDao.getUserSync()!=null){
                    enterpriseId=String.valueOf(userDao.getUserSync().enterpriseId);
                }

                return homeService.getSingleConfig(enterpriseId,"XYT_ORDER_PHOTO_SWITCH");
            }

            @Override
            protected void saveCallResult(@NonNull SingleConfigBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<MerchantInfoBean>> getMerchantInfo() {
        return new NetworkResource<MerchantInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<MerchantInfoBean>> createCall() {
                // Uses only KV.get("supplier_id"); no user lookup is made.
                return homeService.getMerchantInfo(KV.get("supplier_id"));
            }

            @Override
            protected void saveCallResult(@NonNull MerchantInfoBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<String>>> offerMaterialSearch(String searchKey) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // The search key is not recorded in KeyDao, unlike the group and buyer order
                // searches.
                return homeService.offerMaterialSearch(searchKey);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<String>>> offerCorrugateTypeSearch(String material) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // The material string is passed unchanged as the filter.
                return homeService.offerCorrugateTypeSearch(material);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();
    }
    public LiveData<Resource<List<RequestProductPriceBean>>> offerGetMaterialPrice(List<RequestProductPriceBean> materials) {
        return new NetworkResource<List<RequestProductPriceBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<RequestProductPriceBean>>> createCall() {
                // Sends the materials list as the body and returns a list of the same bean type.
                return homeService.offerGetMaterialPrice(materials);
            }

            @Override
            protected void saveCallResult(@NonNull List<RequestProductPriceBean> item) {

            }
        }.asLiveData();
    }


    public LiveData<Resource<ZhibanAppListBean>> getNewQuotations(String locationAddress, String searchKey) {
        return new NetworkResource<ZhibanAppListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ZhibanAppListBean>> createCall() {
                // The first and third arguments are always empty strings; only location and search
                // key vary.
                return homeService.getNewQuotations("",locationAddress,"",searchKey);
            }

            @Override
            protected void saveCallResult(@NonNull ZhibanAppListBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<QuotationDetailBean>> getQuotationDetail(String corrugatedTypes, String layerNums, String searchKey,  boolean isFrequent) {
        return new NetworkResource<QuotationDetailBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<QuotationDetailBean>> createCall() {
                // All four filters, including the isFrequent flag, reach the service unchanged.
                return homeService.getQuotationDetail(corrugatedTypes,layerNums,searchKey,isFrequent);
            }

            @Override
            protected void saveCallResult(@NonNull QuotationDetailBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<QuotationLegendDetailBean>> getQuotationLegendDetail() {
        return new NetworkResource<QuotationLegendDetailBean>(appExecutors){
            @NonNull
            @Override
            protected LiveData<Result<QuotationLegendDetailBean>> createCall() {
                // Takes no arguments and needs no user.
                return homeService.getQuotationLegendDetail();
            }

            @Override
            protected void saveCallResult(@NonNull QuotationLegendDetailBean item) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<List<OrderTagBean>>> getOrderTags() {
        return new NetworkResource<List<OrderTagBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<OrderTagBean>>> createCall() {
                // Builds the request body from two KV values: "supplier_id" first, then
                // "enterprise_id".
                return homeService.getOrderTags(new SubCompanyPutBean(KV.get("supplier_id"),KV.get("enterprise_id")));
            }

            @Override
            protected void saveCallResult(@NonNull List<OrderTagBean> item) {

            }
        }.asLiveData();
    }

    /**
     * 可兑换优惠券，每页 10 张
     */
    public LiveData<Resource<ExchangeCouponBean>> getExchangeCoupons(int page) {
        return new NetworkResource<ExchangeCouponBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ExchangeCouponBean>> createCall() {
                // The page number is passed unchanged along with the fixed page size.
                return homeService.getExchangeCoupons(page, 10);
            }

            @Override
            protected void saveCallResult(@NonNull ExchangeCouponBean item) {

            }
        }.asLiveData();
    }

    /**
     * 积分兑换优惠券
     */
    public LiveData<Resource<String>> exchangeCoupon(String couponCode) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The coupon code is sent as given, with no local validation.
                return homeService.exchangeCoupon(couponCode);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 签到，返回获得的积分
     */
    public LiveData<Resource<Integer>> signIn(int signInDays) {
        return new NetworkResource<Integer>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<Integer>> createCall() {
                // The signInDays value is forwarded as is; the returned Integer comes straight
                // from the service result.
                return homeService.signIn(signInDays);
            }

            @Override
            protected void saveCallResult(@NonNull Integer item) {

            }
        }.asLiveData();
    }

    /**
     * 下单时某个产品可用的优惠券
     */
    public LiveData<Resource<ExchangeCouponBean>> getUsableCoupons(String materialCode, String corrugatedType, String productPrice, String address) {
        return new NetworkResource<ExchangeCouponBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ExchangeCouponBean>> createCall() {
                // productPrice stays a string here and is neither parsed nor checked before
                // sending.
                return homeService.getUsableCoupons(materialCode, corrugatedType, productPrice, address);
            }

            @Override
            protected void saveCallResult(@NonNull ExchangeCouponBean item) {

            }
        }.asLiveData();
    }

    /**
     * 拍照下单详情
     */
    public LiveData<Resource<OrderPhotoRecordBean.RecordBean>> getPhotoRecordDetail(String orderId) {
        return new NetworkResource<OrderPhotoRecordBean.RecordBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderPhotoRecordBean.RecordBean>> createCall() {
                // The order id is passed through unchanged.
                return homeService.getPhotoRecordDetail(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull OrderPhotoRecordBean.RecordBean item) {

            }
        }.asLiveData();
    }

    /**
     * Generic and static, so any NetworkResource can return it from createCall whatever its result
     * type. postValue hands the value to the main thread, so this can be called from any thread,
     * but observers receive it after the current main-thread work finishes rather than at return.
     * The message and code 1001 match the inline branch in checkedOrder.
     */
    static <T> LiveData<Result<T>> reloginResult() {
        MutableLiveData<Result<T>> liveData = new MutableLiveData<>();
        liveData.postValue(new Result<T>("请重新登录", 1001));
        return liveData;
    }
}
