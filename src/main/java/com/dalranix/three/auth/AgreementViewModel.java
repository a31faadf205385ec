package com.dalranix.three.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped flag telling the register pages whether the user agreement has been read.
 */
public class AgreementViewModel extends ViewModel {

    private final MutableLiveData<Boolean> isReadAgreement = new MutableLiveData<>(true);

    public LiveData<Boolean> getIsReadAgreement() {
        return isReadAgreement;
    }

    public void setIsReadAgreement(boolean read) {
        isReadAgreement.setValue(read);
    }
}
