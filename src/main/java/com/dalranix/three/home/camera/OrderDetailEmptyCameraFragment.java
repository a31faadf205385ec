/*
 * Loads one photo order by the id that the record list left in the activity-scoped ShareModel, and
 * shows its code, status, time, note and photos. The request starts in onActivityCreated, so the
 * id must be set before this fragment is pushed. Loading and success drive the progress text, and
 * only a non-null success record reaches show. show rebuilds the picture row from scratch, reusing
 * the thumbnail cell layout with its delete control hidden, since these photos are read-only.
 */
package com.dalranix.three.home.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.OrderPhotoRecordBean;

/**
 * Detail of a photo order the supplier has not turned into products yet: its photos, note and
 * status. The order id comes from ShareModel.
 */
public class OrderDetailEmptyCameraFragment extends BaseFragment {

    @BindView(R.id.tv_ordername)
    TextView tvOrderName;
    @BindView(R.id.tv_status_ioc)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_pictures)
    LinearLayout llPictures;

    public static OrderDetailEmptyCameraFragment newInstance() {
        return new OrderDetailEmptyCameraFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_order_detail_empty_camera_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("订单详情");
        // Same activity scope as CameraBillMainFragment, so this instance holds the id set on the
        // tapped record.
        ShareModel shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        Injection.instance().getHomeRepository().getPhotoRecordDetail(shareModel.getOrderProductId()).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A success with null data hides the loading text but leaves the views as
                    // inflated.
                    if (resource.data != null) show(resource.data);
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    private void show(OrderPhotoRecordBean.RecordBean record) {
        tvOrderName.setText("订单号: " + record.getOrderCode());
        tvStatus.setText(record.getStatusText());
        tvTime.setText(record.getRecordTime());
        // A null or empty note shows a placeholder instead of a blank line.
        tvRemark.setText(TextUtils.isEmpty(record.getRemark()) ? "无" : record.getRemark());
        // Cleared before the null check, so a record with no picture list shows an empty row.
        llPictures.removeAllViews();
        if (record.getPicList() == null) return;
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (String pic : record.getPicList()) {
            View cell = inflater.inflate(R.layout.home_camera_picture_item, llPictures, false);
            cell.findViewById(R.id.delete).setVisibility(View.GONE);
            ImageView image = cell.findViewById(R.id.image);
            // Each picture value goes through ImageUtil.convertImgUrl before loading, as the list
            // screen does for its thumbnail.
            Glide.with(image).load(com.dalranix.three.utils.ImageUtil.convertImgUrl(pic)).into(image);
            llPictures.addView(cell);
        }
    }
}
