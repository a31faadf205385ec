/*
 * Static helpers that convert dp to pixels, size a GridView to hold all its rows, and open a URL
 * through an ACTION_VIEW intent. Each method works only on the context or view it is given, and
 * none keeps state.
 */
package com.dalranix.three.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

/**
 * View helpers.
 */
public class ViewUtil {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the adapter and gives the grid the full height of its rows, so it shows every item
     * inside a scrolling parent, then makes it visible.
     */
    public static void setViewVisible(GridView gridView, ListAdapter adapter) {
        gridView.setAdapter(adapter);
        int count = adapter.getCount();
        int columns = Math.max(1, gridView.getNumColumns());
        // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows. With 0 items there
        // are 0 rows and the height stays 0.
        int rows = (count + columns - 1) / columns;
        int totalHeight = 0;
        if (rows > 0) {
            // Only the first item is measured, so every row is assumed to be as tall as it. The
            // UNSPECIFIED specs let it take its natural height.
            View item = adapter.getView(0, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // With 3 rows of 100px, 8px spacing and 10px padding at top and bottom: 300 + 16 + 20
            // = 336.
            totalHeight = item.getMeasuredHeight() * rows
                    + gridView.getVerticalSpacing() * (rows - 1)
                    + gridView.getPaddingTop() + gridView.getPaddingBottom();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // If the grid has no layout params yet, its height is left as it is, but the grid is still
        // made visible.
        if (params != null) {
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the address in a browser.
     */
    public static void urlBrowers(String url, Activity activity) {
        // A null or empty url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // ActivityNotFoundException means no installed app handles the URI, so a short toast is
        // shown instead of a crash.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可打开该链接的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
