/* Stand-in for com.zhpan.bannerview.holder.HolderCreator (BannerViewPager): makes one ViewHolder per banner page. */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
