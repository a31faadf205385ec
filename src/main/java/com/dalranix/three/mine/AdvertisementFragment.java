/*
 * Shows a locally stored launch image full screen, in a frameless dialog that back press and
 * outside taps cannot dismiss. The file name comes from a stored key-value entry, and the file is
 * looked up in the directory ImageUtil.getFile returns.
 */
package com.dalranix.three.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.navigation.androidx.AwesomeFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.utils.ImageUtil;

import java.io.File;

/**
 * 启动广告：全屏显示已保存到本地的供应商启动图
 */
public class AdvertisementFragment extends AwesomeFragment {

    public static AdvertisementFragment newInstance() {
        return new AdvertisementFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the dialog would
        // not pick it up.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LaunchStyle);
        // Not cancelable, so back press and outside taps leave the image shown.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_advertisement_fragment, container, false);
        ImageView imageView = root.findViewById(R.id.iv_advertisement);
        // File name is the stored value plus ".jpg"; for example, a stored "x" loads x.jpg from
        // that directory.
        File file = new File(ImageUtil.getFile(requireContext()), KV.get(Constant.SHOW_ADVERTISEMENT_IMG) + ".jpg");
        // Glide ties the load to this fragment's lifecycle and fills the view asynchronously.
        Glide.with(this).load(file).into(imageView);
        return root;
    }
}
