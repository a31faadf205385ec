/*
 * Wraps a single name string that is set at construction and exposed through one getter.
 */
package com.dalranix.three.repo.api;

public class LenBean {
    private String name;

    public LenBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
