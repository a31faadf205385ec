/*
 * Binds a list of GroupActivity entries into home-screen cards and runs each card's countdown.
 * onBindViewHolder fills the image, badges, title, area limit and price, then calls setItemStyle,
 * which uses the activity status to set the countdown style, suffix text and button state. Tapping
 * a card calls homeViewModel.clickGroupActivity, and tapping the grab button calls clickBuyNow and
 * stores the product id on the ShareModel. The countdown starts when a row is attached to the
 * window and stops when it is detached.
 */
package com.dalranix.three.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.dalranix.three.R;
import com.dalranix.three.neworder.CustomDelayOnClickListener;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.StringUtils;

import java.util.List;

public class HomeDataGrabAdapter extends RecyclerView.Adapter<HomeDataGrabAdapter.HomeDataGrabViewHolder> {

    private final HomeViewModel homeViewModel;
    private final Context context;
    private final ShareModel shareModel;

    /**
     * Held by reference, so getItemCount and every bind read the caller's current list; if the
     * list changes, the adapter must be notified.
     */
    private final List<GroupActivity> data;
    public HomeDataGrabAdapter(Context context, HomeViewModel homeViewModel, ShareModel shareModel, List<GroupActivity> data) {
        this.homeViewModel = homeViewModel;
        this.context = context;
        this.shareModel = shareModel;
        this.data = data;
    }


    @NonNull
    @Override
    public HomeDataGrabAdapter.HomeDataGrabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new HomeDataGrabViewHolder(LayoutInflater.from(context).inflate(R.layout.home_snap_up_activity_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDataGrabAdapter.HomeDataGrabViewHolder holder, int position) {
        View view = holder.itemView;
        // Forced visible on each bind so a recycled row is always shown.
        view.setVisibility(View.VISIBLE);
        GroupActivity activity = data.get(position);
        // The lambda captures this position's activity, and rebinding replaces the listener, so a
        // recycled row never reports an old item.
        view.setOnClickListener(view1 -> {
            homeViewModel.clickGroupActivity(activity);
        });

        ImageView ivCons = view.findViewById(R.id.image);
        // The default drawable is shown while the cover loads and also when loading fails.
        Glide.with(ivCons).load(ImageUtil.convertImgUrl(activity.coverPic)).placeholder(R.mipmap.default_leng_activity).error(R.mipmap.default_leng_activity).into(ivCons);

        // 商品图标
        RelativeLayout rlParent = view.findViewById(R.id.rl_parent);
        ImageView ivExclusive = view.findViewById(R.id.iv_exclusive);
        ImageView ivNewCustomer = view.findViewById(R.id.iv_new_customer);
        ImageView ivLowPrice = view.findViewById(R.id.iv_lowprice);
        final TextView originalPrice = view.findViewById(R.id.original_price);

        TextView tv_cardboard = view.findViewById(R.id.tv_cardboard);
        // 商品类型
        tv_cardboard.setText(String.format("%s", activity.seriesName));

        // Each of the three badges is either set or cleared on every bind, so a recycled row never
        // keeps a badge from its previous item; a null iconList clears all three.
        if (activity.iconList != null) {
            if (activity.iconList.contains("CUSTOMER")) {
                ivExclusive.setImageDrawable(ivCons.getResources().getDrawable(R.mipmap.home_group_activity_price_exclusive));
            } else {
                ivExclusive.setImageDrawable(null);
            }

            if (activity.iconList.contains("NEW_CUSTOMER")) {
                ivNewCustomer.setImageDrawable(ivCons.getResources().getDrawable(R.mipmap.home_group_new_custom));
            } else {
                ivNewCustomer.setImageDrawable(null);
            }

            if (activity.iconList.contains("LOW_PRICE")) {
                ivLowPrice.setImageDrawable(ivCons.getResources().getDrawable(R.mipmap.home_group_low_price));
            } else {
                ivLowPrice.setImageDrawable(null);
            }
        } else {
            ivExclusive.setImageDrawable(null);
            ivNewCustomer.setImageDrawable(null);
            ivLowPrice.setImageDrawable(null);
        }

        CountdownView countdown = view.findViewById(R.id.countdown);
        // The countdown is hidden by default and shown here only for a non-empty salesRate with
        // status BEING_SOLD_OUT; setItemStyle runs afterwards and may show it again.
        countdown.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(activity.salesRate)) {
            if (activity.activityStatus == GroupActivity.ACTIVITY_STATUS_BEING_SOLD_OUT) {
                countdown.setVisibility(View.VISIBLE);
            }
        }

        TextView grab = view.findViewById(R.id.tv_grab);
        setItemStyle(activity, view);
        // The click records the buy through the view model, stores the product id as a string on
        // shareModel, then calls onGroupGrabAspect.
        grab.setOnClickListener(new CustomDelayOnClickListener() {
            @Override
            public void onDelayClick(View v) {
                //立即购买
                homeViewModel.clickBuyNow(activity.productId);
                shareModel.setOptionsOderId(String.valueOf(activity.productId));
                onGroupGrabAspect();
            }
        });

        TextView title = view.findViewById(R.id.title);
        // For example, materialCode "A1" and corrugatedType "B" give "A1(B楞)".
        title.setText(activity.materialCode + "(" + activity.corrugatedType + "楞)");

        TextView tv_area = view.findViewById(R.id.tv_are);
        // With a limit, the text and unit are joined; for example "500" plus the unit string for
        // limitUnit. Without one, the row shows "不限".
        if(activity.hasLimit()){
            tv_area.setText(activity.lowerLimitNumberText + StringUtils.getLimitUnit(activity.limitUnit));
        }else {
            //不限
            tv_area.setText("不限");
        }

        TextView price = view.findViewById(R.id.price);
        // accountPrice is shown exactly as received, with no formatting.
        price.setText(activity.accountPrice);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Resets the row to its enabled state with the active countdown style, applies the status
     * switch, then lets the finished/pending check override it. For example, with status 2 and not
     * finished, the switch disables the button, and the later block shows the countdown with
     * "剩余时间".
     */
    private void setItemStyle(GroupActivity activity, View view) {
        CountdownView countdown = view.findViewById(R.id.countdown);
        LinearLayout timeLayout = view.findViewById(R.id.time_layout);
        TextView timeSuffix = view.findViewById(R.id.time_suffix);
        TextView grabTv = view.findViewById(R.id.tv_grab);


        // Reset first, because a recycled row may carry a disabled state from its previous item.
        grabTv.setEnabled(true);
        timeLayout.setEnabled(true);

        initCountDownViewStatus(view, true);

        switch (activity.activityStatus) {
            case 0:
                timeLayout.setEnabled(false);
                initCountDownViewStatus(view, false);
                timeSuffix.setText("即将开始:");
                grabTv.setEnabled(false);
                // When this countdown reaches zero, a null value is set on clicknoti so its
                // observers react.
                countdown.setOnCountdownEndListener(cv -> homeViewModel.clicknoti.setValue(null));
                countdown.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                timeLayout.setEnabled(false);
                grabTv.setEnabled(false);
                timeSuffix.setText("剩余时间");
                countdown.setOnCountdownEndListener(cv -> homeViewModel.clicknoti.setValue(null));
                break;

            // Status 1 repeats the defaults set above, and any status not listed also keeps them.
            case 1:
                grabTv.setEnabled(true);
                timeLayout.setEnabled(true);
                initCountDownViewStatus(view, true);
                break;
        }

        // This block runs after the switch, so its suffix text and disabled state take precedence
        // over what the switch set, except that an activity not yet started keeps its own suffix.
        if (activity.isFinished()) {
            timeSuffix.setText("已结束");
            timeLayout.setEnabled(false);
            grabTv.setEnabled(false);
        } else if (activity.activityStatus != GroupActivity.ACTIVITY_STATUS_PENDING) {
            timeSuffix.setText("剩余时间");
            countdown.setVisibility(View.VISIBLE);
            countdown.setOnCountdownEndListener(cv -> homeViewModel.clicknoti.setValue(null));
        }

    }

    //设置倒计时样式
    private void initCountDownViewStatus(View view, boolean isStart) {
        CountdownView countdownView = view.findViewById(R.id.countdown);
        final DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        final DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
        backgroundInfo.setColor(Color.WHITE).setSize(14F);//背景样式
        if (isStart) {
            dynamicConfigBuilder.setBackgroundInfo(backgroundInfo)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowDay(false)
                    .setTimeTextColor(0xFFFF4646)//时间文本颜色
                    .setTimeTextSize(11f);//时间文本大小
        } else {
            dynamicConfigBuilder.setBackgroundInfo(backgroundInfo)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowDay(false)
                    .setTimeTextColor(0xFF999999)//时间文本颜色
                    .setTimeTextSize(11f);//时间文本大小
        }
        // Restyles the view in place, so every bind overwrites the previous configuration.
        countdownView.dynamicShow(dynamicConfigBuilder.build());
    }

    // 启动倒计时
    public void startCountdown(View parent, GroupActivity unit) {
        CountdownView countdownView = parent.findViewById(R.id.countdown);
        // Counts down from the activity's timeRemaining value at the moment the row is attached.
        countdownView.start(unit.timeRemaining());
    }

    // 停止倒计时
    public void stopCountdown(View parent) {
        CountdownView countdownView = parent.findViewById(R.id.countdown);
        // Stopping on detach keeps off-screen rows from ticking.
        countdownView.stop();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull HomeDataGrabViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The item is looked up by the holder's current adapter position, so it matches what
        // onBindViewHolder last bound.
        startCountdown(holder.itemView, data.get(holder.getAdapterPosition()));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HomeDataGrabViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        stopCountdown(holder.itemView);
    }

    /**
     * Holds no cached views, so every bind looks views up with findViewById.
     */
    class HomeDataGrabViewHolder extends RecyclerView.ViewHolder {
        public HomeDataGrabViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * The body is empty; a call here has only the effect attached to its AppFuncTrack annotation.
     */
    @AppFuncTrack(buttonId = "52", module = 0)
    private void onGroupGrabAspect() {
    }
}
