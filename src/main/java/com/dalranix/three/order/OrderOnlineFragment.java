/*
 * Shows online orders in a pager of nine status pages with a badge-carrying tab strip, plus a
 * batch payment button that is visible only while the tab at index 1 is selected.
 * onActivityCreated builds orderStatus, fragments and tabText in matching index order and hooks
 * the pager to the tabs. It also observes two activity-scoped ShareModel values: a dirty flag that
 * triggers a refresh through OrderViewModel, and a status string that selects a page. EventBus
 * count events of type 0 fill mBadgeCountList and rebuild every tab view, while tab taps restyle
 * the labels and publish the selected status back to ShareModel.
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
import com.lihang.ShadowLayout;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.order.batch.BatchPaymentFragment;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderOnlineFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.cv_multi_pay)
    ShadowLayout cvMultiPay;
    CommViewPagerAdapter viewPagerAdapter;
    /**
     * Labels by page index; the tab listener compares the selected tab's text with index 1 to
     * decide whether the batch payment button is shown.
     */
    private String[] tabText = {"全部 ", "待付款", "已提交", "已确认", "已排产", "已入库", "已发货", "已回签", "已取消"};
    /**
     * Status keys by page index; for example "paying" is index 1 and "canceled" is index 8.
     */
    private List<String> orderStatus = new ArrayList<>();
    /**
     * Nine counts, one per tab, written by getStatusNum before setUpTabBage reads them.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();

    private List<Fragment> fragments;
    private boolean isFirst = true;
    private ShareModel shareModel;
    private OrderViewModel viewModel;
    OrderListViewModel orderListViewModel;

    public static OrderOnlineFragment newInstance() {
        return new OrderOnlineFragment();
    }

    public String getCurrentStatus() {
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
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated onActivityCreated from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shared with other fragments of the activity, which read and write its status, dirty and
        // click values.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        viewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        orderListViewModel = ViewModelProviders.of(this)
                .get(OrderListViewModel.class);

        fragments = new ArrayList<>();

        orderStatus.add("all");
        orderStatus.add("paying");
        orderStatus.add("pendingOrder");
        orderStatus.add("confirmed");
        orderStatus.add("scheduled");
        orderStatus.add("pendingDelivery");
        orderStatus.add("toBeReceived");
        orderStatus.add("end");
        orderStatus.add("canceled");

        // The first page gets an empty status while orderStatus holds "all" for it; otherwise the
        // order mirrors orderStatus, so index i means the same status in both.
        fragments.add(OrderListFragment.newInstance(""));
        fragments.add(OrderListFragment.newInstance("paying"));
        fragments.add(OrderListFragment.newInstance("pendingOrder"));
        fragments.add(OrderListFragment.newInstance("confirmed"));
        fragments.add(OrderListFragment.newInstance("scheduled"));
        fragments.add(OrderListFragment.newInstance("pendingDelivery"));
        fragments.add(OrderListFragment.newInstance("toBeReceived"));
        fragments.add(OrderListFragment.newInstance("end"));
        fragments.add(OrderListFragment.newInstance("canceled"));

        viewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), tabText, fragments);

        viewpager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // A limit of nine keeps every page alive once it is built, so tab switches do not recreate
        // them.
        viewpager.setOffscreenPageLimit(fragments.size());


        // Tied to the view lifecycle, so the observer goes away with the view. A true value asks
        // OrderViewModel to refresh and is then reset to false; that false value comes back
        // through this observer and is ignored, leaving the flag ready for the next true.
        shareModel.orderNumDirty.observe(getViewLifecycleOwner(), listBatchRefreshEvent -> {
            if (listBatchRefreshEvent) {
                viewModel.setRefresh();
                shareModel.setOrderNumDirty(false);

            }

        });

        shareModel.getOnlineOrderStatus().observe(getViewLifecycleOwner(), status -> {
            if (TextUtils.isEmpty(status) || viewpager == null) {
                return;
            }
            // For example, "scheduled" maps to index 4.
            int index = orderStatus.indexOf(status);
            viewpager.setCurrentItem(index);
        });

        // Pushes the batch payment screen onto the navigation stack.
        cvMultiPay.setOnClickListener(view -> requireNavigationFragment().pushFragment(BatchPaymentFragment.getInstance()));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusNum(OrderListBean.OrderStatusNum orderStatusNum) {
        // Null events, and events of any type other than 0, are ignored.
        if (orderStatusNum != null && orderStatusNum.getType() == 0) {

            mBadgeCountList.clear();
            // Indices 0, 7 and 8 stay zero, so those tabs never show a badge; indices 1 to 6 take
            // the paying, pending order, confirmed, scheduled, pending delivery and to-be-received
            // counts.
            mBadgeCountList.add(0);
            mBadgeCountList.add(orderStatusNum.getPayingOrderNum());
            mBadgeCountList.add(orderStatusNum.getPendingOrderNum());
            mBadgeCountList.add(orderStatusNum.getConfirmedNum());
            mBadgeCountList.add(orderStatusNum.getScheduledNum());
            mBadgeCountList.add(orderStatusNum.getPendingDeliveryNum());
            mBadgeCountList.add(orderStatusNum.getToBeReceivedNum());
            mBadgeCountList.add(0);
            mBadgeCountList.add(0);
            setUpTabBage();

        }
    }

    @OnClick(R.id.tv_order_more)
    public void onClick() {
        shareModel.getMoreStatusClick().setValue(true);
    }

    /**
     * Replaces every tab's custom view with one built from mBadgeCountList and the current page,
     * then installs the selection listener. It needs fragments from onActivityCreated and nine
     * badge entries.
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
                // A zero count hides the badge; any other value shows it.
                if (mBadgeCountList.get(i) == 0) {
                    t_count.setVisibility(View.GONE);
                } else {
                    t_count.setVisibility(View.VISIBLE);
                }
                // Only the page currently shown gets the bold theme-blue label.
                if (i == viewpager.getCurrentItem()) {
                    t_status.setTypeface(Typeface.DEFAULT_BOLD);
                    t_status.setTextColor(getResources().getColor(R.color.theme_blue_color));
                } else {
                    t_status.setTypeface(null);
                    t_status.setTextColor(getResources().getColor(R.color.color3));
                }
                // The raw count is written with no cap, so 150 shows as "150".
                t_count.setText("" + String.valueOf(mBadgeCountList.get(i)));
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
                // Moves the pager with the default smooth scroll.
                viewpager.setCurrentItem(tab.getPosition());

                if (shareModel != null) {
                    // Feeds the status observer, which sets the same index again and so changes
                    // nothing further.
                    shareModel.getOnlineOrderStatus().setValue(orderStatus.get(tab.getPosition()));
                }

                View view = tab.getCustomView();
                TextView t_status = view.findViewById(R.id.status);
                t_status.setTypeface(Typeface.DEFAULT_BOLD);
                t_status.setTextColor(getResources().getColor(R.color.theme_blue_color));

                tab.setCustomView(view);
                // Only the first two positions report an analytics event.
                switch (tab.getPosition()) {
                    case 0:
                        UmengUtils.setUmeng(requireActivity(), "2024");
                        break;

                    case 1:
                        UmengUtils.setUmeng(requireActivity(), "2025");
                        break;


                }

                // The button appears only when the selected tab's text equals the label at
                // tabText[1]; every other tab hides it.
                String tabText = tab.getText().toString();
                if ("待付款".equals(tabText)) {
                    cvMultiPay.setVisibility(View.VISIBLE);
                } else {
                    cvMultiPay.setVisibility(View.GONE);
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
        // When the order list is flagged dirty the pager goes back to the first page; the flag is
        // read here but not cleared.
        if (shareModel.isOrderListDirty()) {
            viewpager.setCurrentItem(0);
        }

    }

    public void setRefresh() {
        // The cast holds because every page built in onActivityCreated is an OrderListFragment at
        // the pager's index.
        OrderListFragment currentFragment = ((OrderListFragment) fragments.get(viewpager.getCurrentItem()));
        currentFragment.setRefresh();
    }


    public void setChangeAllOrder() {
        // Lets outside callers show the first page, using the default scroll.
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
