/*
 * Stand-in for com.navigation.androidx.TabBarItem of the navigation library (no registry serves it):
 * title and icons of one tab.
 */
package com.navigation.androidx;

import java.io.Serializable;

public class TabBarItem implements Serializable {
    final String title;
    final int iconRes;
    final int unselectedIconRes;

    public TabBarItem(String title, int iconRes, int unselectedIconRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.unselectedIconRes = unselectedIconRes;
    }
}
