/*
 * Stand-in for com.navigation.androidx.Style of the navigation library (no registry serves it):
 * the look of status bar, toolbar, screen and tab bar. The activity's style is copied into each
 * fragment, which may change its copy in onCustomStyle.
 */
package com.navigation.androidx;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class Style implements Cloneable {
    boolean swipeBackEnabled;
    int screenBackgroundColor = Color.WHITE;
    BarStyle statusBarStyle = BarStyle.LightContent;
    int statusBarColor = Color.BLACK;
    int navigationBarColor = Color.BLACK;
    int toolbarBackgroundColor = Color.WHITE;
    int toolbarTintColor = Color.BLACK;
    Drawable backIcon;
    int titleGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    int titleTextColor = Color.BLACK;
    int titleTextSize = 17;
    int toolbarButtonTextSize = 15;
    int elevation;
    String tabBarItemColor = "#000000";
    String tabBarUnselectedItemColor = "#999999";
    String tabBarBackgroundColor = "#FFFFFF";

    Style copy() {
        try {
            return (Style) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
    }

    public void setScreenBackgroundColor(int screenBackgroundColor) {
        this.screenBackgroundColor = screenBackgroundColor;
    }

    public void setStatusBarStyle(BarStyle statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public void setToolbarBackgroundColor(int toolbarBackgroundColor) {
        this.toolbarBackgroundColor = toolbarBackgroundColor;
    }

    public void setToolbarTintColor(int toolbarTintColor) {
        this.toolbarTintColor = toolbarTintColor;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setToolbarButtonTextSize(int toolbarButtonTextSize) {
        this.toolbarButtonTextSize = toolbarButtonTextSize;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setTabBarItemColor(String tabBarItemColor) {
        this.tabBarItemColor = tabBarItemColor;
    }

    public void setTabBarUnselectedItemColor(String tabBarUnselectedItemColor) {
        this.tabBarUnselectedItemColor = tabBarUnselectedItemColor;
    }

    public void setTabBarBackgroundColor(String tabBarBackgroundColor) {
        this.tabBarBackgroundColor = tabBarBackgroundColor;
    }
}
