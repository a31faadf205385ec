package com.dalranix.three.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog whose content is the given layout, set at construction so its views can be looked up
 * right away.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        setContentView(layoutResId);
    }
}
