/*
 * Stand-in for com.navigation.androidx.AwesomeActivity of the navigation library (no registry
 * serves it): holds the root fragment and the fragments presented over it in the activity's
 * content view, shows dialogs, and routes the back key to the fragments before handleBackPressed.
 */
package com.navigation.androidx;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class AwesomeActivity extends AppCompatActivity {
    private final ArrayList<AwesomeFragment> stack = new ArrayList<>();
    private Style style;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AwesomeFragment && f.getId() == android.R.id.content) {
                stack.add((AwesomeFragment) f);
            }
        }
    }

    Style style() {
        if (style == null) {
            style = new Style();
            onCustomStyle(style);
        }
        return style;
    }

    protected void onCustomStyle(@NonNull Style style) {
    }

    public void setActivityRootFragment(AwesomeFragment fragment) {
        setRootFragmentInternal(fragment);
    }

    protected void setRootFragmentInternal(AwesomeFragment fragment) {
        stack.clear();
        stack.add(fragment);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void showDialog(AwesomeFragment dialog, int requestCode) {
        dialog.requestCode = requestCode;
        dialog.show(getSupportFragmentManager(), null);
    }

    void presentFragment(AwesomeFragment presenting, AwesomeFragment fragment, int requestCode) {
        fragment.requestTarget = presenting;
        fragment.requestCode = requestCode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!stack.isEmpty()) {
            transaction.hide(stack.get(stack.size() - 1));
        }
        transaction.add(android.R.id.content, fragment).commit();
        stack.add(fragment);
    }

    void dismissFragment(AwesomeFragment presented, AwesomeFragment source) {
        int index = stack.indexOf(presented);
        if (index < 1) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        while (stack.size() > index) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        transaction.show(stack.get(index - 1)).commit();
        if (presented.requestTarget != null) {
            presented.requestTarget.onFragmentResult(presented.requestCode, source.resultCode, source.resultData);
        }
    }

    @Override
    public void onBackPressed() {
        AwesomeFragment top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && top.onBackPressed()) {
            return;
        }
        if (stack.size() > 1) {
            dismissFragment(top, top);
        } else if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Called when no fragment handled the back key; returning false finishes the activity.
     */
    protected boolean handleBackPressed() {
        return false;
    }
}
