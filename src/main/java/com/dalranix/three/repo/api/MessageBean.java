/*
 * Wraps a message list. Each MessageItem carries ids, a type, text, a creation time and a read
 * flag. The read flag is the only value that can be changed after the item is filled.
 */
package com.dalranix.three.repo.api;

import java.util.Collections;
import java.util.List;

public class MessageBean {
    /**
     * Defaults to an immutable empty list, so callers can iterate when nothing overwrites it.
     * Adding to this default list throws UnsupportedOperationException.
     */
    private List<MessageItem> list = Collections.emptyList();

    public List<MessageItem> getList() {
        return list;
    }

    public static class MessageItem {
        private String msgId;
        private String objId;
        private String type;
        private String title;
        private String content;
        private String createTime;
        private int readFlag;
        private String orderProductId;

        public String getMsgId() {
            return msgId;
        }

        public String getObjId() {
            return objId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadFlag() {
            return readFlag;
        }

        /**
         * Lets the read flag be updated in place, so an item already held can show it was read
         * without refetching the list.
         */
        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getOrderProductId() {
            return orderProductId;
        }
    }
}
