/*
 * Holds four filter values as plain fields, with nothing observed. The three strings start as
 * empty strings, not null, and distanceDay starts at 0 until set.
 */
package com.dalranix.three.order;

import androidx.lifecycle.ViewModel;

/**
 * Filter values being edited in OrderFiltrateFragment; they reach ShareModel only on confirm.
 */
public class OrderFiltrateViewModel extends ViewModel {

    private String proprietaryFlag = "";
    /**
     * Stays 0 until setDistanceDay is called.
     */
    private int distanceDay;
    /**
     * Start and end times are kept as strings in whatever format the caller passes, and no check
     * is made that start precedes end.
     */
    private String staTime = "";
    private String endTime = "";

    public String getProprietaryFlag() {
        return proprietaryFlag;
    }

    public void setProprietaryFlag(String proprietaryFlag) {
        this.proprietaryFlag = proprietaryFlag;
    }

    public int getDistanceDay() {
        return distanceDay;
    }

    public void setDistanceDay(int distanceDay) {
        this.distanceDay = distanceDay;
    }

    public String getStaTime() {
        return staTime;
    }

    public void setStaTime(String staTime) {
        this.staTime = staTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
