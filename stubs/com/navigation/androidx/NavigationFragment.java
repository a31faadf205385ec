/*
 * Stand-in for com.navigation.androidx.NavigationFragment of the navigation library (no registry
 * serves it): a stack of pages. Each page sits in its own slot (a vertical LinearLayout that also
 * holds the page's toolbar); only the top slot is visible. Popping gives the popped page's result
 * to the page that becomes the top, with request code 0.
 */
package com.navigation.androidx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class NavigationFragment extends AwesomeFragment {
    private static final int SLOT_ID = 0x00AB0000;

    final ArrayList<AwesomeFragment> stack = new ArrayList<>();
    private FrameLayout container;

    public void setRootFragment(AwesomeFragment fragment) {
        stack.clear();
        stack.add(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            stack.clear();
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof AwesomeFragment && f.getId() >= SLOT_ID) {
                    stack.add((AwesomeFragment) f);
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(requireContext());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < stack.size(); i++) {
            AwesomeFragment fragment = stack.get(i);
            View slot = addSlot(i);
            if (i < stack.size() - 1) {
                slot.setVisibility(View.GONE);
            }
            if (!fragment.isAdded()) {
                transaction.add(slot.getId(), fragment);
                if (i < stack.size() - 1) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        container = null;
    }

    private View addSlot(int index) {
        LinearLayout slot = new LinearLayout(requireContext());
        slot.setOrientation(LinearLayout.VERTICAL);
        slot.setId(SLOT_ID + index);
        container.addView(slot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return slot;
    }

    @Override
    public boolean isParentFragment() {
        return true;
    }

    @Nullable
    public AwesomeFragment getTopFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public void pushFragment(AwesomeFragment fragment) {
        FragmentHelper.getArguments(fragment);
        AwesomeFragment top = getTopFragment();
        stack.add(fragment);
        if (container == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (top != null) {
            container.getChildAt(stack.size() - 2).setVisibility(View.GONE);
            transaction.hide(top);
        }
        transaction.add(addSlot(stack.size() - 1).getId(), fragment).commit();
        updateTabBar();
    }

    public void popFragment() {
        popFragment(true);
    }

    /**
     * The animated flag is ignored here, so every pop happens at once; in the library it decides
     * whether the pop is animated.
     */
    public void popFragment(boolean animated) {
        if (stack.size() > 1) {
            popToFragment(stack.get(stack.size() - 2));
        }
    }

    public void popToRootFragment() {
        popToRootFragment(true);
    }

    /**
     * As in popFragment, animated is ignored here, while the library animates the pop only when it
     * is true.
     */
    public void popToRootFragment(boolean animated) {
        if (!stack.isEmpty()) {
            popToFragment(stack.get(0));
        }
    }

    public void popToFragment(AwesomeFragment fragment) {
        int index = stack.indexOf(fragment);
        if (index < 0 || index == stack.size() - 1 || container == null) {
            return;
        }
        AwesomeFragment top = getTopFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        while (stack.size() > index + 1) {
            transaction.remove(stack.remove(stack.size() - 1));
            container.removeViewAt(container.getChildCount() - 1);
        }
        container.getChildAt(index).setVisibility(View.VISIBLE);
        transaction.show(fragment).commit();
        updateTabBar();
        fragment.onFragmentResult(top.requestCode, top.resultCode, top.resultData);
    }

    private void updateTabBar() {
        if (getParentFragment() instanceof TabBarFragment) {
            ((TabBarFragment) getParentFragment()).updateTabBar();
        }
    }

    @Override
    protected boolean onBackPressed() {
        AwesomeFragment top = getTopFragment();
        if (top == null) {
            return false;
        }
        if (top.onBackPressed()) {
            return true;
        }
        if (stack.size() < 2) {
            return false;
        }
        if (top.isBackInteractive()) {
            popFragment();
        }
        return true;
    }
}
