/*
 * Opens a DatePicker on a date read from its arguments. On confirm, it returns the picked day as a
 * zero-padded string with RESULT_OK, and cancel just closes the dialog.
 */
package com.dalranix.three.order;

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
 * Date picker dialog. It opens on the given end or start date (whichever is set, else today) and
 * returns the picked day as "yyyy-MM-dd" under "start_time".
 */
public class DatetimeFragment extends BaseFragment {

    private static final String KEY_END_TIME = "end_time";
    /**
     * One key serves as both the input argument and the result key.
     */
    private static final String KEY_START_TIME = "start_time";

    @BindView(R.id.date_picker)
    DatePicker datePicker;

    public static DatetimeFragment newInstance(String endTime, String startTime) {
        DatetimeFragment fragment = new DatetimeFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putString(KEY_END_TIME, endTime);
        bundle.putString(KEY_START_TIME, startTime);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_datetime_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = FragmentHelper.getArguments(this);
        // The end time wins. The start time is read only when the end time is null or empty.
        String time = bundle.getString(KEY_END_TIME);
        if (TextUtils.isEmpty(time)) {
            time = bundle.getString(KEY_START_TIME);
        }
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)) {
            try {
                // A string that fails to parse is logged, and the calendar keeps today. Text after
                // the day is ignored by parse.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar months start at 0, and updateDate takes the same zero-based month, so no
        // adjustment is needed here.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            Bundle bundle = new Bundle();
            // The picker's month is zero-based, hence the + 1: month index 0 and day 5 give
            // "-01-05". The padding keeps the "yyyy-MM-dd" shape that the parse above expects.
            bundle.putString(KEY_START_TIME, String.format(Locale.CHINA, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            setResult(Activity.RESULT_OK, bundle);
        }
        // Runs for both buttons, including confirm.
        hideDialog();
    }
}
