/*
 * Keeps a paged list of exchangeable coupons and starts sign-in and coupon-exchange requests. Each
 * action sets a trigger LiveData (pageRequest, exchangeCode or signClicked), and a switchMap turns
 * it into a repository call whose Resource is exposed. Page results are also folded into the
 * accumulated list total and published through resTotal. Requests only run while their result
 * LiveData has an active observer.
 */
package com.dalranix.three.home.order.coupon.vm;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons that can be bought with points, page by page, plus the daily sign-in and the exchange
 * of one coupon.
 */
public class ExchangeCouponViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private final HomeRepository repository;

    /**
     * Last page that loaded successfully, starting at 1; loadMore asks for the one after it.
     */
    private int page = 1;
    /**
     * True when the last page came back full, that is with at least PAGE_SIZE items.
     */
    private boolean hasMore;
    /**
     * Read at the moment the sign-in request starts, so setTimes must be called before
     * setSignClicked.
     */
    private int times;
    private final List<ExchangeCouponBean.ListBean> total = new ArrayList<>();

    private final MutableLiveData<Integer> pageRequest = new MutableLiveData<>();
    public final LiveData<Resource<ExchangeCouponBean>> res;
    private final MediatorLiveData<List<ExchangeCouponBean.ListBean>> resTotal = new MediatorLiveData<>();

    private final MutableLiveData<String> exchangeCode = new MutableLiveData<>();
    public final LiveData<Resource<String>> exchangeResult;

    private final MutableLiveData<Void> signClicked = new MutableLiveData<>();
    public final LiveData<Resource<Integer>> signResult;

    @Keep
    public ExchangeCouponViewModel() {
        this(Injection.instance().getHomeRepository());
    }

    public ExchangeCouponViewModel(HomeRepository repository) {
        this.repository = repository;
        res = Transformations.switchMap(pageRequest, repository::getExchangeCoupons);
        // Page 1 replaces the list, later pages append to it.
        resTotal.addSource(res, resource -> {
            // Loading and error states, and empty bodies, leave the list and the page as they
            // were.
            if (resource == null || resource.status != Status.SUCCESS || resource.data == null) return;
            Integer requested = pageRequest.getValue();
            // page only advances here, on success, so two loadMore calls before a reply both ask
            // for the same page.
            page = requested == null ? 1 : requested;
            if (page == 1) total.clear();
            List<ExchangeCouponBean.ListBean> list = resource.data.getList();
            if (list != null) total.addAll(list);
            // Example: page 2 returns 10 items, so hasMore is true and loadMore requests page 3;
            // if page 3 returns 4 items, hasMore turns false.
            hasMore = list != null && list.size() >= PAGE_SIZE;
            // A copy is published so observers never see total change under them.
            resTotal.setValue(new ArrayList<>(total));
        });
        exchangeResult = Transformations.switchMap(exchangeCode, repository::exchangeCoupon);
        signResult = Transformations.switchMap(signClicked, v -> repository.signIn(times));
    }

    public void onRefresh() {
        setPage(1);
    }

    public void loadMore() {
        pageRequest.setValue(page + 1);
    }

    public void setPage(int page) {
        pageRequest.setValue(page);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public LiveData<List<ExchangeCouponBean.ListBean>> getResTotal() {
        return resTotal;
    }

    public void setClickedUpdate(String couponCode) {
        exchangeCode.setValue(couponCode);
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setSignClicked() {
        signClicked.setValue(null);
    }

    /**
     * The user's coupons that can pay for one order line.
     */
    public LiveData<Resource<ExchangeCouponBean>> getUsableCoupons(String materialCode, String corrugatedType, String productPrice, String address) {
        return repository.getUsableCoupons(materialCode, corrugatedType, productPrice, address);
    }
}
