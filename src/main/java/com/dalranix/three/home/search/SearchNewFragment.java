/*
 * Lets the user search group-buy activities by keyword and reuse earlier keywords, which are shown
 * as tappable labels. Three entry points feed the single search method: the keyboard's search or
 * Enter key, a tap on a history label, and a non-empty key passed in the arguments. Each search
 * detaches the observer from the previous query's LiveData, so only the latest query updates the
 * list. The history panel, the result list and the empty text swap visibility: a successful search
 * hides history and shows either the list or the empty text, and history stays hidden while the
 * list is visible.
 */
package com.dalranix.three.home.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.GroupActivityDetailFragment;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.GroupActivityList;
import com.dalranix.three.repo.data.entity.Key;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Material search: the user's earlier keys as labels, and the group-buy activities whose material
 * matches the key. A key passed to newInstance is searched at once.
 */
public class SearchNewFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the initial search text, read back once the
     * activity is created.
     */
    private static final String KEY_SEARCH = "search_key";

    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.label)
    LabelsView label;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private HomeRepository repository;
    private BaseRecyclerviewAdapter<GroupActivity> adapter;
    /**
     * LiveData of the query being observed now, kept so the next search can detach from it.
     */
    private LiveData<Resource<GroupActivityList>> searchResult;

    /**
     * A null or empty key is stored as given and later starts no search.
     */
    public static SearchNewFragment newInstance(String searchKey) {
        SearchNewFragment fragment = new SearchNewFragment();
        FragmentHelper.getArguments(fragment).putString(KEY_SEARCH, searchKey);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_search_new_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = Injection.instance().getHomeRepository();
        searchInput.setHint("材质/楞型/克重");
        // Soft keyboards send IME_ACTION_SEARCH, while a hardware Enter arrives as a key event.
        // Only the ACTION_DOWN of Enter is taken, so one press searches once rather than on both
        // down and up. Returning true consumes the action.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
        adapter = new BaseRecyclerviewAdapter<GroupActivity>(requireActivity(), R.layout.home_search_result_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, GroupActivity item, int position) {
                // Title joins material code and corrugation type; for example, materialCode "A"
                // with corrugatedType "B" shows "A(B楞)".
                helper.setText(R.id.tv_title, item.materialCode + "(" + item.corrugatedType + "楞)");
                helper.setText(R.id.tv_price, "¥" + item.accountPrice);
                // A null or empty seller name shows as blank instead of the text "null".
                helper.setText(R.id.tv_supplier, TextUtils.isEmpty(item.sellerName) ? "" : item.sellerName);
                // item is the row's value captured at bind time, so the tap opens the detail of
                // the activity shown in that row.
                helper.setOnClickListener(R.id.ll_item, v ->
                        requireNavigationFragment().pushFragment(GroupActivityDetailFragment.newInstance(item.groupId)));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        // The label text is also put into the input, so the box matches what was searched.
        label.setOnLabelClickListener((labelView, data, position) -> {
            searchInput.setText(String.valueOf(data));
            search(String.valueOf(data));
        });
        // Observed with the fragment as owner; every change to the stored keys rebuilds the
        // labels.
        repository.getAllKeys().observe(this, this::showHistory);

        // Runs after the repository, adapter and listeners above exist, because search uses all of
        // them.
        String key = FragmentHelper.getArguments(this).getString(KEY_SEARCH);
        if (!TextUtils.isEmpty(key)) {
            searchInput.setText(key);
            search(key);
        }
    }

    /**
     * Newest keys first, each once.
     */
    private void showHistory(List<Key> keys) {
        // LinkedHashSet keeps the first insertion and ignores later duplicates. Walking from the
        // last element backward therefore puts the list's last key first: for keys a, b, a, c the
        // labels are c, a, b.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        // A null list gives no labels, which hides the panel below.
        if (keys != null) {
            for (int i = keys.size() - 1; i >= 0; i--) {
                // Null or empty keys are skipped so they never become blank labels.
                if (!TextUtils.isEmpty(keys.get(i).key)) names.add(keys.get(i).key);
            }
        }
        List<String> list = new ArrayList<>(names);
        label.setLabels(list, (LabelsView.LabelTextProvider<String>) (textView, position, data) -> data);
        // History shows only when there is at least one label and no result list on screen. This
        // way a keys update after a search does not bring the panel back over the results.
        llHistory.setVisibility(list.isEmpty() || recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void search(String key) {
        // An empty key shows a prompt and sends no request.
        if (TextUtils.isEmpty(key)) {
            showText("请输入搜索内容");
            return;
        }
        // Without this, a slower earlier query could still deliver and overwrite the newer
        // results.
        if (searchResult != null) searchResult.removeObservers(this);
        searchResult = repository.getGroupActivities(key, 1, "", "");
        searchResult.observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("搜索中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null payload is treated as zero matches, which shows the empty text.
                    List<GroupActivity> list = resource.data == null ? new ArrayList<>() : resource.data.list;
                    adapter.setData(list);
                    // History is hidden on every success, even with zero matches.
                    llHistory.setVisibility(View.GONE);
                    recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                // Any other status is reported with the resource's message.
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnClick(R.id.tv_clear_history)
    public void clearHistory() {
        // The labels and panel are cleared right away instead of waiting for the keys observer to
        // fire.
        repository.deleteAllKeys();
        label.setLabels(new ArrayList<String>(), (LabelsView.LabelTextProvider<String>) (textView, position, data) -> data);
        llHistory.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        requireNavigationFragment().popFragment();
    }

    /**
     * Supplies no toolbar for this fragment.
     */
    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        return null;
    }
}
