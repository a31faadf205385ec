/*
 * Holds the invoice form's values as LiveData and turns each save request into a repository call.
 * The setters store typed values in private LiveData, while region, bank code and enterpriseld are
 * set directly on their public fields. setSaveClicked emits on saveClicked, and switchMap maps
 * that emission either to an empty LiveData, when validate finds a blank field, or to the LiveData
 * from repository.addInvoice built from all ten current values. Validation messages go out through
 * toast, and resInvoiceInfo is requested once, when the ViewModel is built.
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
import com.dalranix.three.repo.api.InvoiceRequest;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Resource;

public class InvoiceViewModel extends ViewModel {
    /**
     * Written straight by the view and read only when a save is submitted.
     */
    public MutableLiveData<String> regionLivedata = new MutableLiveData<>();
    public MutableLiveData<String> bankcodeLivedata = new MutableLiveData<>();
    public MutableLiveData<String> enterpriseld = new MutableLiveData<>();
    private MutableLiveData<String> companyNameInput = new MutableLiveData<>();
    private MutableLiveData<String> companyNumberInput = new MutableLiveData<>();
    private MutableLiveData<String> companyAddressInput = new MutableLiveData<>();
    private MutableLiveData<String> companyPhoneInput = new MutableLiveData<>();
    private MutableLiveData<String> bankNameInput = new MutableLiveData<>();
    private MutableLiveData<String> bankAccountInput = new MutableLiveData<>();
    private MutableLiveData<String> postalAddressInput = new MutableLiveData<>();
    /**
     * The value is always null, but each setValue still counts as a new emission, so every click
     * re-runs the switchMap function.
     */
    private MutableLiveData<Void> saveClicked = new MutableLiveData<>();

    private MutableLiveData<String> toast = new MutableLiveData<>();
    public LiveData<Resource<String>> resInvoice;
    public LiveData<Resource<InvoiceRequest>> resInvoiceInfo;

    @Keep
    public InvoiceViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public InvoiceViewModel(MineRepository repository) {
        // switchMap drops the previous save's source when a new click arrives, so resInvoice only
        // reports the latest request, and the function runs only while resInvoice has an active
        // observer.
        resInvoice = Transformations.switchMap(saveClicked, input -> {
            if (!validate()) {
                // A blank field yields an empty result; validate has already put its message on
                // toast.
                return AbsentLiveData.create();
            }
            // Values are read at click time, so every setter must have run before setSaveClicked
            // for its value to be sent.
            return repository.addInvoice(companyNameInput.getValue(), companyNumberInput.getValue(), companyAddressInput.getValue(), companyPhoneInput.getValue(), bankNameInput.getValue(), bankAccountInput.getValue(), postalAddressInput.getValue(), regionLivedata.getValue(), bankcodeLivedata.getValue(), enterpriseld.getValue());
        });
        // Fetched only here, not again after a successful save.
        resInvoiceInfo = repository.getInvoiceInfo();
    }

    public void setCompanyNameInput(String companyNameInput) {
        this.companyNameInput.setValue(companyNameInput);
    }

    public void setNumberInput(String numberInput) {
        this.companyNumberInput.setValue(numberInput);
    }

    public void setCompanyAddressInput(String CompanyAddressInput) {
        this.companyAddressInput.setValue(CompanyAddressInput);
    }

    public void setCompanyPhoneInput(String CompanyPhoneInput) {
        this.companyPhoneInput.setValue(CompanyPhoneInput);
    }

    public void setBankNameInput(String BankNameInput) {
        this.bankNameInput.setValue(BankNameInput);
    }

    public void setBankAccountInput(String BankAccountInput) {
        this.bankAccountInput.setValue(BankAccountInput);
    }

    public void setPostalAddressInput(String PostalAddressInput) {
        this.postalAddressInput.setValue(PostalAddressInput);
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void setSaveClicked() {
        this.saveClicked.setValue(null);
    }

    public MutableLiveData<String> getToast() {
        return toast;
    }

    /**
     * Checks in a fixed order (name, tax number, phone, address, bank name, account, postal
     * address) and stops at the first null or empty value, so one click shows one prompt; with
     * both name and phone blank, only the name prompt appears.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(companyNameInput.getValue())) {
            toast.setValue("请输入公司名称");
            return false;
        }
        if (TextUtils.isEmpty(companyNumberInput.getValue())) {
            toast.setValue("请输入纳税人识别号");
            return false;
        }
        if (TextUtils.isEmpty(companyPhoneInput.getValue())) {
            toast.setValue("请输入公司电话");
            return false;
        }
        if (TextUtils.isEmpty(companyAddressInput.getValue())) {
            toast.setValue("请输入公司地址");
            return false;
        }
        if (TextUtils.isEmpty(bankNameInput.getValue())) {
            toast.setValue("请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(bankAccountInput.getValue())) {
            toast.setValue("请输入银行账号");
            return false;
        }
        if (TextUtils.isEmpty(postalAddressInput.getValue())) {
            toast.setValue("请输入邮寄地址");
            return false;
        }
        return true;
    }
}
