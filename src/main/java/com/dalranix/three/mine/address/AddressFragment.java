/*
 * Lists the user's saved addresses and lets them be added or edited, or, when opened for a pick,
 * selected and handed back. Launch arguments from newInstance decide the title, whether rows can
 * be picked, which row shows a check mark and the request code passed on to EditAddressFragment.
 * The list comes from the fragment-scoped AddressViewModel. The activity-scoped ShareModel carries
 * the chosen or edited address between this screen and the editor and signals when the list must
 * reload. The permission value from each successful load goes to every editor launch and can hide
 * the new-address button.
 */
package com.dalranix.three.mine.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.navigation.androidx.AppUtils;
import com.navigation.androidx.FragmentHelper;
import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.view.AddressUpdateDialog;
import com.dalranix.three.view.SpaceItemDecoration;

import ezy.ui.layout.LoadingLayout;

public class AddressFragment extends BaseFragment {

    public static final String KEY_CHECKED_ADDRESS_ID = "checked_address_id";
    public static final String KEY_SHOULD_RETURN_DATA = "should_return_data";
    public static final String KEY_SCENE_ID = "scene_id";
    public static final String KEY_IS_GROUP = "is_group";
    public static final String KEY_REQUEST_CODE = "request_code";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    boolean shouldReturnData;
    private ToolbarButtonItem.Builder buttonItem;
    private BaseRecyclerviewAdapter<AddressListBean.AddressBean> adapter;
    private AddressViewModel viewModel;
    private ShareModel shareModel;
    private AddressUpdateDialog addressUpdateDialog;

    private String sceneId;
    private int addressPermission;
    private int requestCode;

    /**
     * A null addressId leaves the key unset, so checkedId reads back as null and no row matches
     * it; sceneId is stored even when null.
     */
    public static AddressFragment newInstance(String addressId, boolean shouldReturnData, String sceneId, boolean isGroup, int requestCode) {
        AddressFragment fragment = new AddressFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        if (addressId != null) {
            args.putString(KEY_CHECKED_ADDRESS_ID, addressId);
        }
        args.putBoolean(KEY_SHOULD_RETURN_DATA, shouldReturnData);
        args.putString(KEY_SCENE_ID, sceneId);
        args.putBoolean(KEY_IS_GROUP, isGroup);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_address_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras = FragmentHelper.getArguments(this);
        String checkedId = extras.getString(KEY_CHECKED_ADDRESS_ID);
        shouldReturnData = extras.getBoolean(KEY_SHOULD_RETURN_DATA);
        boolean isGroup = extras.getBoolean(KEY_IS_GROUP);
        sceneId = extras.getString(KEY_SCENE_ID);
        // A missing request code reads as 0.
        requestCode = extras.getInt(KEY_REQUEST_CODE, 0);
        if (shouldReturnData) {
            setTitle("选择地址");
        } else {
            setTitle(R.string.address_string);
        }

        buttonItem = new ToolbarButtonItem.Builder();
        buttonItem.title("新建");
        buttonItem.tintColor(getResources().getColor(R.color.tink_color));
        buttonItem.listener(v -> addAddress());
        setRightBarButtonItem(buttonItem.build());

        // The empty-state view is wired in this inflate callback, because its add button can only
        // be found once that view exists.
        loadingLayout.setOnEmptyInflateListener(view -> view.findViewById(R.id.add_address).setOnClickListener(views -> addAddress()));

        viewModel = ViewModelProviders.of(this).get(AddressViewModel.class);
        // Scoped to the activity, so other fragments of the same activity obtain this same
        // instance.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dp2px(requireContext(), 12)));
        adapter = new BaseRecyclerviewAdapter<AddressListBean.AddressBean>(requireActivity(), R.layout.mine_address_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, AddressListBean.AddressBean item, int position) {
                helper.setText(R.id.te_address_name, item.getContactsName() + " " + item.getContactsTel());
                // Each '^' separator in the address becomes a space, so "A^B^C" shows as "A B C".
                helper.setText(R.id.te_address_detail_name, item.getAddress().replaceAll("\\^", " "));
                helper.setText(R.id.tv_max_car_type, item.getVehicleMaximumLength());

                TextView is_Erp = helper.getView(R.id.tv_erp);
                TextView is_Default = helper.getView(R.id.set_default);
                TextView max_Car_type = helper.getView(R.id.tv_max_car_type);
                ImageView isCheck = helper.getView(R.id.check);
                // The check mark appears only in group mode on the row whose id equals checkedId;
                // with checkedId null, no row gets it.
                if (isGroup && item.getAddressId().equals(checkedId)) {
                    isCheck.setVisibility(View.VISIBLE);
                } else {
                    isCheck.setVisibility(View.GONE);
                }
                // The ERP and default badges show only for a flag value of exactly 1; any other
                // value hides them.
                if (1 == item.getIsSetErp()) {
                    is_Erp.setVisibility(View.VISIBLE);
                } else {
                    is_Erp.setVisibility(View.GONE);
                }
                if (1 == item.getIsDefault()) {
                    is_Default.setVisibility(View.VISIBLE);
                } else {
                    is_Default.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null and "" alike, and either hides the label.
                if (!TextUtils.isEmpty(item.getVehicleMaximumLength())) {
                    max_Car_type.setVisibility(View.VISIBLE);
                    max_Car_type.setText("最大车型：" + item.getVehicleMaximumLength());
                } else {
                    max_Car_type.setVisibility(View.GONE);
                }
                // Editing puts this row into ShareModel before pushing the editor, and tells the
                // editor whether this row is the checked one.
                helper.setOnClickListener(R.id.item_address_modify, v -> {
                    shareModel.setUpdateAddress(item);
                    if (item.getAddressId().equals(checkedId)) {
                        requireNavigationFragment().pushFragment(EditAddressFragment.newInstance(sceneId, shouldReturnData, true, requestCode, addressPermission));
                    } else {
                        requireNavigationFragment().pushFragment(EditAddressFragment.newInstance(sceneId, shouldReturnData, false, requestCode, addressPermission));
                    }

                });
                // Rows are selectable only in pick mode.
                if (shouldReturnData) {
                    helper.setOnClickListener(R.id.address_item, v -> {
                        shareModel.setSelectededAddress(item);
                        // Request code 1002 returns result code 12 and closes at once; any other
                        // code goes through checkAddress, which may show an AddressUpdateDialog
                        // instead of closing.
                        if (requestCode == 1002) {
                            setResult(12, null);
                            requireNavigationFragment().popFragment();
                        } else {
                            checkAddress(item);
                        }
                    });
                }
            }
        };

        recyclerView.setAdapter(adapter);

        viewModel.resultLists.observe(this, listResource -> {
            switch (listResource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (listResource.data != null) {
                        // Without data, the permission keeps its previous value, which starts at
                        // 0.
                        addressPermission = listResource.data.getPermission();
                    }
                    // Permission 2 or 3 hides the "new address" toolbar button
                    if (addressPermission == 2 || addressPermission == 3) {
                        buttonItem.title("");
                        buttonItem.listener(v -> {
                        });
                        setRightBarButtonItem(buttonItem.build());
                    }
                    // A null body and an empty list both show the empty state; the adapter is not
                    // updated in that case and keeps its earlier rows.
                    if (listResource.data == null || listResource.data.getList().size() == 0) {
                        loadingLayout.showEmpty();
                    } else {
                        loadingLayout.showContent();
                        adapter.setData(listResource.data.getList());
                    }
                    break;
                // Any status other than LOADING and SUCCESS is reported through showError with the
                // resource's message.
                default:
                    showError(listResource.message);
                    break;
            }
        });
        // This fragment is the lifecycle owner here, so this observer is removed when the
        // fragment is destroyed.
        shareModel.getRefreshAddressList().observe(this, refresh -> {
            // Reloads through the view model on every refresh published by ShareModel, whatever
            // the posted value.
            viewModel.setNeedRefresh();
        });
    }

    @AppFuncTrack(buttonId = "42", module = 3)
    public void addAddress() {
        shareModel.setUpdateAddress(null);
        requireNavigationFragment().pushFragment(EditAddressFragment.newInstance(sceneId, shouldReturnData, false, requestCode, addressPermission));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The requestCode parameter shadows the field; only a result for code 0 with RESULT_OK
        // reloads the list.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            viewModel.setNeedRefresh();
        }
    }

    private void checkAddress(AddressListBean.AddressBean selectededAddress) {
        // Returns straight away with result code 10 when there is no address or when splitting on
        // '^' yields more than four parts. "a^b^c^d^e" gives 5 and returns, while "a^b^c^d" gives
        // 4 and falls through; Java's split drops trailing empty strings, so "a^b^c^d^" also
        // counts as 4.
        if (selectededAddress == null
                || TextUtils.isEmpty(selectededAddress.getAddress())
                || (selectededAddress.getAddress().split("\\^").length > 4)) {
            setResult(10, null);
            requireNavigationFragment().popFragment();
            return;
        }
        // The dialog is created once and reused; only its click listener is replaced on each call,
        // so it always refers to the latest selection.
        if (addressUpdateDialog == null) {
            addressUpdateDialog = new AddressUpdateDialog(requireActivity());
        }
        addressUpdateDialog.setOnClickListener(v -> {
            shareModel.setUpdateAddress(selectededAddress);
            // From the dialog, the editor always opens in return-data mode with request code 1102,
            // whatever this fragment was given.
            requireNavigationFragment().pushFragment(EditAddressFragment.newInstance(sceneId, true, false, 1102, addressPermission));
        });
        // When the dialog is already visible, a new tap only swaps its listener.
        if (addressUpdateDialog != null && !addressUpdateDialog.isShowing()) {
            addressUpdateDialog.show();
        }
    }

}
