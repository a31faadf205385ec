/*
 * Holds five inputs as raw strings, longStr, widthStr, hightStr, tongueStr and pointStr, each with
 * a plain getter and setter.
 */
package com.dalranix.three.repo.api;

public class ToolContactBean {
    /**
     * Values stay text throughout: nothing here parses or checks them, so an empty or non-numeric
     * entry passes through unchanged.
     */
    private String longStr;
    private String widthStr;
    private String hightStr;
    private String tongueStr;
    private String pointStr;

    public String getLongStr() {
        return longStr;
    }

    public void setLongStr(String longStr) {
        this.longStr = longStr;
    }

    public String getWidthStr() {
        return widthStr;
    }

    public void setWidthStr(String widthStr) {
        this.widthStr = widthStr;
    }

    public String getHightStr() {
        return hightStr;
    }

    public void setHightStr(String hightStr) {
        this.hightStr = hightStr;
    }

    public String getTongueStr() {
        return tongueStr;
    }

    public void setTongueStr(String tongueStr) {
        this.tongueStr = tongueStr;
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }
}
