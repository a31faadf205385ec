/*
 * Stand-in for com.navigation.androidx.AwesomeToolbar of the navigation library (no registry
 * serves it): the toolbar of a page in a NavigationFragment, with a title, a back button and
 * left / right ToolbarButtonItem buttons.
 */
package com.navigation.androidx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class AwesomeToolbar extends Toolbar {
    private final Style style;
    private final TextView titleView;
    private final List<View> leftButtons = new ArrayList<>();
    private final List<View> rightButtons = new ArrayList<>();

    AwesomeToolbar(Context context, Style style) {
        super(context);
        this.style = style;
        setContentInsetsRelative(0, 0);
        setBackgroundColor(style.toolbarBackgroundColor);
        ViewCompat.setElevation(this, AppUtils.dp2px(context, style.elevation));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(style.titleTextColor);
        titleView.setTextSize(style.titleTextSize);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, style.titleGravity));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void clearLeftButtons() {
        setButtons(true);
    }

    void setBackButton(View.OnClickListener listener) {
        Drawable icon = style.backIcon != null
                ? style.backIcon.getConstantState().newDrawable(getResources())
                : ContextCompat.getDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        setButtons(true);
        addButton(true, icon, null, style.toolbarTintColor, listener);
    }

    void setButtons(boolean left, ToolbarButtonItem... items) {
        List<View> buttons = left ? leftButtons : rightButtons;
        for (View button : buttons) {
            removeView(button);
        }
        buttons.clear();
        for (ToolbarButtonItem item : items) {
            if (item != null) {
                Drawable icon = item.iconRes == 0 ? null : ContextCompat.getDrawable(getContext(), item.iconRes);
                addButton(left, icon, item.title, item.tintColor != 0 ? item.tintColor : style.toolbarTintColor, item.listener);
            }
        }
    }

    private void addButton(boolean left, Drawable icon, CharSequence title, int tint, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        int padding = AppUtils.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setText(title);
        button.setTextColor(tint);
        button.setTextSize(style.toolbarButtonTextSize);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, tint);
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        button.setOnClickListener(listener);
        (left ? leftButtons : rightButtons).add(button);
        int gravity = (left ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        addView(button, left ? 0 : getChildCount(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
    }
}
