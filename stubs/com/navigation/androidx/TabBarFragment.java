/*
 * Stand-in for com.navigation.androidx.TabBarFragment of the navigation library (no registry
 * serves it): child fragments (NavigationFragments) switched by a bottom tab bar built from their
 * TabBarItems. The tab bar is hidden while the selected NavigationFragment shows a pushed page.
 */
package com.navigation.androidx;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;

public class TabBarFragment extends AwesomeFragment {
    private static final int CONTENT_ID = 0x00AC0000;
    private static final String KEY_SELECTED_INDEX = "nav_selected_index";

    private final ArrayList<AwesomeFragment> children = new ArrayList<>();
    private int selectedIndex;
    private LinearLayout tabBar;

    public void setChildFragments(AwesomeFragment... fragments) {
        children.clear();
        children.addAll(Arrays.asList(fragments));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            children.clear();
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof AwesomeFragment && f.getId() == CONTENT_ID) {
                    children.add((AwesomeFragment) f);
                }
            }
            selectedIndex = savedInstanceState.getInt(KEY_SELECTED_INDEX);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_INDEX, selectedIndex);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(requireContext());
        content.setId(CONTENT_ID);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(requireContext());
        tabBar.setBackgroundColor(Color.parseColor(style().tabBarBackgroundColor));
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(requireContext(), 56)));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            AwesomeFragment child = children.get(i);
            if (!child.isAdded()) {
                transaction.add(CONTENT_ID, child);
                if (i != selectedIndex) {
                    transaction.hide(child);
                }
            }
            tabBar.addView(createTab(child.getTabBarItem(), i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        transaction.commit();
        refreshTabs();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabBar = null;
    }

    private View createTab(@Nullable TabBarItem item, int index) {
        TextView tab = new TextView(requireContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setText(item == null ? null : item.title);
        tab.setOnClickListener(v -> setSelectedIndex(index));
        return tab;
    }

    private void refreshTabs() {
        int size = AppUtils.dp2px(requireContext(), 24);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            TabBarItem item = children.get(i).getTabBarItem();
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(Color.parseColor(selected ? style().tabBarItemColor : style().tabBarUnselectedItemColor));
            if (item != null) {
                Drawable icon = ContextCompat.getDrawable(requireContext(), selected ? item.iconRes : item.unselectedIconRes);
                icon.setBounds(0, 0, size, size);
                tab.setCompoundDrawables(null, icon, null, null);
            }
        }
        updateTabBar();
    }

    void updateTabBar() {
        if (tabBar != null) {
            AwesomeFragment selected = getSelectedFragment();
            boolean atRoot = !(selected instanceof NavigationFragment) || ((NavigationFragment) selected).stack.size() <= 1;
            tabBar.setVisibility(atRoot ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedIndex(int index) {
        if (tabBar != null && index != selectedIndex) {
            getChildFragmentManager().beginTransaction()
                    .hide(children.get(selectedIndex))
                    .show(children.get(index))
                    .commit();
        }
        selectedIndex = index;
        if (tabBar != null) {
            refreshTabs();
        }
    }

    @Nullable
    public AwesomeFragment getSelectedFragment() {
        return children.isEmpty() ? null : children.get(selectedIndex);
    }

    @Override
    public boolean isParentFragment() {
        return true;
    }

    @Override
    protected boolean onBackPressed() {
        AwesomeFragment selected = getSelectedFragment();
        return selected != null && selected.onBackPressed();
    }
}
