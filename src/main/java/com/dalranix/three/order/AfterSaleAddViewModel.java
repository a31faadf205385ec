package com.dalranix.three.order;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.repo.OrderSameBean;
import com.dalranix.three.repo.api.UploadIssueRequest;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

import java.util.List;

/**
 * State of one after-sale request: the earlier requests of the order (loaded when the order id is
 * set), the upload of each picture and the final submit.
 */
public class AfterSaleAddViewModel extends ViewModel {

    private final MutableLiveData<String> orderId = new MutableLiveData<>();
    private final MutableLiveData<String> picPath = new MutableLiveData<>();
    private final MutableLiveData<UploadIssueRequest> issueRequest = new MutableLiveData<>();

    public final LiveData<Resource<List<OrderSameBean>>> orderSameResult;
    public final LiveData<Event<Resource<String>>> issuePath;
    public final LiveData<Resource<UploadIssueRequest>> applyAfterSale;

    @Keep
    public AfterSaleAddViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public AfterSaleAddViewModel(AuthRepository repository) {
        orderSameResult = Transformations.switchMap(orderId, repository::getOrderSame);
        // Each path is one upload; the Event lets the page handle every result once.
        issuePath = Transformations.switchMap(picPath, path -> Event.wrap(repository.uploadPic(path)));
        applyAfterSale = Transformations.switchMap(issueRequest,
                request -> repository.applyAfterSale(request, orderId.getValue()));
    }

    public void setOrderId(String id) {
        orderId.setValue(id);
    }

    public void submitPicClicked(String path) {
        picPath.setValue(path);
    }

    public void uploadIssue(UploadIssueRequest request) {
        issueRequest.setValue(request);
    }
}
