/*
 * Wraps a list of order photo records. Each record pairs an order id and code with status text, a
 * record time, a remark and picture strings, all read-only and null unless set reflectively.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class OrderPhotoRecordBean {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean {
        private String orderId;
        private String orderCode;
        private String statusText;
        private String recordTime;
        private String remark;
        /**
         * May be null as well as empty; check it before showing pictures.
         */
        private List<String> picList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getPicList() {
            return picList;
        }
    }
}
