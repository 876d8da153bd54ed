/*
 * Carries one filter choice in one of three key shapes: lower-case name/value, upper-case
 * NAME/VALUE, or the DLNAME/DLVALUE with XLNAME/XLVALUE pairs. Each constructor fills only its own
 * group and leaves the rest null, so a reader must use the getters that match how the instance was
 * built. The class implements Serializable, so any field added here must also be serializable.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Filter implements Serializable {
    private String name;
    private String value;
    /**
     * These are upper-case twins of name and value, and only the four-argument (NAME, VALUE, flag,
     * int) constructor sets them; getName() and getNAME() therefore read different fields.
     */
    private String NAME;
    private String VALUE;
    private String CODE;
    private String DLNAME;
    private String DLVALUE;
    private String XLNAME;
    private String XLVALUE;
    private String SFTJ;
    private String label;
    private String title;
    private String uri;
    private String url;
    private String type;
    private String BQM;
    private String ZDBM;
    private String ZDMC;
    /**
     * Reads false after any constructor that does not take it, until setFlag is called.
     */
    private boolean flag;

    public Filter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Filter(String name, String value, boolean flag) {
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    /**
     * SFTJ is stored as given; nothing here checks or parses it.
     */
    public Filter(String name, String value, String SFTJ) {
        this.name = name;
        this.value = value;
        this.SFTJ = SFTJ;
    }

    public Filter(String name, String value, String SFTJ, boolean flag) {
        this.name = name;
        this.value = value;
        this.SFTJ = SFTJ;
        this.flag = flag;
    }

    /**
     * This constructor is chosen over (name, value, SFTJ, flag) only because its fourth argument
     * is a String, not a boolean; name, value and flag keep their defaults here.
     */
    public Filter(String DLNAME, String DLVALUE, String XLNAME, String XLVALUE) {
        this.DLNAME = DLNAME;
        this.DLVALUE = DLVALUE;
        this.XLNAME = XLNAME;
        this.XLVALUE = XLVALUE;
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

    public String getNAME() {
        return NAME;
    }

    public String getVALUE() {
        return VALUE;
    }

    public String getCODE() {
        return CODE;
    }

    public String getDLNAME() {
        return DLNAME;
    }

    public String getDLVALUE() {
        return DLVALUE;
    }

    public String getXLNAME() {
        return XLNAME;
    }

    public String getXLVALUE() {
        return XLVALUE;
    }

    public String getSFTJ() {
        return SFTJ;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getBQM() {
        return BQM;
    }

    public String getZDBM() {
        return ZDBM;
    }

    public String getZDMC() {
        return ZDMC;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Makes an entry with the upper-case NAME and VALUE, the keys the server's own lists use; the int
     * only tells this constructor apart from Filter(name, value, flag).
     */
    public Filter(String NAME, String VALUE, boolean flag, int upper) {
        // name and value stay null on this path, so getName() and getValue() return null for
        // entries built this way.
        this.NAME = NAME;
        this.VALUE = VALUE;
        this.flag = flag;
    }
}
