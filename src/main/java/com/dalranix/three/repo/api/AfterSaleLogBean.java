/*
 * Describes one after-sale log entry: record time text, user name and content, held in private
 * fields that only getters expose and that no code here assigns.
 */
package com.dalranix.three.repo.api;

public class AfterSaleLogBean {

    public static class ListBean {
        private String recordTimeText;
        private String userName;
        private String content;

        public String getRecordTimeText() {
            return recordTimeText;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
