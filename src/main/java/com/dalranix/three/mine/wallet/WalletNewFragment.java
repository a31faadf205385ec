/*
 * A wallet container with two tabs, bill and statistics, shown in a non-swipeable pager that a
 * radio group switches between. The share toolbar button appears only on the statistics tab.
 * Tapping it opens StatisticsShareFragment with request 1001. That result stores shareType and
 * requests storage permissions under 1002. When they are granted, the view model fetches the
 * consumption Excel, and the resConsumptionExcel observer downloads the file and passes it to the
 * share helper that shareType selects. NotifyWalletDateEvent switches to the statistics tab.
 */
package com.dalranix.three.mine.wallet;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.envent.NotifyWalletDateEvent;
import com.dalranix.three.order.CommViewPagerAdapter;
import com.dalranix.three.share.ShareUtils;
import com.dalranix.three.utils.DownloadUtils;
import com.dalranix.three.utils.TimeUtils;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.utils.permission.PermissionUtil;
import com.dalranix.three.view.NoScrollViewPager;
import com.dalranix.three.vo.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletNewFragment extends BaseFragment implements  MyPermissionResultListener {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.rb_01)
    RadioButton rb01;
    @BindView(R.id.rb_02)
    RadioButton rb02;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    private ToolbarButtonItem toolbarButtonItem;

    private String date;

    private WalletViewModel mViewModel;

    /**
     * Compared by reference. LiveData redelivers its latest value when observation restarts, and
     * this check keeps that same object from being downloaded and shared a second time.
     */
    private Resource<String> lastSharedExcel;
    /**
     * Values 0, 1 and 2 each pick one share helper; any other value downloads the file but shares
     * nothing. It is set from the dialog result before the download starts.
     */
    int shareType;

    public static WalletNewFragment newInstance() {
        return new WalletNewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_wallet_new_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs first because it creates mViewModel, which initData observes.
        initView();
        initViewPager();
        initData();
    }

    private void initData() {

        // Observation is tied to the view's lifecycle, so it stops when the view is destroyed.
        mViewModel.resConsumptionExcel.observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                switch (stringResource.status) {
                    case LOADING:
                        showLoading("正在加载");
                        break;
                    case SUCCESS:
                        hideLoading();
                        if (stringResource.data != null && stringResource != lastSharedExcel) {
                            lastSharedExcel = stringResource;
                            // Each new SUCCESS emission with non-null data starts a new download
                            // and share.
                            new DownloadUtils(requireActivity()).downloadFile(stringResource.data, new DownloadUtils.OnFileListener() {
                                @Override
                                public void onFile(File file) {

                                    if (shareType == 0) {
                                        ShareUtils.shareFile2WxSession(requireActivity(), file.getAbsolutePath(), file.getName());
                                    } else if (shareType == 1) {
                                        ShareUtils.shareQQFriend(requireActivity(), file);
                                    } else if (shareType == 2) {
                                        ShareUtils.shareFileEmail(requireActivity(), file);
                                    }
                                }
                            });
                        }
                        break;
                        case ERROR:
                        showError(stringResource.message);
                    default:
                }
            }
        });
    }


    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(WalletBillFragment.newInstance());
        // Index 0 is the bill tab and index 1 the statistics tab, matching rb_01 and rb_02 in the
        // listener below.
        fragmentList.add(WalletStatisticsFragment.newInstance(""));


        CommViewPagerAdapter commViewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), null, fragmentList);
        viewPager.setAdapter(commViewPagerAdapter);
        // Keeps both child fragments created while switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_01:
                        // false switches pages without animation. Clearing the right button hides
                        // share on the bill tab.
                        viewPager.setCurrentItem(0, false);
                        setRightBarButtonItem(null);
                        break;
                    case R.id.rb_02:
                        viewPager.setCurrentItem(1, false);
                        // toolbarButtonItem is built in initView, which runs before initViewPager,
                        // so it is set by the time this runs.
                        setRightBarButtonItem(toolbarButtonItem);
                        break;
                    default:
                }
            }
        });
    }

    private void initView() {
        setTitle("我的钱包");
        toolbarButtonItem = new ToolbarButtonItem.Builder()
                .tintColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.theme_blue_color))
                .icon(R.mipmap.icon_share_blue)
                .listener(v -> showDialog(StatisticsShareFragment.newInstance(), 1001)).build();


        date = TimeUtils.getDateYm();
        mViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        mViewModel.setQueryMonth(date);
    }

    @Subscribe
    public void event(NotifyWalletDateEvent notifyWalletDateEvent) {
        if (notifyWalletDateEvent != null) {
            // check() fires the OnCheckedChangeListener when rb_02 is not already checked, so the
            // pager and share button follow the tab.
            rgGroup.check(R.id.rb_02);

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A canceled result, or one without a bundle, is ignored and leaves shareType unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    // getInt returns 0 when the key is absent, which picks the first share option.
                    shareType = data.getInt("share_type");
                    String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The 1002 passed here is the code that permissionSuccess matches before
                    // requesting the Excel.
                    PermissionUtil.checkPermission(this, 1002, permissionArray);
                    break;
                default:
            }
        }
    }

    @Override
    public void permissionFail(int requestCode) {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        switch (requestCode) {
            case 1002:
                // The result arrives through resConsumptionExcel and is handled by the observer
                // set up in initData.
                mViewModel.getConsumptionExcel();
                break;
                default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @AppFuncTrack(module = 3,buttonId = "33")
    private void transactionAspect() { }
}
