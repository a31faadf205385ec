/*
 * Reads the current CutInfo and this layer's cutting config from the activity-scoped ShareModel.
 * It builds three option rows with CutInfoFragment.addOptions and keeps the user's choices in
 * three int fields until confirm. Confirm writes a rebuilt CutInfo back into ShareModel and sets a
 * result bundle that echoes the row position and type along with a KEY_CUT_INFO flag. Both buttons
 * close the dialog, but only confirm leaves a result.
 */
package com.dalranix.three.home.fixationquoation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.CutInfoFragment;
import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog choosing the cut of a carton row: the cut mode and, for 净边有压线, line mode and depth.
 * The line sizes of a carton follow from its formula, so they are not asked for. The result goes
 * back through ShareModel, with the row named in the bundle as CutInfoFragment does.
 */
public class CutFixationquoFiltrateDialogFragment extends BaseFragment {

    private static final String KEY_LAYER_COUNT = "layer_count";
    private static final String KEY_WIDTH = "width";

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

    private ShareModel shareModel;
    /**
     * Cut mode 1, 2 or 3; only mode 1 shows and keeps the line options.
     */
    private int cutMode;
    /**
     * A value of 0 means no line mode is chosen; modes other than 1 reset it to 0 on confirm.
     */
    private int lineMode;
    private int lineDepth;

    /**
     * groupPosition, childPosition and type are not used here; they only travel through to the
     * result so the caller can find the row. layerCount selects the cutting config, and width is
     * shown as text only.
     */
    public static CutFixationquoFiltrateDialogFragment newInstance(int groupPosition, int childPosition, int type, int layerCount, String width) {
        CutFixationquoFiltrateDialogFragment fragment = new CutFixationquoFiltrateDialogFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putInt(CutInfoFragment.KEY_GROUP_POSITION, groupPosition);
        args.putInt(CutInfoFragment.KEY_CHILD_POSITION, childPosition);
        args.putInt(CutInfoFragment.KEY_TYPE, type);
        args.putInt(KEY_LAYER_COUNT, layerCount);
        args.putString(KEY_WIDTH, width);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_cut_filtrate_dialog, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        Bundle args = FragmentHelper.getArguments(this);
        CutInfo cutInfo = shareModel.getCutInfo();
        // The config may be null for a layer count, which leaves the line option rows empty.
        PaperboardConfigBean.LayerCuttingConfigBean config = shareModel.getCuttingConfig(args.getInt(KEY_LAYER_COUNT));
        tvType.setText(cutInfo != null && cutInfo.getType() != null ? cutInfo.getType() : "");
        tvWidth.setText("纸板宽度 " + args.getString(KEY_WIDTH) + "mm");
        // A missing CutInfo and a stored mode of 0 both open with mode 1 selected; for example, a
        // stored mode of 3 opens as 3.
        cutMode = cutInfo == null || cutInfo.getCutMode() == 0 ? 1 : cutInfo.getCutMode();
        lineMode = cutInfo == null ? 0 : cutInfo.getLineMode();
        lineDepth = cutInfo == null ? 0 : cutInfo.getLineDepth();
        List<Integer> modes = new ArrayList<>();
        modes.add(1);
        modes.add(2);
        modes.add(3);
        // The cut modes are the fixed list 1 to 3 rather than read from config. Each pick also
        // shows or hides the line section at once.
        CutInfoFragment.addOptions(llCutMode, modes, CutInfoFragment.CUT_MODES, () -> cutMode, value -> {
            cutMode = value;
            llLine.setVisibility(cutMode == 1 ? View.VISIBLE : View.GONE);
        });
        // A missing config or a missing list gives an empty option row instead of a null list.
        CutInfoFragment.addOptions(llLineMode, config == null || config.getLineModes() == null ? new ArrayList<>() : config.getLineModes(),
                CutInfoFragment.LINE_MODES, () -> lineMode, value -> lineMode = value);
        CutInfoFragment.addOptions(llLineDepth, config == null || config.getLineDepths() == null ? new ArrayList<>() : config.getLineDepths(),
                CutInfoFragment.LINE_DEPTHS, () -> lineDepth, value -> lineDepth = value);
        // Sets the starting visibility from the restored mode, matching what the mode callback
        // does on each later pick.
        llLine.setVisibility(cutMode == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_finish})
    public void onViewClicked(View view) {
        // Only confirm saves; the close icon falls through to hideDialog without setting a result.
        if (view.getId() == R.id.tv_confirm) {
            // The builder starts from the stored CutInfo, and only the cut fields are overridden
            // below.
            CutInfo.Builder builder = new CutInfo.Builder(shareModel.getCutInfo());
            builder.cutMode(cutMode);
            if (cutMode == 1) {
                builder.lineMode(lineMode).lineDepth(lineDepth);
            } else {
                // Modes other than 1 clear line mode, depth and count, so line values left from an
                // earlier mode-1 pick are not carried into the result.
                builder.lineMode(0).lineDepth(0).lineCount(0);
            }
            shareModel.setCutInfo(builder.build());
            Bundle args = FragmentHelper.getArguments(this);
            Bundle result = new Bundle();
            result.putInt(CutInfoFragment.KEY_GROUP_POSITION, args.getInt(CutInfoFragment.KEY_GROUP_POSITION));
            result.putInt(CutInfoFragment.KEY_CHILD_POSITION, args.getInt(CutInfoFragment.KEY_CHILD_POSITION));
            result.putInt(CutInfoFragment.KEY_TYPE, args.getInt(CutInfoFragment.KEY_TYPE));
            // The flag tells the receiver to read the new CutInfo from ShareModel, because the
            // bundle carries only the row position and type.
            result.putBoolean(CutInfoFragment.KEY_CUT_INFO, true);
            setResult(Activity.RESULT_OK, result);
        }
        hideDialog();
    }
}
