/*
 * Shows a fixed example-photo layout as a dialog and closes it when the confirm view is tapped; it
 * holds no state and returns no result.
 */
package com.dalranix.three.home.camera;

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
 * Dialog showing what a good photo of a purchase list looks like.
 */
public class CameraTypicalDialogFragment extends BaseFragment {

    public static CameraTypicalDialogFragment newInstance() {
        return new CameraTypicalDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_camera_typical_dialog, container, false);
    }

    /**
     * Wired to the ok_finish view by CameraTypicalDialogFragment_ViewBinding;
     * CameraBillMainFragment opens this dialog with request code 0.
     */
    @OnClick(R.id.ok_finish)
    public void close() {
        hideDialog();
    }
}
