/*
 * Dialog for choosing how to share a statistics table: tapping one of the three share options
 * returns RESULT_OK with a share_type of 0, 1 or 2 and then closes, while cancel closes without
 * setting any result.
 */
package com.dalranix.three.mine.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

/**
 * 统计表格分享方式弹框：share_type 0 微信、1 QQ、2 邮件
 */
public class StatisticsShareFragment extends BaseFragment {

    public static StatisticsShareFragment newInstance() {
        return new StatisticsShareFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_statistics_share_fragment, container, false);
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_qq, R.id.tv_share_email, R.id.cancel})
    public void onViewClicked(View view) {
        int shareType;
        switch (view.getId()) {
            case R.id.tv_share_wx:
                shareType = 0;
                break;
            case R.id.tv_share_qq:
                shareType = 1;
                break;
            case R.id.tv_share_email:
                shareType = 2;
                break;
            // Reached by cancel or any other bound id; it returns before any result is set.
            default:
                hideDialog();
                return;
        }
        // The result bundle carries only the share_type int.
        Bundle bundle = new Bundle();
        bundle.putInt("share_type", shareType);
        setResult(Activity.RESULT_OK, bundle);
        hideDialog();
    }
}
