/*
 * Creates or edits a delivery address. The address to edit comes from the activity-scoped
 * ShareModel. When it is null the screen is in create mode and the delete button is hidden. When
 * editing, the address text is split on '^' into the region fields. On save, the text is joined
 * back from five fields after the name, phone and each part are checked. Save and delete results
 * set RESULT_OK and pop the screen. When isChecked is set, they also update or clear the selected
 * address in ShareModel. The vehicle length is chosen in a dialog whose result returns through
 * onFragmentResult.
 */
package com.dalranix.three.mine.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.utils.PhoneUtil;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;

/**
 * 新建或修改收货地址。地址各级以 '^' 连接：省^市^区^街道^详细地址
 */
public class EditAddressFragment extends BaseFragment {

    private static final String KEY_SCENE_ID = "scene_id";
    private static final String KEY_SHOULD_RETURN_DATA = "should_return_data";
    private static final String KEY_IS_CHECKED = "is_checked";
    private static final String KEY_REQUEST_CODE = "request_code";
    private static final String KEY_PERMISSION = "permission";
    /**
     * Request code for the vehicle length dialog. onFragmentResult matches it before reading the
     * result.
     */
    private static final int REQUEST_MAX_CAR = 1001;

    @BindView(R.id.ed_contacts_name)
    EditText edContactsName;
    @BindView(R.id.ed_contacts_tel)
    EditText edContactsTel;
    @BindView(R.id.ed_province)
    EditText edProvince;
    @BindView(R.id.ed_city)
    EditText edCity;
    @BindView(R.id.ed_district)
    EditText edDistrict;
    @BindView(R.id.ed_street)
    EditText edStreet;
    @BindView(R.id.ed_detail)
    EditText edDetail;
    @BindView(R.id.tv_max_car_type)
    TextView tvMaxCarType;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private ShareModel shareModel;
    private EditAddressViewModel mViewModel;
    private AddressListBean.AddressBean addressBean;
    /**
     * Copied from the arguments. When true, a successful save stores this address as the selected
     * one in ShareModel, and a successful delete clears that selection.
     */
    private boolean isChecked;
    /**
     * Held apart from addressBean so a choice from the dialog is kept until save. In create mode
     * it stays null if no length is picked.
     */
    private String vehicleMaximumLength;

    public static EditAddressFragment newInstance(String sceneId, boolean shouldReturnData, boolean isChecked, int requestCode, int addressPermission) {
        EditAddressFragment fragment = new EditAddressFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_SCENE_ID, sceneId);
        args.putBoolean(KEY_SHOULD_RETURN_DATA, shouldReturnData);
        args.putBoolean(KEY_IS_CHECKED, isChecked);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        args.putInt(KEY_PERMISSION, addressPermission);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_edit_address_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = FragmentHelper.getArguments(this);
        isChecked = args.getBoolean(KEY_IS_CHECKED);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        mViewModel = ViewModelProviders.of(this).get(EditAddressViewModel.class);
        addressBean = shareModel.getUpdateAddress();
        if (addressBean == null) {
            setTitle("新建地址");
            tvDelete.setVisibility(View.GONE);
        } else {
            setTitle("编辑地址");
            edContactsName.setText(addressBean.getContactsName());
            edContactsTel.setText(addressBean.getContactsTel());
            // String.split drops trailing empty strings, so "P^C^D^S^" yields four parts, not
            // five.
            String[] parts = TextUtils.isEmpty(addressBean.getAddress()) ? new String[0] : addressBean.getAddress().split("\\^");
            // Five or more parts map to province, city, district, street and detail. Fewer parts
            // skip the street, so "P^C^D^X" fills province P, city C, district D and detail X and
            // leaves the street blank.
            EditText[] fields = parts.length >= 5
                    ? new EditText[]{edProvince, edCity, edDistrict, edStreet, edDetail}
                    : new EditText[]{edProvince, edCity, edDistrict, edDetail};
            // Parts beyond the field count are ignored, and fields without a matching part stay
            // empty.
            for (int i = 0; i < parts.length && i < fields.length; i++) {
                fields[i].setText(parts[i]);
            }
            // The flag is numeric, and only 1 counts as default.
            cbDefault.setChecked(addressBean.getIsDefault() == 1);
            vehicleMaximumLength = addressBean.getVehicleMaximumLength();
            tvMaxCarType.setText(vehicleMaximumLength);
        }
        // A permission value of 3 hides delete even for an existing address.
        if (args.getInt(KEY_PERMISSION) == 3) {
            tvDelete.setVisibility(View.GONE);
        }

        mViewModel.saveResult.observe(this, event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在保存");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("保存成功");
                    // addressBean is never null once save() has run, because save() creates it
                    // when absent.
                    if (isChecked && addressBean != null) {
                        shareModel.setSelectededAddress(addressBean);
                    }
                    // The result is set before popping so the previous screen receives it.
                    setResult(Activity.RESULT_OK, null);
                    requireNavigationFragment().popFragment();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.deleteResult.observe(this, event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在删除");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("删除成功");
                    // The selection is cleared only when the screen was opened with isChecked.
                    if (isChecked) {
                        shareModel.setSelectededAddress(null);
                    }
                    setResult(Activity.RESULT_OK, null);
                    requireNavigationFragment().popFragment();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnClick({R.id.tv_max_car_type, R.id.te_btn_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_max_car_type:
                // Passes the current length through ShareModel so the dialog can read it. The
                // choice comes back in onFragmentResult under REQUEST_MAX_CAR.
                shareModel.setVehicleMaximumLength(vehicleMaximumLength);
                showDialog(AddressMaxCarFragment.newInstance(), REQUEST_MAX_CAR);
                break;
            case R.id.te_btn_save:
                save();
                break;
            case R.id.tv_delete:
                CommDialogUtils.showCommDialog(getActivity(), "提示", "确定删除该地址？", "取消", "删除",
                        v -> mViewModel.delete(addressBean.getAddressId())).show();
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = edContactsName.getText().toString().trim();
        String tel = edContactsTel.getText().toString().trim();
        String[] parts = new String[]{edProvince.getText().toString().trim(), edCity.getText().toString().trim(),
                edDistrict.getText().toString().trim(), edStreet.getText().toString().trim(), edDetail.getText().toString().trim()};
        // The checks run in order and stop at the first failure with a single message: name first,
        // then phone, then the five address parts.
        if (TextUtils.isEmpty(name)) {
            showText("请输入联系人");
            return;
        }
        if (!PhoneUtil.isPhone(tel)) {
            showText("请输入正确的手机号");
            return;
        }
        for (String part : parts) {
            // A part containing '^' is rejected because it would add a separator and shift the
            // fields when the address is split on reload.
            if (TextUtils.isEmpty(part) || part.contains("^")) {
                showText("请完整填写所在地区和详细地址");
                return;
            }
        }
        if (addressBean == null) {
            // In create mode a new bean is built here and kept, so a second save after a failed
            // one reuses it.
            addressBean = new AddressListBean.AddressBean();
        }
        addressBean.setContactsName(name);
        addressBean.setContactsTel(tel);
        // All five parts are non-empty at this point, so the stored text always has five segments,
        // for example "P^C^D^S^X".
        addressBean.setAddress(TextUtils.join("^", parts));
        addressBean.setIsDefault(cbDefault.isChecked() ? 1 : 0);
        // Sent as it is, which may be null when no length was picked.
        addressBean.setVehicleMaximumLength(vehicleMaximumLength);
        mViewModel.save(addressBean);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Another request code, a cancelled dialog or missing data leaves the current length
        // unchanged.
        if (requestCode == REQUEST_MAX_CAR && resultCode == Activity.RESULT_OK && data != null) {
            vehicleMaximumLength = data.getString(AddressMaxCarFragment.MAX_WEIGHT);
            tvMaxCarType.setText(vehicleMaximumLength);
        }
    }
}
