/*
 * Base screen for the calculator tools: a subclass supplies the title, labels, formula text and a
 * calculate function, and this class handles the four fixed label and input rows, reset, parsing
 * and display. onActivityCreated hides every row beyond labels().length. A calculate click parses
 * exactly that many inputs, in order, into a double array and hands it to calculate, whose
 * returned string becomes the result text.
 */
package com.dalranix.three.mine.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.Style;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;

import java.math.BigDecimal;

/**
 * 常用工具计算页：最多四个数值输入，点击计算显示结果
 */
public abstract class ToolCalcFragment extends BaseFragment {

    @BindView(R.id.tv_label_one)
    TextView tvLabelOne;
    @BindView(R.id.tv_label_two)
    TextView tvLabelTwo;
    @BindView(R.id.tv_label_three)
    TextView tvLabelThree;
    @BindView(R.id.tv_label_four)
    TextView tvLabelFour;
    @BindView(R.id.ed_input_one)
    EditText edInputOne;
    @BindView(R.id.ed_input_two)
    EditText edInputTwo;
    @BindView(R.id.ed_input_three)
    EditText edInputThree;
    @BindView(R.id.ed_input_four)
    EditText edInputFour;
    @BindView(R.id.te_result)
    TextView teResult;
    @BindView(R.id.tv_formula)
    TextView tvFormula;

    protected abstract String title();

    /**
     * 每个输入框的名称，数组长度即输入个数
     */
    protected abstract String[] labels();

    protected abstract String formula();

    /**
     * Receives one parsed value per label, in label order; labels must have at most four entries,
     * because only four input fields exist and the click handler indexes the inputs by label
     * position.
     */
    protected abstract String calculate(double[] values);

    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setScreenBackgroundColor(Color.WHITE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_tool_calc_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title());
        tvFormula.setText(formula());
        TextView[] labelViews = {tvLabelOne, tvLabelTwo, tvLabelThree, tvLabelFour};
        EditText[] inputs = inputs();
        String[] labels = labels();
        // The loop runs over the four rows rather than over the labels, so rows past the label
        // count are hidden; for example, two labels hide rows three and four.
        for (int i = 0; i < labelViews.length; i++) {
            if (i < labels.length) {
                labelViews[i].setText(labels[i]);
            } else {
                labelViews[i].setVisibility(View.GONE);
                inputs[i].setVisibility(View.GONE);
            }
        }
    }

    private EditText[] inputs() {
        return new EditText[]{edInputOne, edInputTwo, edInputThree, edInputFour};
    }

    @OnClick({R.id.te_btn_cal, R.id.te_btn_reset})
    public void onViewClicked(View view) {
        EditText[] inputs = inputs();
        if (view.getId() == R.id.te_btn_reset) {
            // Reset clears all four fields, including hidden ones, and then the result text.
            for (EditText input : inputs) {
                input.setText("");
            }
            teResult.setText("");
            return;
        }
        double[] values = new double[labels().length];
        // Stops at the first empty or unparsable field with a message naming it, so calculate is
        // only called once every visible input has parsed.
        for (int i = 0; i < values.length; i++) {
            String text = inputs[i].getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showText("请输入" + labels()[i]);
                return;
            }
            try {
                values[i] = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                showText(labels()[i] + "格式不正确");
                return;
            }
        }
        teResult.setText(calculate(values));
    }

    /**
     * 四舍五入保留两位小数
     */
    protected static String round(double value) {
        // Going through String.valueOf keeps the short decimal form: 2.675 becomes BigDecimal
        // 2.675 and rounds half up to 2.68, whereas the raw binary double would round down to
        // 2.67. stripTrailingZeros then turns 3.10 into 3.1, and toPlainString prints 1200 rather
        // than 1.2E+3.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
