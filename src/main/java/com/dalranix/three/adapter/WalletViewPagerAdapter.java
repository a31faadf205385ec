/*
 * Supplies the wallet header pager pages, one per entry in list, whose value 0, 1 or 2 picks which
 * of three account panels in the shared layout is made visible and filled from walletBean.
 * setWalletInfo stores the latest bean, and because getItemPosition always returns POSITION_NONE,
 * the pager rebuilds every page, so each panel shows the new values. Taps on a page are passed to
 * the optional listener with that page's position.
 */
package com.dalranix.three.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalranix.three.R;
import com.dalranix.three.repo.api.WalletBean;

import java.util.List;

/**
 * <p>
 * Description  钱包页面 附属资金顶部viewpager
 * </p>
 */
public class WalletViewPagerAdapter extends PagerAdapter {

    /**
     * Page modes in display order; its size is the page count.
     */
    private List<Integer> list;
    /**
     * Null until setWalletInfo is called; pages built before then make their panel visible but
     * leave its fields with the layout's text.
     */
    private WalletBean walletBean;

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WalletViewPagerAdapter(List<Integer> list) {
        this.list = list;
    }

    public void setWalletInfo(WalletBean walletBean) {
        this.walletBean = walletBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //这个方法用来刷新数据使用的方法
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.mine_wallet_head_vp_fragment, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages are built still
                // receives taps.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        // A mode other than 0, 1 or 2 makes no panel visible and fills no fields, leaving the page
        // as inflated.
        int mode = list.get(position);
        if (mode == 0) {
            view.findViewById(R.id.cl_wallet_wx).setVisibility(View.VISIBLE);
            if (walletBean != null && walletBean.getCashAccount() != null) {
                ((TextView) view.findViewById(R.id.tv_wx_payment)).setText(walletBean.getCashAccount().getPayToday());
                ((TextView) view.findViewById(R.id.tv_wx_refund)).setText(walletBean.getCashAccount().getRefundToday());
                ((TextView) view.findViewById(R.id.tv_wx_title)).setText(walletBean.getCashAccount().getAccountType());
            }
        } else if (mode == 1) {
            view.findViewById(R.id.cl_advance).setVisibility(View.VISIBLE);
            if (walletBean != null && walletBean.getAdvanceAccount() != null) {
                ((TextView) view.findViewById(R.id.tv_advance_payment)).setText(walletBean.getAdvanceAccount().getPayToday());
                ((TextView) view.findViewById(R.id.tv_refund)).setText(walletBean.getAdvanceAccount().getAmount());
                ((TextView) view.findViewById(R.id.tv_recharge)).setText(walletBean.getAdvanceAccount().getMonthRecharge());
                ((TextView) view.findViewById(R.id.tv_advance_title)).setText(walletBean.getAdvanceAccount().getAccountType());
                // A show tag of 0 hides both the label and the value; each page is freshly
                // inflated, so other tags leave them as the layout defines.
                if ("0".equals(walletBean.getAdvanceAccount().getShowTag())) {
                    view.findViewById(R.id.tv_refund_title).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_refund).setVisibility(View.GONE);
                }
            }
        } else if (mode == 2) {
            view.findViewById(R.id.cl_bill).setVisibility(View.VISIBLE);
            if (walletBean != null && walletBean.getPeriodAccount() != null) {
                ((TextView) view.findViewById(R.id.tv_bill_wait_payment)).setText(walletBean.getPeriodAccount().getWaitRepaymentAmount());
                ((TextView) view.findViewById(R.id.tv_limit)).setText(walletBean.getPeriodAccount().getRemainingAmount());
                ((TextView) view.findViewById(R.id.tv_total_limit)).setText(walletBean.getPeriodAccount().getOpenAmount());
                ((TextView) view.findViewById(R.id.tv_bill_title)).setText(walletBean.getPeriodAccount().getAccountType());
                // Same rule for the remaining-limit label and value of the period account.
                if ("0".equals(walletBean.getPeriodAccount().getShowTag())) {
                    view.findViewById(R.id.tv_limit_title).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_limit).setVisibility(View.GONE);
                }
            }
        }
        // The view is both added to the container and returned as the page key that destroyItem
        // later removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
