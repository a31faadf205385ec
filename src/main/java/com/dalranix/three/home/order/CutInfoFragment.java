/*
 * newInstance stores the row positions, type, width and layer count as arguments.
 * onActivityCreated reads the cut info and the layer's cutting config from ShareModel, fills three
 * option rows through addOptions, and rebuilds the size inputs whenever the line-count text
 * changes. Option clicks write the cutMode, lineMode and lineDepth fields, and confirm reads them
 * together with sizeInputs. After checking the input, confirm puts a new CutInfo into ShareModel,
 * returns the row positions with a flag and pops this fragment.
 */
package com.dalranix.three.home.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cut info of one board row: the cut mode and, for 净边有压线, the line mode, depth, count and the
 * sizes between the lines, which must add up to the sheet width. It starts from the cut info the
 * row put in ShareModel and hands the result back there; the bundle names the row.
 */
public class CutInfoFragment extends BaseFragment {

    /**
     * The group, child and type keys are echoed in the result so the caller can find the row;
     * KEY_CUT_INFO is used only as a true flag in the result.
     */
    public static final String KEY_GROUP_POSITION = "group_position";
    public static final String KEY_CHILD_POSITION = "child_position";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CUT_INFO = "cut_info";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_LAYER_COUNT = "layer_count";

    /**
     * The index is the numeric mode value; slot 0 is empty because values start at 1, and
     * addOptions skips values of 0 or less and values not below the array length.
     */
    public static final String[] CUT_MODES = {"", "净边有压线", "净边无压线", "毛边"};
    public static final String[] LINE_MODES = {"", "凹凸", "平压", "尖尖"};
    public static final String[] LINE_DEPTHS = {"", "普通", "减浅", "加深"};

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.ll_cut_mode)
    LinearLayout llCutMode;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.ll_line_mode)
    LinearLayout llLineMode;
    @BindView(R.id.ll_line_depth)
    LinearLayout llLineDepth;
    @BindView(R.id.et_line_count)
    EditText etLineCount;
    @BindView(R.id.ll_line_sizes)
    LinearLayout llLineSizes;

    /**
     * Activity-scoped, so the fragment that opened this one sees the same cut info.
     */
    private ShareModel shareModel;
    private double width;
    private int cutMode;
    private int lineMode;
    private int lineDepth;
    /**
     * Rebuilt by buildSizeInputs; confirm uses its size, not the count text, to get the line
     * count.
     */
    private final List<EditText> sizeInputs = new ArrayList<>();

    /**
     * layerCount picks which cutting config supplies the line modes and depths.
     */
    public static CutInfoFragment newInstance(int groupPosition, int childPosition, int type, double width, int layerCount) {
        CutInfoFragment fragment = new CutInfoFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putInt(KEY_GROUP_POSITION, groupPosition);
        args.putInt(KEY_CHILD_POSITION, childPosition);
        args.putInt(KEY_TYPE, type);
        args.putDouble(KEY_WIDTH, width);
        args.putInt(KEY_LAYER_COUNT, layerCount);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_cut_info_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("压切信息");
        // Scoping to the activity gives this fragment the same ShareModel instance as the other
        // fragments in that activity.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        Bundle args = FragmentHelper.getArguments(this);
        width = args.getDouble(KEY_WIDTH);
        // May be null; each read below guards against that.
        CutInfo cutInfo = shareModel.getCutInfo();
        PaperboardConfigBean.LayerCuttingConfigBean config = shareModel.getCuttingConfig(args.getInt(KEY_LAYER_COUNT));

        tvType.setText(cutInfo != null && cutInfo.getType() != null ? cutInfo.getType() : "");
        tvWidth.setText("纸板宽度 " + BigDecimalUtils.roundUp(width + "") + "mm");
        // 0 counts as unset, so a null cut info or a stored cutMode of 0 both start at mode 1.
        cutMode = cutInfo == null || cutInfo.getCutMode() == 0 ? 1 : cutInfo.getCutMode();
        lineMode = cutInfo == null ? 0 : cutInfo.getLineMode();
        lineDepth = cutInfo == null ? 0 : cutInfo.getLineDepth();

        // 毛边 is offered only when the width is one of the supplier's cutting-edge widths.
        boolean widthAstrict = cutInfo != null && cutInfo.isWidthAstrict();
        List<Integer> modes = new ArrayList<>();
        modes.add(1);
        modes.add(2);
        if (!widthAstrict) modes.add(3);
        // A stored mode 3 on a width-restricted sheet is not offered, so it falls back to 1 rather
        // than leave no option selected.
        if (!modes.contains(cutMode)) cutMode = 1;
        // The getter and setter lambdas read and write this fragment's fields; picking a cut mode
        // also shows the line section only for mode 1.
        addOptions(llCutMode, modes, CUT_MODES, () -> cutMode, value -> {
            cutMode = value;
            llLine.setVisibility(cutMode == 1 ? View.VISIBLE : View.GONE);
        });
        // A missing config or list gives an empty row, and lineMode keeps whatever value came from
        // the cut info, possibly 0.
        addOptions(llLineMode, config == null || config.getLineModes() == null ? new ArrayList<>() : config.getLineModes(),
                LINE_MODES, () -> lineMode, value -> lineMode = value);
        addOptions(llLineDepth, config == null || config.getLineDepths() == null ? new ArrayList<>() : config.getLineDepths(),
                LINE_DEPTHS, () -> lineDepth, value -> lineDepth = value);
        // Sets the first visibility, since the callback above runs only on a tap.
        llLine.setVisibility(cutMode == 1 ? View.VISIBLE : View.GONE);

        etLineCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text leaves count at 0, which removes all size inputs.
                int count = 0;
                try {
                    count = Integer.parseInt(s.toString());
                } catch (NumberFormatException ignored) {
                }
                // Each edit rebuilds the inputs empty, so typing a new count discards sizes
                // already typed; for example, "3" gives four empty inputs.
                buildSizeInputs(count, null);
            }
        });
        if (cutInfo != null && cutInfo.getLineCount() > 0) {
            // setText fires the watcher, which builds empty inputs first; the next call then
            // refills them with the stored sizes, so swapping these two lines would wipe the
            // restored values.
            etLineCount.setText(String.valueOf(cutInfo.getLineCount()));
            buildSizeInputs(cutInfo.getLineCount(), cutInfo.getLineSizes());
        }
    }

    /**
     * IntGetter and IntSetter let addOptions read and write any int field through a lambda.
     */
    public interface IntGetter {
        int get();
    }

    public interface IntSetter {
        void set(int value);
    }

    /**
     * One selectable text per value; the selected one is marked with setSelected.
     */
    public static void addOptions(LinearLayout layout, List<Integer> values, String[] names, IntGetter current, IntSetter onPick) {
        // Clearing first lets a repeat call replace the row and ensures the loop in the click
        // handler only sees options.
        layout.removeAllViews();
        for (Integer value : values) {
            // Null, non-positive or out-of-range values are skipped so names[value] cannot go past
            // the array.
            if (value == null || value <= 0 || value >= names.length) continue;
            TextView option = (TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.home_cut_option_item, layout, false);
            option.setText(names[value]);
            option.setTag(value);
            option.setSelected(current.get() == value);
            option.setOnClickListener(v -> {
                onPick.set(value);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    // Each option's tag is its Integer value, so exactly the tapped option is
                    // marked selected.
                    child.setSelected(value.equals(child.getTag()));
                }
            });
            layout.addView(option);
        }
    }

    /**
     * count lines give count + 1 size inputs, filled from sizes where given.
     */
    private void buildSizeInputs(int count, List<Double> sizes) {
        llLineSizes.removeAllViews();
        sizeInputs.clear();
        // Zero or a negative count gives no inputs; a count of 2 gives three inputs hinted 尺寸A,
        // 尺寸B and 尺寸C.
        int slots = count > 0 ? count + 1 : 0;
        for (int i = 0; i < slots; i++) {
            EditText input = new EditText(requireContext());
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setHint("尺寸" + (char) ('A' + i));
            // Null and 0 sizes are left blank, so confirm forces the user to enter them.
            if (sizes != null && i < sizes.size() && sizes.get(i) != null && sizes.get(i) != 0) {
                input.setText(BigDecimalUtils.roundUp(sizes.get(i) + ""));
            }
            sizeInputs.add(input);
            // Width 0 with weight 1 gives every input an equal share of the row.
            llLineSizes.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        // Starting from the shared info carries code, type, width and widthAstrict over unchanged.
        CutInfo.Builder builder = new CutInfo.Builder(shareModel.getCutInfo());
        builder.cutMode(cutMode);
        if (cutMode == 1) {
            if (TextUtils.isEmpty(etLineCount.getText().toString())) {
                showText("请输入压线条数");
                return;
            }
            // The count is taken from the inputs on screen; for example, four inputs give
            // lineCount 3, and the builder resizes the list to four slots before the lineSize
            // calls below.
            builder.lineMode(lineMode).lineDepth(lineDepth).lineCount(sizeInputs.size() - 1);
            double sum = 0;
            for (int i = 0; i < sizeInputs.size(); i++) {
                String text = sizeInputs.get(i).getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showText("请输入压线尺寸");
                    return;
                }
                double size;
                try {
                    size = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    showText("请输入压线尺寸");
                    return;
                }
                sum += size;
                builder.lineSize(i, size);
            }
            // The sizes between the lines share out the whole sheet width.
            if (width > 0 && Math.abs(sum - width) > 0.001) {
                // Reached when the width is positive and the sum is off by more than 0.001; the
                // tolerance lets a double sum that differs from the width only in its last digits
                // pass.
                showText("压线尺寸之和须等于纸板宽度" + BigDecimalUtils.roundUp(width + "") + "mm");
                return;
            }
        } else {
            // Modes other than 1 clear the line data; lineCount(0) also empties the size list.
            builder.lineMode(0).lineDepth(0).lineCount(0);
        }
        // build returns a copy, so later use of this builder cannot change what ShareModel holds.
        shareModel.setCutInfo(builder.build());
        Bundle args = FragmentHelper.getArguments(this);
        Bundle result = new Bundle();
        // The cut info itself travels through ShareModel; the result carries only the row
        // position, the type and a flag.
        result.putInt(KEY_GROUP_POSITION, args.getInt(KEY_GROUP_POSITION));
        result.putInt(KEY_CHILD_POSITION, args.getInt(KEY_CHILD_POSITION));
        result.putInt(KEY_TYPE, args.getInt(KEY_TYPE));
        result.putBoolean(KEY_CUT_INFO, true);
        setResult(Activity.RESULT_OK, result);
        // The result is set before the pop so that it is in place when the caller is shown again.
        requireNavigationFragment().popFragment();
    }
}
