/* Stand-in for com.luck.picture.lib.PictureSelector: starts the system picker or camera for a fragment or activity and turns the returned pictures into LocalMedia files. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static PictureSelectionModel sLastRequest;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, fragment, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, fragment, chooseMode, true);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity, fragment, 0, false).themeStyle(themeStyleId);
    }

    /**
     * When sLastRequest is null the intent is ignored and an empty list comes back, whereas the
     * library reads the picked media from the intent's extras.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (sLastRequest == null) {
            return new ArrayList<>();
        }
        return sLastRequest.obtainResult(data);
    }
}
