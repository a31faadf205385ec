/* Stand-in for com.zhpan.bannerview.holder.ViewHolder (BannerViewPager): names a page layout and fills an inflated page from its data. */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
