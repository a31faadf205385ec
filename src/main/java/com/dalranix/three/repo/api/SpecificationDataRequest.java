/*
 * Wraps SizeBean lines in one datalist field, keeping the passed list itself rather than a copy.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class SpecificationDataRequest {
    private List<SizeBean> datalist;

    public SpecificationDataRequest(List<SizeBean> datalist) {
        this.datalist = datalist;
    }

    public List<SizeBean> getDatalist() {
        return datalist;
    }
}
