/*
 * Holds four strings (username, password, mobile phone and login2dl) that are set once in the
 * constructor and only read through the getters. It is Serializable, so Java serialization can
 * write it out and read it back whole.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class DialogData implements Serializable {
    private String username;
    private String password;
    private String mobilePhone;
    private String login2dl;

    /**
     * No argument is checked. Any of them may be null, and the matching getter then returns null.
     */
    public DialogData(String username, String password, String mobilePhone, String login2dl) {
        this.username = username;
        this.password = password;
        this.mobilePhone = mobilePhone;
        this.login2dl = login2dl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getLogin2dl() {
        return login2dl;
    }
}
