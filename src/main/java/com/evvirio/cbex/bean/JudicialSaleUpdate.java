/*
 * Models a batch of changed item values: a payload whose dataList holds entries keyed by itemno.
 * The entry fields match the settable fields of JudicialSale.ObjectBean, so each entry's values
 * can be copied onto the item with the same itemno through its setters.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialSaleUpdate {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Every field is read-only here, and the numeric fields read 0 when absent, so a 0 price
         * or count may mean the value was missing.
         */
        public static class DataListBean {
            private String itemno;
            private String type;
            private String status;
            private String jyzt;
            private String opentime;
            private String endtime;
            private double curentPrice;
            private int bidCount;
            private int singUpCount;

            public String getItemno() {
                return itemno;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            public String getJyzt() {
                return jyzt;
            }

            public String getOpentime() {
                return opentime;
            }

            public String getEndtime() {
                return endtime;
            }

            public double getCurentPrice() {
                return curentPrice;
            }

            public int getBidCount() {
                return bidCount;
            }

            public int getSingUpCount() {
                return singUpCount;
            }
        }
    }
}
