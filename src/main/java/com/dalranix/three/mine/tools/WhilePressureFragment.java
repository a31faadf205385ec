/*
 * Three-input edge crush calculator built on ToolCalcFragment.
 */
package com.dalranix.three.mine.tools;

/**
 * 边压强度计算：ECT = (面纸环压之和 + 芯纸环压之和 × 楞率) / 0.152
 */
public class WhilePressureFragment extends ToolCalcFragment {

    @Override
    protected String title() {
        return "边压强度计算";
    }

    @Override
    protected String[] labels() {
        return new String[]{"面纸环压之和(N)", "芯纸环压之和(N)", "楞率(如A楞1.56)"};
    }

    @Override
    protected String formula() {
        return "边压强度(N/m) = (面纸环压之和 + 芯纸环压之和 × 楞率) ÷ 0.152";
    }

    @Override
    protected String calculate(double[] values) {
        // Example: 500, 300 and 1.56 give (500 + 468) / 0.152 ≈ 6368.42 N/m.
        double ect = (values[0] + values[1] * values[2]) / 0.152;
        return "边压强度：" + round(ect) + " N/m";
    }
}
