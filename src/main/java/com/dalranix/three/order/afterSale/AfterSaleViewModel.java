package com.dalranix.three.order.afterSale;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged after-sale records of one type (0 after-sale, 1 refund, 2 return). result is each loaded
 * page, listAll the rows of every page loaded since the last refresh.
 */
public class AfterSaleViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    public final MutableLiveData<String> searchKey = new MutableLiveData<>("");
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    public final LiveData<Resource<OrderAfterSaleListBean>> result;
    public final MediatorLiveData<Resource<OrderAfterSaleListBean>> listAll = new MediatorLiveData<>();

    private final List<OrderAfterSaleListBean.ListBean> rows = new ArrayList<>();
    private int type;
    private String status = "";
    private String kind = "";
    private String orderId = "";

    @Keep
    public AfterSaleViewModel() {
        this(Injection.instance().getOrderRepository());
    }

    public AfterSaleViewModel(OrderRepository repository) {
        result = Transformations.switchMap(page, p -> repository.getAfterSaleRecords(type,
                searchKey.getValue(), status, kind, orderId, p, PAGE_SIZE));
        listAll.addSource(result, resource -> {
            if (resource.status != Status.SUCCESS || resource.data == null) {
                return;
            }
            List<OrderAfterSaleListBean.ListBean> list = resource.data.getList() == null
                    ? new ArrayList<>() : resource.data.getList();
            if (getPage() == 1) {
                rows.clear();
            }
            rows.addAll(list);
            OrderAfterSaleListBean all = new OrderAfterSaleListBean();
            all.setList(new ArrayList<>(rows));
            listAll.setValue(Resource.success(all));
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Filter of the refund list (refund type and refund status) or of the return list (return
     * type, status unused).
     */
    public void setFilter(String kind, String status) {
        this.kind = kind == null ? "" : kind;
        this.status = status == null ? "" : status;
    }

    public void refresh() {
        page.setValue(1);
    }

    public void loadMore() {
        page.setValue(getPage() + 1);
    }

    /**
     * A full last page means another page may follow.
     */
    public boolean hasMore() {
        Resource<OrderAfterSaleListBean> last = result.getValue();
        return last != null && last.data != null && last.data.getList() != null
                && last.data.getList().size() >= PAGE_SIZE;
    }

    /**
     * Reloads from the first page. The status is the after-sale status and applies to the
     * after-sale list only; the other lists keep the filter given to setFilter.
     */
    public void refreshStatus(String status) {
        if (type == 0) {
            this.status = status == null ? "" : status;
        }
        refresh();
    }

    /**
     * Limits the records to one order and reloads.
     */
    public void setBtnClicked(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
        refresh();
    }

    private int getPage() {
        return page.getValue() == null ? 1 : page.getValue();
    }
}
