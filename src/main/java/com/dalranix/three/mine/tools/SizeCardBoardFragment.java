/*
 * Calculates the board length and width for the second pager tab from five typed dimensions. The
 * calculate button runs Calculation, which reads every field, computes each result on its own and
 * writes it, rounded to one decimal, into its own text view. Reset clears the inputs and results.
 * getData and setData copy the five input strings to and from a ToolContactBean, and setData
 * recalculates at once so the results match the loaded values.
 */
package com.dalranix.three.mine.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.ToolContactBean;

import java.math.BigDecimal;

public class SizeCardBoardFragment extends BaseFragment {


    @BindView(R.id.ed_input_long)
    EditText edInputLong;
    @BindView(R.id.ed_input_width)
    EditText edInputWidth;
    @BindView(R.id.ed_input_hight)
    EditText edInputHight;
    @BindView(R.id.ed_input_tongue)
    EditText edInputTongue;
    @BindView(R.id.ed_input_point)
    EditText edInputPoint;
    @BindView(R.id.te_long_result)
    TextView teLongResult;
    @BindView(R.id.te_width_result)
    TextView teWidthResult;
    @BindView(R.id.te_btn_reset)
    TextView teBtnReset;
    @BindView(R.id.te_btn_cal)
    TextView teBtnCal;
    @BindView(R.id.im_type_carton)
    ImageView im_type_carton;

    /**
     * One instance serves the fragment's whole life: getData overwrites and returns it each time,
     * so a caller holding an earlier result sees later values.
     */
    private ToolContactBean bean = new ToolContactBean();

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_size_card_board_fragment, container, false);
    }

    /**
     * Both buttons share this handler and the view id picks the action; any other id matches no
     * case and does nothing.
     */
    @OnClick({R.id.te_btn_cal, R.id.te_btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.te_btn_cal:
                Calculation();
                break;
            // Reset only empties the texts; the bean keeps whatever getData last put in it.
            case R.id.te_btn_reset:
                edInputLong.setText("");
                edInputWidth.setText("");
                edInputHight.setText("");
                edInputTongue.setText("");
                edInputPoint.setText("");
                teLongResult.setText("");
                teWidthResult.setText("");
                break;
        }
    }

    //结果四舍五入保留1为小数
    private double getFinalyData(double s) {
        // BigDecimal.valueOf(double) uses the shortest decimal form of the value, so a tie like
        // 0.25 rounds to 0.3, and 12.34 gives 12.3.
        BigDecimal b = BigDecimal.valueOf(s);
        // Here 100.05 becomes 100.1; the result is a double, so String.valueOf later shows values
        // such as 1035.0 with the trailing zero.
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 计算纸板长宽
     */
    private void Calculation() {

        String inputLong = edInputLong.getText().toString().trim();
        String inputWidth = edInputWidth.getText().toString().trim();
        String inputHight = edInputHight.getText().toString().trim();
        String inputTongue = edInputTongue.getText().toString().trim();
        String inputPoint = edInputPoint.getText().toString().trim();

        // Text is trimmed, so blank-only input counts as empty. Each result needs only its own
        // three fields; a missing one clears just that result. A field that does not parse
        // with Double.valueOf also clears that result.
        if (!TextUtils.isEmpty(inputLong) && !TextUtils.isEmpty(inputWidth) && !TextUtils.isEmpty(inputTongue)) {
            // Double.valueOf also accepts forms such as 1e3 and Infinity; an infinite or NaN sum
            // makes BigDecimal.valueOf throw NumberFormatException, and this catch turns that into
            // an empty result too.
            try {
                Double a = Double.valueOf(inputLong);
                Double b = Double.valueOf(inputWidth);
                Double c = Double.valueOf(inputTongue);
                //S=（长+宽）×2+搭舌
                double d = getFinalyData((a + b) * 2 + c);
                // Example: length 300, width 200 and tongue 35 give (300 + 200) × 2 + 35 = 1035.0.
                teLongResult.setText(String.valueOf(d));
            } catch (NumberFormatException ex) {
                teLongResult.setText("");
            }
        }else
        {
            teLongResult.setText("");
        }

        // Width also feeds the length result above, so a blank or unreadable width blanks both
        // results.
        if (!TextUtils.isEmpty(inputWidth) && !TextUtils.isEmpty(inputHight) && !TextUtils.isEmpty(inputPoint)) {
            try {
                Double b = Double.valueOf(inputWidth);
                Double d = Double.valueOf(inputHight);
                Double e = Double.valueOf(inputPoint);
                //S=宽×2+高×1+打点
                double r = getFinalyData(b * 2 + d * 1 + e);
                // Example: width 200, height 150 and point 20 give 200 × 2 + 150 + 20 = 570.0.
                teWidthResult.setText(String.valueOf(r));
            } catch (NumberFormatException ex) {
                teWidthResult.setText("");
            }
        }else
        {
            teWidthResult.setText("");
        }

    }

    /**
     * Returns the trimmed text of each field; the empty check maps a blank field to "", which
     * trimming already gives, so no value is ever null.
     */
    public ToolContactBean getData() {
        String inputLong = edInputLong.getText().toString().trim();
        String inputWidth = edInputWidth.getText().toString().trim();
        String inputHight = edInputHight.getText().toString().trim();
        String inputTongue = edInputTongue.getText().toString().trim();
        String inputPoint = edInputPoint.getText().toString().trim();

        bean.setLongStr(TextUtils.isEmpty(inputLong)?"":inputLong);
        bean.setWidthStr(TextUtils.isEmpty(inputWidth)?"":inputWidth);
        bean.setHightStr(TextUtils.isEmpty(inputHight)?"":inputHight);
        bean.setTongueStr(TextUtils.isEmpty(inputTongue)?"":inputTongue);
        bean.setPointStr(TextUtils.isEmpty(inputPoint)?"":inputPoint);

        return bean;
    }

    /**
     * Uses the bound views, which unbind sets to null, so call it only while the view is bound. It
     * loads the five strings and then runs Calculation, so each result shows the loaded values or
     * is blank when one of its fields is empty or unreadable.
     */
    public void setData(ToolContactBean bean) {
        edInputLong.setText(bean.getLongStr());
        edInputWidth.setText(bean.getWidthStr());
        edInputHight.setText(bean.getHightStr());
        edInputTongue.setText(bean.getTongueStr());
        edInputPoint.setText(bean.getPointStr());

        Calculation();
    }
}
