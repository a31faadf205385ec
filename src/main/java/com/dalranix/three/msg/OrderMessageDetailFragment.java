/*
 * Loads one order message by the object id passed in and fills its title, time and content. The
 * link to the order stays hidden until the loaded message has an order product id. Tapping the
 * link copies that id into the activity-scoped ShareModel and pushes the order detail page, which
 * is created with no arguments.
 */
package com.dalranix.three.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalranix.three.order.OrderDetailFragment;
import com.dalranix.three.repo.api.MessageBean;

/**
 * 订单消息详情，可跳转到对应订单
 */
public class OrderMessageDetailFragment extends BaseFragment {

    private static final String KEY_ID = "obj_id";

    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_msg_time)
    TextView tvMsgTime;
    @BindView(R.id.tv_msg_content)
    TextView tvMsgContent;
    @BindView(R.id.tv_to_order)
    TextView tvToOrder;

    /**
     * Null until a successful load with data; toOrder checks it.
     */
    private MessageBean.MessageItem message;

    public static OrderMessageDetailFragment getInstance(String objId) {
        OrderMessageDetailFragment fragment = new OrderMessageDetailFragment();
        FragmentHelper.getArguments(fragment).putString(KEY_ID, objId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.msg_order_message_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("订单消息");
        // Hidden at the start so the link cannot be tapped before a message has loaded.
        tvToOrder.setVisibility(View.GONE);
        // This ViewModel is scoped to this fragment, separate from the one the message list uses.
        MsgViewModel viewModel = ViewModelProviders.of(this).get(MsgViewModel.class);
        viewModel.detail.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    message = resource.data;
                    if (message != null) {
                        tvMsgTitle.setText(message.getTitle());
                        tvMsgTime.setText(message.getCreateTime());
                        tvMsgContent.setText(message.getContent());
                        tvToOrder.setVisibility(TextUtils.isEmpty(message.getOrderProductId()) ? View.GONE : View.VISIBLE);
                    }
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // The id is set after observing so the request runs and its result is shown.
        viewModel.setDetailId(FragmentHelper.getArguments(this).getString(KEY_ID));
    }

    @OnClick(R.id.tv_to_order)
    public void toOrder() {
        // A tap before loading, or after a success with no data, does nothing.
        if (message == null) {
            return;
        }
        // Scoped to the activity, so the stored id outlives this fragment and is shared with other
        // fragments of the same activity.
        ShareModel shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        shareModel.setOrderProductId(message.getOrderProductId());
        // Both setters receive the same order product id.
        shareModel.setOrderProductReal(message.getOrderProductId());
        requireNavigationFragment().pushFragment(OrderDetailFragment.newInstance());
    }
}
