/*
 * Models a list of sale items together with a message and a success flag. Each item has
 * getter-only fields such as XMID, itemno and item_name, plus settable fields for type, state,
 * status, jyzt, times, price, bid count, sign-up count and ifShow. The settable trade fields match
 * those of JudicialSaleUpdate.DataListBean, which carries an itemno to match on, so an item can be
 * refreshed in place.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialSale {
    private String msg;
    private List<ObjectBean> object;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ObjectBean {
        /**
         * XMID is an int while itemno is a String; an absent XMID reads as 0.
         */
        private int XMID;
        private String itemno;
        private String item_name;
        private String logo;
        /**
         * is_restrict and is_support_loans are strings, not booleans, so callers compare their
         * text.
         */
        private String is_restrict;
        private String is_support_loans;
        private String stateName;
        private String type;
        private String status;
        private String jyzt;
        private String opentime;
        private String endtime;
        /**
         * The price is a double, so decimal amounts may not be exact and should be formatted
         * before display.
         */
        private double curentPrice;
        private int bidCount;
        private int singUpCount;
        /**
         * Unless filled when the object is built, this reads false until setIfShow is called.
         */
        private boolean ifShow;

        public int getXMID() {
            return XMID;
        }

        public String getItemno() {
            return itemno;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getIs_restrict() {
            return is_restrict;
        }

        public String getIs_support_loans() {
            return is_support_loans;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setJyzt(String jyzt) {
            this.jyzt = jyzt;
        }

        public String getOpentime() {
            return opentime;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public double getCurentPrice() {
            return curentPrice;
        }

        /**
         * Takes the same double as JudicialSaleUpdate's getCurentPrice(), so an update copies
         * across without conversion.
         */
        public void setCurentPrice(double curentPrice) {
            this.curentPrice = curentPrice;
        }

        public int getBidCount() {
            return bidCount;
        }

        public void setBidCount(int bidCount) {
            this.bidCount = bidCount;
        }

        public void setSingUpCount(int singUpCount) {
            this.singUpCount = singUpCount;
        }

        public boolean isIfShow() {
            return ifShow;
        }

        public void setIfShow(boolean ifShow) {
            this.ifShow = ifShow;
        }
    }
}
