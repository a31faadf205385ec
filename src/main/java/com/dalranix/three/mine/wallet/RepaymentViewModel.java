/*
 * Loads the repayment orders for a seller: each new id set through setSellerEnterpriseId makes
 * switchMap call getRepaymentOrders and follow the LiveData it returns, dropping the previous one.
 * Nothing is requested until orders has an active observer.
 */
package com.dalranix.three.mine.wallet;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.vo.Resource;

/**
 * 透支待还款的订单
 */
public class RepaymentViewModel extends ViewModel {

    private final MutableLiveData<String> sellerEnterpriseId = new MutableLiveData<>();
    public final LiveData<Resource<OrderListBean>> orders;

    @Keep
    public RepaymentViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public RepaymentViewModel(MineRepository repository) {
        orders = Transformations.switchMap(sellerEnterpriseId, repository::getRepaymentOrders);
    }

    public void setSellerEnterpriseId(String sellerEnterpriseId) {
        this.sellerEnterpriseId.setValue(sellerEnterpriseId);
    }
}
