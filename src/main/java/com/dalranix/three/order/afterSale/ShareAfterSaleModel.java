package com.dalranix.three.order.afterSale;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Filters of the after-sale hub, shared by its pages through the activity. Codes are kept as the
 * server reads them; "" means all. mutableLiveDatarefresh carries the list type whose filter was
 * just confirmed (0 after-sale, 1 refund, 2 return).
 */
public class ShareAfterSaleModel extends ViewModel {
    public final MutableLiveData<String> aftersaleLiveData = new MutableLiveData<>("");
    public final MutableLiveData<String> refundTypeLiveData = new MutableLiveData<>("");
    public final MutableLiveData<String> refundStatusLiveData = new MutableLiveData<>("");
    public final MutableLiveData<String> returnTypeLiveData = new MutableLiveData<>("");
    public final MutableLiveData<Integer> mutableLiveDatarefresh = new MutableLiveData<>();
}
