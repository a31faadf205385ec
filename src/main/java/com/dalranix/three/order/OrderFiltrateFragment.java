/*
 * A filter panel for an order list, in one of two modes chosen by the type argument. Type 0 reads
 * and writes the ShareModel fields without a suffix and shows the type group. Any other type uses
 * the OffLine fields and hides the type group and the status label. onActivityCreated restores the
 * last filter from the activity-scoped ShareModel. The views, the time fields and
 * OrderFiltrateViewModel then hold the edits, and the confirm button writes them back to
 * ShareModel before returning RESULT_OK. Date pickers report back through onFragmentResult, and a
 * LabelsView offers a multi-select list of LenBean names kept in step with selectedContent.
 */
package com.dalranix.three.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.navigation.androidx.FragmentHelper;
import com.yalantis.ucrop.util.ScreenUtils;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.LenBean;
import com.dalranix.three.utils.LenConvertUtils;
import com.dalranix.three.utils.ScreenshotUtils;
import com.dalranix.three.view.MyRadioGroup;
import com.dalranix.three.view.XEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dialog-style fragment: confirm ends with setResult and hideDialog, and the date pickers are
 * opened with showDialog and request codes.
 */
public class OrderFiltrateFragment extends BaseFragment {
    /**
     * Argument key for the mode; newInstance stores it, and onActivityCreated reads it with a
     * default of 0.
     */
    private static final String KEY_QUERY_STATUS = "KEY_QUERY_STATUS";
    @BindView(R.id.order_all)
    RadioButton orderAll;
    @BindView(R.id.order_purchase)
    RadioButton orderPurchase;
    @BindView(R.id.order_group)
    RadioButton orderGroup;
    @BindView(R.id.type_rg)
    RadioGroup typeRg;
    @BindView(R.id.order_btn)
    TextView orderBtn;
    @BindView(R.id.time_today)
    RadioButton timeToday;
    @BindView(R.id.time_yestoday)
    RadioButton timeYestoday;
    @BindView(R.id.time3)
    RadioButton time3;
    @BindView(R.id.time7)
    RadioButton time7;
    @BindView(R.id.time30)
    RadioButton time30;
    @BindView(R.id.starttime)
    TextView tvStartTime;
    @BindView(R.id.endtime)
    TextView tvEndTime;
    @BindView(R.id.tv_len_tag)
    TextView tvLenTag;
    @BindView(R.id.tv_selected_all)
    TextView tvSelectedAll;
    @BindView(R.id.status_order_all)
    RadioButton statusOrderAll;
    @BindView(R.id.status_order_dfk)
    RadioButton statusOrderDfk;
    @BindView(R.id.status_order_dsh)
    RadioButton statusOrderDsh;
    @BindView(R.id.status_order_dfh)
    RadioButton statusOrderDfh;
    @BindView(R.id.status_order_djd)
    RadioButton statusOrderDjd;
    @BindView(R.id.status_order_ywc)
    RadioButton statusOrderYwc;
    @BindView(R.id.type_status)
    MyRadioGroup statusRb;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.et_cutinfo)
    XEditText etCutinfo;
    @BindView(R.id.et_width)
    XEditText etWidth;
    @BindView(R.id.et_height)
    XEditText etHeight;
    @BindView(R.id.et_num)
    XEditText etNum;
    @BindView(R.id.order_reset)
    TextView orderReset;
    @BindView(R.id.time_rg)
    MyRadioGroup timeRg;
    @BindView(R.id.label)
    LabelsView labelsView;
    /**
     * Fragment-scoped working copy of the type flag, day range and times; it only reaches
     * ShareModel when the confirm button is pressed.
     */
    OrderFiltrateViewModel mViewModel;
    /**
     * Activity-scoped, so the saved filter outlives this fragment and is seen by whoever opened
     * it.
     */
    ShareModel shareModel;

    /**
     * 0 selects the first ShareModel field set; any other value selects the OffLine set.
     */
    int type;
    /**
     * Range bounds as text; the presets fill them from getOldDate as yyyy-MM-dd, and the pickers
     * fill them with whatever string they return.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Names of the selected labels; saved filters store names, not positions, so setSelected maps
     * them back to indices.
     */
    private List<String> selectedContent = new ArrayList<>();
    private List<LenBean> lenBeanList = new ArrayList<>();
    /**
     * Indices into lenBeanList, built from selectedContent and passed to LabelsView.setSelects.
     */
    private List<Integer> selectedPosition = new ArrayList<>();
    /**
     * True shows every label row; false caps the LabelsView at two lines.
     */
    private boolean lenShowAll;
    /**
     * Initial state of the select-all tick; on confirm the tick's view state is saved, not this
     * field.
     */
    private boolean lenSelectedAll;

    public static OrderFiltrateFragment newInstance(int type) {
        OrderFiltrateFragment fragment = new OrderFiltrateFragment();
        FragmentHelper.getArguments(fragment).putInt(KEY_QUERY_STATUS,type);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_filtrate_fragment, container, false);
    }

    /**
     * Restores the saved filter for the current mode, then wires the listeners. The time group's
     * listener is set before the restore on purpose: the later check() calls then fill the time
     * texts and the view model through it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(OrderFiltrateViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        // Reads the same bundle that newInstance filled through FragmentHelper.getArguments.
        type = getArguments().getInt(KEY_QUERY_STATUS,0);
        // On a notched screen the first visible label gets a 44dp top margin.
        boolean notchInScreen = ScreenshotUtils.hasNotchInScreen(getActivity());
        int distanceDay;
        if (type==0){
            if(notchInScreen) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 44);
                tvStatus.setLayoutParams(layoutParams);
            }

            startTime = shareModel.getStartTime();
            endTime = shareModel.getEndTime();
            distanceDay = shareModel.getDistanceDay();
            String flag = shareModel.getProprietaryFlag();
            mViewModel.setProprietaryFlag(flag);
            if (TextUtils.isEmpty(flag)) {
                // An empty or null flag means all, "1" maps to order_purchase and "3" maps to
                // order_group; any other value leaves the group as it is.
                typeRg.check(R.id.order_all);
            }else if ("1".equals(flag)) {
                typeRg.check(R.id.order_purchase);
            }else if ("3".equals(flag)) {
                typeRg.check(R.id.order_group);
            }

            // Concatenating with "" turns whatever the getter returns into text.
            etHeight.setText(shareModel.getInputHeight() + "");
            etNum.setText(shareModel.getInputNum() + "");
            etWidth.setText(shareModel.getInputWidth() + "");
            etCutinfo.setText(shareModel.getCutuInfo() + "");

            selectedContent.clear();
            selectedContent.addAll(shareModel.getMainOnLineSelected());
            lenShowAll =shareModel.mainOnlineAll;
            lenSelectedAll = shareModel.mainOnlineAllSelected;

            // Keeps the view model's flag in step with the group, using the same values as the
            // restore: "" for all, "1" and "3".
            typeRg.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.order_all:
                        mViewModel.setProprietaryFlag("");
                        break;
                    case R.id.order_purchase:
                        mViewModel.setProprietaryFlag("1");
                        break;
                    case R.id.order_group:
                        mViewModel.setProprietaryFlag("3");
                        break;
                }
            });
        }else{
            // In the other mode the same steps read the OffLine fields, and there is no type flag.
            selectedContent.clear();
            selectedContent.addAll(shareModel.getMainOffLineSelected());
            lenShowAll =shareModel.mainOfflineAll;
            lenSelectedAll = shareModel.mainOfflineAllSelected;
            // The margin goes on the time label here, because tvStatus is hidden in this mode.
            if (notchInScreen) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) time.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 44);
                time.setLayoutParams(layoutParams);

            }
            tvStatus.setVisibility(View.GONE);
            typeRg.setVisibility(View.GONE);
            startTime = shareModel.getStartTimeOffLine();
            endTime = shareModel.getEndTimeOffLine();

            distanceDay = shareModel.getDistanceDayOffLine();


            etHeight.setText(shareModel.getInputHeightOffLine() + "");
            etNum.setText(shareModel.getInputNumOffLine() + "");
            etWidth.setText(shareModel.getInputWidthOffLine() + "");
            etCutinfo.setText(shareModel.getCutuInfoOffLine() + "");
        }
        //初始化多料内容
        tvLenTag.setSelected(lenShowAll);
        // Puts both toggles in their saved state before the labels are built; initLenContent reads
        // lenShowAll.
        tvSelectedAll.setSelected(lenSelectedAll);
        // distanceDay codes one preset each: 1 today, -1 yesterday, -3, -7 and -30 for the last N
        // days up to today. 0 means none or a picked range, which is why today is 1 and not 0.
        timeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // -1 means nothing is checked. The picked date texts are kept then, and only startTime
            // and endTime are pushed to the view model.
            if (checkedId!=-1){
                tvStartTime.setText("");
                tvEndTime.setText("");
            }
            switch (checkedId) {
                case R.id.time_today:
                    mViewModel.setDistanceDay(1);
                    startTime = getOldDate(0);
                    endTime = startTime;
                    setSelectedTime2Pick();
                    break;
                case R.id.time_yestoday:
                    mViewModel.setDistanceDay(-1);
                    startTime = getOldDate(-1);
                    endTime = startTime;
                    setSelectedTime2Pick();
                    break;
                case R.id.time3:
                    mViewModel.setDistanceDay(-3);
                    // If today is day 2 of a month, start is day -1, which getOldDate rolls back
                    // into the previous month; end is today.
                    startTime = getOldDate(-3);
                    endTime = getOldDate(0);
                    setSelectedTime2Pick();
                    break;
                case R.id.time7:
                    mViewModel.setDistanceDay(-7);
                    startTime = getOldDate(-7);
                    endTime = getOldDate(0);
                    setSelectedTime2Pick();
                    break;
                case R.id.time30:
                    mViewModel.setDistanceDay(-30);
                    startTime = getOldDate(-30);
                    endTime = getOldDate(0);
                    setSelectedTime2Pick();
                    break;
            }
            // Runs for every checked id, including -1, so the view model always ends up with the
            // current fields.
            mViewModel.setStaTime(startTime);
            mViewModel.setEndTime(endTime);
        });
        // 恢复该Fragment时候，之前页面中选中条件
        mViewModel.setDistanceDay(distanceDay);
        // Checking the saved preset fires the listener above, which already sets the texts and the
        // view model; the assignments below set the same values again.
        if (distanceDay ==1){
            timeRg.check(R.id.time_today);
            startTime = getOldDate(0);
            endTime = startTime;
        }else if(distanceDay==-1){
            timeRg.check(R.id.time_yestoday);
            startTime = getOldDate(-1);
            endTime = startTime;

        }else if(distanceDay==-3){
            timeRg.check(R.id.time3);
            startTime = getOldDate(distanceDay);
            endTime = getOldDate(0);
        }else if(distanceDay==-7){
            timeRg.check(R.id.time7);
            startTime = getOldDate(-7);
            endTime = getOldDate(0);
        }else if(distanceDay==-30){
            timeRg.check(R.id.time30);
            startTime = getOldDate(-30);
            endTime = getOldDate(0);
        }

        mViewModel.setStaTime(startTime);
        mViewModel.setEndTime(endTime);

        // Picked dates are shown only when no preset is active; with a preset,
        // setSelectedTime2Pick has already written the texts.
        if (!TextUtils.isEmpty(startTime) && distanceDay==0){
            tvStartTime.setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime) && distanceDay==0){
            tvEndTime.setText(endTime);
        }
        // Keeps the width to at most two decimals, and makes a leading dot into "0.".
        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For "1.234", posDot is 1 and 5 - 1 - 1 = 3 > 2, so the character at index 4 is
                // deleted, giving "1.23". The delete fires this watcher again, and 4 - 1 - 1 = 2
                // then stops it.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    // Any text that starts with a dot is replaced by "0.", and the cursor moves to
                    // its end; returning skips the decimal check for this pass.
                    if (posDot == 0) {
                        etWidth.setText("0.");
                        etWidth.setSelection(etWidth.getText().length());
                        return;
                    }
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        // Same rules as the width watcher: at most two decimals, and a leading dot becomes "0.".
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    if (posDot == 0) {
                        etHeight.setText("0.");
                        etHeight.setSelection(etHeight.getText().length());

                        return;
                    }
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        // Label choices come from ShareModel; they must be loaded before initLenContent maps
        // selectedContent to positions.
        lenBeanList.clear();
        lenBeanList.addAll(shareModel.getLenConfig());
        initLenContent();

        // After each tap, the select-all tick is synced first, then the saved names are rebuilt
        // from the label view.
        labelsView.setOnLabelClickListener((label, data, position) -> {
            checkAllSelected();
            reloadSelectedContent();
        });

    }

    /**
     * A single handler for the pickers, reset, confirm, the show-all toggle and the select-all
     * toggle.
     */
    @OnClick({R.id.starttime, R.id.endtime, R.id.order_reset, R.id.order_btn,R.id.tv_len_tag,R.id.tv_selected_all})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.starttime:
                // Choosing a date by hand drops any preset: distanceDay 0 makes a restore show the
                // picked texts instead of a preset.
                mViewModel.setDistanceDay(0);
                timeRg.clearCheck();
                // Request codes 1001 and 1002 tell onFragmentResult which bound to update; the
                // current start or end text is passed to the picker.
                showDialog(DatetimeFragment.newInstance("", tvStartTime.getText().toString()), 1001);
                break;
            case R.id.endtime:
                mViewModel.setDistanceDay(0);
                timeRg.clearCheck();
                showDialog(DatetimeFragment.newInstance(tvEndTime.getText().toString(), ""), 1002);
                break;
            case R.id.order_reset:
                // Type goes back to all, and times, sizes, count and label choices are cleared;
                // the view model's distanceDay goes to 0.
                typeRg.check(R.id.order_all);
                timeRg.clearCheck();
                statusRb.clearCheck();
                tvStartTime.setText("");
                tvEndTime.setText("");
                startTime = "";
                endTime = "";
                mViewModel.setDistanceDay(0);
                etHeight.setText("");
                etWidth.setText("");
                etCutinfo.setText("");
                etNum.setText("");
                resetAll();
                break;
            case R.id.order_btn:
                // Saves into the field set of the current mode. Type 0 also saves the type flag;
                // the other mode has none.
                if (type ==0) {
                    shareModel.setProprietaryFlag(mViewModel.getProprietaryFlag());
                    shareModel.setDistanceDay(mViewModel.getDistanceDay());
                    shareModel.setStartTime(startTime);
                    shareModel.setEndTime(endTime);
                    shareModel.setInputHeight(etHeight.getText().toString().trim());
                    shareModel.setInputWidth(etWidth.getText().toString().trim());
                    shareModel.setCutuInfo(etCutinfo.getText().toString().trim());
                    shareModel.setInputNum(etNum.getText().toString().trim());
                    // The saved list is cleared and refilled, so the ShareModel list ends up equal
                    // to selectedContent.
                    shareModel.getMainOnLineSelected().clear();
                    shareModel.getMainOnLineSelected().addAll(selectedContent);
                    shareModel.mainOnlineAll = lenShowAll;
                    shareModel.mainOnlineAllSelected = tvSelectedAll.isSelected();
                }else{
                    shareModel.setDistanceDayOffLine(mViewModel.getDistanceDay());
                    shareModel.setStartTimeOffLine(startTime);
                    shareModel.setEndTimeOffLine(endTime);
                    shareModel.setInputHeightOffLine(etHeight.getText().toString().trim());
                    shareModel.setInputWidthOffLine(etWidth.getText().toString().trim());
                    shareModel.setCutuInfoOffLine(etCutinfo.getText().toString().trim());
                    shareModel.setInputNumOffLine(etNum.getText().toString().trim());

                    shareModel.getMainOffLineSelected().clear();
                    shareModel.getMainOffLineSelected().addAll(selectedContent);
                    shareModel.mainOfflineAll = lenShowAll;
                    shareModel.mainOfflineAllSelected = tvSelectedAll.isSelected();

                }
                // Reports success to the caller, who then reads the new filter from ShareModel.
                setResult(Activity.RESULT_OK, null);
                hideDialog();
                break;
            // Toggles between two lines and all rows, then rebuilds the labels; initLenContent
            // re-applies the selection from selectedContent.
            case R.id.tv_len_tag:
                boolean selected = tvLenTag.isSelected();
                tvLenTag.setSelected(!selected);
                lenShowAll =tvLenTag.isSelected();

                initLenContent();

                break;
            case R.id.tv_selected_all:

                // Setting the tick selects every label and reloads the names; clearing it goes
                // through resetAll, which also clears lenShowAll and selectedContent.
                boolean selectedOfTag = tvSelectedAll.isSelected();
                tvSelectedAll.setSelected(!selectedOfTag);
                if(tvSelectedAll.isSelected()){
                    selectedAll();
                }else{
                    resetAll();
                }
                break;
        }
    }

    /**
     * Takes a picked date only on RESULT_OK with data; a cancelled picker changes nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Both request codes read the key "start_time"; only the request code decides which
            // bound it sets.
            String dataTime = data.getString("start_time");
            switch (requestCode) {
                case 1001:
                    tvStartTime.setText(dataTime);
                    mViewModel.setStaTime(dataTime);

                    startTime = dataTime;
                    break;
                case 1002:
                    tvEndTime.setText(dataTime);
                    mViewModel.setEndTime(dataTime);

                    endTime = dataTime;
                    break;
            }
        }
    }

    /**
     * 获取固定日期的字符串信息
     */
    public static String getOldDate(int distanceDay) {
        // Returns today moved by distanceDay days as yyyy-MM-dd, for example 0 for today and -1
        // for yesterday.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // The default Calendar is lenient, so a day below 1 or past the month's end rolls into the
        // next or previous month and year.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting and then parsing again drops the time of day, so the date returned below
            // is midnight of that day.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    // 开始时间与结束时间的初始化
    private void setSelectedTime2Pick() {
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }

    private void initLenContent(){
        // 0 when lenShowAll is set, otherwise a cap of two lines.
        labelsView.setMaxLines(lenShowAll?0:2 );
        labelsView.setLabels(lenBeanList, new LabelsView.LabelTextProvider<LenBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LenBean data) {
                return data.getName();
            }
        });

        setSelected();
    }
    /**
     * 设置标签选中
     */
    private void setSelected(){
        // Finds labels by name, so a saved name with no matching LenBean is skipped.
        for (int i = 0;i< lenBeanList.size();i++) {
            if (selectedContent.contains(lenBeanList.get(i).getName())) {
                selectedPosition.add(i);
            }
        }
        // setSelects is skipped when no saved name matches.
        if (selectedPosition.size()!=0){
            if(labelsView!=null){
                labelsView.setSelects(selectedPosition);
            }
        }
    }

    /***
     * 重置全部状态
     */
    private void resetAll(){

        // Clears all label choices and both tracking lists; the select-all tick is turned off.
        lenShowAll = false;

        selectedPosition.clear();
        selectedContent.clear();
        labelsView.clearAllSelect();

        tvSelectedAll.setSelected(false);

    }

    /***
     * 全选
     */
    private void selectedAll(){
        // Selects every index from 0 to size - 1, then rebuilds selectedContent from what the
        // label view reports as selected.
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0 , size = lenBeanList.size();i<size;i++){
            selectedList.add(i);
        }
        labelsView.setSelects(selectedList);
        reloadSelectedContent();
    }

    /***
     * 全选标记的更新
     */
    private void checkAllSelected(){
        // The tick follows whether every label is selected; with an empty lenBeanList, 0 == 0
        // turns it on.
        boolean allSelected = labelsView.getSelectLabels().size() == lenBeanList.size();
        if(tvSelectedAll.isSelected() != allSelected){
            tvSelectedAll.setSelected(allSelected);
        }
    }

    /***
     * 重新加载被选中的信息
     */
    private void reloadSelectedContent(){
        // selectedContent is rebuilt from the label view's selected data, so it always matches
        // what is on screen; positions are left empty until setSelected runs again.
        selectedPosition.clear();
        selectedContent.clear();
        selectedContent.addAll(LenConvertUtils.convertLen2SelectedContent(labelsView.getSelectLabelDatas()));

    }
}
