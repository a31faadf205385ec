/*
 * Shows the order tab as a two-page pager, with online orders at index 0 and offline orders at
 * index 1. A "more" click published through the activity-scoped ShareModel opens the filter dialog
 * for the current page. An OK result from that dialog calls setRefresh on the same page object. A
 * ChangeAllOrderEvent from EventBus switches to page 0 and tells the online page to reload.
 */
package com.dalranix.three.order;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.envent.ChangeAllOrderEvent;
import com.dalranix.three.home.ShareModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root of the order tab: online orders on the first page, offline orders on the second. The
 * "more" button of either list opens OrderFiltrateFragment for that page, and its result refreshes
 * the page.
 */
public class AllOrderContentFragment extends BaseFragment {

    /**
     * Links the filter dialog opened by the more-click observer to onFragmentResult. A result with
     * any other request code passes through untouched.
     */
    private static final int REQUEST_CODE_FILTRATE = 1001;

    @BindView(R.id.order_type_tab)
    XTabLayout tabLayout;
    @BindView(R.id.order_type_pager)
    ViewPager viewPager;

    /**
     * Titles pair with pages by index, so the order here must match the order in which the
     * fragments are added below.
     */
    private final String[] tabText = {"线上订单", "线下订单"};
    /**
     * The page objects are kept so that results and events can call them directly.
     */
    private OrderOnlineFragment onlineFragment;
    private OrderOfflineListFragment offlineFragment;
    private ShareModel shareModel;

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_order_content_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, and this method can run again
        // for the same instance, so the check prevents a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The model is scoped to the activity, so a more-click set by another fragment of the
        // activity reaches this observer.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);

        onlineFragment = OrderOnlineFragment.newInstance();
        offlineFragment = OrderOfflineListFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);
        viewPager.setAdapter(new CommViewPagerAdapter(getChildFragmentManager(), tabText, fragments));
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, so neither page is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The page index is the filter type: 0 online, 1 offline.
        shareModel.getMoreStatusClick().observe(this, clicked -> {
            // The flag is reset before the dialog opens because LiveData hands its last value to
            // the observer again when the observer restarts. Left at true, the dialog would open
            // again. The false written here comes back through the observer and is ignored.
            if (clicked != null && clicked) {
                shareModel.getMoreStatusClick().setValue(false);
                showDialog(OrderFiltrateFragment.newInstance(viewPager.getCurrentItem()), REQUEST_CODE_FILTRATE);
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled dialog changes nothing. The page that gets refreshed is the one current when
        // the result arrives.
        if (requestCode == REQUEST_CODE_FILTRATE && resultCode == Activity.RESULT_OK) {
            if (viewPager.getCurrentItem() == 0) {
                onlineFragment.setRefresh();
            } else {
                offlineFragment.setRefresh();
            }
        }
    }

    /**
     * Sent after a payment: shows the first page of the online orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAllOrder(ChangeAllOrderEvent event) {
        // If the pager is not bound, the event is dropped.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(0);
        onlineFragment.setChangeAllOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isParentFragment() {
        return true;
    }

    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View rootView) {
        return null;
    }
}
