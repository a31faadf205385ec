/*
 * Shows a picture source chooser with camera, gallery and cancel options. Both source options open
 * PictureSelector for a single image, with cropping at a 3:2 starting ratio and compression.
 * onActivityResult picks one file path from the result and hands it back through setResult under
 * the key "path". The dialog is hidden after every result and on cancel.
 */
package com.dalranix.three.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.utils.GlideEngine;

import java.util.List;

/**
 * 照片选择页面，相机/相册/取消
 */
public class PictureSelectedFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_picture_seleted_layout, container, false);
    }

    @OnClick({R.id.camera, R.id.pic, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera:
                // Request code 1001 marks the camera flow; onActivityResult does not compare
                // request codes, so both flows are handled alike.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .compress(true)
                        .showCropFrame(true)
                        .cutOutQuality(100)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isCamera(false)
                        .freeStyleCropEnabled(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .withAspectRatio(3, 2)
                        .forResult(1001);
                break;
            case R.id.pic:
                // Same options as the camera branch, plus a portrait orientation for the picker
                // and request code 1002.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .compress(true)
                        .showCropFrame(true)
                        .cutOutQuality(100)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isCamera(false)
                        .freeStyleCropEnabled(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .withAspectRatio(3, 2)
                        .forResult(1002);
                break;
            case R.id.cancel:
                hideDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the picker, skips setResult but still reaches
        // hideDialog.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 返回多张选择结果集
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && medias.size() > 0) {
                // 优先取压缩路径，没有时取裁剪路径
                String path = medias.get(0).getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = medias.get(0).getCutPath();
                }

                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                // -1 equals Activity.RESULT_OK; nothing is set when the media list is empty.
                setResult(-1, bundle);
            }
        }
        hideDialog();
    }
}
