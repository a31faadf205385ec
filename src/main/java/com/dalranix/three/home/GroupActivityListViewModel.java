/*
 * Holds the query state and results for a paged list of group activities, plus a buy-now flow.
 * Setters store the type, search key and selected lens; refresh or loadMore set the page and fire
 * loadEvent. That event makes a switchMap call getGroupActivities with the current values, and
 * mResourceList merges each response into one list. Setting an enterprise id loads a config
 * exposed by getConfig. clickBuyNow records an id and triggers fakerOrderInvalidate;
 * startErpOrderInvalidate runs the group check for that id, exposed as checkRes. Like all
 * switchMap and mediator results, these run only while observed.
 */
package com.dalranix.three.home;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.GroupActivityList;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;

public class GroupActivityListViewModel extends ViewModel {
  private MutableLiveData<Integer> _buyNowClicked = new MutableLiveData<>();
  /**
   * A read-only view of the buy-now id, so only clickBuyNow can change it.
   */
  final LiveData<Integer> buyNowClicked = _buyNowClicked;

  private MutableLiveData<String> type = new MutableLiveData<>();
  private MutableLiveData<String> enterPriceId = new MutableLiveData<>();
  private MutableLiveData<String> lenContent = new MediatorLiveData<>();
  private MutableLiveData<String> inputSearchKey = new MutableLiveData<>();
  private MutableLiveData<String> selectedLens = new MutableLiveData<>();
  /**
   * The page starts at 1. refresh resets it and loadMore increments it before each request.
   */
  private MutableLiveData<Integer> mCurrentPage = new MutableLiveData<>(1);

  private MediatorLiveData<List<GroupActivity>> mResourceList = new MediatorLiveData<>();

  /**
   * A Void event: each setValue(null) re-emits, so every refresh or loadMore starts a new request
   * even though the value never changes.
   */
  private MutableLiveData<Void> loadEvent = new MutableLiveData<>();

  private OrderRepository orderRepository;
  final LiveData<Resource<ShoppingCart>> checkRes;
  private LiveData<Resource<PaperboardConfigBean>> paperBoardConfig;
  private LiveData<Resource<GroupActivityList>> mResourceInfo;

  @Keep
  public GroupActivityListViewModel() {
    // The no-argument constructor lets the default ViewModel factory create this model by
    // reflection; @Keep stops it from being removed by code shrinking.
    this(Injection.instance().getHomeRepository());
  }

  private MediatorLiveData<Void> fakerOrderInvalidateRequest = new MediatorLiveData<>();
  /**
   * 平台临时订单处理结果
   */
  private LiveData<Resource<Boolean>> fakerOrderInvalidateResult;
  private MutableLiveData<Void> erpOrderInvalidate = new MutableLiveData<>();


  public GroupActivityListViewModel(HomeRepository homeRepository) {
    orderRepository = Injection.instance().getOrderRepository();

    checkRes = Transformations.switchMap(erpOrderInvalidate, new Function<Void, LiveData<Resource<ShoppingCart>>>() {

      @Override public LiveData<Resource<ShoppingCart>> apply(Void input) {
        // If no buy-now click has happened, the check yields an absent source instead of a
        // request. Otherwise it checks the clicked id against the stored supplier_id.
        if (_buyNowClicked.getValue() == null) {
          return AbsentLiveData.create();
        } else {
          return homeRepository.checkGroup(buyNowClicked.getValue().toString(), KV.get("supplier_id"));
        }
      }
    });

    paperBoardConfig = Transformations.switchMap(enterPriceId, new Function<String, LiveData<Resource<PaperboardConfigBean>>>() {
      @Override public LiveData<Resource<PaperboardConfigBean>> apply(String supplierId) {
        // A null or empty enterprise id gives an absent source, so no config request is made.
        if (TextUtils.isEmpty(supplierId)) {
          return AbsentLiveData.create();
        } else {
          return homeRepository.getConfig(supplierId);
        }
      }
    });

    mResourceInfo = Transformations.switchMap(loadEvent, new Function<Void, LiveData<Resource<GroupActivityList>>>() {
      @Override public LiveData<Resource<GroupActivityList>> apply(Void input) {
        // Values are read when the event fires, so setters must run before refresh or loadMore.
        // Changing a setter alone does not reload.
        return homeRepository.getGroupActivities(inputSearchKey.getValue(),mCurrentPage.getValue(), selectedLens.getValue(),type.getValue());
      }
    });
    // The first page replaces the list, later pages are appended
    mResourceList.addSource(mResourceInfo, new Observer<Resource<GroupActivityList>>() {
      @Override public void onChanged(Resource<GroupActivityList> resource) {
        // Responses without data, such as an in-progress load, are skipped, so the list keeps its
        // earlier content.
        if (resource.data != null) {
          Integer page = mCurrentPage.getValue();
          page = page == null ? 1 : page;
          if ( page == 1) {
            mResourceList.setValue(resource.data.list);
          } else {
            // Later pages are copied into a new list so observers get a new instance. For example,
            // page 3 with 20 existing items and 10 new ones gives 30.
            List<GroupActivity> mList = new ArrayList<>();
            if(mResourceList.getValue() !=null){
              mList.addAll(mResourceList.getValue());
            }
            mList.addAll(resource.data.list);
            mResourceList.setValue(mList);
          }
        }
      }
    });

    fakerOrderInvalidateResult = Transformations.switchMap(fakerOrderInvalidateRequest, new Function<Void, LiveData<Resource<Boolean>>>() {
      @Override public LiveData<Resource<Boolean>> apply(Void input) {
        return orderRepository.fakerOrderInvalidate();
      }
    });
    // Every buy-now click fires the invalidate request once through the mediator.
    fakerOrderInvalidateRequest.addSource(buyNowClicked, integer -> fakerOrderInvalidateRequest.setValue(null));
  }

  public void refresh() {
    mCurrentPage.setValue(1);
    loadEvent.setValue(null);
  }

  public void loadMore() {
    // A missing page counts as 1, so the first loadMore asks for page 2.
    int page = mCurrentPage.getValue() == null? 1 : mCurrentPage.getValue();
    mCurrentPage.setValue(page + 1);
    loadEvent.setValue(null);
  }
  public boolean hasMore() {
    int page = mCurrentPage.getValue() == null? 1 : mCurrentPage.getValue();
    // More pages exist only while the latest response's totalPage is above the current page. With
    // totalPage 5, page 4 gives true and page 5 gives false; with no response yet it gives false.
    return mResourceInfo.getValue() != null
        && mResourceInfo.getValue().data != null
        && mResourceInfo.getValue().data.totalPage > page;
  }

  //立即购买
  public void clickBuyNow(int orderId) {
    _buyNowClicked.setValue(orderId);
  }

  public String getType() {
    return type.getValue();
  }

  public void setType(String t) {
    type.setValue(t);
  }

  public void setEnterPriceId(String enterPriceId) {
    this.enterPriceId.setValue(enterPriceId);
  }

  public void setLenContent(String content) {
    lenContent.setValue(content);
  }


  public LiveData<Resource<PaperboardConfigBean>> getConfig() {
    return paperBoardConfig;
  }

  public void setInputSearchKey(String inputSearchKey) {
    this.inputSearchKey.setValue(inputSearchKey);
  }

  public void setSelectedLens(String selectedLens) {
    this.selectedLens.setValue(selectedLens);
  }

  public LiveData<Resource<GroupActivityList>> getResourceInfo() {
    return mResourceInfo;
  }

  public LiveData<List<GroupActivity>> getResourceList() {
    return mResourceList;
  }

  public int getCurrentPage() {
    // A null page is reported as 1, matching the fallback used in loadMore and hasMore.
    return mCurrentPage.getValue() ==null? 1: mCurrentPage.getValue();
  }

  public LiveData<Resource<Boolean>> getFakerOrderInvalidateResult() {
    return fakerOrderInvalidateResult;
  }

  public void startErpOrderInvalidate() {
    // Triggers checkRes. The group check runs only if clickBuyNow has already stored an id.
    erpOrderInvalidate.setValue(null);
  }
}
