/*
 * Drives the home screen and its ordering checks by turning trigger LiveData fields into
 * repository requests through Transformations.switchMap and MediatorLiveData. There are two home
 * feeds. In the old one, _refresh loads home data and banners together. In the new one, new
 * quotations, then banners, then home page data are fetched in a chain, and each step runs only
 * after the previous one succeeded; homeDataType decides which feed refresh() fires.
 * buildHomeItems and buildHomeItemsNew read the latest results and assemble adapter rows.
 * Material, group and offer selections set orderType and fire a first-order check, and
 * startErpOrderInvalidate then sends a group check or an order check according to orderType.
 */
package com.dalranix.three.home;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.Banner;
import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.repo.api.BuyerOrder;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.Home;
import com.dalranix.three.repo.api.LenBean;
import com.dalranix.three.repo.api.MerchantInfoBean;
import com.dalranix.three.repo.api.OfferMaterialBean;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.dalranix.three.repo.api.QuotationsNewBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SingleConfigBean;
import com.dalranix.three.repo.api.VersionCodeBean;
import com.dalranix.three.repo.api.ZhibanAppListBean;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.utils.LenConvertUtils;
import com.dalranix.three.utils.LocationCacheUtils;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {
    /**
     * Values of orderType: quotation material sets FIX, basic material sets BASE, buy-now sets
     * GROUP and an offer item sets NEW_ORDER. The value decides which check
     * startErpOrderInvalidate leads to and whether the first-order result republishes the offer.
     */
    public static final int TYPE_BASE = 0;
    public static final int TYPE_FIX = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_NEW_ORDER = 3;
    private int orderType;

    private String quotationEnterPriseId;

    /**
     * Stays -1 until setHomeDataType is called, and while it is -1, refresh() fires neither feed.
     */
    private int homeDataType = -1;

    /**
     * Compared with homeDataType in refresh(): OLD_DATA selects the old feed, and any other value
     * except -1 selects the new one.
     */
    public static int NEW_DATA = 1;
    public static int OLD_DATA = 0;

    /**
     * One trigger feeds both data and banners, so a single old-feed refresh reloads both;
     * _refreshNew starts only the first step of the new chain.
     */
    private final MutableLiveData<Void> _refresh = new MutableLiveData<>();
    private final MutableLiveData<Void> _refreshNew = new MutableLiveData<>();
    private MutableLiveData<String> enterPriceId = new MutableLiveData<>();
    /**
     * Filled only from a successful paperBoardConfig result that carries data, so loading or
     * failed results leave the previous list in place.
     */
    private MediatorLiveData<List<LenBean>> lenList = new MediatorLiveData<>();
    private MutableLiveData<Integer> progressBackgroundColor = new MutableLiveData<>();
    private MutableLiveData<Void> reqCameraPicConfig = new MutableLiveData<>();
    private MutableLiveData<Void> reqMerchantInfo = new MutableLiveData<>();
    private final MutableLiveData<Void> reqQuotationNewBean = new MutableLiveData<>();
    private MediatorLiveData<OfferMaterialBean> offerMaterial = new MediatorLiveData<>();
    private MutableLiveData<Void> toOfferQuotationDetail = new MutableLiveData<>();
    private OrderRepository orderRepository = Injection.instance().getOrderRepository();
    //触发首次下单校验请求
    private MediatorLiveData<Void> fakerOrderInvalidateRequest = new MediatorLiveData<>();
    //触发拼团校验或下单校验
    private MutableLiveData<Void> erpOrderInvalidateRequest = new MutableLiveData<>();
    /**
     * Holds the offer item chosen in onQuotationItemClick. Setting it fires the first-order check,
     * and offerMaterial republishes it once that check succeeds while orderType is NEW_ORDER.
     */
    public MutableLiveData<OfferMaterialBean> offerMaterialParameter = new MutableLiveData<>();
    /**
     * Written by whichever build method ran last: true when that build produced a PriceEmpty row.
     */
    private boolean priceIsEmpty = false;

    private MutableLiveData<String> versionCode = new MutableLiveData<>();
    /**
     * Each new code restarts versionInfo, which requests version info for that code.
     */
    public void setCode(String code){
        versionCode.setValue(code);
    }

    public MutableLiveData<Integer> getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressBackgroundColor(int resId) {
        progressBackgroundColor.setValue(resId);
    }

    /**
     * Old-feed results that buildHomeItems reads through getValue(). Being switchMap results, they
     * update only while something observes them.
     */
    final LiveData<Resource<Home>> data;
    final LiveData<Resource<List<Banner>>> banners;
    public final LiveData<Resource<VersionCodeBean>> versionInfo;
    /**
     * Section caches. A build clears and refills a section only when its source succeeded, so a
     * loading or failed source keeps the rows from the previous build. items is the same list
     * object on every return.
     */
    List<HomeDataAdapter.HomeItem> items = new ArrayList<>();
    List<HomeDataAdapter.HomeItem> bannersitems = new ArrayList<>();
    List<HomeDataAdapter.HomeItem> homeResourceitems = new ArrayList<>();

    /**
     * Same caching for the new feed: each section is kept until its source succeeds again.
     */
    List<HomeDataAdapter.HomeItem> itemsNew = new ArrayList<>();
    List<HomeDataAdapter.HomeItem> bannersitemsNew = new ArrayList<>();
    List<HomeDataAdapter.HomeItem> homeResourceitemsNew = new ArrayList<>();


    /**
     * All three overloads ignore their argument and rebuild from the current values of banners and
     * data, so the argument only signals that a rebuild is due.
     */
    public List<HomeDataAdapter.HomeItem> convert(Home home) {
        return buildHomeItems();
    }

    public List<HomeDataAdapter.HomeItem> convert(BuyerOrder buyerOrder) {
        return buildHomeItems();
    }

    public List<HomeDataAdapter.HomeItem> convert(List<Banner> banner) {
        return buildHomeItems();
    }

    /**
     * Both overloads ignore their argument and rebuild from bannersNew, dataNew and
     * zhibanAppListBean.
     */
    public List<HomeDataAdapter.HomeItem> convertNew(Home home) {
        return buildHomeItemsNew();
    }

    public List<HomeDataAdapter.HomeItem> convertNew(List<Banner> banner) {
        return buildHomeItemsNew();
    }


    private MutableLiveData<Event<String>> _moreActivitiesClicked = new MutableLiveData<>();
    final LiveData<Event<String>> moreActivitiesClicked = _moreActivitiesClicked;

    private MutableLiveData<Event<GroupActivity>> _groupActivityClicked = new MutableLiveData<>();
    final LiveData<Event<GroupActivity>> groupActivityClicked = _groupActivityClicked;

    public MutableLiveData<Void> bannerClicked = new MutableLiveData<>();

    //通知列表
    public MutableLiveData<Void> clicknoti = new MutableLiveData<Void>();

    private MutableLiveData<Event<String>> _quotationsClicked = new MutableLiveData<>();
    final LiveData<Event<String>> quotationsClicked = _quotationsClicked;

    /**
     * Starts as an empty string, so an observer that attaches before any click first receives an
     * empty id.
     */
    private MutableLiveData<String> _basePurchaseClicked = new MutableLiveData<>("");
    final LiveData<String> basePurchaseClicked = _basePurchaseClicked;

    private MutableLiveData<String> _basePaperPurchaseClicked = new MutableLiveData<>("");
    final LiveData<String> basePaperPurchaseClicked = _basePaperPurchaseClicked;

    /**
     * Holds the activity id from clickBuyNow; its string form is what checkGroup receives.
     */
    private MutableLiveData<Integer> _buyNowClicked = new MutableLiveData<>();

    final LiveData<Resource<ShoppingCart>> checkRes;

    private MutableLiveData<Void> openRecordUserInfo = new MutableLiveData<>();
    final LiveData<Resource<String>> userInfoRes;

    private MutableLiveData<QuotationsDetailsBean.ConsigneeBean> consignee = new MutableLiveData<>();
    /**
     * While this is empty, a checkOrder trigger produces no checkedOrder request.
     */
    private String requirementOrderId = "";
    private MediatorLiveData<Void> checkOrder = new MediatorLiveData<>();
    private LiveData<Resource<Boolean>> checkOrderResult;//下单校验结果
    private MutableLiveData<Boolean> isQuotation =new MutableLiveData<>(false);//是否报价
    private MutableLiveData<QuotationsDetailsBean.MaterialsBean> quotationMaterial = new MutableLiveData<>();
    private MutableLiveData<BasicsQuoationBean.Material> basicMaterial = new MutableLiveData<>();

    private LiveData<Resource<PaperboardConfigBean>> paperBoardConfig;
    private LiveData<Resource<Boolean>> fakerOrderInvalidateResult;//首次下单接口的检验结果
    private LiveData<Resource<SingleConfigBean>> cameraConfig;
    private LiveData<Resource<MerchantInfoBean>> merchantInfo;


    private LiveData<Resource<ZhibanAppListBean>> zhibanAppListBean;
    final LiveData<Resource<List<Banner>>> bannersNew;
    final LiveData<Resource<Home>> dataNew;


    @Keep
    public HomeViewModel() {
        // Used when the ViewModel is created reflectively; @Keep stops code shrinking from
        // removing it.
        this(Injection.instance().getHomeRepository());
    }

    public HomeViewModel(HomeRepository repo) {
        // Only a GROUP order reaches checkGroup. orderType becomes GROUP only after _buyNowClicked
        // received a non-null id, so getValue() is set whenever this branch runs. FIX and BASE
        // orders go through checkOrder instead.
        checkRes = Transformations
                .switchMap(erpOrderInvalidateRequest, input -> orderType == TYPE_GROUP ?
                        repo.checkGroup(_buyNowClicked.getValue().toString(),
                                KV.get("supplier_id")) :
                        AbsentLiveData.create());
        userInfoRes = Transformations
                .switchMap(openRecordUserInfo, input -> repo.uploadInfo());
        //从服务器获取数据
        data = Transformations.switchMap(_refresh, (ignored) ->
                repo.getHomePageData());
        banners = Transformations.switchMap(_refresh, (ignored) ->
                repo.getBanners());
        //版本信息
        versionInfo = Transformations.switchMap(versionCode, (ignored) ->
                repo.getVersionInfo(versionCode.getValue()));
        // homeDataType is still -1 at this point, so this call fires nothing, and loading starts
        // when refresh() is called after setHomeDataType.
        refresh();
        //获取纸板配置
        paperBoardConfig = Transformations.switchMap(enterPriceId, input -> {
            // A null or empty id skips getConfig.
            if (TextUtils.isEmpty(input)) {
                return AbsentLiveData.create();
            } else {
                return repo.getConfig(input);
            }
        });
        lenList.addSource(paperBoardConfig, paperboardConfigBeanResource -> {
            if (paperboardConfigBeanResource != null &&
                    paperboardConfigBeanResource.status == Status.SUCCESS) {
                if (paperboardConfigBeanResource.data != null) {
                    // Only the corrugated type config is converted into the length list.
                    lenList.setValue(LenConvertUtils.convertToLenBean(paperboardConfigBeanResource.data.getCorrugatedTypeConfig()));
                }
            }
        });

        // Reads requirementOrderId when the trigger fires, so setRequirementOrderId has to run
        // before startErpOrderInvalidate for the check to reach the repository.
        checkOrderResult = Transformations.switchMap(checkOrder, v -> {
            if (TextUtils.isEmpty(requirementOrderId)) return AbsentLiveData.create();
            else return repo.checkedOrder(requirementOrderId);
        });
        // Forwards an ERP request to checkOrder only for FIX and BASE orders. GROUP goes through
        // checkRes, and NEW_ORDER triggers neither.
        checkOrder.addSource(erpOrderInvalidateRequest, input -> {
            if (orderType == TYPE_FIX || orderType == TYPE_BASE) {
                checkOrder.setValue(null);
            }
        });
        // All four selection sources below feed this single request. Any of them starts a fresh
        // fakerOrderInvalidate call, and switchMap drops the previous call's LiveData.
        fakerOrderInvalidateResult = Transformations.switchMap(fakerOrderInvalidateRequest,
                v -> orderRepository.fakerOrderInvalidate());

        // A non-null quotation material marks the order as FIX before firing; a null value fires
        // nothing.
        fakerOrderInvalidateRequest.addSource(quotationMaterial, new Observer<QuotationsDetailsBean.MaterialsBean>() {
                            @Override
                            public void onChanged(QuotationsDetailsBean.MaterialsBean bean) {

                                if (bean != null) {
                                    orderType = TYPE_FIX;
                                    fakerOrderInvalidateRequest.setValue(null);
                                }
                            }
                        }
        );
        // A non-null basic material marks the order as BASE before firing.
        fakerOrderInvalidateRequest.addSource(basicMaterial, new Observer<BasicsQuoationBean.Material>() {
            @Override
            public void onChanged(BasicsQuoationBean.Material material) {
                if (material != null) {
                    orderType = TYPE_BASE;
                    fakerOrderInvalidateRequest.setValue(null);
                }
            }
        });
        fakerOrderInvalidateRequest.addSource(_buyNowClicked, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null) {
                    orderType = TYPE_GROUP;
                    fakerOrderInvalidateRequest.setValue(null);
                }
            }
        });
        // This source fires on any value, including null, and does not set orderType.
        // onQuotationItemClick assigns TYPE_NEW_ORDER right after setting the value.
        fakerOrderInvalidateRequest.addSource(offerMaterialParameter, new Observer<OfferMaterialBean>() {
            @Override
            public void onChanged(OfferMaterialBean bean) {
                fakerOrderInvalidateRequest.setValue(null);
            }
        });

        // Republishes the chosen offer only when a check succeeds while orderType is NEW_ORDER.
        // For example, picking a basic material sets BASE; when that check succeeds, offerMaterial
        // stays unchanged.
        offerMaterial.addSource(fakerOrderInvalidateResult, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                if (orderType == TYPE_NEW_ORDER && resource.status== Status.SUCCESS) {
                    offerMaterial.setValue(offerMaterialParameter.getValue());
                }
            }
        });
        // Every reqCameraPicConfig call fetches again, and reqMerchantInfo works the same way for
        // merchantInfo.
        cameraConfig = Transformations.switchMap(reqCameraPicConfig, (ignored) ->
                repo.getSingleConfig());

        merchantInfo = Transformations.switchMap(reqMerchantInfo, (ignored) ->
                repo.getMerchantInfo());

        // First step of the new feed: it requests quotations for the cached location address, with
        // an empty second argument.
        zhibanAppListBean = Transformations.switchMap(_refreshNew, (ignored) -> {
            return repo.getNewQuotations(LocationCacheUtils.getInstance().getLocationAddress(), "");
        });
        // A loading or failed quotations result maps to AbsentLiveData, so banners are requested
        // only after quotations succeed, and dataNew applies the same rule to banners. For
        // example, if quotations succeed and banners fail, home page data is never requested.
        bannersNew = Transformations.switchMap(zhibanAppListBean, input -> {
            if (input != null && input.status== Status.SUCCESS){
                return repo.getBanners();
            }else {
                return AbsentLiveData.create();
            }
        });
        dataNew = Transformations.switchMap(bannersNew, input -> {
            if (input != null && input.status== Status.SUCCESS){
                return repo.getHomePageData();
            }else {
                return AbsentLiveData.create();
            }
        });

    }

    /**
     * Builds the old-feed rows: the banner section, then the home section. The banner section is
     * one BannerItem when banners succeeded with a non-empty list, and a BannerEmpty when that
     * list is empty or missing.
     */
    private List<HomeDataAdapter.HomeItem> buildHomeItems() {
        Log.e("checkNew","重组旧数据");
        Resource<List<Banner>> listResource = banners.getValue();
        if (listResource != null && listResource.status == Status.SUCCESS) {
            bannersitems.clear();
            if (listResource != null && listResource.data != null) {
                List<Banner> data = listResource.data;
                if (data.size() > 0) {
                    HomeDataAdapter.BannerItem bannerItem = new HomeDataAdapter.BannerItem();
                    bannerItem.banners = data;
                    bannersitems.add(bannerItem);
                } else {
                    HomeDataAdapter.BannerEmpty bannerEmpty = new HomeDataAdapter.BannerEmpty();
                    bannersitems.add(bannerEmpty);
                }
            } else {
                HomeDataAdapter.BannerEmpty bannerEmpty = new HomeDataAdapter.BannerEmpty();
                bannersitems.add(bannerEmpty);
            }

        }

        // Collects the group header and group row so they can be moved as one block later.
        List<HomeDataAdapter.HomeItem> groupItems = new ArrayList<>();
        Resource<Home> homeResource = data.getValue();
        if (homeResource != null && homeResource.status == Status.SUCCESS) {
            homeResourceitems.clear();
            if (homeResource != null && homeResource.data != null) {
                Home home = homeResource.data;
                // The header is told whether any group exists.
                HomeDataAdapter.GroupsHeader groupsHeader = new HomeDataAdapter.GroupsHeader(
                        homeResource.data.groups != null && homeResource.data.groups.size() != 0);
                homeResourceitems.add(groupsHeader);
                groupItems.add(groupsHeader);

                if (home.groups != null && home.groups.size() > 0) {

                    HomeDataAdapter.GroupsItem groupsItem = new HomeDataAdapter.GroupsItem();
                    groupsItem.activities = home.groups;
                    homeResourceitems.add(groupsItem);
                    groupItems.add(groupsItem);
                } else {
                    HomeDataAdapter.GroupsEmpty groupsEmpty = new HomeDataAdapter.GroupsEmpty();
                    homeResourceitems.add(groupsEmpty);
                    groupItems.add(groupsEmpty);
                }

                List<HomeDataAdapter.HomeItem> priceItems = new ArrayList<>();
                // A price header is added only when both quotation lists are present and empty; a
                // null list or any entry skips it.
                if (home.quotations != null && home.quotations.size() == 0 && home.paperQuotations != null && home.paperQuotations.size() == 0) {
                    addPriceHeader(home, priceItems);

                }
                // Corrugated quotations take precedence: a Home with both kinds shows only
                // PriceItem. With neither kind, a PriceEmpty row is added and priceIsEmpty becomes
                // true.
                if (home.quotations != null && home.quotations.size() > 0) {
                    priceIsEmpty = false;
                    HomeDataAdapter.PriceItem priceItem = new HomeDataAdapter.PriceItem();
                    priceItem.activities = home.quotations;
                    homeResourceitems.add(priceItem);
                    priceItems.add(priceItem);
                } else {
                    if (home.paperQuotations != null && home.paperQuotations.size() > 0) {
                        priceIsEmpty = false;
                        HomeDataAdapter.PaperPriceItem paperPriceItem = new HomeDataAdapter.PaperPriceItem();
                        paperPriceItem.activities = home.paperQuotations;
                        homeResourceitems.add(paperPriceItem);
                        priceItems.add(paperPriceItem);

                    } else {
                        priceIsEmpty = true;
                        HomeDataAdapter.PriceEmpty priceEmpty = new HomeDataAdapter.PriceEmpty();
                        homeResourceitems.add(priceEmpty);
                        priceItems.add(priceEmpty);
                    }
                }
                //没有活动但有报价时，报价在上，活动在下
                if ((home.groups == null || home.groups.size() == 0) && (home.quotations != null && home.quotations.size() > 0 || home.paperQuotations != null && home.paperQuotations.size() > 0)) {
                    // removeAll followed by addAll moves the group rows after the price rows. For
                    // example, no groups and 3 quotations turn [GroupsHeader, GroupsEmpty,
                    // PriceItem] into [PriceItem, GroupsHeader, GroupsEmpty].
                    homeResourceitems.removeAll(groupItems);
                    homeResourceitems.addAll(groupItems);
                }

            }
        }
        // Refilled in place, so a caller holding the returned list sees it change on the next
        // build.
        items.clear();
        items.addAll(bannersitems);
        items.addAll(homeResourceitems);

        return items;
    }

    //首页新布局的数据
    private List<HomeDataAdapter.HomeItem> buildHomeItemsNew() {
        // Works like buildHomeItems, but groups and quotations come from the zhibanAppListBean
        // result, and the Home value is used only for the price header.
        Log.e("checkNew","重组数据");
        Resource<List<Banner>> listResource = bannersNew.getValue();
        if (listResource != null && listResource.status == Status.SUCCESS) {
            bannersitemsNew.clear();
            if (listResource != null && listResource.data != null) {
                List<Banner> data = listResource.data;
                if (data.size() > 0) {
                    HomeDataAdapter.BannerItem bannerItem = new HomeDataAdapter.BannerItem();
                    bannerItem.banners = data;
                    bannersitemsNew.add(bannerItem);
                } else {
                    HomeDataAdapter.BannerEmpty bannerEmpty = new HomeDataAdapter.BannerEmpty();
                    bannersitemsNew.add(bannerEmpty);
                }
            } else {
                HomeDataAdapter.BannerEmpty bannerEmpty = new HomeDataAdapter.BannerEmpty();
                bannersitemsNew.add(bannerEmpty);
            }

        }

        List<HomeDataAdapter.HomeItem> groupItems = new ArrayList<>();
        Resource<Home> homeResource = dataNew.getValue();
        // homeResourceitemsNew is cleared whenever dataNew succeeded, but itemsNew is rebuilt only
        // when the quotations result also carries data. Otherwise only the log line runs.
        if (homeResource != null && homeResource.status == Status.SUCCESS) {
            homeResourceitemsNew.clear();
            if (zhibanAppListBean != null&& zhibanAppListBean.getValue()!= null&& zhibanAppListBean.getValue().data!= null) {
                ZhibanAppListBean zhibanAppListBeanRefreshList  = zhibanAppListBean.getValue().data;
            List<GroupActivity> groups = zhibanAppListBeanRefreshList.getGroups();
            Home home = homeResource.data;
            HomeDataAdapter.GroupsHeader groupsHeader = new HomeDataAdapter.GroupsHeader(groups != null && groups.size() != 0);
            homeResourceitemsNew.add(groupsHeader);
            groupItems.add(groupsHeader);
            if (groups != null && groups.size() != 0) {
                HomeDataAdapter.GroupsItem groupsItem = new HomeDataAdapter.GroupsItem();
                groupsItem.activities = groups;
                homeResourceitemsNew.add(groupsItem);
                groupItems.add(groupsItem);
            } else {
                HomeDataAdapter.GroupsEmpty groupsEmpty = new HomeDataAdapter.GroupsEmpty();
                homeResourceitemsNew.add(groupsEmpty);
                groupItems.add(groupsEmpty);
            }

            List<HomeDataAdapter.HomeItem> priceItems = new ArrayList<>();
            QuotationsNewBean quotationsNewBean = zhibanAppListBeanRefreshList.getQuotations();
            // Adds the header when the quotations object is missing or both of its lists are null
            // or empty. Here a null list counts as empty, unlike in the old feed.
            if (quotationsNewBean == null ||((quotationsNewBean.getBasepaperInfos() == null || zhibanAppListBeanRefreshList.getQuotations().getBasepaperInfos().size() == 0) && (quotationsNewBean.getMaterialInfos() == null || zhibanAppListBeanRefreshList.getQuotations().getMaterialInfos().size() == 0))) {
                addPriceHeaderNew(home, priceItems);
            }

            // Material quotations take precedence over base paper quotations, and either row
            // receives the whole QuotationsNewBean.
            if (zhibanAppListBeanRefreshList != null && zhibanAppListBeanRefreshList.getQuotations() != null &&  zhibanAppListBeanRefreshList.getQuotations().getMaterialInfos() != null && zhibanAppListBeanRefreshList.getQuotations().getMaterialInfos().size() > 0) {
                priceIsEmpty = false;
                HomeDataAdapter.NewPriceItem priceItem = new HomeDataAdapter.NewPriceItem();
                priceItem.quotationsNewBean = zhibanAppListBeanRefreshList.getQuotations();
                homeResourceitemsNew.add(priceItem);
                priceItems.add(priceItem);
            } else {
                if (zhibanAppListBeanRefreshList != null && zhibanAppListBeanRefreshList.getQuotations() != null && zhibanAppListBeanRefreshList.getQuotations().getBasepaperInfos() != null && zhibanAppListBeanRefreshList.getQuotations().getBasepaperInfos().size() > 0) {
                    priceIsEmpty = false;
                    HomeDataAdapter.NewPaperPriceItem paperPriceItem = new HomeDataAdapter.NewPaperPriceItem();
                    paperPriceItem.quotationsNewBean = zhibanAppListBeanRefreshList.getQuotations();
                    homeResourceitemsNew.add(paperPriceItem);
                    priceItems.add(paperPriceItem);
                } else {
                    priceIsEmpty = true;
                    HomeDataAdapter.PriceEmpty priceEmpty = new HomeDataAdapter.PriceEmpty();
                    homeResourceitemsNew.add(priceEmpty);
                    priceItems.add(priceEmpty);
                }
            }
            //当有活动的时候，活动在上，没有活动的时候，报价在上
            if ((zhibanAppListBeanRefreshList.getGroups() == null || zhibanAppListBeanRefreshList.getGroups().size() == 0) && (zhibanAppListBeanRefreshList.getQuotations() != null && (zhibanAppListBeanRefreshList.getQuotations().getBasepaperInfos() != null && zhibanAppListBeanRefreshList.getQuotations().getBasepaperInfos().size() > 0 || zhibanAppListBeanRefreshList.getQuotations().getMaterialInfos() != null && zhibanAppListBeanRefreshList.getQuotations().getMaterialInfos().size() > 0))) {
                // Same move as in the old feed: with no groups but some quotations, the group rows
                // go after the price rows.
                homeResourceitemsNew.removeAll(groupItems);
                homeResourceitemsNew.addAll(groupItems);
            }
            itemsNew.clear();
            itemsNew.addAll(bannersitemsNew);
            itemsNew.addAll(homeResourceitemsNew);

        } else {
                Log.e("checkNew","数据为空:");

            }
        }
        // If dataNew has not succeeded, the itemsNew from the previous build is returned
        // unchanged.
        return itemsNew;

    }

    /**
     * buildHomeItems calls this only when quotations is an empty list, so from there the header
     * keeps its default activities.
     */
    private void addPriceHeader(Home home, List<HomeDataAdapter.HomeItem> priceItems) {
        HomeDataAdapter.PriceHeader priceHeader = new HomeDataAdapter.PriceHeader();
        if (home.quotations != null && home.quotations.size() > 0) {
            priceHeader.activities = home.quotations;
        }
        homeResourceitems.add(priceHeader);
        priceItems.add(priceHeader);
    }

    /**
     * Accepts a null Home. Whether it is called depends on the new-feed quotations, so the Home
     * may still hold quotations to attach.
     */
    private void addPriceHeaderNew(Home home, List<HomeDataAdapter.HomeItem> priceItems) {
        HomeDataAdapter.PriceHeader priceHeader = new HomeDataAdapter.PriceHeader();
        if (home != null && home.quotations != null && home.quotations.size() > 0) {
            priceHeader.activities = home.quotations;
        }
        homeResourceitemsNew.add(priceHeader);
        priceItems.add(priceHeader);
    }


    /**
     * The old feed needs a non-empty supplier_id in KV and returns early without one. NEW_DATA
     * fires _refreshNew whether or not a supplier is stored.
     */
    public void refresh() {
        if (homeDataType != -1){
            if (homeDataType == OLD_DATA){
                String supplierId = KV.get("supplier_id", "");
                if (TextUtils.isEmpty(supplierId)) {
                    return;
                }
                _refresh.setValue(null);
            }else {
                _refreshNew.setValue(null);
            }
        }

    }

    public void clickMoreActivities() {
        _moreActivitiesClicked.setValue(new Event<>(""));
    }

    public void clickGroupActivity(GroupActivity activity) {
        _groupActivityClicked.setValue(new Event<>(activity));
    }

    public void clickBanner() {
        bannerClicked.setValue(null);
    }

    public void clickQuotationsDetails(String order_id) {
        //查看详情
        _quotationsClicked.setValue(new Event<>(order_id));
    }

    public void clickedBasePurchase(String basePurchaseId) {
        //基础瓦楞纸购买
        _basePurchaseClicked.setValue(basePurchaseId);
    }

    public void clickedBasePaperPurchase(String basePaperPurchaseId) {
        //基础原纸购买 点击
        _basePaperPurchaseClicked.setValue(basePaperPurchaseId);
    }

    //点击立即购买 走拼团接口
    public void clickBuyNow(int activityId) {
        // Through fakerOrderInvalidateRequest this also sets orderType to GROUP and fires the
        // first-order check, as long as that mediator is observed.
        this._buyNowClicked.setValue(activityId);
    }

    public void openRecordUserInfo() {
        openRecordUserInfo.setValue(null);
    }


    /**
     * An empty id yields no config request.
     */
    public void setEnterPriceId(String enterPriceId) {
        this.enterPriceId.setValue(enterPriceId);
    }

    public MediatorLiveData<List<LenBean>> getLenList() {
        return lenList;
    }

    public LiveData<Resource<Boolean>> getCheckOrderResult() {
        return checkOrderResult;
    }

    public void setConsignee(QuotationsDetailsBean.ConsigneeBean consignee) {
        this.consignee.setValue(consignee);
    }

    /**
     * Returns null both when nothing was set and when address, address id, name and phone are all
     * empty, so a non-null result has at least one of those filled.
     */
    public QuotationsDetailsBean.ConsigneeBean getConsignee() {
        if (this.consignee.getValue() == null) return null;
        QuotationsDetailsBean.ConsigneeBean bean = this.consignee.getValue();
        if (TextUtils.isEmpty(bean.getAddress()) && TextUtils.isEmpty(bean.getConsigneeAddressId()) && TextUtils.isEmpty(bean.getName()) && TextUtils.isEmpty(bean.getPhone())) {
            return null;
        } else {
            return bean;
        }
    }

    public void setRequirementOrderId(String requirementOrderId) {
        this.requirementOrderId = requirementOrderId;
    }

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    public void setQuotationEnterPriseId(String quotationEnterPriseId) {
        this.quotationEnterPriseId = quotationEnterPriseId;
    }

    public String getQuotationEnterPriseId() {
        return quotationEnterPriseId;
    }

    public void setIsQuotation(boolean quotation){
        isQuotation.setValue(quotation);
    }
    public boolean isQuotation(){
        // An unset value reads as false.
        return isQuotation.getValue() == null?false:isQuotation.getValue();
    }

    public void setQuotationMaterial(QuotationsDetailsBean.MaterialsBean material) {
        // A non-null material sets orderType to FIX and fires the first-order check.
        this.quotationMaterial.setValue(material);
    }

    public LiveData<QuotationsDetailsBean.MaterialsBean> getQuotationMaterial() {
        return quotationMaterial;
    }

    public void setBasicMaterial(BasicsQuoationBean.Material basicMaterial){
        // A non-null material sets orderType to BASE and fires the first-order check.
        this.basicMaterial.setValue(basicMaterial);
    }
    public LiveData<BasicsQuoationBean.Material> getBasicMaterial(){
        return basicMaterial;
    }

    public LiveData<Resource<PaperboardConfigBean>> getPaperBoardConfig() {
        return paperBoardConfig;
    }

    /**
     * Replaces only the field that getPaperBoardConfig returns. lenList stays attached to the
     * LiveData it was given in the constructor.
     */
    public void setPaperBoardConfig(LiveData<Resource<PaperboardConfigBean>> paperBoardConfig) {
        this.paperBoardConfig = paperBoardConfig;
    }


    public void reqCameraPicConfig() {
        reqCameraPicConfig.setValue(null);
    }


    public LiveData<Resource<SingleConfigBean>> getCameraConfig() {
        return cameraConfig;
    }

    public void reqMerchantInfo() {
        reqMerchantInfo.setValue(null);
    }

    public LiveData<Resource<MerchantInfoBean>> getMerchantInfo() {
        return merchantInfo;
    }

    public void reqQuotationNewBean() {
        this.reqQuotationNewBean.setValue(null);
    }

    public LiveData<Resource<ZhibanAppListBean>> getZhibanAppListBean() {
        return zhibanAppListBean;
    }

    public int getHomeDataType() {
        return homeDataType;
    }

    public void setHomeDataType(int homeDataType) {
        this.homeDataType = homeDataType;
    }

    /**
     * An already offered item only fires the detail event. Otherwise the bean goes into
     * offerMaterialParameter, which fires the first-order check at once, and orderType becomes
     * NEW_ORDER just after. offerMaterial reads orderType only when the check result arrives.
     */
    public void onQuotationItemClick(boolean isOfferd,OfferMaterialBean bean){
        if(isOfferd){
            toOfferQuotationDetail.setValue(null);
        }else {
            offerMaterialParameter.setValue(bean);
            orderType = TYPE_NEW_ORDER;
        }
    }

    public LiveData<Void> getOfferQuotationEvent(){
        return toOfferQuotationDetail;
    }

    public MutableLiveData<OfferMaterialBean> getOfferMaterial() {
        return offerMaterial;
    }

    public LiveData<Resource<Boolean>> getFakerOrderInvalidateResult() {
        return fakerOrderInvalidateResult;
    }

    /**
     * Meant to follow the first-order check: GROUP leads to checkRes, FIX and BASE lead to
     * checkOrderResult, and NEW_ORDER leads to neither.
     */
    public void startErpOrderInvalidate() {
        erpOrderInvalidateRequest.setValue(null);
    }

    /**
     * Reflects the last build of either feed.
     */
    public boolean isPriceIsEmpty() {
        return priceIsEmpty;
    }
}
