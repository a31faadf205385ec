/*
 * Turns keyword changes into bank-name query results: setKeyword is the only input and result is
 * the only output.
 */
package com.dalranix.three.mine;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.BankNameBean;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Resource;

/**
 * 按关键字查询开户银行支行名称
 */
public class BankNameViewModel extends ViewModel {

    private final MutableLiveData<String> keyword = new MutableLiveData<>();
    /**
     * Built once in the constructor, so observers keep the same LiveData while its source changes
     * with each keyword.
     */
    public final LiveData<Resource<BankNameBean>> result;

    @Keep
    public BankNameViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public BankNameViewModel(MineRepository repository) {
        // switchMap drops the previous keyword's source, so only the latest keyword's response
        // reaches result. A null or empty keyword sends no request.
        result = Transformations.switchMap(keyword, k -> TextUtils.isEmpty(k)
                ? AbsentLiveData.create() : repository.getBankNameList(k));
    }

    public void setKeyword(String keyword) {
        this.keyword.setValue(keyword);
    }
}
