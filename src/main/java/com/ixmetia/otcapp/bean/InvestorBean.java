/*
 * Holds a status string and a boxed Integer data, which may be null.
 */
package com.ixmetia.otcapp.bean;

public class InvestorBean {
    private String status;
    private Integer data;

    public String getStatus() {
        return status;
    }

    public Integer getData() {
        return data;
    }
}
