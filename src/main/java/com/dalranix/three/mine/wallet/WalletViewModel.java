/*
 * Holds the wallet screens' requests as trigger LiveData, each turned into a repository call by
 * switchMap, so setting a trigger starts a new request and the result stream switches to it.
 * Wallet info loads as soon as it is observed, because its trigger starts at true. The consumption
 * ranking is paged: rankingPage drives requests for queryMonth, and resTotal folds each page into
 * rankings, starting over on page 1. queryMonth is plain state read when a trigger fires, so
 * setQueryMonth must come before onRefresh, loadMore or getConsumptionExcel.
 */
package com.dalranix.three.mine.wallet;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.ConsumptionRankingBean;
import com.dalranix.three.repo.api.RechargeRecordEntity;
import com.dalranix.three.repo.api.TradingRecordEntity;
import com.dalranix.three.repo.api.WalletBean;
import com.dalranix.three.repo.api.WalletStatisticsBean;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包：账户信息（创建时即加载）、按月的消费排行（分页）、统计、交易与充值记录及统计表格导出
 */
public class WalletViewModel extends ViewModel {

    /**
     * Rows requested per ranking page; a page of at least this many rows is taken to mean more may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Starting at true lets res request wallet info on its first observation, with no call needed.
     */
    private final MutableLiveData<Boolean> walletRefresh = new MutableLiveData<>(true);
    private final MutableLiveData<Integer> rankingPage = new MutableLiveData<>();
    private final MutableLiveData<Void> excelClicked = new MutableLiveData<>();
    private final MutableLiveData<String> statisticsMonth = new MutableLiveData<>();
    private final MutableLiveData<String[]> tradingQuery = new MutableLiveData<>();
    private final MutableLiveData<Integer> rechargeQuery = new MutableLiveData<>();
    /**
     * Running ranking list across all pages loaded since the last page-1 response.
     */
    private final MediatorLiveData<List<ConsumptionRankingBean>> resTotal = new MediatorLiveData<>();
    private final List<ConsumptionRankingBean> rankings = new ArrayList<>();
    /**
     * Stays false until a ranking page succeeds.
     */
    private boolean hasMore;
    private String queryMonth;

    public final LiveData<Resource<WalletBean>> res;
    public final LiveData<Resource<List<ConsumptionRankingBean>>> resRanking;
    public final LiveData<Resource<String>> resConsumptionExcel;
    public final LiveData<Resource<List<WalletStatisticsBean>>> resStatistics;
    public final LiveData<Resource<List<TradingRecordEntity>>> resTradingRecord;
    public final LiveData<Resource<List<RechargeRecordEntity>>> resRechargeRecord;

    @Keep
    public WalletViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public WalletViewModel(MineRepository repository) {
        res = Transformations.switchMap(walletRefresh, v -> repository.getWalletInfo());
        resRanking = Transformations.switchMap(rankingPage, page -> repository.getConsumptionRanking(queryMonth, page, PAGE_SIZE));
        // Loading states are skipped. An error still republishes the current list but leaves
        // rankings and hasMore unchanged.
        resTotal.addSource(resRanking, resource -> {
            if (resource == null || resource.status == Status.LOADING) {
                return;
            }
            if (resource.status == Status.SUCCESS) {
                // A page-1 (or unset) response starts the list over. For example, page 1 returning
                // 20 rows gives 20 items and hasMore true; page 2 returning 7 then gives 27 items
                // and hasMore false.
                if (rankingPage.getValue() == null || rankingPage.getValue() == 1) {
                    rankings.clear();
                }
                List<ConsumptionRankingBean> page = resource.data == null ? new ArrayList<>() : resource.data;
                rankings.addAll(page);
                hasMore = page.size() >= PAGE_SIZE;
            }
            // A copy is published so later pages added to rankings do not change a list an
            // observer already holds.
            resTotal.setValue(new ArrayList<>(rankings));
        });
        resConsumptionExcel = Transformations.switchMap(excelClicked, v -> repository.getConsumptionExcel(queryMonth));
        resStatistics = Transformations.switchMap(statisticsMonth, repository::getWalletStatistics);
        // The array is ordered material code, begin date, end date, as setTradingQuery builds it.
        resTradingRecord = Transformations.switchMap(tradingQuery, q -> repository.getTradingRecord(q[0], q[1], q[2]));
        resRechargeRecord = Transformations.switchMap(rechargeQuery, repository::getRechargeRecord);
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

    public void onRefresh() {
        walletRefresh.setValue(true);
        rankingPage.setValue(1);
    }

    public void loadMore() {
        // loadMore before any refresh requests page 1; otherwise it asks for the next page.
        rankingPage.setValue(rankingPage.getValue() == null ? 1 : rankingPage.getValue() + 1);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public LiveData<List<ConsumptionRankingBean>> getResTotal() {
        return resTotal;
    }

    public void getConsumptionExcel() {
        // LiveData sends on every setValue, null included, so each call starts a new export
        // request.
        excelClicked.setValue(null);
    }

    public void setStatisticsMonth(String month) {
        statisticsMonth.setValue(month);
    }

    public void setTradingQuery(String materialCode, String beginDate, String endDate) {
        tradingQuery.setValue(new String[]{materialCode, beginDate, endDate});
    }

    public void setRechargeQuery(int advanceAccountId) {
        rechargeQuery.setValue(advanceAccountId);
    }
}
