/* Stand-in for com.yalantis.ucrop.util.ScreenUtils (the picture selector's uCrop): screen unit conversion. */
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
