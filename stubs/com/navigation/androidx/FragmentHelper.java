/*
 * Stand-in for com.navigation.androidx.FragmentHelper of the navigation library (no registry
 * serves it).
 */
package com.navigation.androidx;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentHelper {

    @NonNull
    public static Bundle getArguments(@NonNull Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }
}
