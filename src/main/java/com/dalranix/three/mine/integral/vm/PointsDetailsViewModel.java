/*
 * Pages through point records under the current filter. Changing page triggers a repository
 * request through a switchMap, and successful pages are collected in records. The combined list is
 * published through resTotal. Filters are stored in fields before onRefresh moves to page 1, and
 * page 1 clears records; loadMore adds one page.
 */
package com.dalranix.three.mine.integral.vm;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.PointsDetailsBean;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细分页：result 为每页的结果，resTotal 为累计的全部记录
 */
public class PointsDetailsViewModel extends ViewModel {

    /**
     * Page size sent with every request and fixed for all pages.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final MediatorLiveData<List<PointsDetailsBean.ListBean>> resTotal = new MediatorLiveData<>();
    /**
     * Owned by the view model and never exposed; resTotal always receives a copy.
     */
    private final List<PointsDetailsBean.ListBean> records = new ArrayList<>();
    public final LiveData<Resource<PointsDetailsBean>> result;

    private String startTime;
    private String endTime;
    private String types;
    private int totalCount;

    @Keep
    public PointsDetailsViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public PointsDetailsViewModel(MineRepository repository) {
        // The lambda reads the filter fields at the time each page request is made, so a filter
        // change only takes effect on the next page change.
        result = Transformations.switchMap(page, p -> repository.getPointsDetails(p, PAGE_SIZE, startTime, endTime, types));
        // The mediator only watches result while resTotal has an active observer, so the list only
        // builds up when observed.
        resTotal.addSource(result, resource -> {
            // LOADING, errors and empty payloads leave the list unchanged.
            if (resource == null || resource.status != Status.SUCCESS || resource.data == null) {
                return;
            }
            // The first page replaces earlier records instead of adding to them, so a refresh or
            // filter change starts over.
            if (page.getValue() == null || page.getValue() == 1) {
                records.clear();
            }
            records.addAll(resource.data.getList());
            // The last successful page sets the total; for example a total of 45 in pages of 20
            // gives 20, 40, then 45 records.
            totalCount = resource.data.getTotalCount();
            // A new list is published so observers never hold the live records list.
            resTotal.setValue(new ArrayList<>(records));
        });
    }

    /**
     * 更新筛选条件并从第一页重新加载；first 为 1 表示页面首次加载
     */
    public void setFilterData(String startTime, String endTime, String types, int first) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.types = types;
        onRefresh();
    }

    /**
     * Always returns to page 1, and with it clears records when that page arrives.
     */
    public void onRefresh() {
        page.setValue(1);
    }

    public void loadMore() {
        // A null page starts at 1; otherwise this moves on one page, even if a request is still in
        // progress.
        page.setValue(page.getValue() == null ? 1 : page.getValue() + 1);
    }

    public boolean hasMore() {
        // Compares the records gathered with the server total; with 40 of 45 this is true, with 45
        // of 45 false. Before any success it is false, since both are 0.
        return records.size() < totalCount;
    }

    public LiveData<List<PointsDetailsBean.ListBean>> getResTotal() {
        return resTotal;
    }
}
