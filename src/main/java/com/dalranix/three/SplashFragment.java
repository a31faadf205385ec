/*
 * Shows the splash screen as a frameless, non-cancelable dialog in LaunchStyle and writes "1"
 * under Constant.SP_KEY_UPDATE through KV.
 */
package com.dalranix.three;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.navigation.androidx.AwesomeFragment;
import com.dalranix.three.data.KV;

public class SplashFragment extends AwesomeFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or it would not
        // take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LaunchStyle);
        setCancelable(false);
        KV.put(Constant.SP_KEY_UPDATE, "1");
        return super.onCreateDialog(savedInstanceState);
    }
}
