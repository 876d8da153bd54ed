/*
 * Holds one news item as five string fields, each with a getter and a setter, so it can be built
 * field by field.
 */
package com.evvirio.cbex.bean;

public class News {
    private String ID;
    private String M_ID;
    private String NAME;
    private String TITLE;
    private String PUBTIME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getM_ID() {
        return M_ID;
    }

    public void setM_ID(String M_ID) {
        this.M_ID = M_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    /**
     * PUBTIME is a plain string that nothing here checks, so comparing two values compares text,
     * not dates.
     */
    public String getPUBTIME() {
        return PUBTIME;
    }

    public void setPUBTIME(String PUBTIME) {
        this.PUBTIME = PUBTIME;
    }
}
