package com.dalranix.three.utils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking pictures for an upload grid.
 */
public class PicSelectUtils {

    /**
     * Opens the gallery for up to maxCount pictures, with the pictures already in the grid
     * preselected (its empty add tiles, null entries, are skipped) and, when showCamera is set, a
     * camera tile. The whole selection comes back in the fragment's onActivityResult with the
     * request code.
     */
    public static void onAddPicClick(Fragment fragment, List<LocalMedia> selected, int maxCount, int requestCode, boolean showCamera) {
        List<LocalMedia> pics = selected == null ? null : new ArrayList<>();
        if (selected != null) {
            for (LocalMedia media : selected) {
                if (media != null) {
                    pics.add(media);
                }
            }
        }
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .isCamera(showCamera)
                .compress(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMedia(pics)
                .forResult(requestCode);
    }
}
