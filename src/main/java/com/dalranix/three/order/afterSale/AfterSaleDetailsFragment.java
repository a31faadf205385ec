/*
 * Loads one after-sale record by the record id argument through AfterSaleDetailsModel and fills
 * the page from each successful result. Three lists owned by the fragment back a product list, a
 * four-column picture grid and the handling log. setData clears and refills each list in place and
 * then notifies its adapter, so repeated results replace rather than add. LOADING shows a spinner,
 * a non-null success calls setData, and any other status shows the message. The picture and log
 * sections hide themselves when their lists come out empty.
 */
package com.dalranix.three.order.afterSale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.AfterSaleLogAdapter;
import com.dalranix.three.order.AfterSaleDetailsModel;
import com.dalranix.three.repo.api.AfterSaleDetailsBean;
import com.dalranix.three.repo.api.AfterSaleLogBean;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One after-sale record: its numbers and dates, the products, the description with its pictures
 * and the handling log.
 */
public class AfterSaleDetailsFragment extends BaseFragment {

    private static final String KEY_RECORD_ID = "record_id";
    private static final String KEY_STATUS = "status";

    RecyclerView rvIssuePic;
    RecyclerView recyclerView;
    TextView mTxtRecordCode;
    TextView mTxtOrderNumber;
    TextView mTxtOrderSource;
    TextView mTxtCommitData;
    TextView mTxtProcessTime;
    TextView mTxtDes;
    TextView notImgVisible;
    TextView tvLogTitle;
    RecyclerView recyclerViewLog;

    /**
     * Row sources handed to the three adapters when they are built; setData changes them in place
     * and never replaces them.
     */
    private final List<OrderAfterSaleListBean.ListBean.ProductsBean> products = new ArrayList<>();
    private final List<String> pics = new ArrayList<>();
    private final List<AfterSaleLogBean.ListBean> logs = new ArrayList<>();
    private BaseQuickAdapter<OrderAfterSaleListBean.ListBean.ProductsBean, BaseViewHolder> productAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    private AfterSaleLogAdapter logAdapter;

    /**
     * Writes the record id and a status into the fragment's argument bundle under the two keys
     * above.
     */
    public static AfterSaleDetailsFragment newInstance(String recordId, int status) {
        AfterSaleDetailsFragment fragment = new AfterSaleDetailsFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putString(KEY_RECORD_ID, recordId);
        bundle.putInt(KEY_STATUS, status);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_after_sale_details_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("售后详情");
        AfterSaleDetailsModel viewModel = ViewModelProviders.of(this).get(AfterSaleDetailsModel.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        productAdapter = new BaseQuickAdapter<OrderAfterSaleListBean.ListBean.ProductsBean, BaseViewHolder>(R.layout.order_after_sale_item_fragment, products) {
            @Override
            protected void convert(BaseViewHolder holder, OrderAfterSaleListBean.ListBean.ProductsBean item) {
                // The corrugation suffix appears only when the type is non-empty: code A with type
                // B reads A(B楞), and with no type just A.
                String corrugatedType = TextUtils.isEmpty(item.getCorrugatedType()) ? "" : "(" + item.getCorrugatedType() + "楞)";
                holder.setText(R.id.materialCode, item.getMaterialCode() + corrugatedType);
                holder.setText(R.id.price, "¥" + StringUtils.getFormat(item.getTransactionPrice()));
                holder.setText(R.id.size, "长*宽(mm)：" + StringUtils.getNotEndZero(item.getSizeX()) + "*" + StringUtils.getNotEndZero(item.getSizeY()));
                holder.setText(R.id.count, StringUtils.getNotEndZero(item.getQuantity()) + "片");
                // Box dimensions show only when the product has carton parameters, which are read
                // here as fields rather than through getters.
                holder.setGone(R.id.tv_box_size, item.getCartonParam() == null);
                if (item.getCartonParam() != null) {
                    holder.setText(R.id.tv_box_size, "长*宽*高(mm)：" + item.getCartonParam().length + "*"
                            + item.getCartonParam().breadth + "*" + item.getCartonParam().height);
                }
                // The after_select view is hidden on every product row of this page.
                holder.setGone(R.id.after_select, true);
                ImageView image = holder.getView(R.id.content_head);
                Glide.with(image).load(item.getCorrugatedTypeImg()).placeholder(R.mipmap.carmea_placeholder).into(image);
            }
        };
        recyclerView.setAdapter(productAdapter);

        // Four pictures per grid row. Each cell hides its delete icon and loads its stored key
        // after passing it through ImageUtil.convertImgUrl.
        rvIssuePic.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_after_sale_icon_item, pics) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setGone(R.id.iv_del, true);
                ImageView image = holder.getView(R.id.subscribe_pic);
                Glide.with(image).load(ImageUtil.convertImgUrl(item)).into(image);
            }
        };
        rvIssuePic.setAdapter(picAdapter);

        recyclerViewLog.setLayoutManager(new LinearLayoutManager(requireContext()));
        logAdapter = new AfterSaleLogAdapter(logs);
        recyclerViewLog.setAdapter(logAdapter);

        // Success with null data hides the spinner and keeps whatever the page showed before.
        viewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        setData(resource.data);
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // Runs after the observer is attached, passing the record id from the arguments.
        viewModel.setRecordId(FragmentHelper.getArguments(this).getString(KEY_RECORD_ID));
    }

    /**
     * Fills the text fields directly, then rebuilds the three lists. Each list is cleared before
     * refilling, and a null source leaves it empty.
     */
    private void setData(AfterSaleDetailsBean data) {
        mTxtRecordCode.setText(data.getRecordCode());
        mTxtOrderNumber.setText(data.getOrderCode());
        mTxtOrderSource.setText(data.getOrderSource());
        mTxtCommitData.setText(data.getRecordTimeText());
        // Shows -- while the record has no process time, so the field is never blank.
        mTxtProcessTime.setText(TextUtils.isEmpty(data.getProcessTimeText()) ? "--" : data.getProcessTimeText());
        mTxtDes.setText(data.getContent());

        products.clear();
        if (data.getProducts() != null) {
            products.addAll(data.getProducts());
        }
        productAdapter.notifyDataSetChanged();

        // Pictures come as one ";"-separated string of uploaded keys.
        pics.clear();
        if (!TextUtils.isEmpty(data.getPics())) {
            // Example: a.jpg;;b.jpg; splits into a.jpg, an empty string and b.jpg, because
            // String.split drops trailing empty strings. The empty check then skips the middle
            // one, leaving two pictures.
            for (String pic : data.getPics().split(";")) {
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(pic);
                }
            }
        }
        picAdapter.notifyDataSetChanged();
        // The grid and the no-picture text are toggled opposite ways, so exactly one of them
        // shows.
        rvIssuePic.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        notImgVisible.setVisibility(pics.isEmpty() ? View.VISIBLE : View.GONE);

        logs.clear();
        if (data.getLogList() != null) {
            logs.addAll(data.getLogList());
        }
        logAdapter.notifyDataSetChanged();
        // The log title and the log list hide together when the record has no log entries.
        tvLogTitle.setVisibility(logs.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerViewLog.setVisibility(logs.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
