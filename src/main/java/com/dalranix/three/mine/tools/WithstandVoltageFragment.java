/*
 * Four-input box compression calculator built on ToolCalcFragment.
 */
package com.dalranix.three.mine.tools;

/**
 * 耐压强度计算（McKee 公式）：BCT = 5.874 × ECT × √(T × Z)
 */
public class WithstandVoltageFragment extends ToolCalcFragment {

    @Override
    protected String title() {
        return "耐压强度计算";
    }

    @Override
    protected String[] labels() {
        return new String[]{"边压强度(N/m)", "纸板厚度(mm)", "纸箱长(mm)", "纸箱宽(mm)"};
    }

    @Override
    protected String formula() {
        return "耐压强度(N) = 5.874 × 边压强度(N/mm) × √(纸板厚度 × 纸箱周长)";
    }

    @Override
    protected String calculate(double[] values) {
        double perimeter = (values[2] + values[3]) * 2;
        // The first input is divided by 1000 to turn N/m into the N/mm the formula uses. Example:
        // 6000, 4, 300 and 200 give a perimeter of 1000 and 5.874 × 6 × √4000 ≈ 2229.03 N, about
        // 227.45 kgf.
        double bct = 5.874 * (values[0] / 1000) * Math.sqrt(values[1] * perimeter);
        return "耐压强度：" + round(bct) + " N（约" + round(bct / 9.8) + " kgf）";
    }
}
