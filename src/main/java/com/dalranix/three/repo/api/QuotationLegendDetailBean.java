/*
 * Holds a single read-only content string, null unless set reflectively.
 */
package com.dalranix.three.repo.api;

public class QuotationLegendDetailBean {
    private String content;

    public String getContent() {
        return content;
    }
}
