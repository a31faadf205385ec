/*
 * Carries four string values (enterprise id, button id, system id and a request result) set once
 * through the constructor; the fields are package-private and have no getters.
 */
package com.dalranix.three.repo.api;

public class AppFuncRequestBean {
    String enterpriseId;
    String buttonId;
    String systemId;
    String requestResult;

    public AppFuncRequestBean(String enterpriseId, String buttonId, String systemId, String requestResult) {
        this.enterpriseId = enterpriseId;
        this.buttonId = buttonId;
        this.systemId = systemId;
        this.requestResult = requestResult;
    }
}
