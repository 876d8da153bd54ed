/*
 * Immutable triple of name, value and clpp_py strings; the constructor sets each once, and no
 * setters exist.
 */
package com.evvirio.cbex.bean;

public class SortModel {
    private String name;
    private String value;
    private String clpp_py;

    public SortModel(String name, String value, String clpp_py) {
        this.name = name;
        this.value = value;
        this.clpp_py = clpp_py;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getClpp_py() {
        return clpp_py;
    }
}
