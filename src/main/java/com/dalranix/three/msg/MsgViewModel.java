/*
 * Turns three triggers into repository calls with switchMap: the message list, marking one message
 * read, and one order message's detail. A call only runs while its result LiveData has an active
 * observer, and each new trigger value switches the result to the new request.
 */
package com.dalranix.three.msg;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.MessageBean;
import com.dalranix.three.vo.Resource;

/**
 * 消息列表、已读标记与订单消息详情
 */
public class MsgViewModel extends ViewModel {

    /**
     * A Void trigger: setValue(null) still notifies, so each refresh() call sends a new list
     * request.
     */
    private final MutableLiveData<Void> refresh = new MutableLiveData<>();
    private final MutableLiveData<String> read = new MutableLiveData<>();
    private final MutableLiveData<String> detailId = new MutableLiveData<>();

    public final LiveData<Resource<MessageBean>> messages;
    public final LiveData<Resource<String>> readResult;
    public final LiveData<Resource<MessageBean.MessageItem>> detail;

    @Keep
    public MsgViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public MsgViewModel(MineRepository repository) {
        messages = Transformations.switchMap(refresh, v -> repository.getMessageList());
        // Each new message id replaces the previous read request's stream with the new one.
        readResult = Transformations.switchMap(read, repository::readMessage);
        detail = Transformations.switchMap(detailId, repository::getOrderMessageDetail);
    }

    public void refresh() {
        refresh.setValue(null);
    }

    public void read(String msgId) {
        read.setValue(msgId);
    }

    public void setDetailId(String objId) {
        detailId.setValue(objId);
    }
}
