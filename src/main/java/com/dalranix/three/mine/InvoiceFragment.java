/*
 * Drives an invoice form with company name, taxpayer number, phone, company address, postal
 * address, bank name and bank account. Every text change is forwarded to an InvoiceViewModel
 * setter, and the save tap calls setSaveClicked; the resInvoice result then pops this screen on
 * success. resInvoiceInfo prefills the form and the regionLivedata, bankcodeLivedata and
 * enterpriseld values. Both addresses are picked in AddressFragment and read back from the
 * activity-scoped ShareModel in onFragmentResult. The bank name comes from a BankNameFragment
 * dialog through shareModel.getBankName.
 */
package com.dalranix.three.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.data.entity.User;

public class InvoiceFragment extends BaseFragment {

    @BindView(R.id.ed_bank_selected)
    TextView edBankSelected;
    @BindView(R.id.tv_email_address)
    TextView tvAddress;
    @BindView(R.id.email_address_selected)
    TextView emailAddressSelected;
    @BindView(R.id.te_btn_save)
    TextView teBtnSave;
    @BindView(R.id.ed_company_name)
    EditText etCompanyName;
    @BindView(R.id.ed_taxpayer_number)
    EditText edTaxpayerNumber;
    @BindView(R.id.ed_company_address)
    TextView edCompanyAddress;
    @BindView(R.id.ed_company_phone)
    EditText edCompanyPhone;
    @BindView(R.id.ed_company_address_selected)
    TextView edCompanyAddressSelected;
    @BindView(R.id.ed_bank_name)
    EditText edBankName;
    @BindView(R.id.ed_bank_account)
    EditText edAccount;
    @BindView(R.id.ed_postalAddress)
    EditText edPostalAddress;
    private ShareModel shareModel;
    private InvoiceViewModel mViewModel;
    /**
     * Ids of the currently chosen postal (addressId) and company (addressIdCompany) addresses.
     * Both start empty and are passed to AddressFragment.newInstance on each picker open. They
     * change only in onFragmentResult.
     */
    private String addressId = "", addressIdCompany = "";
    /**
     * Taken from the loaded invoice info and pushed into mViewModel.enterpriseld again after every
     * fragment result, so the view model keeps it across picker round trips.
     */
    private String enterpriseld = "";

    public static InvoiceFragment newInstance() {
        return new InvoiceFragment();
    }

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_invoice_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.invoice_string);
        // The view model is scoped to this fragment, but ShareModel is scoped to the activity, so
        // its user, selected address, bank name, listCity and bankcode can be shared with other
        // fragments of the same activity.
        mViewModel = ViewModelProviders.of(this).get(InvoiceViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        // The company address can't take focus or keyboard input, so its text comes only from
        // loaded info or the picker. Taps still reach onViewClicked, which opens the picker.
        edCompanyAddress.setFocusable(false);
        // A null result is ignored. SUCCESS pops this screen and then shows the done message,
        // LOADING shows the loading message, and any other status shows res.message.
        mViewModel.resInvoice.observe(this, res -> {
            if (res == null) return;
            switch (res.status) {
                case SUCCESS: {
                    requireNavigationFragment().popFragment();
                    showDone("提交成功");
                }
                return;
                case LOADING:
                    showLoading("正在提交...");
                    return;
                default:
                    showError(res.message);
            }
        });
        // Only non-empty messages are shown; null or "" is skipped.
        mViewModel.getToast().observe(this, e -> {
            if (!TextUtils.isEmpty(e)) {
                showText(e);
            }
        });

        // On SUCCESS each setText fires the text watchers bound in InvoiceFragment_ViewBinding, so
        // the view model's input setters also receive the loaded values, not just the views.
        mViewModel.resInvoiceInfo.observe(this, res -> {
            switch (res.status) {
                case SUCCESS:
                    hideLoading();
                    enterpriseld = res.data.getEnterpriseId();
                    mViewModel.regionLivedata.setValue(res.data.getRegion());
                    mViewModel.bankcodeLivedata.setValue(res.data.getBankCode());
                    mViewModel.enterpriseld.setValue(enterpriseld);
                    etCompanyName.setText(res.data.getEnterpriseName());
                    edTaxpayerNumber.setText(res.data.getTaxpayerIdentificationNumber());
                    edCompanyPhone.setText(res.data.getTel());
                    edBankName.setText(res.data.getBankName());
                    edCompanyAddress.setText(res.data.getAddress());
                    edPostalAddress.setText(res.data.getPostalAddress());
                    // The postal address is written to both postal views. Both watchers call
                    // setPostalAddressInput, and tvAddress is set last, so its value is the one
                    // left in the view model.
                    tvAddress.setText(res.data.getPostalAddress());
                    edAccount.setText(res.data.getBankAccount());
                    return;
                case LOADING:
                    showLoading("正在加载");
                    return;
                default:
                    showError(res.message);
            }
        });
        // These three fields are prefilled from the shared user. A later SUCCESS from
        // resInvoiceInfo overwrites them. The phone field receives userName.
        User userInfo = shareModel.getUser();
        etCompanyName.setText(userInfo.enterpriseName);
        edTaxpayerNumber.setText(userInfo.unifiedSocialCreditCode);
        edCompanyPhone.setText(userInfo.userName);
        shareModel.getBankName().observe(this, e -> {
            edBankName.setText(e);
            // Places the cursor at the end of the trimmed text. For example, "ABC " puts it at 3,
            // which is always within the text because trimming never lengthens it.
            edBankName.setSelection(e.toString().trim().length());
        });
    }

    /**
     * Each address has two tap targets, the text view and its selector, and both open the same
     * picker. Company taps use addressIdCompany with 1002, and postal taps use addressId with
     * 1001.
     */
    @OnClick({R.id.ed_company_address_selected, R.id.ed_company_address, R.id.email_address_selected, R.id.tv_email_address, R.id.te_btn_save, R.id.ed_bank_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ed_company_address_selected: {
                requireNavigationFragment().pushFragment(AddressFragment.newInstance(addressIdCompany, true, getSceneId(), false, 1002));
            }
            break;
            case R.id.ed_company_address: {
                requireNavigationFragment().pushFragment(AddressFragment.newInstance(addressIdCompany, true, getSceneId(), false, 1002));
            }
            break;
            case R.id.email_address_selected: {
                requireNavigationFragment().pushFragment(AddressFragment.newInstance(addressId, true, getSceneId(), false, 1001));
            }
            break;
            case R.id.tv_email_address: {
                requireNavigationFragment().pushFragment(AddressFragment.newInstance(addressId, true, getSceneId(), false, 1001));
            }
            break;
            case R.id.te_btn_save: {
                mViewModel.setSaveClicked();
            }
            break;
            case R.id.ed_bank_selected: {
                // Opens the bank chooser as a dialog with request code 1. The chosen name arrives
                // through the shareModel.getBankName observer, not through this method.
                showDialog(new BankNameFragment(), 1);
            }
            break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        AddressListBean.AddressBean addressBean = shareModel.getSelectedAddress();
        String jsonStr;
        try {
            jsonStr = new Gson().toJson(shareModel.listCity);
        } catch (Exception ignored) {
            jsonStr = "";
        }
        mViewModel.regionLivedata.setValue(jsonStr);
        mViewModel.bankcodeLivedata.setValue(shareModel.bankcode);
        mViewModel.enterpriseld.setValue(enterpriseld);
        if (addressBean != null) {
            if (addressBean.getAddressId().equals(addressId)) {
                tvAddress.setText(addressBean.getAddress().replace("^", ""));
                addressId = addressBean.getAddressId();
            }
            if (addressBean.getAddressId().equals(addressIdCompany)) {
                edCompanyAddress.setText(addressBean.getAddress().replace("^", ""));
                addressIdCompany = addressBean.getAddressId();
            }
        }
        if (resultCode == 10) {
            if (addressBean != null) {
                tvAddress.setText(addressBean.getAddress().replace("^", ""));
                addressId = addressBean.getAddressId();
            }
        } else if (resultCode == 12) {
            if (addressBean != null) {
                edCompanyAddress.setText(addressBean.getAddress().replace("^", ""));
                addressIdCompany = addressBean.getAddressId();
            }
        }
    }

    /**
     * This handler and the ones below run from onTextChanged watchers, so they fire on every
     * keystroke and on every programmatic setText.
     */
    @OnTextChanged(R.id.ed_company_name)
    public void onTextCompanyNameChanged(CharSequence s) {
        mViewModel.setCompanyNameInput(s.toString());
    }

    @OnTextChanged(R.id.ed_postalAddress)
    public void onTextPostalAddressChanged(CharSequence s) {
        mViewModel.setPostalAddressInput(s.toString());
    }

    @OnTextChanged(R.id.ed_taxpayer_number)
    public void onTextNumberChanged(CharSequence s) {
        mViewModel.setNumberInput(s.toString());
    }

    /**
     * ed_company_address has two handlers. Its single watcher calls this one first, then
     * onCompanyChanged.
     */
    @OnTextChanged(R.id.ed_company_address)
    public void onTextAddressChanged(CharSequence s) {
        mViewModel.setCompanyAddressInput(s.toString());
    }

    @OnTextChanged(R.id.ed_company_phone)
    public void onTextCompanyPhoneChanged(CharSequence s) {
        mViewModel.setCompanyPhoneInput(s.toString());
    }

    @OnTextChanged(R.id.ed_company_address)
    public void onCompanyChanged(CharSequence s) {
        // The selector shows the prompt only while the address is blank after trimming, so "  "
        // still shows it.
        if (s.toString().trim().length() > 0) {
            edCompanyAddressSelected.setText("");

        } else {
            edCompanyAddressSelected.setText("请选择");
        }
    }

    /**
     * Postal text from the picker feeds the same setter as edPostalAddress, so whichever of the
     * two changed last is what the view model holds.
     */
    @OnTextChanged(R.id.tv_email_address)
    public void onEmailChanged(CharSequence s) {
        mViewModel.setPostalAddressInput(s.toString());
        if (s.toString().trim().length() > 0) {
            emailAddressSelected.setText("");
        } else {
            emailAddressSelected.setText("请选择");
        }
    }

    @OnTextChanged(R.id.ed_bank_name)
    public void onTextBankNameChanged(CharSequence s) {
        mViewModel.setBankNameInput(s.toString());
        // The bank selector's prompt clears once any non-blank name is present, whether typed or
        // set from the dialog.
        if (s.toString().trim().length() > 0) {
            edBankSelected.setText("");

        } else {
            edBankSelected.setText("请选择");
        }
    }

    @OnTextChanged(R.id.ed_bank_account)
    public void onTextBankAccountChanged(CharSequence s) {
        mViewModel.setBankAccountInput(s.toString());
    }
}
