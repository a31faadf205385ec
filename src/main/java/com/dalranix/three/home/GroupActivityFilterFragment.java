/*
 * Dialog page that shows corrugated types as multi-select labels and returns the chosen names when
 * confirmed. fixData supplies the types and the earlier choice from outside, and initLabels draws
 * them with matching names preselected. selectedContent holds the current choice: label taps and
 * the select-all toggle rebuild it from the labels, reset empties it, and confirm returns a copy
 * of it. The select-all view's selected state mirrors whether every label is chosen.
 */
package com.dalranix.three.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.LenBean;
import com.dalranix.three.utils.LenConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Corrugated-type filter of the group-buy list, shown as a dialog. The chosen type names go back
 * under "selected" with RESULT_OK.
 */
public class GroupActivityFilterFragment extends BaseFragment {

    @BindView(R.id.tv_leng_tag)
    TextView tvLenTag;
    @BindView(R.id.tv_selected_all)
    TextView tvSelectedAll;
    @BindView(R.id.label)
    LabelsView label;

    /**
     * Names of the chosen types, replaced by fixData, rebuilt from the labels after each change,
     * and cleared on reset.
     */
    private final List<String> selectedContent = new ArrayList<>();
    private final List<LenBean> lenBeanList = new ArrayList<>();

    public static GroupActivityFilterFragment getInstance() {
        return new GroupActivityFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_group_activity_filter_fragment, container, false);
    }

    /**
     * May run before the dialog's view exists; the labels are then drawn once it does.
     */
    public void fixData(List<String> selected, List<LenBean> lenBeans) {
        // Both inputs are copied into the fragment's own lists, so later changes to the caller's
        // lists are not seen here. A null input leaves the list empty.
        selectedContent.clear();
        if (selected != null) selectedContent.addAll(selected);
        lenBeanList.clear();
        if (lenBeans != null) lenBeanList.addAll(lenBeans);
        // label is null until the view is bound, and onActivityCreated draws the labels from these
        // lists at that point.
        if (label != null) initLabels();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvLenTag.setText("楞型");
        // After each tap the whole selection is read back from the labels instead of adding or
        // removing one name.
        label.setOnLabelClickListener((labelView, data, position) -> {
            checkAllSelected();
            reloadSelectedContent();
        });
        initLabels();
    }

    private void initLabels() {
        label.setLabels(lenBeanList, (LabelsView.LabelTextProvider<LenBean>) (textView, position, data) -> data.getName());
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < lenBeanList.size(); i++) {
            // Matching is by name, so a selected name with no matching bean is not shown as
            // selected, though it stays in selectedContent until the next label change.
            if (selectedContent.contains(lenBeanList.get(i).getName())) positions.add(i);
        }
        if (!positions.isEmpty()) label.setSelects(positions);
        checkAllSelected();
    }

    private void checkAllSelected() {
        // With no types the toggle stays off; otherwise 0 selected out of 0 would count as all
        // selected.
        tvSelectedAll.setSelected(!lenBeanList.isEmpty() && label.getSelectLabels().size() == lenBeanList.size());
    }

    private void reloadSelectedContent() {
        selectedContent.clear();
        selectedContent.addAll(LenConvertUtils.convertLen2SelectedContent(label.getSelectLabelDatas()));
    }

    @OnClick({R.id.tv_selected_all, R.id.order_reset, R.id.order_btn, R.id.v_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_selected_all) {
            // If everything is already selected the toggle clears all labels; otherwise it selects
            // every index from 0 to size minus one.
            if (tvSelectedAll.isSelected()) {
                label.clearAllSelect();
            } else {
                List<Integer> all = new ArrayList<>();
                for (int i = 0; i < lenBeanList.size(); i++) all.add(i);
                label.setSelects(all);
            }
            checkAllSelected();
            reloadSelectedContent();
        } else if (id == R.id.order_reset) {
            // Reset empties the labels and the list directly, sends no result and keeps the dialog
            // open.
            label.clearAllSelect();
            selectedContent.clear();
            tvSelectedAll.setSelected(false);
        } else if (id == R.id.order_btn) {
            Bundle bundle = new Bundle();
            // A copy goes into the bundle so it does not share the fragment's list.
            bundle.putStringArrayList("selected", new ArrayList<>(selectedContent));
            setResult(Activity.RESULT_OK, bundle);
            hideDialog();
        } else if (id == R.id.v_close) {
            // Closing hides the dialog without setting any result.
            hideDialog();
        }
    }
}
