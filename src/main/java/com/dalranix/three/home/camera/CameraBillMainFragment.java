/*
 * Lets the user pick up to three photos and uploads them one at a time to get a key for each. It
 * then sends those keys with the trimmed note as a photo order, and lists earlier photo orders
 * below. paths holds the chosen local files and drives showPictures. uploadedKeys fills in the
 * same order during one submit, so its size is the index of the next path to upload. submit starts
 * the chain uploadNext then sendOrder, and a successful send clears the form and reloads the
 * record list. Tapping a record stores its order id in the activity-scoped ShareModel before
 * pushing the detail screen, which reads it back.
 */
package com.dalranix.three.home.camera;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.auth.PictureSelectedFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.OrderPhotoRecordBean;
import com.dalranix.three.repo.api.UploadCameraRequest;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.vo.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordering by photo: the buyer photographs a purchase list, adds a note and sends it; the
 * supplier turns it into an order. Below the form are the photo orders sent before.
 */
public class CameraBillMainFragment extends BaseFragment {

    /**
     * Caps the chosen photos: once paths holds three, showPictures drops the add cell, which is
     * the only place here that opens the picker.
     */
    private static final int MAX_PICTURES = 3;
    /**
     * Matched in onFragmentResult to pick out picker results; showTypical opens its dialog with 0,
     * so that dialog's results are ignored.
     */
    private static final int REQUEST_PICTURE = 1001;

    @BindView(R.id.ll_pictures)
    LinearLayout llPictures;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Local file paths in the order they were added; this is also the upload order and the order
     * of the keys sent.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Keys for the current submit, index-aligned with paths.
     */
    private final List<String> uploadedKeys = new ArrayList<>();
    private ShareModel shareModel;
    private BaseRecyclerviewAdapter<OrderPhotoRecordBean.RecordBean> adapter;

    public static CameraBillMainFragment newInstance() {
        return new CameraBillMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_camera_bill_main_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("拍照下单");
        // Taken from the activity scope so OrderDetailEmptyCameraFragment, pushed on the same
        // activity, gets the same instance and can read the id set on a record tap.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        adapter = new BaseRecyclerviewAdapter<OrderPhotoRecordBean.RecordBean>(requireActivity(), R.layout.home_camera_record_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, OrderPhotoRecordBean.RecordBean item, int position) {
                helper.setText(R.id.tv_ordername, "订单号: " + item.getOrderCode());
                helper.setText(R.id.tv_status_ioc, item.getStatusText());
                helper.setText(R.id.tv_time, item.getRecordTime());
                ImageView image = helper.getView(R.id.img_ioc);
                // Only the first photo is used as the thumbnail; a null or empty list loads
                // nothing.
                if (item.getPicList() != null && !item.getPicList().isEmpty()) {
                    Glide.with(image).load(ImageUtil.convertImgUrl(item.getPicList().get(0))).into(image);
                }
                helper.setOnClickListener(R.id.ioc_click, v -> {
                    // The id must be set before the push, because the detail screen reads it from
                    // ShareModel in its own onActivityCreated.
                    shareModel.setOrderProductId(item.getOrderId());
                    requireNavigationFragment().pushFragment(OrderDetailEmptyCameraFragment.newInstance());
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        // On first creation paths is empty, so the row holds just the add cell.
        showPictures();
        loadRecords();
    }

    private void loadRecords() {
        Injection.instance().getHomeRepository().orderPhotoRecord(1).observe(this, resource -> {
            // Adapter data is replaced only on a success with a non-null list; loading and error
            // emissions leave the shown list as it is.
            if (resource != null && resource.status == Status.SUCCESS && resource.data != null && resource.data.getList() != null) {
                adapter.setData(resource.data.getList());
            }
        });
    }

    /**
     * Thumbnails of the chosen photos, each removable, and the add cell while fewer than the
     * maximum are chosen.
     */
    private void showPictures() {
        // The whole row is rebuilt from paths on every add or delete instead of editing cells in
        // place.
        llPictures.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (String path : paths) {
            View cell = inflater.inflate(R.layout.home_camera_picture_item, llPictures, false);
            ImageView image = cell.findViewById(R.id.image);
            Glide.with(image).load(new File(path)).into(image);
            cell.findViewById(R.id.delete).setOnClickListener(v -> {
                // Removes by value, so if the same path was added twice only its first entry goes.
                paths.remove(path);
                showPictures();
            });
            llPictures.addView(cell);
        }
        // Example: with two photos the row shows two thumbnails plus the add cell; with three,
        // only the thumbnails.
        if (paths.size() < MAX_PICTURES) {
            View add = inflater.inflate(R.layout.home_camera_picture_item, llPictures, false);
            ((ImageView) add.findViewById(R.id.image)).setImageResource(R.mipmap.camera_black);
            // The add cell reuses the thumbnail layout, so its delete control is hidden.
            add.findViewById(R.id.delete).setVisibility(View.GONE);
            add.setOnClickListener(v -> showDialog(new PictureSelectedFragment(), REQUEST_PICTURE));
            llPictures.addView(add);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK picker result carrying a non-empty "path" string is added; cancelled or empty
        // results leave paths unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getString("path");
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
                showPictures();
            }
        }
    }

    @OnClick(R.id.tv_typical)
    public void showTypical() {
        showDialog(CameraTypicalDialogFragment.newInstance(), 0);
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (paths.isEmpty()) {
            showText("请先拍摄或选择采购单照片");
            return;
        }
        // Clearing makes uploadNext start again from index 0 on each submit, even if an earlier
        // attempt uploaded some photos.
        uploadedKeys.clear();
        showLoading("正在上传...");
        uploadNext();
    }

    /**
     * Photos are uploaded one after another; the order is sent once all have their keys.
     */
    private void uploadNext() {
        // Base case of the chain. Example: with three paths, calls upload indices 0, 1 and 2, and
        // the fourth call sends the order.
        if (uploadedKeys.size() == paths.size()) {
            sendOrder();
            return;
        }
        Injection.instance().getAuthRepository().uploadPic(paths.get(uploadedKeys.size())).observe(this, resource -> {
            // LOADING emissions are skipped so the uploading text set in submit stays shown.
            if (resource == null || resource.status == Status.LOADING) return;
            if (resource.status == Status.SUCCESS && !TextUtils.isEmpty(resource.data)) {
                // Keeps uploadedKeys no longer than paths, so its size stays a valid next index.
                if (uploadedKeys.size() < paths.size()) {
                    uploadedKeys.add(resource.data);
                    uploadNext();
                }
            } else {
                // Any failure or empty key stops the chain; keys gathered so far are dropped at
                // the next submit.
                hideLoading();
                showError(resource.message);
            }
        });
    }

    private void sendOrder() {
        // The keys are copied into a new list so later clears of uploadedKeys don't change the
        // request.
        UploadCameraRequest request = new UploadCameraRequest(new ArrayList<>(uploadedKeys),
                etRemark.getText().toString().trim(), KV.get("supplier_id", ""));
        Injection.instance().getAuthRepository().orderPhotoRecord(request).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    // Switches the loading text from uploading to submitting once the order
                    // request is running.
                    showLoading("正在提交...");
                    break;
                case SUCCESS:
                    hideLoading();
                    showText("提交成功，请等待商家确认");
                    // Success resets photos and note and reloads the records so the new order
                    // appears in the list.
                    paths.clear();
                    etRemark.setText("");
                    showPictures();
                    loadRecords();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }
}
