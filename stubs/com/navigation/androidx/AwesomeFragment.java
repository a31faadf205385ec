/*
 * Stand-in for com.navigation.androidx.AwesomeFragment of the navigation library (no registry
 * serves it): the base of every page. A page lives in a NavigationFragment (with a toolbar), is
 * presented over the activity's root, or is shown as a dialog; results go back to the fragment
 * that pushed, presented or showed it, with the request code it gave.
 */
package com.navigation.androidx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.UUID;

public class AwesomeFragment extends DialogFragment {
    private static final String KEY_TAB_BAR_ITEM = "nav_tab_bar_item";

    int requestCode;
    int resultCode;
    Bundle resultData;
    AwesomeFragment requestTarget;
    private Style style;
    private AwesomeToolbar toolbar;
    private CharSequence title;
    private boolean appeared;
    private String sceneId;

    Style style() {
        if (style == null) {
            style = requireActivity() instanceof AwesomeActivity ? ((AwesomeActivity) requireActivity()).style().copy() : new Style();
            onCustomStyle(style);
        }
        return style;
    }

    protected void onCustomStyle(@NonNull Style style) {
    }

    public String getSceneId() {
        if (sceneId == null) {
            sceneId = UUID.randomUUID().toString();
        }
        return sceneId;
    }

    public boolean isParentFragment() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(getParentFragment() instanceof NavigationFragment)) {
            return;
        }
        NavigationFragment nav = (NavigationFragment) getParentFragment();
        ((View) view.getParent()).setBackgroundColor(style().screenBackgroundColor);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        toolbar = onCreateAwesomeToolbar(view);
        if (toolbar == null) {
            return;
        }
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (!shouldHideBackButton() && (nav.stack.indexOf(this) > 0 || nav.requestTarget != null)) {
            toolbar.setBackButton(v -> requireActivity().onBackPressed());
        }
    }

    @Nullable
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        if (isParentFragment()) {
            return null;
        }
        AwesomeToolbar toolbar = new AwesomeToolbar(requireContext(), style());
        ((ViewGroup) view.getParent()).addView(toolbar, 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(requireContext(), 56)));
        return toolbar;
    }

    public AwesomeToolbar getAwesomeToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        setTitle(requireContext().getText(resId));
    }

    public void setLeftBarButtonItem(@Nullable ToolbarButtonItem item) {
        if (toolbar != null) {
            toolbar.setButtons(true, item);
        }
    }

    public void setRightBarButtonItem(@Nullable ToolbarButtonItem item) {
        if (toolbar != null) {
            toolbar.setButtons(false, item);
        }
    }

    public void setRightBarButtonItems(@Nullable ToolbarButtonItem[] items) {
        if (toolbar != null) {
            toolbar.setButtons(false, items == null ? new ToolbarButtonItem[0] : items);
        }
    }

    protected boolean shouldHideBackButton() {
        return false;
    }

    protected boolean isBackInteractive() {
        return true;
    }

    /**
     * Returns true when the page handled the back press itself.
     */
    protected boolean onBackPressed() {
        return false;
    }

    protected int preferredNavigationBarColor() {
        return style().navigationBarColor;
    }

    /**
     * The window is never laid out under the status bar here.
     */
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    protected void appendStatusBarPadding(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Nullable
    public NavigationFragment getNavigationFragment() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f instanceof NavigationFragment) {
                return (NavigationFragment) f;
            }
        }
        return null;
    }

    @NonNull
    public NavigationFragment requireNavigationFragment() {
        NavigationFragment nav = getNavigationFragment();
        if (nav == null) {
            throw new IllegalStateException(this + " is not in a NavigationFragment");
        }
        return nav;
    }

    @NonNull
    public TabBarFragment requireTabBarFragment() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f instanceof TabBarFragment) {
                return (TabBarFragment) f;
            }
        }
        throw new IllegalStateException(this + " is not in a TabBarFragment");
    }

    public void setTabBarItem(TabBarItem item) {
        FragmentHelper.getArguments(this).putSerializable(KEY_TAB_BAR_ITEM, item);
    }

    @Nullable
    TabBarItem getTabBarItem() {
        return getArguments() == null ? null : (TabBarItem) getArguments().getSerializable(KEY_TAB_BAR_ITEM);
    }

    public void presentFragment(AwesomeFragment fragment, int requestCode) {
        ((AwesomeActivity) requireActivity()).presentFragment(this, fragment, requestCode);
    }

    /**
     * Closes the presented fragment holding this one and gives this fragment's result to the
     * fragment that presented it.
     */
    public void dismissFragment() {
        Fragment presented = this;
        while (presented.getParentFragment() != null) {
            presented = presented.getParentFragment();
        }
        ((AwesomeActivity) requireActivity()).dismissFragment((AwesomeFragment) presented, this);
    }

    public void showDialog(AwesomeFragment dialog, int requestCode) {
        dialog.requestTarget = this;
        dialog.requestCode = requestCode;
        dialog.show(getChildFragmentManager(), null);
    }

    public void hideDialog() {
        dismissAllowingStateLoss();
        deliverResult();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        deliverResult();
    }

    private void deliverResult() {
        AwesomeFragment target = requestTarget;
        requestTarget = null;
        if (target != null) {
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /**
     * The root page of a NavigationFragment also sets the result of the NavigationFragment, which
     * is what a presenter gets when the presented NavigationFragment is dismissed.
     */
    public void setResult(int resultCode, @Nullable Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
        Fragment parent = getParentFragment();
        if (parent instanceof NavigationFragment && ((NavigationFragment) parent).stack.indexOf(this) == 0) {
            ((NavigationFragment) parent).setResult(resultCode, data);
        }
    }

    /**
     * A page holding child pages (tabs) hands the result on to them; navigation and tab containers
     * do not.
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        if (!isAdded() || isParentFragment()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof AwesomeFragment && !((AwesomeFragment) child).getShowsDialog()) {
                ((AwesomeFragment) child).onFragmentResult(requestCode, resultCode, data);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (getTheme() == 0) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getShowsDialog()) {
            Window window = dialog.getWindow();
            if (getTheme() == 0) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            window.setNavigationBarColor(preferredNavigationBarColor());
        }
    }

    /**
     * Called each time the page becomes visible: resumed, shown again after a pop or a dismissal,
     * its tab selected, or its pager page made current.
     */
    protected void onViewAppear() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
        appeared = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateAppear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateAppear();
        }
    }

    private void updateAppear() {
        boolean visible = isResumed();
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            visible &= !f.isHidden() && f.getUserVisibleHint();
        }
        if (visible && !appeared) {
            appeared = true;
            if (!isParentFragment() && !getShowsDialog()
                    && (getParentFragment() == null || getParentFragment() instanceof NavigationFragment)) {
                applyWindowStyle();
            }
            onViewAppear();
        } else if (!visible) {
            appeared = false;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof AwesomeFragment) {
                ((AwesomeFragment) child).updateAppear();
            }
        }
    }

    private void applyWindowStyle() {
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(style().statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(style().statusBarStyle == BarStyle.DarkContent ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        window.setNavigationBarColor(preferredNavigationBarColor());
    }
}
