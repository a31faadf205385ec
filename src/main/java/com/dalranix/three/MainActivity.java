/*
 * Hosts the app's single activity. On a fresh start it shows a splash dialog and picks its root
 * from the stored LOGIN_STATE flag: a login stack or a five-tab bar. MainViewModel LiveData events
 * and EventBus string messages then switch between those two roots, and toAuth and toMain rewrite
 * LOGIN_STATE, so the flag always matches the last root set. Startup advert images are saved when
 * supplier data loads, and showAdvert later shows one as a timed dialog. A pending push
 * notification stored in KV becomes a tab switch and a pushed page once the tab bar exists.
 */
package com.dalranix.three;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.navigation.androidx.AwesomeActivity;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.BarStyle;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.Style;
import com.navigation.androidx.TabBarFragment;
import com.navigation.androidx.TabBarItem;
import com.dalranix.three.auth.LoginFragment;
import com.dalranix.three.cart.CartFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.GroupActivityDetailFragment;
import com.dalranix.three.home.HomeFragment;
import com.dalranix.three.home.basicsquoation.QuoationDetailContainFragment;
import com.dalranix.three.home.quotation_new.QuotationDetailContainNewFragment;
import com.dalranix.three.mine.AdvertisementFragment;
import com.dalranix.three.mine.MineFragment;
import com.dalranix.three.mine.wallet.WalletNewFragment;
import com.dalranix.three.msg.MsgFragment;
import com.dalranix.three.msg.OrderMessageDetailFragment;
import com.dalranix.three.neworder.AppOrderFactoryAdapter;
import com.dalranix.three.order.AllOrderContentFragment;
import com.dalranix.three.repo.data.SupplierBean;
import com.dalranix.three.utils.APKVersionCodeUtils;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.InnerRecevier;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends AwesomeActivity {


    /**
     * Set in onCreate after the first root is chosen. The EventBus handlers use it, so they rely
     * on onCreate having finished.
     */
    MainViewModel viewModel;
    /**
     * Kept as fields because notifyMessage selects tabs by index and pushes pages onto the home
     * and mine stacks. Each toMain call replaces them, and they stay null until the first call.
     */
    TabBarFragment tabBarFragment;
    NavigationFragment homeNav, mineNav;

    /**
     * Set true when a LOGOUT message arrives, and reset to false when a toMain event is handled.
     */
    boolean isLOGOUT;
    /**
     * True while a TO_LOGIN dialog is open, so repeated TO_LOGIN messages do not stack dialogs.
     * The dialog's button clears it.
     */
    boolean login;
    /**
     * False until the first onStart, so that start skips the advert check; onCreate already
     * scheduled an advert.
     */
    boolean isFrist;
    /**
     * Non-null from showAdvert until its hide runnable runs. Both posted runnables return early
     * when it is null.
     */
    AdvertisementFragment advertFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the theme is in place before any views are inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Log.d("wawa", "---------" + KV.get("jpush_id"));
        KV.put("ver_name", APKVersionCodeUtils.getVerName(this));
        // Only on a fresh launch: after recreation, savedInstanceState is non-null and neither
        // splash nor advert is shown again. The 1500 ms advert delay matches the splash hide delay
        // in setRootFragmentInternal, so the advert appears as the splash goes away.
        if (savedInstanceState == null) {
            splashFragment = new SplashFragment();
            showDialog(splashFragment, 0);
            showAdvert(1500);
        }

        // Defaults to false, so a first install opens the login stack.
        if (KV.<Boolean>get("LOGIN_STATE", false)) {
            toMain();
        } else {
            toAuth();
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Acts only when getContentIfNotHandled yields non-null content.
        viewModel.toAuth.observe(this, new Observer<Event<String>>() {
            @Override
            public void onChanged(Event<String> stringEvent) {
                if (stringEvent.getContentIfNotHandled() != null) {
                    toAuth();
                }
            }
        });

        // On SUCCESS with a current supplier, an empty startup image URL clears the stored advert
        // image key, so showAdvert finds no image. The URL is then passed to
        // ImageUtil.saveImageUrlToGallery. LOADING and ERROR do nothing.
        viewModel.supplierBean.observe(this, new Observer<Resource<SupplierBean>>() {
            @Override
            public void onChanged(Resource<SupplierBean> supplierBeanResource) {
                if (supplierBeanResource == null) {
                    return;
                }
                SupplierBean supplierBean = supplierBeanResource.data;
                switch (supplierBeanResource.status) {
                    case SUCCESS:

                        if (supplierBean != null && supplierBean.getCurrentSupplier() != null) {
                            if (TextUtils.isEmpty(supplierBean.getCurrentSupplier().getAppStartupImg())) {
                                KV.put(Constant.SHOW_ADVERTISEMENT_IMG, "");
                            }
                            ImageUtil.saveImageUrlToGallery(MainActivity.this, supplierBean.getCurrentSupplier().getAppStartupImg());
                        }
                        break;
                    case LOADING:
                        break;
                    case ERROR:
                        break;
                }
            }
        });
        // Clears isLOGOUT before rebuilding the tab bar.
        viewModel.toMain.observe(this, new Observer<Event<String>>() {
            @Override
            public void onChanged(Event<String> stringEvent) {
                if (stringEvent.getContentIfNotHandled() != null) {
                    isLOGOUT = false;
                    toMain();
                }
            }
        });

        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS. Registration here is unconditional and is
        // undone in onDestroy.
        innerReceiver = new InnerRecevier();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

        // Called after all three observers are attached.
        viewModel.setSupplier();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 1000 * 60 * 60 = 3,600,000 ms, one hour. Later starts show the advert at once if the
        // last one was shown more than an hour ago. A missing timestamp defaults to 0L, so it
        // always passes. Example: shown at T, back at T + 3,700,000 gives 3,700,000 > 3,600,000,
        // so it shows.
        if (isFrist && System.currentTimeMillis() - KV.<Long>get(Constant.SHOW_ADVERTISEMENT_TIME, 0L) > 1000 * 60 * 60) {
            showAdvert(0);
        } else {
            isFrist = true;
        }
    }

    /**
     * Non-null from onCreate until the delayed hide after the first root change runs.
     */
    private SplashFragment splashFragment;

    @Override
    protected void setRootFragmentInternal(AwesomeFragment fragment) {
        super.setRootFragmentInternal(fragment);
        if (splashFragment != null) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (splashFragment == null) {
                        return;
                    }
                    splashFragment.hideDialog();
                    splashFragment = null;
                }
            }, 1500);
        }

    }

    /**
     * Needs a stored image name and a non-empty file named that name plus ".jpg" under
     * ImageUtil.getFile. It posts a show after times ms and a hide after times + 1000 ms. Example:
     * showAdvert(1500) shows at 1500 ms and hides at 2500 ms. SHOW_ADVERTISEMENT is true while the
     * dialog is up.
     */
    public void showAdvert(int times) {
        if (!TextUtils.isEmpty(KV.get(Constant.SHOW_ADVERTISEMENT_IMG))) {
            File myCaptureFile = new File(ImageUtil.getFile(MainActivity.this), KV.get(Constant.SHOW_ADVERTISEMENT_IMG) + ".jpg");
            if (myCaptureFile.exists() && myCaptureFile.length() != 0) {
                advertFragment = AdvertisementFragment.newInstance();
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (advertFragment == null) {
                            return;
                        }
                        KV.put(Constant.SHOW_ADVERTISEMENT, true);
                        showDialog(advertFragment, 1100);

                        // The show time feeds the one-hour check in onStart.
                        KV.put(Constant.SHOW_ADVERTISEMENT_TIME, System.currentTimeMillis());
                    }
                }, times);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (advertFragment == null) {
                            return;
                        }
                        KV.put(Constant.SHOW_ADVERTISEMENT, false);
                        advertFragment.hideDialog();
                        advertFragment = null;
                    }
                }, times + 1000);
            }
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Sends the task to the background instead of finishing, so the activity and its
        // navigation state survive a back press at the root. Returning true marks the press
        // handled.
        moveTaskToBack(true);
        return true;
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setSwipeBackEnabled(true);
        style.setScreenBackgroundColor(Color.parseColor("#f7f7f7"));
        style.setStatusBarStyle(BarStyle.DarkContent);
        style.setStatusBarColor(Color.WHITE);
        style.setToolbarBackgroundColor(Color.WHITE);
        style.setBackIcon(getResources().getDrawable(R.mipmap.common_back_icon));
        style.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        style.setTitleTextColor(Color.parseColor("#333333"));
        style.setTitleTextSize(19);
        style.setToolbarButtonTextSize(16);
        style.setToolbarTintColor(Color.parseColor("#666666"));
        style.setElevation(1);
        style.setNavigationBarColor(Color.WHITE);
        style.setTabBarItemColor("#FFBD15");
        style.setTabBarUnselectedItemColor("#999999");
        style.setTabBarBackgroundColor("#FFFFFF");
    }

    /**
     * Writing false means the next cold start also opens login. The whole root is replaced by a
     * stack with LoginFragment at its root.
     */
    private void toAuth() {
        KV.put("LOGIN_STATE", false);
        NavigationFragment navigationFragment = new NavigationFragment();
        navigationFragment.setRootFragment(new LoginFragment());
        setActivityRootFragment(navigationFragment);
    }

    /**
     * The order passed to setChildFragments fixes the tab indices: home 0, cart 1, order 2,
     * messages 3, mine 4. notifyMessage relies on indices 0, 3 and 4.
     */
    private void toMain() {
        KV.put("LOGIN_STATE", true);
        HomeFragment fHome = new HomeFragment();
        AllOrderContentFragment fOrder = new AllOrderContentFragment();
        CartFragment fShop = new CartFragment();
        MsgFragment fNews = new MsgFragment();
        MineFragment fMine = new MineFragment();


        homeNav = new NavigationFragment();
        homeNav.setRootFragment(fHome);
        homeNav.setTabBarItem(new TabBarItem("首页", R.mipmap.tabbar_home_selected, R.mipmap.tabbar_home_normal));

        NavigationFragment shopNav = new NavigationFragment();
        shopNav.setRootFragment(fShop);
        shopNav.setTabBarItem(new TabBarItem("购物车", R.mipmap.tabbar_cart_selected, R.mipmap.tabbar_cart_normal));

        NavigationFragment orderNav = new NavigationFragment();
        orderNav.setRootFragment(fOrder);
        orderNav.setTabBarItem(new TabBarItem("订单", R.mipmap.tabbar_order_selected, R.mipmap.tabbar_order_normal));

        NavigationFragment newsNav = new NavigationFragment();
        newsNav.setRootFragment(fNews);
        newsNav.setTabBarItem(new TabBarItem("消息", R.mipmap.tabbar_news_selected, R.mipmap.tabbar_news_normal));

        mineNav = new NavigationFragment();
        mineNav.setRootFragment(fMine);
        mineNav.setTabBarItem(new TabBarItem("我的", R.mipmap.tabbar_mine_selected, R.mipmap.tabbar_mine_normal));

        tabBarFragment = new TabBarFragment();
        tabBarFragment.setChildFragments(homeNav, shopNav, orderNav, newsNav, mineNav);

        setActivityRootFragment(tabBarFragment);
        // Must run after setActivityRootFragment, because notifyMessage needs tabBarFragment and
        // the tab stacks.
        notifyMessage();
    }

    /**
     * This opens the page for a pending notification stored as JSON in NOTIFY_MESSAGE, also one
     * opened while the app was not running, once toMain has built the tabs.
     * tabBarFragment must exist, so toMain must have run. Any parse or navigation exception is
     * printed and dropped. The finally block always clears the message so it is never replayed.
     */
    private void notifyMessage() {
        try {
            String notifyMessage = KV.get("NOTIFY_MESSAGE");
            if (!TextUtils.isEmpty(notifyMessage)) {
                LogUtils.e("notify_message " + notifyMessage);
                JSONObject jsonObject = new JSONObject(notifyMessage);
                // getString throws when "type" is absent, which lands in the catch block.
                String type = TextUtils.isEmpty(jsonObject.getString("type")) ? "" : jsonObject.getString("type");
                // optString gives "" when objId is absent.
                String id = jsonObject.optString("objId");
                switch (type) {
                    // Types 6 and 11 are consumed without navigating.
                    case "6":
                    case "11":
                        break;
                    // Types 12 and 13 select the home tab and push a quotation detail. It is the
                    // new page when isNewOrderRelease is set, otherwise the older page with
                    // TYPE_FIX or TYPE_BASE and the id.
                    case "12":
                        tabBarFragment.setSelectedIndex(0);
                        if (AppOrderFactoryAdapter.isNewOrderRelease) {
                            homeNav.getNavigationFragment().pushFragment(QuotationDetailContainNewFragment.newInstance());
                        } else {
                            homeNav.getNavigationFragment().pushFragment(QuoationDetailContainFragment.newInstance(QuoationDetailContainFragment.TYPE_FIX, id));
                        }
                        break;
                    case "13":
                        tabBarFragment.setSelectedIndex(0);
                        if (AppOrderFactoryAdapter.isNewOrderRelease) {
                            homeNav.getNavigationFragment().pushFragment(QuotationDetailContainNewFragment.newInstance());
                        } else {
                            homeNav.getNavigationFragment().pushFragment(QuoationDetailContainFragment.newInstance(QuoationDetailContainFragment.TYPE_BASE, id));
                        }
                        break;
                    // Types 70 to 72 push the order message detail onto whichever tab is current,
                    // without switching tabs.
                    case "70":
                    case "71":
                    case "72":
                        tabBarFragment.getSelectedFragment().getNavigationFragment().pushFragment(OrderMessageDetailFragment.getInstance(id));
                        break;
                    // Type 14 opens the wallet on the mine tab, index 4.
                    case "14":
                        tabBarFragment.setSelectedIndex(4);
                        mineNav.getNavigationFragment().pushFragment(WalletNewFragment.newInstance());
                        break;
                    case "15":
                        // A non-numeric objId makes parseInt throw, and nothing is pushed.
                        tabBarFragment.setSelectedIndex(0);
                        homeNav.getNavigationFragment().pushFragment(GroupActivityDetailFragment.newInstance(Integer.parseInt(id)));
                        break;

                    // Any other type, including an empty one, pops the current tab to its root and
                    // selects the messages tab, index 3.
                    default:
                        tabBarFragment.getSelectedFragment().getNavigationFragment().popToRootFragment();
                        tabBarFragment.setSelectedIndex(3);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            KV.put("NOTIFY_MESSAGE", "");
        }
    }

    InnerRecevier innerReceiver;

    private boolean isNeedEventBus() {
        return true;
    }

    /**
     * Undoes the EventBus and receiver registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (innerReceiver != null) {
            unregisterReceiver(innerReceiver);
        }
    }

    /**
     * Receives String posts on the main thread. Each known message maps to one action, and any
     * other string, such as KEY_CLOSE_ACTIVITY, is ignored. LOGOUT clears supplier_id and shows a
     * dialog that cannot be dismissed without its button. The button calls logoutSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeSupplierFragment(String msg) {
        if ("LOGOUT".equals(msg)) {
            isLOGOUT = true;
            KV.put("supplier_id", "");
            CommDialogUtils.CommDialog dialog = CommDialogUtils.showCommDialog(this, "提示", "您的账号已被当前供应商禁用，请退出重新登录。",
                    "确定",
                    view -> viewModel.logoutSuccess(), 1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else if ("TO_LOGIN".equals(msg) && !login) {
            login = true;
            CommDialogUtils.CommDialog dialog = CommDialogUtils.showCommDialog(this, "提示", "您的账号登录状态有误，请您重新登录",
                    "确定",
                    view -> {
                        viewModel.logoutSuccess();
                        login = false;
                    }, 1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            dialog.mContent.setTextColor(getResources().getColor(R.color.color3));
        } else if ("CHANGE_PWD_TO_LOGIN".equals(msg)) {
            // Logs out at once, without a dialog.
            viewModel.logoutSuccess();
        } else if ("onNotifyMessageOpened".equals(msg)) {
            // Replays the notification routing. It depends on toMain having built the tab bar.
            notifyMessage();
        } else if (Constant.SHOW_ADVERTISEMENT_SUPPLIER.equals(msg)) {
            showAdvert(0);
        } else if ("LOGIN_STATE".equals(msg)) {
            // Rebuilds the tab bar and writes LOGIN_STATE true.
            toMain();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            EventBus.getDefault().post("KEY_CLOSE_ACTIVITY");
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("KEY_CLOSE_ACTIVITY");
        }
        return super.onKeyDown(keyCode, event);
    }

}
