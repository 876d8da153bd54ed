/*
 * Holds only a status string, which is null until assigned.
 */
package com.ixmetia.otcapp.bean;

public class PersonLoginBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
