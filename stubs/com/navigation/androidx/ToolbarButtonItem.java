/*
 * Stand-in for com.navigation.androidx.ToolbarButtonItem of the navigation library (no registry
 * serves it): a toolbar button with an icon or a title, a tint and a click listener.
 */
package com.navigation.androidx;

import android.view.View;

public class ToolbarButtonItem {
    final int iconRes;
    final String title;
    final int tintColor;
    final View.OnClickListener listener;

    private ToolbarButtonItem(Builder builder) {
        iconRes = builder.iconRes;
        title = builder.title;
        tintColor = builder.tintColor;
        listener = builder.listener;
    }

    public static class Builder {
        private int iconRes;
        private String title;
        private int tintColor;
        private View.OnClickListener listener;

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder tintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder listener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ToolbarButtonItem build() {
            return new ToolbarButtonItem(this);
        }
    }
}
