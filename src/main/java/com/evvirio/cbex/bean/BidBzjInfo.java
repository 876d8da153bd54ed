/*
 * Holds two String values and one boolean with plain accessors, and implements Serializable.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class BidBzjInfo implements Serializable{

    private String BMZT;
    private String SFYXQ;
    private boolean isSubmitBzj;

    /**
     * JavaBeans introspection reads this pair as the property isSubmitBzj. The field is false
     * until it is set.
     */
    public boolean isIsSubmitBzj() {
        return isSubmitBzj;
    }

    public void setIsSubmitBzj(boolean isSubmitBzj) {
        this.isSubmitBzj = isSubmitBzj;
    }

    public String getBMZT() {
        return BMZT;
    }

    public void setBMZT(String BMZT) {
        this.BMZT = BMZT;
    }

    public String getSFYXQ() {
        return SFYXQ;
    }

    public void setSFYXQ(String SFYXQ) {
        this.SFYXQ = SFYXQ;
    }
}
