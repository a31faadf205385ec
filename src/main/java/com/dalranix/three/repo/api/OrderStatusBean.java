/*
 * Holds one step of an order status display: a time text, a status name, an int resource id and a
 * noNext flag. All four are set through the constructor and can be changed through setters.
 */
package com.dalranix.three.repo.api;

public class OrderStatusBean {
    private String currentTime;
    private String statusName;
    /**
     * Plain int; the bean does not check that it refers to a real resource, so 0 is accepted.
     */
    private int resourceId;
    private boolean noNext;

    public OrderStatusBean(String currentTime, String statusName, int resourceId, boolean noNext) {
        this.currentTime = currentTime;
        this.statusName = statusName;
        this.resourceId = resourceId;
        this.noNext = noNext;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isNoNext() {
        return noNext;
    }

    public void setNoNext(boolean noNext) {
        this.noNext = noNext;
    }
}
