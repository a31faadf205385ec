package com.dalranix.three.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

import java.io.File;

/**
 * Dialog page showing a saved screenshot with the ways to share it: WeChat chat, WeChat Moments,
 * or cancel. The picture is already in the gallery when this opens. Any choice closes the page,
 * which returns to the fragment that showed it.
 */
public class ShareFragment extends BaseFragment {

    private static final String KEY_FILE_NAME = "file_name";

    public static ShareFragment newInstance(String fileName) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_NAME, fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = requireView();
        String fileName = getArguments() == null ? "" : getArguments().getString(KEY_FILE_NAME, "");
        ImageView ivShare = view.findViewById(R.id.iv_share_image);
        Glide.with(ivShare).load(new File(fileName)).into(ivShare);
        view.findViewById(R.id.tv_share_wx_session).setOnClickListener(v -> {
            ShareUtils.shareImage2WxSession(requireActivity(), fileName);
            hideDialog();
        });
        view.findViewById(R.id.tv_share_wx_timeline).setOnClickListener(v -> {
            ShareUtils.shareImage2WxTimeline(requireActivity(), fileName);
            hideDialog();
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> hideDialog());
    }
}
