/*
 * Models a selectable after-sale issue with a label, an integer type and a selection flag, plus
 * optional sub-issues that each carry their own label and selection flag.
 */
package com.dalranix.three.repo.api;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleIssueBean {
    private String issue;
    private int type;
    private boolean select;
    private List<AfterSaleIssueItemBean> itemBeanList;

    /**
     * Leaves select false and the sub-item list null until setItemBeanList is called.
     */
    public static AfterSaleIssueBean create(String issue, int type) {
        AfterSaleIssueBean bean = new AfterSaleIssueBean();
        bean.issue = issue;
        bean.type = type;
        return bean;
    }

    public String getIssue() {
        return issue;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<AfterSaleIssueItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public void setItemBeanList(String[] issues) {
        // Replaces any earlier list and drops its selections. The array ["a", "b"] yields two
        // unselected items in that order, and a null array throws NullPointerException in the
        // loop.
        itemBeanList = new ArrayList<>();
        for (String issue : issues) {
            AfterSaleIssueItemBean item = new AfterSaleIssueItemBean();
            item.issue = issue;
            itemBeanList.add(item);
        }
    }

    /**
     * Labels are set only through setItemBeanList.
     */
    public static class AfterSaleIssueItemBean {
        private String issue;
        private boolean select;

        public String getIssue() {
            return issue;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
