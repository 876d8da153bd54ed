/*
 * Holds one list response: a status string and a data block with a total record count and a list
 * of items, each item carrying names, picture and tag lists, three counters, a price, type fields,
 * time strings and a nested bid record. Most fields have only getters, so other code can only read
 * them. The quoted count, price, end time and two bid-record fields also have setters, so those
 * are the only values other code can change on an item after it is built.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class typeTreasureBean {
    private String status;
    /**
     * Stays null until something assigns it, since this class has no setter for it.
     */
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Kept apart from the list below; nothing here derives it from the list size, so the two
         * can differ.
         */
        private int totalRecordNum;
        /**
         * Each entry is one item; the list may be null when nothing filled it.
         */
        private List<DataBean> data;

        public int getTotalRecordNum() {
            return totalRecordNum;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String projectId;
            private String name;
            private String code;
            /**
             * Picture entries are plain strings, as is each tag in the list below.
             */
            private List<String> pictures;
            private List<String> tags;
            private int accessAmount;
            private int favoriteAmount;
            private int quotedAmount;
            /**
             * The price is held as text, not a number, so callers parse it themselves if they need
             * to compute with it.
             */
            private String objectPrice;
            private String exchangeType;
            private String disclosureType;
            /**
             * All three times are plain strings; nothing here parses or checks their format.
             */
            private String disclosureStartTime;
            private String startTime;
            private String endTime;
            /**
             * Bid details kept as their own object; null when the item has none.
             */
            private BidInfoBean bidInfo;

            public String getId() {
                return id;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public List<String> getTags() {
                return tags;
            }

            public int getAccessAmount() {
                return accessAmount;
            }

            public int getFavoriteAmount() {
                return favoriteAmount;
            }

            public int getQuotedAmount() {
                return quotedAmount;
            }

            /**
             * Lets other code update the quoted count of an item already in the list, for example
             * after a new quote.
             */
            public void setQuotedAmount(int quotedAmount) {
                this.quotedAmount = quotedAmount;
            }

            public String getObjectPrice() {
                return objectPrice;
            }

            public void setObjectPrice(String objectPrice) {
                this.objectPrice = objectPrice;
            }

            public String getExchangeType() {
                return exchangeType;
            }

            public String getDisclosureType() {
                return disclosureType;
            }

            public String getDisclosureStartTime() {
                return disclosureStartTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public BidInfoBean getBidInfo() {
                return bidInfo;
            }

            /**
             * Three string fields; two of them can be changed through setters.
             */
            public static class BidInfoBean {
                private String dateTime;
                private String JYZT;
                private String STAMP;

                public String getDateTime() {
                    return dateTime;
                }

                public String getJYZT() {
                    return JYZT;
                }

                public void setJYZT(String JYZT) {
                    this.JYZT = JYZT;
                }

                public String getSTAMP() {
                    return STAMP;
                }

                public void setSTAMP(String STAMP) {
                    this.STAMP = STAMP;
                }
            }
        }
    }
}
