/*
 * Shows a date picker whose lower bound is the current moment, preset to the date passed in, or to
 * today when none is given or it does not parse. Confirm and clear both answer RESULT_OK with a
 * bundle that echoes the group position, child position and type from the arguments, so the caller
 * can find the row. Confirm sends the picked date; clear sends an empty string. The finish icon
 * only closes the dialog.
 */
package com.dalranix.three.home.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog picking the expected delivery date of one row, no earlier than today. The date goes
 * back as "yyyy-MM-dd" under KEY_TIME, with the row named as in CutInfoFragment; "清除" sends an
 * empty date.
 */
public class DatetimePickerFragment extends BaseFragment {

    /**
     * One key serves two roles: it carries the previous date in the arguments and the picked date
     * in the result.
     */
    public static final String KEY_TIME = "expect_time";

    @BindView(R.id.date_picker)
    DatePicker datePicker;

    /**
     * The row identity goes in unchanged, so the result can be matched to the row that opened the
     * dialog.
     */
    public static DatetimePickerFragment newInstance(int groupPosition, int childPosition, String time, int type) {
        DatetimePickerFragment fragment = new DatetimePickerFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putInt(CutInfoFragment.KEY_GROUP_POSITION, groupPosition);
        args.putInt(CutInfoFragment.KEY_CHILD_POSITION, childPosition);
        args.putInt(CutInfoFragment.KEY_TYPE, type);
        args.putString(KEY_TIME, time);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_datetime_picker_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        // The bound is set one second before now, and the picker cannot go to earlier days.
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
        String time = FragmentHelper.getArguments(this).getString(KEY_TIME);
        if (!TextUtils.isEmpty(time)) {
            try {
                // On a ParseException the calendar keeps the current time, so the picker opens on
                // today.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException ignored) {
            }
        }
        // Calendar.MONTH and DatePicker both count months from 0, so no shift is needed here,
        // unlike the +1 when formatting the result.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.tv_confirm, R.id.tv_clear, R.id.iv_finish})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm || id == R.id.tv_clear) {
            // Clear keeps the empty string. The caller tests only whether KEY_TIME is present, so
            // an empty date still reaches it as a cleared value.
            String time = "";
            if (id == R.id.tv_confirm) {
                // The month index goes up by one and is padded. Index 0 becomes "01", and the year
                // is padded to four digits, as in "yyyy-MM-dd".
                time = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
            Bundle args = FragmentHelper.getArguments(this);
            Bundle result = new Bundle();
            result.putInt(CutInfoFragment.KEY_GROUP_POSITION, args.getInt(CutInfoFragment.KEY_GROUP_POSITION));
            result.putInt(CutInfoFragment.KEY_CHILD_POSITION, args.getInt(CutInfoFragment.KEY_CHILD_POSITION));
            result.putInt(CutInfoFragment.KEY_TYPE, args.getInt(CutInfoFragment.KEY_TYPE));
            result.putString(KEY_TIME, time);
            // Only confirm and clear reach here; the finish icon sets no result before the dialog
            // is hidden.
            setResult(Activity.RESULT_OK, result);
        }
        hideDialog();
    }
}
