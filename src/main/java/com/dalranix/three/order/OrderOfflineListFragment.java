/*
 * Shows offline orders in a pager of six status pages, under a tab strip whose tabs carry
 * per-status count badges. onActivityCreated builds orderStatus, fragments and tabText in the same
 * order, so index i means the same page in each, and then wires the pager to the tabs. Count
 * events of type 1 arrive over EventBus, fill mBadgeCountList and rebuild each tab's custom view.
 * The activity-scoped ShareModel carries the selected status both ways: a tab tap writes it, and
 * its observer moves the pager to the matching index, so other screens can pick a page by its
 * status string.
 */
package com.dalranix.three.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderOfflineListFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    CommViewPagerAdapter viewPagerAdapter;
    /**
     * Tab labels in pager order; index i labels the page at fragments.get(i) and the status at
     * orderStatus.get(i).
     */
    private String[] tabText = {"全部 ", "已确认", "已排产", "已入库", "已发货", "已回签"};
    /**
     * Status keys by page index, filled in onActivityCreated and read by getCurrentStatus, the
     * ShareModel observer and the tab listener.
     */
    private List<String> orderStatus = new ArrayList<>();
    /**
     * Badge counts by tab index, rebuilt by getStatusNum; it must hold one entry per tab before
     * setUpTabBage runs, because that method reads it for every tab.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();

    private List<Fragment> fragments;
    private boolean isFirst = true;
    private ShareModel shareModel;
    private OrderViewModel viewModel;
    OrderListViewModel orderListViewModel;


    public static OrderOfflineListFragment newInstance() {
        return new OrderOfflineListFragment();
    }


    public String getCurrentStatus() {
        // The first page yields "all" here, although its fragment was created with an empty
        // status.
        return orderStatus.get(viewpager.getCurrentItem());
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_order_online_fragment, container, false);

        return view;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes first so count events can reach getStatusNum; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Scoped to the activity, so the status and "more" click values are shared with other
        // fragments of the same activity.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);

        viewModel = ViewModelProviders.of(this)
                .get(OrderViewModel.class);

        orderListViewModel = ViewModelProviders.of(this)
                .get(OrderListViewModel.class);

        fragments = new ArrayList<>();

        orderStatus.add("all");
        orderStatus.add("confirmed");
        orderStatus.add("scheduled");
        orderStatus.add("pendingDelivery");
        orderStatus.add("toBeReceived");
        orderStatus.add("end");

        // Pages are added in the same order as orderStatus and tabText, and setRefresh and the tab
        // listener depend on that alignment.
        fragments.add(OrderOfflineFragment.newInstance(""));
        fragments.add(OrderOfflineFragment.newInstance("confirmed"));
        fragments.add(OrderOfflineFragment.newInstance("scheduled"));
        fragments.add(OrderOfflineFragment.newInstance("pendingDelivery"));
        fragments.add(OrderOfflineFragment.newInstance("toBeReceived"));
        fragments.add(OrderOfflineFragment.newInstance("end"));
        viewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), tabText, fragments);

        viewpager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // A limit equal to the page count keeps all six pages alive once they are built, so
        // switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());

        // Maps a shared status string to its page; for example "scheduled" gives index 2. Empty
        // values are skipped, and so is the case where the pager is missing.
        shareModel.getOfflineOrderStatus().observe(this, status -> {
            if (TextUtils.isEmpty(status) || viewpager == null) {
                return;
            }
            int index = orderStatus.indexOf(status);
            viewpager.setCurrentItem(index);
        });

    }

    /**
     * Replaces every tab's custom view with one built from mBadgeCountList and the current page,
     * then installs the listener that restyles tabs on selection. It relies on fragments from
     * onActivityCreated and on a badge list as long as the tab count.
     */
    private void setUpTabBage() {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // 取得第i个 tab
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {

                // Any earlier custom view is detached from its parent before a freshly inflated
                // one replaces it.
                View defaultTab = tab.getCustomView();
                if (defaultTab != null) {
                    ViewParent tabParent = defaultTab.getParent();
                    if (tabParent != null) {
                        ((ViewGroup) tabParent).removeView(defaultTab);
                    }
                }
                // 创建此Tab
                TextView t_count;
                TextView t_status;
                View view = LayoutInflater.from(requireActivity()).inflate(R.layout.order_tab_item, null);
                t_count = view.findViewById(R.id.count);
                t_status = view.findViewById(R.id.status);
                // A zero count hides the badge, so the first and last tabs, which getStatusNum
                // fixes at zero, never show one.
                if (mBadgeCountList.get(i) == 0) {
                    t_count.setVisibility(View.GONE);
                } else {
                    t_count.setVisibility(View.VISIBLE);
                }
                // Only the page currently shown gets the bold theme-blue label; the others get the
                // plain style.
                if (i == viewpager.getCurrentItem()) {
                    t_status.setTypeface(Typeface.DEFAULT_BOLD);
                    t_status.setTextColor(getResources().getColor(R.color.theme_blue_color));
                } else {
                    t_status.setTypeface(null);
                    t_status.setTextColor(getResources().getColor(R.color.color3));
                }
                // Counts above 99 are capped in the text: 150 shows "99+", while 42 shows "42".
                if (mBadgeCountList.get(i) > 99) {
                    t_count.setText("99+");
                } else {
                    t_count.setText("" + String.valueOf(mBadgeCountList.get(i)));
                }

                t_status.setText(tabText[i]);

                tab.setCustomView(view);
            }
        }
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // Passing false jumps straight to the page with no scroll animation.
                viewpager.setCurrentItem(tab.getPosition(), false);

                if (shareModel != null) {
                    // Publishing the status triggers the observer set up in onActivityCreated,
                    // which moves the pager to the same index again; the index does not change, so
                    // the round trip ends there.
                    shareModel.getOfflineOrderStatus().setValue(orderStatus.get(tab.getPosition()));
                }

                View view = tab.getCustomView();
                TextView t_status = view.findViewById(R.id.status);
                t_status.setTypeface(Typeface.DEFAULT_BOLD);
                t_status.setTextColor(getResources().getColor(R.color.theme_blue_color));

                tab.setCustomView(view);

                // Only the first two positions report an analytics event; other tabs report
                // nothing.
                switch (tab.getPosition()) {
                    case 0:
                        UmengUtils.setUmeng(requireActivity(), "2024");
                        break;

                    case 1:
                        UmengUtils.setUmeng(requireActivity(), "2025");
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab != null) {
                    View view = tab.getCustomView();
                    TextView t_status = view.findViewById(R.id.status);
                    t_status.setTypeface(null);
                    t_status.setTextColor(getResources().getColor(R.color.color3));

                    tab.setCustomView(view);
                }

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared order list is flagged dirty, the pager returns to the first page; the
        // flag is only read here and is not cleared.
        if (shareModel.isOrderListDirty()) {
            viewpager.setCurrentItem(0, false);
        }

    }

    public void setRefresh() {
        // The cast holds because every page added in onActivityCreated is an OrderOfflineFragment
        // at the same index as the pager.
        OrderOfflineFragment currentFragment = ((OrderOfflineFragment) fragments.get(viewpager.getCurrentItem()));
        currentFragment.setRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusNum(OrderListBean.OrderStatusNum orderStatusNum) {
        // Only type 1 events feed this screen; other types are ignored.
        if (orderStatusNum.getType() == 1) {

            mBadgeCountList.clear();
            // Entries follow tab order: indices 0 and 5 are always zero, and indices 1 to 4 take
            // the confirmed, scheduled, pending delivery and to-be-received counts.
            mBadgeCountList.add(0);
            mBadgeCountList.add(orderStatusNum.getConfirmedNum());
            mBadgeCountList.add(orderStatusNum.getScheduledNum());
            mBadgeCountList.add(orderStatusNum.getPendingDeliveryNum());
            mBadgeCountList.add(orderStatusNum.getToBeReceivedNum());
            mBadgeCountList.add(0);
            setUpTabBage();

        }
    }


    @OnClick(R.id.tv_order_more)
    public void onClick() {
        // The click is only published to ShareModel; whatever observes that value handles the
        // action.
        shareModel.getMoreStatusClick().setValue(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View rootView) {
        return null;
    }

    @Override
    public boolean isParentFragment() {
        return true;
    }
}
