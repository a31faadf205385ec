/*
 * Holds a type code, a resource id and a name, all set once through the constructor with no
 * checks.
 */
package com.dalranix.three.repo.api;

public class MineTableBean {
    private int type;
    private int resId;
    private String name;

    public MineTableBean(int type, int resId, String name) {
        this.type = type;
        this.resId = resId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
