/*
 * Collects editable default production values for one record identified by id: machine length and
 * width plus tongue, shrinkage and widen values. Every value, numeric ones included, is held as a
 * String and passed through untouched, so formatting and validation fall to the code that fills or
 * reads it.
 */
package com.dalranix.three.repo.api;

public class EditDefaultValRequestBean {

    private String machineLength;// 生产长度（/出纸长度)
    private String machineWidth;// 生产长宽(/上机高度)
    private String id;
    private String tongueValue;
    private String shrinkageValue;
    private String widenValue;

    public String getMachineLength() {
        return machineLength;
    }

    public void setMachineLength(String machineLength) {
        this.machineLength = machineLength;
    }

    public String getMachineWidth() {
        return machineWidth;
    }

    public void setMachineWidth(String machineWidth) {
        this.machineWidth = machineWidth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTongueValue() {
        return tongueValue;
    }

    public void setTongueValue(String tongueValue) {
        this.tongueValue = tongueValue;
    }

    public String getShrinkageValue() {
        return shrinkageValue;
    }

    public void setShrinkageValue(String shrinkageValue) {
        this.shrinkageValue = shrinkageValue;
    }

    public String getWidenValue() {
        return widenValue;
    }

    public void setWidenValue(String widenValue) {
        this.widenValue = widenValue;
    }
}
