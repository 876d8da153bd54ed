/*
 * Mutable selectable item with id, name, value, a selected flag and an int res, each readable and
 * writable through its getter and setter.
 */
package com.evvirio.cbex.bean;

public class CommonSelect {
    private String id;
    private String name;
    private String value;
    /**
     * Changed through setSelect; nothing in this class keeps selections exclusive across items.
     */
    private boolean select;
    private int res;

    public CommonSelect() {
    }

    /**
     * Sets only name and select; id and value stay null and res stays 0 until set.
     */
    public CommonSelect(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
