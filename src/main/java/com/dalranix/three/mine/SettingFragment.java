/*
 * Builds the settings screen. It shows the app version and cache size, and it dispatches clicks on
 * account security, agreements, feedback, cache clearing, account deletion and logout. Logout and
 * deletion run through two fragment-scoped ViewModels. Both flows end by calling logoutSuccess on
 * the activity-scoped MainViewModel. Deletion takes two steps: a server check whose success opens
 * a confirmation dialog, then the deletion request itself.
 */
package com.dalranix.three.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.navigation.androidx.NavigationFragment;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.MainViewModel;
import com.dalranix.three.R;
import com.dalranix.three.auth.AgreementFragment;
import com.dalranix.three.auth.ResetLoginPasswordFragment;
import com.dalranix.three.mine.psd.ForgetPasswordFragment;
import com.dalranix.three.order.AfterSaleFragment;
import com.dalranix.three.repo.api.UnRegisterBean;
import com.dalranix.three.utils.APKVersionCodeUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;

/**
 * 设置：账号安全（登录密码、手机号、支付密码）、协议、缓存、注销与退出登录
 */
public class SettingFragment extends BaseFragment {

    TextView settingAccount;
    TextView tvAgreementPrivacy;
    TextView tvFeedback;
    TextView tvAboutMe;
    ImageView imgAlginleft;
    RelativeLayout relclickAbout;
    TextView loginOut;
    View viewDot;
    TextView tvCacheSize;

    /**
     * Fragment-scoped, so this ViewModel and its pending requests are dropped together with this
     * fragment.
     */
    private SettingViewModel mViewModel;
    private UnRegisterViewModel unRegisterViewModel;
    /**
     * Activity-scoped, so the logout state set here reaches every component that gets
     * MainViewModel from the same activity.
     */
    private MainViewModel mainViewModel;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("设置");
        mViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        unRegisterViewModel = ViewModelProviders.of(this).get(UnRegisterViewModel.class);
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);
        tvAboutMe.setText("当前版本 V" + APKVersionCodeUtils.getVerName(requireActivity()));
        viewDot.setVisibility(View.GONE);
        // The size is read from the app's internal cache directory and formatted as text by
        // FileUtils.
        tvCacheSize.setText(FileUtils.getSize(requireContext().getCacheDir()));

        // Any status other than LOADING ends in logoutSuccess, success and failure alike, so the
        // local logout happens even when the request fails.
        mViewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在退出");
                    break;
                default:
                    hideLoading();
                    mainViewModel.logoutSuccess();
                    break;
            }
        });
        unRegisterViewModel.checkResult.observe(this, event -> {
            // getContentIfNotHandled returns null for an already handled event, so a replay does
            // not reopen the confirmation dialog.
            Resource<UnRegisterBean> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在校验");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The dialog callback triggers apply(), the second step of deletion.
                    CommDialogUtils.showCommDialog(getActivity(), "注销账号", "注销后账号将无法登录，确定提交注销申请？", "取消", "确定",
                            v -> unRegisterViewModel.apply()).show();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        unRegisterViewModel.applyResult.observe(this, event -> {
            Resource<UnRegisterBean> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在提交");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("注销申请已提交");
                    // Once the deletion request is submitted, the user is also logged out locally.
                    mainViewModel.logoutSuccess();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    public void onViewClicked(View view) {
        // Fetched before the switch so that every branch that pushes a screen uses the same
        // navigation stack.
        NavigationFragment nav = requireNavigationFragment();
        switch (view.getId()) {
            case R.id.setting_account:
                new AlertDialog.Builder(requireActivity())
                        .setTitle("账号安全")
                        .setItems(new String[]{"修改登录密码", "修改手机号", "设置支付密码"}, (dialog, which) -> {
                            if (which == 0) {
                                nav.pushFragment(ResetLoginPasswordFragment.newInstance());
                            } else if (which == 1) {
                                nav.pushFragment(ModifyPhoneFragment.newInstance());
                            } else {
                                nav.pushFragment(ForgetPasswordFragment.newInstance("设置支付密码"));
                            }
                        })
                        .show();
                break;
            case R.id.tv_agreement_privacy:
                // Opens the shared web page for the userPrivacy path with the privacy title.
                nav.pushFragment(BaseWebFragment.newInstance("userPrivacy", "隐私政策"));
                break;
            case R.id.tv_user_protocol:
                nav.pushFragment(new AgreementFragment());
                break;
            case R.id.tv_feedback:
                nav.pushFragment(AfterSaleFragment.newInstance());
                break;
            case R.id.relclick_about:
                // Shows the version text that was set in onActivityCreated.
                showText(tvAboutMe.getText().toString());
                break;
            case R.id.relclick_clear_cache:
                // Clears the internal cache, then reads the size again so the label shows what
                // remains.
                CleanUtils.cleanInternalCache();
                tvCacheSize.setText(FileUtils.getSize(requireContext().getCacheDir()));
                showDone("清除成功");
                break;
            case R.id.rl_unregister:
                // Only the check runs here. The confirmation dialog and apply() follow from
                // checkResult.
                unRegisterViewModel.check();
                break;
            case R.id.login_out:
                // Logout runs only from the dialog callback, never directly from the click.
                CommDialogUtils.showCommDialog(getActivity(), "提示", "确定退出当前账号？", "取消", "退出",
                        v -> mViewModel.logout()).show();
                break;
            default:
                break;
        }
    }
}
