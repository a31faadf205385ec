/*
 * Converts a length in millimetres to centimetres, metres and inches, and a grammage to
 * lb/1000ft², using two of ToolCalcFragment's input rows.
 */
package com.dalranix.three.mine.tools;

/**
 * 单位换算：毫米换算为厘米、米和英寸；克重换算为磅/千平方英尺
 */
public class UnitConversionFragment extends ToolCalcFragment {

    @Override
    protected String title() {
        return "单位换算";
    }

    @Override
    protected String[] labels() {
        return new String[]{"长度(mm)", "克重(g/㎡)"};
    }

    @Override
    protected String formula() {
        return "1英寸 = 25.4mm；1 g/㎡ = 0.2048 lb/1000ft²";
    }

    @Override
    protected String calculate(double[] values) {
        // Example: inputs 254 and 100 give "254mm = 25.4cm = 0.25m = 10英寸" and "100g/㎡ =
        // 20.48lb/1000ft²"; the metre value loses precision to the two-place rounding.
        double mm = values[0];
        return round(mm) + "mm = " + round(mm / 10) + "cm = " + round(mm / 1000) + "m = " + round(mm / 25.4) + "英寸\n"
                + round(values[1]) + "g/㎡ = " + round(values[1] * 0.2048) + "lb/1000ft²";
    }
}
