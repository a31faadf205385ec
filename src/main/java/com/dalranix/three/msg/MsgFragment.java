/*
 * Message tab: lists messages and, on a tap, marks an unread one as read and routes by its type
 * code to an order message detail, the wallet page, a group activity detail or a plain dialog. The
 * list reloads through MsgViewModel.refresh each time the page appears, and the observer refills
 * the messages list that the adapter shares. The read flag is changed locally before the read
 * request, so the dot disappears without waiting for the server.
 */
package com.dalranix.three.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.navigation.androidx.NavigationFragment;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.GroupActivityDetailFragment;
import com.dalranix.three.mine.wallet.WalletNewFragment;
import com.dalranix.three.repo.api.MessageBean;
import com.dalranix.three.view.CommDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息标签页：按时间倒序的消息，点击标记已读并打开相关页面
 */
public class MsgFragment extends BaseFragment {

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; the click handler also indexes into it by position.
     */
    private final List<MessageBean.MessageItem> messages = new ArrayList<>();
    private BaseQuickAdapter<MessageBean.MessageItem, BaseViewHolder> adapter;
    private MsgViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_comm_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("消息");
        mViewModel = ViewModelProviders.of(this).get(MsgViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseQuickAdapter<MessageBean.MessageItem, BaseViewHolder>(R.layout.item_msg, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean.MessageItem item) {
                helper.setText(R.id.tv_msg_title, item.getTitle());
                helper.setText(R.id.tv_msg_content, item.getContent());
                helper.setText(R.id.tv_msg_time, item.getCreateTime());
                // Only a read flag of 0 shows the dot; any other value hides it.
                helper.setVisible(R.id.dot_visible, item.getReadFlag() == 0);
            }
        };
        adapter.setEmptyView(R.layout.common_empty_top);
        // position indexes messages directly, which holds because the adapter was built on this
        // same list.
        adapter.setOnItemClickListener((a, view, position) -> open(messages.get(position)));
        recyclerView.setAdapter(adapter);
        mViewModel.messages.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    // No spinner while loading, so the reload on every appearance is silent.
                    break;
                case SUCCESS:
                    messages.clear();
                    if (resource.data != null) {
                        messages.addAll(resource.data.getList());
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // This observer does nothing, but it keeps readResult active: switchMap only subscribes to
        // the read trigger and calls readMessage while the result has an active observer, so
        // without it read() would send nothing.
        mViewModel.readResult.observe(this, resource -> {
        });
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // Runs on every appearance, including a return from a pushed page, so read flags are
        // fetched from the server again.
        mViewModel.refresh();
    }

    private void open(MessageBean.MessageItem item) {
        // Only an unread item is updated and reported; tapping a read one just navigates.
        if (item.getReadFlag() == 0) {
            item.setReadFlag(1);
            adapter.notifyDataSetChanged();
            mViewModel.read(item.getMsgId());
        }
        NavigationFragment nav = requireNavigationFragment();
        // A null type becomes empty and falls through to the dialog.
        String type = item.getType() == null ? "" : item.getType();
        switch (type) {
            case "70":
            case "71":
            case "72":
                nav.pushFragment(OrderMessageDetailFragment.getInstance(item.getObjId()));
                break;
            case "14":
                nav.pushFragment(WalletNewFragment.newInstance());
                break;
            case "15":
                try {
                    // The object id must parse as an integer. Otherwise an error is shown and
                    // nothing is pushed, though the message was already marked read above.
                    nav.pushFragment(GroupActivityDetailFragment.newInstance(Integer.parseInt(item.getObjId())));
                } catch (NumberFormatException e) {
                    showError("活动不存在");
                }
                break;
            default:
                CommDialogUtils.showCommDialog(getActivity(), item.getTitle(), item.getContent(), "确定", v -> {
                }, 1).show();
                break;
        }
    }
}
