/*
 * Filter panel for point records: a start date, an end date and a gain/spend type. Both date
 * fields open a date picker, reset clears everything, and confirm checks the date order. Confirm
 * then returns the filter as a Bundle through setResult and closes the dialog.
 */
package com.dalranix.three.mine.integral;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 积分明细筛选弹框：起止日期与收支类型
 */
public class PointsFilterFragment extends BaseFragment {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rg_type)
    RadioGroup rgType;

    public static PointsFilterFragment newInstance() {
        return new PointsFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_points_filter_fragment, container, false);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
            // Both date fields share one branch; the clicked view itself receives the chosen date.
            case R.id.tv_end_time:
                TextView target = (TextView) view;
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today; Calendar months count from 0, hence month + 1 when
                // formatting.
                new DatePickerDialog(requireActivity(), (picker, year, month, day) ->
                        target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_reset:
                tvStartTime.setText("");
                tvEndTime.setText("");
                // Resetting selects the all-types button, which confirm maps to an empty type.
                rgType.check(R.id.rb_all);
                break;
            case R.id.tv_sure:
                // The order is only checked when both dates are set, so leaving either end empty
                // passes.
                if (tvStartTime.length() > 0 && tvEndTime.length() > 0
                        && tvStartTime.getText().toString().compareTo(tvEndTime.getText().toString()) > 0) {
                    showText("开始日期不能晚于结束日期");
                    return;
                }
                // rb_get maps to "1" and rb_use to "2"; any other choice, including rb_all or
                // nothing checked, leaves "".
                String type = "";
                if (rgType.getCheckedRadioButtonId() == R.id.rb_get) {
                    type = "1";
                } else if (rgType.getCheckedRadioButtonId() == R.id.rb_use) {
                    type = "2";
                }
                Bundle bundle = new Bundle();
                // Empty date fields are sent as empty strings, not left out.
                bundle.putString("startTradeTime", tvStartTime.getText().toString());
                bundle.putString("endTradeTime", tvEndTime.getText().toString());
                bundle.putString("type", type);
                // The result must be set before hideDialog so the caller receives the filter.
                setResult(Activity.RESULT_OK, bundle);
                hideDialog();
                break;
            default:
                break;
        }
    }
}
