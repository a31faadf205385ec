/*
 * Combines a list of GroupActivity entries with one QuotationsNewBean, each read through its
 * getter and null if absent.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class ZhibanAppListBean {
    private List<GroupActivity> groups;
    private QuotationsNewBean quotations;

    public List<GroupActivity> getGroups() {
        return groups;
    }

    public QuotationsNewBean getQuotations() {
        return quotations;
    }
}
