/*
 * Shows wallet statistics for one month, held as a "yyyy-MM" string that comes from the argument
 * or defaults to TimeUtils.getDateYm(). Arrow clicks step the month back or forward. Every change
 * goes through load, which updates the label and pushes the month into WalletViewModel. The
 * observer then replaces the list and, only when the shown month equals the current one, posts the
 * expense and refund amounts on EventBus. The month field is the state shared by the click
 * handler, load and notifyAmount.
 */
package com.dalranix.three.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.WalletStatisticsAdapter;
import com.dalranix.three.envent.NotifyWalletAmountEvent;
import com.dalranix.three.repo.api.WalletStatisticsBean;
import com.dalranix.three.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 钱包统计：按月显示支出、退款、充值的笔数与金额及各支付渠道占比
 */
public class WalletStatisticsFragment extends BaseFragment {

    private static final String KEY_DATE = "date";

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private final List<WalletStatisticsBean> statistics = new ArrayList<>();
    /**
     * Parsing a month string with this pattern gives the first day of that month at midnight,
     * which the forward check in onViewClicked relies on.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    private WalletStatisticsAdapter adapter;
    private WalletViewModel mViewModel;
    /**
     * Month currently shown and requested; it changes only in onActivityCreated and after an
     * accepted arrow click.
     */
    private String month;

    public static WalletStatisticsFragment newInstance(String date) {
        WalletStatisticsFragment fragment = new WalletStatisticsFragment();
        FragmentHelper.getArguments(fragment).putString(KEY_DATE, date);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_wallet_statistics_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty argument falls back to the month TimeUtils.getDateYm() returns.
        month = FragmentHelper.getArguments(this).getString(KEY_DATE);
        if (TextUtils.isEmpty(month)) {
            month = TimeUtils.getDateYm();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new WalletStatisticsAdapter(statistics);
        recyclerView.setAdapter(adapter);
        mViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        mViewModel.resStatistics.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    statistics.clear();
                    if (resource.data != null) {
                        statistics.addAll(resource.data);
                    }
                    adapter.notifyDataSetChanged();
                    notifyAmount();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // The first request goes out after the observer is registered, so its loading and result
        // states are shown.
        load();
    }

    private void load() {
        tvMonth.setText(month);
        mViewModel.setStatisticsMonth(month);
    }

    /**
     * 把本月支出、退款金额同步到账单页
     */
    private void notifyAmount() {
        // This is a plain string comparison, so past months never post the event.
        if (!TimeUtils.getDateYm().equals(month)) {
            return;
        }
        // Each amount stays "0" when no row carries its key. If several rows share a key, the last
        // one wins.
        String pay = "0";
        String refund = "0";
        for (WalletStatisticsBean bean : statistics) {
            if ("支出".equals(bean.getKey())) {
                pay = bean.getAmount();
            } else if ("退款".equals(bean.getKey())) {
                refund = bean.getAmount();
            }
        }
        EventBus.getDefault().post(new NotifyWalletAmountEvent(pay, refund));
    }

    /**
     * Handles both arrows; any id other than the previous-month arrow counts as a step forward.
     */
    @OnClick({R.id.iv_prev_month, R.id.iv_next_month})
    public void onViewClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If the current month string doesn't parse, the click is ignored and nothing reloads.
            calendar.setTime(monthFormat.parse(month));
        } catch (ParseException e) {
            return;
        }
        // Calendar.add rolls the year, so stepping back from January gives December of the year
        // before.
        calendar.add(Calendar.MONTH, view.getId() == R.id.iv_prev_month ? -1 : 1);
        // After a forward step the calendar sits at midnight on the first of the new month. That
        // instant is after now only when the month has not begun yet, so the current month can be
        // reached but no later one.
        if (view.getId() == R.id.iv_next_month && calendar.getTime().after(new java.util.Date())) {
            showText("不能查看未来月份");
            return;
        }
        // month is reassigned only once the step is accepted, so a refused step leaves the label
        // and the data unchanged.
        month = monthFormat.format(calendar.getTime());
        load();
    }
}
