/*
 * Holds a page of points records with a total count; each record has a time, a type description
 * and a volume as text.
 */
package com.dalranix.three.repo.api;

import java.util.Collections;
import java.util.List;

public class PointsDetailsBean {
    private int totalCount;
    /**
     * Defaults to an immutable empty list so that it is not null when no value is set; adding to
     * it throws UnsupportedOperationException.
     */
    private List<ListBean> list = Collections.emptyList();

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String recordTime;
        private String typeDesc;
        private String volume;

        public String getRecordTime() {
            return recordTime;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getVolume() {
            return volume;
        }
    }
}
