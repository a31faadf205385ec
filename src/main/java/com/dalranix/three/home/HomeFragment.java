/*
 * Drives the home screen by wiring a fragment-scoped HomeViewModel and the activity-scoped
 * ShareModel, SettingViewModel and MainViewModel into a RecyclerView adapter, a pull-to-refresh
 * layout and a search bar whose look follows banner presence and scroll offset. Requests start in
 * onResume and onViewAppear, and their results reach observers registered once in
 * onActivityCreated. Merchant info decides whether the view model loads the new or the old home
 * data set. The homeDataRefreshing flag, set by the data observers, stops the merchant handler and
 * the location callback from starting another refresh while one is in flight. The fragment also
 * runs the app-update dialog, requests location permission for a one-shot fix that triggers a
 * refresh, and listens for EventBus string events between onCreateView and onDestroyView.
 */
package com.dalranix.three.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.BarStyle;
import com.navigation.androidx.Style;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.MainViewModel;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.basicsquoation.QuoationDetailContainFragment;
import com.dalranix.three.home.camera.CameraBillMainFragment;
import com.dalranix.three.home.camera.CameraTypicalDialogFragment;
import com.dalranix.three.home.quotation_new.QuotationDetailContainNewFragment;
import com.dalranix.three.home.search.SearchNewFragment;
import com.dalranix.three.mine.SettingViewModel;
import com.dalranix.three.neworder.AppOrderFactoryAdapter;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.MerchantInfoBean;
import com.dalranix.three.repo.api.OfferMaterialBean;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.dalranix.three.repo.api.UserInfoBean;
import com.dalranix.three.repo.api.VersionCodeBean;
import com.dalranix.three.utils.APKVersionCodeUtils;
import com.dalranix.three.utils.DensityUtils;
import com.dalranix.three.utils.DownloadUtils;
import com.dalranix.three.utils.LocationCacheUtils;
import com.dalranix.three.utils.OrderCacheMemoryUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.Utils;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.view.BaseDialog;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MyPermissionResultListener so permissionSuccess and permissionFail receive permission
 * outcomes; only request code 1001 triggers any action.
 */
public class HomeFragment extends BaseFragment implements MyPermissionResultListener {

    @BindView(R.id.search_bar)
    View searchBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.iv_camera_order)
    ImageView ivCameraOrder;
    /**
     * Scoped to this fragment, while shareModel, settingViewModel and mainViewModel are fetched
     * with requireActivity(), so those instances are shared with other fragments of the same
     * activity.
     */
    HomeViewModel viewModel;
    private ShareModel shareModel;

    HomeDataAdapter homeDataAdapter;


    SettingViewModel settingViewModel;

    /**
     * Set only by dialogCheckVersion; receiveEvent treats a non-null builder as proof that an
     * update mission was started.
     */
    private DownloadBuilder builder;
    /**
     * True only while the latest banner list is non-empty; only then do scroll events recolour the
     * search bar.
     */
    boolean isScroll;
    /**
     * Pixel threshold set in onActivityCreated from 150dp; below it the bar stays transparent over
     * the banner.
     */
    int height = 0;
    /**
     * Running sum of vertical scroll deltas in pixels, reset to 0 on each banner emission; for
     * example, with a 450px threshold, scrolls of 200 and 300 give 500, so the bar turns white.
     */
    double scrollHeight = 0;

    /**
     * Last version info that passed the update checks, read by receiveEvent to decide whether
     * closing must also end the process.
     */
    VersionCodeBean mVersionCodeBean;

    @Override
    protected void onCustomStyle(@NonNull Style mStyle) {
        super.onCustomStyle(mStyle);
        // A transparent status bar with dark icons lets the banner show behind the status bar
        // while keeping the icons readable on the light bar.
        mStyle.setStatusBarColor(Color.TRANSPARENT);
        mStyle.setStatusBarStyle(BarStyle.DarkContent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);
        View bar = root.findViewById(R.id.search_bar);
        // With a translucent status bar, the search bar would otherwise sit under it, so top
        // padding is added.
        if (isStatusBarTranslucent()) {
            appendStatusBarPadding(bar);
        }


        // EventBus rejects a second registration of the same subscriber, so the check matters when
        // the view is recreated; onDestroyView does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加入EventBus注册队列
            EventBus.getDefault().register(this);
        }

        return root;
    }


    private MainViewModel mainViewModel;
    /**
     * Supplier id last adopted from KV "supplier_id"; refreshLenConfig compares it with KV to
     * detect a supplier change.
     */
    private String enterPriceId;

    /**
     * Registers every observer with this fragment as owner before the adapter is built further
     * down; LiveData only delivers once the owner is started, which is after this method returns,
     * so homeDataAdapter exists by then.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle("首页");
        tvSearchBar.setText("材质/楞型/克重");
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        settingViewModel = ViewModelProviders.of(requireActivity()).get(SettingViewModel.class);
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);
        CameraTypicalDialogFragment.newInstance();
        ShareModel shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);

        viewModel.userInfoRes.observe(this, resource -> {
        });


        // Copies the paperboard config into the shared model for other screens; a null resource or
        // null data leaves the previous config in place.
        viewModel.getPaperBoardConfig().observe(this, resource -> {
            if (resource == null || resource.data == null)
                return;


            shareModel.setPaperboardConfig(resource.data);


        });


        mainViewModel.setUserInfo();

        viewModel.checkRes.observe(this, res -> {
            // A null result, or a success without data, is dropped so that the SUCCESS branch can
            // dereference res.data safely.
            if (res == null || (res.status == Status.SUCCESS && res.data == null)) return;
            switch (res.status) {

                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    buyNowAspect();
                    hideLoading();
                    shareModel.setCheckedProducts(res.data.getProducts());
                    // The pay method label comes from the first checked product and is an empty
                    // string when the list is null or empty.
                    String payMethodText = res.data.getProducts() != null && res.data.getProducts().size() > 0 ? res.data.getProducts().get(0)
                            .getPayMethodText() : "";
                    AppOrderFragmentEnter.enterGroupOrder(requireNavigationFragment(), res.data.getProducts(),payMethodText);
                    break;
                default:
                    showError(res.message);
                    break;
            }
        });
        height = DensityUtils.dp2px(getContext(), 150);
        // Handles the old home data set: LOADING shows a spinner and marks a refresh in flight,
        // SUCCESS ends the pull-to-refresh, and any other status also shows the error. Items are
        // replaced whenever data is present, whatever the status.
        viewModel.data.observe(this, resource -> {

                    if (resource.status == Status.LOADING) {
                        showLoading("加载中...");
                        homeDataRefreshing = true;
                    } else if (resource.status == Status.SUCCESS) {
                        hideLoading();
                        refreshLayout.finishRefresh();
                        homeDataRefreshing = false;
                    } else {
                        refreshLayout.finishRefresh();
                        showError(resource.message);
                        homeDataRefreshing = false;
                    }

                    if (resource.data != null) {
                        homeDataAdapter.setItems(viewModel.convert(resource.data));
                    }


                }


        );

        // Handles the new home data set. Unlike the old path it shows no spinner on LOADING, and
        // it recomputes the search bar look from bannersNew each time because the new layout
        // carries its own banners.
        viewModel.dataNew.observe(this, resource -> {

            if (resource == null) return;

            // bannersNew must already hold a Resource here, since only its data list is checked;
            // no banners means an opaque white bar and disables scroll tracking.
            if (viewModel.bannersNew.getValue().data == null || viewModel.bannersNew.getValue().data.size() == 0) {

                isScroll = false;
                searchBar.setBackground(getResources().getDrawable(R.color.white));
                ivCameraOrder.setImageResource(R.mipmap.camera_black);
                tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background_gray));
            } else {
                isScroll = true;
                // With banners present, the current scroll offset decides the look, so a reload
                // while scrolled past the threshold keeps the white bar.
                if (scrollHeight < height) {
                    searchBar.setBackground(getResources().getDrawable(R.color.transparent));
                    ivCameraOrder.setImageResource(R.mipmap.camera_white);
                    tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background));
                } else {

                    searchBar.setBackground(getResources().getDrawable(R.color.white));
                    ivCameraOrder.setImageResource(R.mipmap.camera_black);
                    tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background_gray));
                }
            }


            if (resource.status == Status.LOADING) {
                homeDataRefreshing = true;
            } else if (resource.status == Status.SUCCESS) {
                hideLoading();
                refreshLayout.finishRefresh();
                homeDataRefreshing = false;
            } else {
                refreshLayout.finishRefresh();
                showError(resource.message);
                homeDataRefreshing = false;
            }

            if (resource.data != null) {
                homeDataAdapter.setItems(viewModel.convertNew(resource.data));
            }


        });

        mainViewModel.userRequest.observe(this, new Observer<Resource<UserInfoBean>>() {
            @Override
            public void onChanged(Resource<UserInfoBean> userInfoBeanResource) {

                // Caches the boss flag in KV only for a successful response with data; other
                // statuses leave the stored value untouched.
                if (userInfoBeanResource.data != null && userInfoBeanResource.status == Status.SUCCESS) {
                    KV.put(Constant.CUSTOMER_BOSS_FLAG, userInfoBeanResource.data.isCustomerBossFlag());

                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Ignored when there are no banners, because the bar is already fixed to the white
                // style.
                if (isScroll) {

                    // dy is positive when scrolling down and negative when scrolling up, so the
                    // sum tracks the distance from the top as long as it was reset when the list
                    // was reloaded.
                    scrollHeight += dy;
                    if (scrollHeight < height) {
                        searchBar.setBackground(getResources().getDrawable(R.color.transparent));
                        ivCameraOrder.setImageResource(R.mipmap.camera_white);
                        tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background));
                    } else {
                        searchBar.setBackground(getResources().getDrawable(R.color.white));
                        ivCameraOrder.setImageResource(R.mipmap.camera_black);
                        tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background_gray));
                    }

                }


            }
        });

        viewModel.banners.observe(this, resource -> {
            // The list is rebuilt on each emission, so the offset restarts at the top before the
            // banner check.
            scrollHeight = 0;
            // Only SUCCESS changes the bar and the items; LOADING and ERROR emissions only reset
            // the scroll offset.
            if (resource.status == Status.SUCCESS) {

                if (resource.data == null || resource.data.size() == 0) {

                    isScroll = false;
                    searchBar.setBackground(getResources().getDrawable(R.color.white));
                    ivCameraOrder.setImageResource(R.mipmap.camera_black);
                    tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background_gray));
                } else {
                    isScroll = true;
                    searchBar.setBackground(getResources().getDrawable(R.color.transparent));
                    ivCameraOrder.setImageResource(R.mipmap.camera_white);
                    tvSearchBar.setBackground(getResources().getDrawable(R.drawable.home_search_bar_background));
                }


                // Replaces the adapter items with the converted banner data, including when the
                // list is empty.
                homeDataAdapter.setItems(viewModel.convert(resource.data));
            }

        });
        // Tracking runs on every emission, but the list screen is pushed only when
        // getContentIfNotHandled returns a value, so an event whose content was already taken does
        // not navigate again.
        viewModel.moreActivitiesClicked.observe(this, activityClicked -> {
            UmengUtils.setUmeng(requireActivity(), "1011");

            moreAspect();

            String value = activityClicked.getContentIfNotHandled();
            if (value != null) {

                // Passes enterPriceId, which refreshLenConfig keeps in step with the stored
                // supplier id.
                requireNavigationFragment().pushFragment(GroupActivityListContainFragment.newInstance(enterPriceId));
            }
        });

        viewModel.groupActivityClicked.observe(this, activityClicked -> {
            GroupActivity groupActivity = activityClicked.getContentIfNotHandled();
            UmengUtils.setUmeng(requireActivity(), "1012");
            groupPicAspect();
            if (groupActivity != null) {


                // Opens the detail screen for the clicked group through its groupId; a null
                // payload only records the tracking calls.
                requireNavigationFragment().pushFragment(GroupActivityDetailFragment.newInstance(groupActivity.groupId));
            }
        });

        viewModel.bannerClicked.observe(this, banner -> {
            UmengUtils.setUmeng(requireActivity(), "1010");

        });

        viewModel.quotationsClicked.observe(this, activityClicked -> {
            UmengUtils.setUmeng(requireActivity(), "1013");
            basicFixDetailAspect();
            if (null != activityClicked) {

                String orderId = activityClicked.getContentIfNotHandled();
                requireNavigationFragment().pushFragment(QuoationDetailContainFragment.newInstance(QuoationDetailContainFragment.TYPE_FIX, orderId));
                // Records the opened order id in the shared model so that screens reached from the
                // detail page can read it.
                shareModel.setOptionsOderId(orderId);
            }
        });



        // The payload here is a plain String rather than an event wrapper; a null or empty id
        // still logs the Umeng event and aspect but does not navigate.
        viewModel.basePurchaseClicked.observe(this, orderId -> {
            UmengUtils.setUmeng(requireActivity(), "1013");
            basicFixDetailAspect();
            if (!TextUtils.isEmpty(orderId)) {

                requireNavigationFragment().pushFragment(QuoationDetailContainFragment.newInstance(QuoationDetailContainFragment.TYPE_BASE, orderId));
                shareModel.setOptionsOderId(orderId);
            }
        });

        viewModel.basePaperPurchaseClicked.observe(this, orderId -> {
            UmengUtils.setUmeng(requireActivity(), "1013");
            // The aspect runs for any non-null id, while navigation below needs a non-empty one,
            // so an empty string is tracked but opens nothing.
            if (orderId!=null){
                basicFixDetailAspect();
            }

            if (!TextUtils.isEmpty(orderId)) {

                requireNavigationFragment().pushFragment(QuoationDetailContainFragment.newInstance(QuoationDetailContainFragment.TYPE_PAPER, orderId));
                shareModel.setOptionsOderId(orderId);
            }
        });


        viewModel.versionInfo.observe(this, res -> {
            if (res.status == Status.SUCCESS) {
                hideLoading();
                // A forced-login flag of "1" on a newer version posts CHANGE_PWD_TO_LOGIN, which
                // sends the user to login if they do not upgrade; this happens before, and
                // independent of, the dialog checks below.
                if (res.data != null && "1".equals(res.data.getForcedLogin())) {
                    if (StringUtils.versionUpdateValidate(res.data.getCode())) {
                        //如果是强制升级，不升级就只能去登录了
                        EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
                    }
                }

                // The dialog is shown only when data exists, forcedFlag is not 1 and
                // versionUpdateValidate accepts the code.
                if (res.data == null || res.data.getForcedFlag() == 1
                        || !StringUtils.versionUpdateValidate(res.data.getCode())) {
                    return;
                }
                mVersionCodeBean = res.data;
                // Kept for permissionSuccess, which starts the download from this address.
                address = res.data.getUpdateAddress();
                dialogCheckVersion(res.data);

            } else {
                // On failure, a message saying the app is already at the latest version clears
                // SP_KEY_UPDATE, so onViewAppear stops requesting version checks.
                if (!TextUtils.isEmpty(res.message) && res.message.contains("最新")) {
                    KV.put(Constant.SP_KEY_UPDATE, "");
                }
            }
        });

        viewModel.getCameraConfig().observe(this, res -> {
            switch (res.status) {
                case LOADING:

                    break;
                case SUCCESS:
                    // The camera shortcut is shown only for a non-empty setting value other than
                    // "2"; a null or empty value hides it. LOADING and ERROR leave visibility
                    // unchanged.
                    if (res.data != null && !TextUtils.isEmpty(res.data.getSettingValue()) && !"2".equals(res.data.getSettingValue())) {
                        ivCameraOrder.setVisibility(View.VISIBLE);
                    } else {
                        ivCameraOrder.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:

                    break;
                default:
                    break;
            }
        });

        /**
         * 设置首页界面信息
         */
        viewModel.getMerchantInfo().observe(this, res->{
            switch (res.status) {
                case LOADING:

                    break;
                case SUCCESS:
                    // On success with data, the app and merchant ids are stored and the home data
                    // type is chosen; a success without data changes nothing.
                    if (res.data!=null) {
                        saveMerchanInfo(res);
                        setQuotationData(res);
                    }
                    break;
                // On failure, the stored ids are blanked, new-order release is turned off and the
                // home screen falls back to the old data set with an immediate refresh, ignoring
                // homeDataRefreshing.
                case ERROR:
                    KV.put("x_app_id", "");
                    KV.put("x_mch_id", "");
                    AppOrderFactoryAdapter.setIsNewOrderRelease(false);
                    viewModel.setHomeDataType(HomeViewModel.OLD_DATA);
                    viewModel.refresh();
                    break;
                default:
                    break;
            }
        });

        /**
         * 进入新的智能报价界面
         */
        viewModel.getOfferQuotationEvent().observe(this, (v)->{
            // The event payload is not used; each emission opens the new quotation screen.
            requireNavigationFragment().pushFragment(QuotationDetailContainNewFragment.newInstance());
        });


        /**
         * 报价物料进入下单界面
         */
        viewModel.getOfferMaterial().observe(this, materialBean -> {
            // Wraps the single material in a list; when the bean is null the order screen still
            // opens with an empty list and the supplier id from KV, defaulting to an empty string.
            List<OfferMaterialBean> materialBeans = new ArrayList<>();
            if (materialBean!=null){
                materialBeans.add(materialBean);
            }
            AppOrderFragmentEnter.enterOfferOrder(requireNavigationFragment(),materialBeans, KV.get("supplier_id", ""));
        });

        // The adapter receives both view models so item clicks can post into the click LiveData
        // observed above.
        homeDataAdapter = new HomeDataAdapter(viewModel,shareModel);
        recyclerView.setAdapter(homeDataAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Pull-to-refresh reloads the home data and the camera setting but does not request
        // merchant info again, so the current data type is kept.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.refresh();
            viewModel.reqCameraPicConfig();
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

                // Doubling makes the bar fade twice as fast as the pull: at a percent of 0.25 the
                // alpha becomes 0.5 and the bar alpha 0.5, and from 0.5 onward the bar is fully
                // hidden; the clamps keep alpha within 0 to 1.
                float alpha = percent * 2f;
                if (alpha > 1) alpha = 1;
                if (alpha < 0) alpha = 0;
                if (searchBar != null) {

                    searchBar.setAlpha(1 - alpha);

                }

            }
        });

        ivCameraOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picOrderAspect();
                UmengUtils.setUmeng(requireActivity(), "2900");
                requireNavigationFragment().pushFragment(CameraBillMainFragment.newInstance());

            }
        });

        // A notification click reloads the home data and re-reads the supplier id, which may clear
        // the order cache.
        viewModel.clicknoti.observe(this, res -> {

            viewModel.refresh();
            refreshLenConfig();

        });


        viewModel.getLenList().observe(this, res -> {
            if (res == null) return;
            // Updates the shared list in place instead of replacing it, so code holding the same
            // list reference sees the new entries.
            shareModel.getLenConfig().clear();
            shareModel.getLenConfig().addAll(res);
        });

        viewModel.getCheckOrderResult().observe(this, res -> {
            if (res == null) return;
            if (res.status == Status.SUCCESS) {
                // Continues only for a successful check whose Boolean is true; false or null does
                // nothing and shows no error.
                if (res.data == null || !res.data) return;

                // The quotation path builds a fixed-price order from the consignee, a single
                // quotation material, the requirement order id and the seller enterprise; the
                // other path opens a basic order with a single basic material.
                if (viewModel.isQuotation()) {

                    QuotationsDetailsBean quotationsDetailsBean = new QuotationsDetailsBean();
                    quotationsDetailsBean.setConsignee(viewModel.getConsignee());
                    List<QuotationsDetailsBean.QuotationsDetailsMaterial> materialList = new ArrayList<>();
                    materialList.add(viewModel.getQuotationMaterial().getValue());
                    quotationsDetailsBean.setMaterials(materialList);
                    quotationsDetailsBean.setRequirementOrderId(viewModel.getRequirementOrderId());
                    quotationsDetailsBean.setSellerEnterpriseId(viewModel.getQuotationEnterPriseId());
                    AppOrderFragmentEnter.enterFixationOrder(requireNavigationFragment(), quotationsDetailsBean);
                } else {
                    List materialList
                            = new ArrayList<>();
                    materialList.add(viewModel.getBasicMaterial().getValue());
                    AppOrderFragmentEnter.enterBasicOrder(requireNavigationFragment(),
                            materialList, viewModel.getQuotationEnterPriseId());
                }

            } else if (res.status == Status.ERROR) {
                showError(res.message);
            }
        });

        viewModel.getProgressBackgroundColor().observe(this, backgroundColor -> {
            // Builds a vertical gradient from the supplied colour at the top to white at the
            // bottom behind the refresh layout.
            GradientDrawable gradualAcross = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{backgroundColor, Color.WHITE});
            refreshLayout.setBackground(gradualAcross);
        });

        viewModel.getFakerOrderInvalidateResult().observe(this, fakerOrderInvalidateBeanResource -> {
            if (fakerOrderInvalidateBeanResource == null) return;
            switch (fakerOrderInvalidateBeanResource.status) {
                case LOADING:
                    showLoading("");
                    break;
                case SUCCESS:
                    hideLoading();
                    // ERP invalidation starts only after the first invalidation step succeeds; on
                    // error the chain stops and the message is shown.
                    viewModel.startErpOrderInvalidate();
                    break;
                case ERROR:
                    hideLoading();
                    showError(fakerOrderInvalidateBeanResource.message);
                    break;
            }
        });

        // Requested once per activity creation; a granted result starts the one-shot location fix.
        requestLocationPermission();
    }

    /**
     * True from a LOADING emission of either data set until its SUCCESS or error; read by
     * setQuotationData and the location callback.
     */
    private boolean homeDataRefreshing = false;

    /**
     * Picks NEW_DATA for a released merchant and OLD_DATA otherwise, then refreshes. It does
     * nothing while a load is in flight, so the type chosen on a later resume wins.
     */
    private void setQuotationData(Resource<MerchantInfoBean> res) {
        if (homeDataRefreshing) return;

        if (res.data.isReleased()) {
            viewModel.setHomeDataType(HomeViewModel.NEW_DATA);
            viewModel.refresh();
        } else {
            viewModel.setHomeDataType(HomeViewModel.OLD_DATA);
            viewModel.refresh();
        }
    }

    /**
     * Stores appId and mchId in KV and mirrors the release flag into AppOrderFactoryAdapter; a
     * null resource or null data blanks both ids and turns new-order release off.
     */
    private void saveMerchanInfo(Resource<MerchantInfoBean> res) {
        if (res!=null&&res.data!=null){
            KV.put("x_app_id", res.data.getAppId());
            KV.put("x_mch_id", res.data.getMchId());
            AppOrderFactoryAdapter.setIsNewOrderRelease(res.data.isReleased());
        }else{
            KV.put("x_app_id", "");
            KV.put("x_mch_id", "");
            AppOrderFactoryAdapter.setIsNewOrderRelease(false);
        }
    }

    /**
     * Builds a download-only update mission from the version info and shows it through the custom
     * dialog; system download notifications are turned off.
     */
    private void dialogCheckVersion(VersionCodeBean versionCodeBean) {
        builder = AllenVersionChecker.getInstance().downloadOnly(crateUIData(versionCodeBean));
        if (versionCodeBean.getForcedFlag() == 1) {
            // With forcedFlag 1, the library's force-update callback finishes the activity.
            builder.setForceUpdateListener(this::forceUpdate);
        }
        builder.setCustomVersionDialogListener(createCustomDialogOne(versionCodeBean));
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // Storing "2" marks the update as dismissed; onViewAppear then skips the version
                // request until the flag changes.
                KV.put(Constant.SP_KEY_UPDATE, "2");
            }
        });
        builder.setShowNotification(false);
        builder.executeMission(requireActivity());

    }

    private void forceUpdate() {
        requireActivity().finish();
    }


    private UIData crateUIData(VersionCodeBean versionCodeBean) {
        UIData uiData = UIData.create();

        uiData.setTitle("");

        if (!TextUtils.isEmpty(versionCodeBean.getUpdateAddress()) && versionCodeBean.getUpdateAddress().contains("http") &&
                versionCodeBean.getUpdateAddress().contains("?download")) {
            uiData.setDownloadUrl(versionCodeBean.getUpdateAddress());
        } else {
            uiData.setDownloadUrl("http:" + versionCodeBean.getUpdateAddress() + "?download/" +
                    System.currentTimeMillis() + "_app.APK");
        }

        // Turns literal backslash-n pairs from the server into real line breaks; the introduction
        // must be non-null.
        uiData.setContent(versionCodeBean.getVersionIntroduction().replace("\\n", "\n"));

        return uiData;
    }

    private CustomVersionDialogListener createCustomDialogOne(VersionCodeBean versionCodeBean) {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                // The dialog is kept in the baseDialog field. Its text view shows the raw
                // introduction, without the line-break replacement applied in crateUIData.
                baseDialog = new BaseDialog(context, R.style.BaseDialog,
                        R.layout.custom_dialog_one_layout);
                TextView tvUpdateInfo = baseDialog.findViewById(R.id.tv_version_content);
                //下面这句代码能够使内容滚动起来
                tvUpdateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvUpdateInfo.setText(versionCodeBean.getVersionIntroduction());


                TextView tvMoreInfo = baseDialog.findViewById(R.id.tv_more_info);
                // The more-info link is shown only when HTML text exists, and it opens
                // VersionUpdateExtrasInfoActivity with that HTML as the "htmlContent" extra.
                if (!TextUtils.isEmpty(versionCodeBean.getHtmlText())) {
                    tvMoreInfo.setVisibility(View.VISIBLE);
                    tvMoreInfo.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), VersionUpdateExtrasInfoActivity.class);
                        intent.putExtra("htmlContent", versionCodeBean.getHtmlText());
                        startActivity(intent);
                    });
                }

                ImageView ivCancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                // forcedFlag 3 makes the dialog impossible to dismiss: back and outside touches
                // are ignored and the cancel icon is hidden.
                if (versionCodeBean.getForcedFlag() == 3) {
                    baseDialog.setCancelable(false);
                    baseDialog.setCanceledOnTouchOutside(false);
                    ivCancel.setVisibility(View.GONE);
                }
                return baseDialog;
            }
        };
    }

    BaseDialog baseDialog;


    /**
     * Only "KEY_CLOSE_ACTIVITY" is handled. Other string events, including the CHANGE_PWD_TO_LOGIN
     * posted above, reach this method and are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //在ui线程执行
    public void receiveEvent(String event) {
        if (event.equals("KEY_CLOSE_ACTIVITY")) {
            if (builder != null) {
                // Closing ends the process only after an update mission was built and the stored
                // version has forcedFlag 1.
                if (mVersionCodeBean != null && mVersionCodeBean.getForcedFlag() == 1) {
                    requireActivity().finish();
                    Process.killProcess(Process.myPid());
                }
            }

        }
    }

    @OnClick(R.id.tv_search_bar)
    public void search() {

        // Logs the search event before tracking and pushing a new search screen each time.
        UmengUtils.setUmeng(requireActivity(), "1009");

        searchAspect();

        requireNavigationFragment().pushFragment(new SearchNewFragment());
    }

    private String address;
    /**
     * Empty body; the search click calls it so the AppFuncTrack annotation with button id "2" is
     * attached to that action.
     */
    @AppFuncTrack(buttonId = "2", module = 0)
    private void searchAspect() {

    }

    /**
     * Empty body; called from the more-activities observer so its AppFuncTrack annotation applies
     * to that click.
     */
    @AppFuncTrack(buttonId = "3", module = 0)
    private void moreAspect() {

    }


    @Override
    public void permissionSuccess(int requestCode) {
        // Request code 1001 clears the stored token user and then starts the download dialog for
        // the address saved from version info; any other code is ignored.
        if (requestCode == 1001) {

            settingViewModel.clearTokenUser();

            new DownloadUtils(requireActivity()).showDownloadDialog(address);
        }
    }

    @Override
    public void permissionFail(int requestCode) {

    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // A version request is made only when the flag is non-empty and not "2": an empty flag or
        // "2" skips it, and any other value sends the current version name.
        String updateFlag = KV.get(Constant.SP_KEY_UPDATE, "");
        if (!TextUtils.isEmpty(updateFlag) && !updateFlag.equals("2")) {
            viewModel.setCode(APKVersionCodeUtils.getVerName(requireActivity()));
        }

        // Each appearance reloads the home data, re-syncs the supplier id and clears all filters
        // in the shared model.
        viewModel.refresh();
        refreshLenConfig();
        shareModel.resetAllFilter();

    }


    @Override
    public void onResume() {
        // These three requests run on every resume; the merchant info result decides the data set
        // through setQuotationData.
        super.onResume();
        viewModel.openRecordUserInfo();
        viewModel.reqCameraPicConfig();
        viewModel.reqMerchantInfo();
    }

    /**
     * 检测定位权限
     *
     * @return boolean
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkLocationPermission() {
        // True only when both coarse and fine location are granted; either missing one returns
        // false.
        return !(requireActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                || requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED);
    }


    /**
     * 向用户请求地理位置改权限
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        // Before Android M, permissions are granted at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkLocationPermission() == false) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Request code for the location prompt, matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 1212;

    /**
     * At most one client exists; startLocation destroys the previous one and onDestroyView
     * releases it.
     */
    private AMapLocationClient locationClient;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Location starts only if both entries are granted (0 is PERMISSION_GRANTED); a
                // partial or empty result leaves it off.
                if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0)
                    startLocation();
        }

    }

    /**
     * Any running client is stopped and destroyed first, so repeated calls never leave two
     * clients. The new one requests a single high-accuracy fix with address data.
     */
    private void startLocation() {
        //初始化client
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(requireActivity().getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位参数
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // A fix with error code 0 is cached for other screens and triggers a home refresh
                // unless a load is already in flight; failed fixes are dropped.
                if (null != loc && loc.getErrorCode() == 0) {
                    LocationCacheUtils.getInstance().setLocationAddress(loc);
                    if (!homeDataRefreshing) viewModel.refresh();
                    Log.d("wawa", loc.getAddress());
                    Log.d("wawa", loc.getProvince() + "|" + loc.getCity() + "|" + loc.getDistrict() + "|" + loc.getStreet() + "|" + loc.getStreetNum());
                    Log.d("wawa", loc.getLatitude() + "-----------" + loc.getLongitude());
                }

            }
        });
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Undoes the onCreateView registration, cancels pending update missions and releases the
     * location client, so callbacks do not hit a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            //反注册EventBus
            EventBus.getDefault().unregister(this);
        }


        AllenVersionChecker.getInstance().cancelAllMission();

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View rootView) {
        // Returning null means no toolbar is created; the custom search bar takes its place.
        return null;
    }


    /**
     * On first use, adopts the stored supplier id. Later, a different stored id also clears the
     * order cache, so an id of "A" followed by KV "B" switches to "B" and clears the cache; an
     * unchanged id does nothing.
     */
    private void refreshLenConfig(){
        if (TextUtils.isEmpty(enterPriceId)) {
            enterPriceId = KV.get("supplier_id");
            if (null != viewModel) viewModel.setEnterPriceId(enterPriceId);
        } else if (!enterPriceId.equals(KV.get("supplier_id"))) {
            enterPriceId = KV.get("supplier_id");
            if (null != viewModel) viewModel.setEnterPriceId(enterPriceId);
            OrderCacheMemoryUtils.getInstance().clearAllCache();
        }
    }

    /**
     * Exposes the adapter, which is null until onActivityCreated has run.
     */
    public HomeDataAdapter getHomeDataAdapter() {
        return homeDataAdapter;
    }


    private void checkNotificationEnable() {
        // When notifications are off, a dialog asks to enable them, and the positive button opens
        // the system notification settings.
        if (!Utils.checkNotificationEnable(getContext())) {
            CommDialogUtils.showCommDialog(getContext(), "提示", "您未开启应用通知权限，是否现在开启", "否", "是", new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClickListener(View v) {
                    Utils.openNotificationSetting(getContext());
                }
            }).show();

        }
    }

    /**
     * Empty body; the camera icon click calls it to attach AppFuncTrack button id "1".
     */
    @AppFuncTrack(buttonId = "1", module = 0)
    private void picOrderAspect() {

    }


    /**
     * Empty body; called on a successful product check just before the group order screen opens.
     */
    @AppFuncTrack(buttonId = "4", module = 0)
    private void buyNowAspect() {

    }

    /**
     * Empty body; called from the quotation and purchase click observers.
     */
    @AppFuncTrack(buttonId = "5", module = 0)
    private void basicFixDetailAspect() {

    }

    /**
     * Empty body; called on every group activity click emission, even when no group is delivered.
     */
    @AppFuncTrack(buttonId = "220", module = 0)
    private void groupPicAspect() {

    }


}
