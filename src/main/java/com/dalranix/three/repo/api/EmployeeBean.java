/*
 * Employee record exposing a full name and a user name through getters only.
 */
package com.dalranix.three.repo.api;

public class EmployeeBean {
    private String fullName;
    private String userName;

    public String getFullName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }
}
