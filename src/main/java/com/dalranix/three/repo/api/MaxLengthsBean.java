/*
 * Holds the list of strings returned by the max-lengths lookup; the list is null if never filled.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class MaxLengthsBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
