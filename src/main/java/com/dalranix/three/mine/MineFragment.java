/*
 * Builds the account page: toolbar buttons for settings and a customer-service call, a fixed grid
 * of header entries, a three-column list of entries, and a points panel. It takes three ViewModels
 * scoped to the activity, so their data is shared with other screens of that activity. The user
 * decides whether the invoice entry is hidden and the user-info request decides whether the
 * employee entry shows. Both flags feed showTables, which rebuilds the list from
 * mainViewModel.mineTable and then removes hidden types. Each time the page reappears it asks for
 * fresh user and points data. A granted phone permission leads to a confirm dialog that places the
 * call.
 */
package com.dalranix.three.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.BarStyle;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.Style;
import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.MainViewModel;
import com.dalranix.three.R;
import com.dalranix.three.adapter.MineTableAdapter;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.mine.delivery.DeliveryManagerFragment;
import com.dalranix.three.mine.integral.IntegralCouponFragment;
import com.dalranix.three.mine.integral.vm.MineIntegralViewModel;
import com.dalranix.three.mine.tools.ToolsFragment;
import com.dalranix.three.mine.wallet.WalletNewFragment;
import com.dalranix.three.order.afterSale.AfterSaleFragment;
import com.dalranix.three.repo.api.MineSignInfoBean;
import com.dalranix.three.repo.api.MineTableBean;
import com.dalranix.three.repo.api.UserInfoBean;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.utils.permission.PermissionUtil;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the permission listener so PermissionUtil can report the result of request 1001 back
 * to this fragment.
 */
public class MineFragment extends BaseFragment implements MyPermissionResultListener {

    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_enterpriseName)
    TextView mineEnterpriseName;
    @BindView(R.id.mine_head)
    ImageView mineHead;
    @BindView(R.id.grid_layout)
    GridLayout gridLayout;
    @BindView(R.id.rcv_mine_table)
    RecyclerView rcvMineTable;
    @BindView(R.id.mine_invoice)
    TextView invoiceView;
    @BindView(R.id.mine_placeholder)
    TextView placeholderView;
    @BindView(R.id.mine_add)
    TextView mineAdd;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    private MineTableAdapter mAdapter;
    /**
     * Last points info from a successful load, stored even when that load returned no data.
     */
    private MineSignInfoBean mSignInfoBean;

    /**
     * Toolbar and status bar are transparent, with white tint and light status icons.
     */
    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setToolbarTintColor(Color.WHITE);
        style.setToolbarBackgroundColor(Color.TRANSPARENT);
        style.setStatusBarStyle(BarStyle.LightContent);
        style.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_fragment, container, false);
    }

    /**
     * Backing list of mAdapter; it is changed in place and followed by notifyDataSetChanged, so it
     * must not be reassigned.
     */
    private List<MineTableBean> mineList = new ArrayList<>();
    /**
     * Both hide flags are kept as fields because the user and request callbacks arrive separately,
     * and either one can call showTables, which has to apply both.
     */
    private boolean hideInvoiceTable;
    private boolean hideEmployeeTable;
    MainViewModel mainViewModel;
    MineIntegralViewModel integralViewModel;
    ShareModel shareModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarButtonItem.Builder kfBtnBuilder = new ToolbarButtonItem.Builder();
        kfBtnBuilder.icon(R.mipmap.mine_kefu);
        // Asks for CALL_PHONE with code 1001; the outcome arrives in permissionSuccess or
        // permissionFail.
        kfBtnBuilder.listener(v -> PermissionUtil.checkPermission(MineFragment.this, 1001, Manifest.permission.CALL_PHONE));

        ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();
        builder.icon(R.mipmap.mine_setting);
        builder.listener(v -> {
            NavigationFragment nav = requireNavigationFragment();
            nav.pushFragment(SettingFragment.newInstance());
        });
        // Settings is first in the array and customer service second.
        this.setRightBarButtonItems(new ToolbarButtonItem[]{builder.build(), kfBtnBuilder.build()});

        rcvMineTable.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new MineTableAdapter(R.layout.item_mine_tab_labe, mineList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NavigationFragment nav = requireNavigationFragment();
            // Dispatches on the entry's type, not its position, because removeTable shifts
            // positions: once type 3 is removed, position 3 holds the next remaining entry.
            switch (mineList.get(position).getType()) {
                case 0:
                    nav.pushFragment(AfterSaleFragment.newInstance());
                    break;
                case 1:
                    addressAspect();
                    nav.pushFragment(AddressFragment.newInstance(null, false, getSceneId(), false, 0));
                    break;
                case 2:
                    employeeAspect();
                    nav.pushFragment(EmployeeListFragment.newInstance());
                    break;
                case 3:
                    invoiceAspect();
                    nav.pushFragment(InvoiceFragment.newInstance());
                    break;
                case 4:
                    nav.pushFragment(ToolsFragment.newInstance());
                    break;
                case 5:
                    problemAspect();
                    nav.pushFragment(BaseWebFragment.newInstance("faq", "常见问题"));
                    break;
                case 6:
                    nav.pushFragment(DeliveryManagerFragment.getInstance());
                    break;
                case 7:
                    requireNavigationFragment().pushFragment(OrderRequestFragment.newInstance());
                    break;
                case 8:
                    nav.pushFragment(ProofingToolsNewFragment.newInstance());
                    break;
                default:
            }
        });
        rcvMineTable.setAdapter(mAdapter);
        // All three come from the activity's ViewModelProvider, so they outlive this fragment's
        // view and hold state shared with sibling screens.
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        integralViewModel = ViewModelProviders.of(requireActivity()).get(MineIntegralViewModel.class);

        // First points load; the result observer below handles it.
        integralViewModel.clickIntegral();
        mainViewModel.user.observe(this, user -> {
            if (user != null) {
                // creditType 2 hides the invoice list entry and removes the header invoice view,
                // with the placeholder made visible in its place.
                hideInvoiceTable = user.creditType == 2;
                if (user.creditType == 2) {
                    gridLayout.removeView(invoiceView);
                    placeholderView.setVisibility(View.VISIBLE);
                }
                showTables();
                shareModel.setUser(user);
                // Shown as "fullName(userName)", and both names are also stored in KV.
                mineName.setText(user.fullName + "(" + user.userName + ")");
                KV.put("userName", user.userName);
                KV.put("enterpriseName", user.enterpriseName);

                mineEnterpriseName.setText(user.enterpriseName);
            } else {
                // With no user, both labels show a fixed placeholder text.
                mineName.setText("暂无");
                mineEnterpriseName.setText("暂无");
            }
        });

        mainViewModel.request.observe(this, resource -> {
            // Loading, failed or empty results are ignored, so the previous flag and header layout
            // stay as they were.
            if (resource.data == null || resource.status != Status.SUCCESS)
                return;
            // The result data is cast to UserInfoBean; the boss flag is saved to KV and decides
            // the employee entry.
            KV.put(Constant.CUSTOMER_BOSS_FLAG, ((UserInfoBean) resource.data).isCustomerBossFlag());
            hideEmployeeTable = !((UserInfoBean) resource.data).isCustomerBossFlag();
            if (((UserInfoBean) resource.data).isCustomerBossFlag()) {
                // Removed first because addView throws if the view already has a parent; re-adding
                // at index 2 keeps a single copy at that slot after repeated results.
                gridLayout.removeView(mineAdd);
                gridLayout.addView(mineAdd, 2);
            } else {
                gridLayout.removeView(mineAdd);
            }
            showTables();
        });
        // LOADING shows the loading view; SUCCESS hides it and shows the panel with the volume
        // only when credit is enabled, leaving the panel unchanged when data is null; ERROR and
        // any other status show the message.
        integralViewModel.result.observe(this, mineQuickListResource -> {
            switch (mineQuickListResource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    mSignInfoBean = (MineSignInfoBean) mineQuickListResource.data;
                    hideLoading();
                    if (mineQuickListResource.data != null) {
                        if (((MineSignInfoBean) mineQuickListResource.data).isEnabledCredit()) {
                            rlIntegral.setVisibility(View.VISIBLE);
                            tvIntegralNumber.setText(String.valueOf(mSignInfoBean.volume));
                        } else {
                            rlIntegral.setVisibility(View.GONE);
                        }
                    }
                    break;
                case ERROR:
                default:
                    showError(mineQuickListResource.message);
                    break;
            }
        });
        // The emitted list itself is unused; showTables reads the current value.
        mainViewModel.mineTable().observe(this, tables -> showTables());
    }

    /**
     * Refills the list from the full table, then drops what the current account must not see, so
     * an entry hidden for an earlier account comes back.
     */
    private void showTables() {
        mineList.clear();
        // Relies on mineTable already holding a list, since addAll throws on null.
        mineList.addAll(mainViewModel.mineTable().getValue());
        mAdapter.notifyDataSetChanged();
        // Type 3 is the entry that opens the invoice screen and type 2 the one that opens the
        // employee list, matching the click handler above.
        if (hideInvoiceTable) {
            removeTable(3);
        }
        if (hideEmployeeTable) {
            removeTable(2);
        }
    }

    /**
     * Handles taps on the header grid and points panel; mine_head is bound here but has no case,
     * so its tap reaches default and does nothing.
     */
    @OnClick({R.id.rl_integral, R.id.mine_address, R.id.mine_head, R.id.mine_invoice, R.id.mine_tools, R.id.mine_faq, R.id.mine_info, R.id.mine_after_sale, R.id.mine_add})
    public void onViewClicked(View view) {
        NavigationFragment nav = requireNavigationFragment();
        switch (view.getId()) {
            case R.id.mine_invoice:
                nav.pushFragment(InvoiceFragment.newInstance());
                break;
            case R.id.mine_tools:
                nav.pushFragment(ToolsFragment.newInstance());
                break;
            case R.id.mine_faq:
                nav.pushFragment(BaseWebFragment.newInstance("faq", "常见问题"));
                break;
            case R.id.mine_info:
                walletAspect();
                nav.pushFragment(WalletNewFragment.newInstance());
                break;
            case R.id.mine_after_sale:
                nav.pushFragment(AfterSaleFragment.newInstance());
                break;
            case R.id.mine_add:
                nav.pushFragment(EmployeeListFragment.newInstance());
                break;
            case R.id.mine_address:
                nav.pushFragment(AddressFragment.newInstance(null, false, getSceneId(), false, 0));
                break;
            case R.id.rl_integral:
                integralAspect();
                requireNavigationFragment().pushFragment(IntegralCouponFragment.newInstance());
                break;
            default:
        }
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // Reappearing refreshes the user and points data, which reach the observers set up in
        // onActivityCreated, and clears the filters held in shareModel.
        mainViewModel.setRefresh();
        integralViewModel.clickIntegral();
        // Reports this page to the analytics helper with its page code.
        UmengUtils.setUmeng(requireActivity(), "1003");
        shareModel.resetAllFilter();
    }

    /**
     * Uses the iterator's remove so entries can be deleted while walking the list without
     * ConcurrentModificationException; every entry of the type is removed, not just the first.
     */
    private void removeTable(int type) {
        Iterator<MineTableBean> iterator = mineList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getType() == type) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Only code 1001 is handled; the dial button sends ACTION_CALL, which needs CALL_PHONE, so
        // the dialog appears only after that permission is granted.
        if (requestCode == 1001) {
            CommDialogUtils.showCommDialog(getActivity(), "提示", "客服电话" + Constant.KEFU_PHONE, "取消", "拨打", (view) -> {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + Constant.KEFU_PHONE);
                intent.setData(data);
                startActivity(intent);
            }).show();
        }
    }

    /**
     * A denied permission is ignored and the user sees nothing.
     */
    @Override
    public void permissionFail(int requestCode) {

    }


    @AppFuncTrack(buttonId = "30", module = 3)
    private void integralAspect() {

    }

    @AppFuncTrack(buttonId = "32", module = 3)
    public void walletAspect() {

    }

    @AppFuncTrack(buttonId = "40", module = 3)
    public void invoiceAspect() {

    }

    @AppFuncTrack(buttonId = "41", module = 3)
    public void addressAspect() {

    }

    @AppFuncTrack(buttonId = "43", module = 3)
    public void employeeAspect() {

    }

    @AppFuncTrack(buttonId = "51", module = 4)
    public void problemAspect() {

    }
}
