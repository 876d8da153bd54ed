/*
 * Holds one entry of id, name, title and wapurl strings plus a boolean flag. Only the flag has a
 * setter, so the strings are read-only once the object is filled.
 */
package com.evvirio.cbex.bean;

public class CzznBean {
    private String id;
    private String name;
    private String title;
    private String wapurl;
    private boolean flag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getWapurl() {
        return wapurl;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
