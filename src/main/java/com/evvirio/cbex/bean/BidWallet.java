/*
 * Holds seven text fields and a list of Bzjxy objects as a mutable, Serializable JavaBean with
 * plain getters and setters that perform no checks.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.List;

public class BidWallet implements Serializable {
    private String XMID;
    private String BMF;
    private String BZJ;
    private String ZGXJ;
    private String WTJE;
    private String JJFD;
    private String ZDWTJ;
    /**
     * The list is null until setBzjxy runs. Default serialization of a wallet works only if the
     * list object and every Bzjxy in it are serializable too.
     */
    private List<Bzjxy> bzjxy;

    public String getZDWTJ() {
        return ZDWTJ;
    }

    public void setZDWTJ(String ZDWTJ) {
        this.ZDWTJ = ZDWTJ;
    }

    public String getJJFD() {
        return JJFD;
    }

    public void setJJFD(String JJFD) {
        this.JJFD = JJFD;
    }

    public String getWTJE() {
        return WTJE;
    }

    public void setWTJE(String WTJE) {
        this.WTJE = WTJE;
    }

    public String getZGXJ() {
        return ZGXJ;
    }

    public void setZGXJ(String ZGXJ) {
        this.ZGXJ = ZGXJ;
    }

    public String getBZJ() {
        return BZJ;
    }

    public void setBZJ(String BZJ) {
        this.BZJ = BZJ;
    }

    public String getBMF() {
        return BMF;
    }

    public void setBMF(String BMF) {
        this.BMF = BMF;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public List<Bzjxy> getBzjxy() {
        return bzjxy;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes made through that list,
     * or through the one getBzjxy returns, therefore show up in this wallet.
     */
    public void setBzjxy(List<Bzjxy> bzjxy) {
        this.bzjxy = bzjxy;
    }

}
