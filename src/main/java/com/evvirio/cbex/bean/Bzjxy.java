/*
 * Serializable record holding upper-case and lower-case code and name pairs as separate fields,
 * plus url; each getter returns its field as stored.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Bzjxy implements Serializable {
    private String CODE;
    private String NAME;
    private String code;
    private String name;
    private String url;

    public String getCODE() {
        return CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
