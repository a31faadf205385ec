/*
 * Holds one setting value as a string, readable only through its getter.
 */
package com.dalranix.three.repo.api;

public class SingleConfigBean {
    private String settingValue;

    public String getSettingValue() {
        return settingValue;
    }
}
