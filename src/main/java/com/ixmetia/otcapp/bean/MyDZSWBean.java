/*
 * A mutable holder for one result: a status string, two loosely typed error fields and a paged
 * payload. The payload is a DataBeanX with two counts and a list of DataBean entries, and each
 * entry may point to a PropertyMapBean of string values. Every method only stores or returns one
 * field, so nothing is computed, checked or converted. Callers fill the tree through the setters
 * in any order and read it back through the getters. A value that was never set reads as null for
 * object fields and 0 for int fields.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

/**
 * Top of the tree: nothing ties status to the error fields, so a result can carry any mix of them,
 * such as a status together with a non-null errorCode.
 */
public class MyDZSWBean {

    /**
     * Any text is accepted, and the class does not check it against a fixed set of values, so
     * callers compare it themselves.
     */
    private String status;
    /**
     * Typed as Object so any value can be stored here; readers must test the runtime type with
     * instanceof before casting, or a ClassCastException follows.
     */
    private Object errorCode;
    private Object errorMessage;
    /**
     * Stays null until setData is called, so getData().getData() throws a NullPointerException on
     * a result that carries no payload.
     */
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Keeps the given reference as is, so later changes made through the caller's DataBeanX object
     * are seen through this one too.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper: two counts next to one list, with no link between them that the code enforces.
     */
    public static class DataBeanX {

        /**
         * Both counts are primitive ints, so a missing value and a real zero both read as 0; for
         * example, a page with 10 entries and totalRecordNum left unset reports 0 records.
         */
        private int totalRecordNum;
        private int totalPage;
        /**
         * The list size is not checked against totalRecordNum or totalPage, so values such as 3
         * pages, 95 records and 10 entries are kept exactly as set.
         */
        private List<DataBean> data;

        public int getTotalRecordNum() {
            return totalRecordNum;
        }

        public void setTotalRecordNum(int totalRecordNum) {
            this.totalRecordNum = totalRecordNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this wrapper's contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry in the page: mostly strings and Object values plus a few int counters, with no
         * logic between them. It does not override equals or hashCode, so two entries with the
         * same id are still different objects in a list or a set.
         */
        public static class DataBean {

            /**
             * These four int counters default to 0, so an entry whose counts were never set can't
             * be told apart from one whose counts are truly zero.
             */
            private int accessAmount;
            private String auctionTime;
            private String code;
            /**
             * Price and time values of type Object carry no fixed type, so every read must check
             * the runtime class before any arithmetic or formatting.
             */
            private Object currentPrice;
            private String disclosureEndTime;
            private String disclosureStartTime;
            private String disclosureType;
            private String disclosureTypeName;
            /**
             * endTime is an Object while the disclosure times next to it are Strings; code that
             * reads times from one entry has to handle both kinds.
             */
            private Object endTime;
            private String exchangeType;
            private String exchangeTypeName;
            private int favoriteAmount;
            private Object freeQuoteStartTime;
            private Object houseProp;
            private String id;
            private Object industry;
            private Object lastLimitedQuoteTime;
            private Object limitedQuoteStartTime;
            private String name;
            private Object objectPercent;
            /**
             * objectPrice is kept as text, so sorting or comparing prices needs a parse first, and
             * a non-numeric string would fail at that step rather than here.
             */
            private String objectPrice;
            private Object period;
            private String projectId;
            /**
             * Nested string values for this entry; it may be null, so readers check it before
             * calling any getDzsw_info_ accessor.
             */
            private PropertyMapBean propertyMap;
            private int quoteTimeLength;
            private int quotedAmount;
            /**
             * This status belongs to the entry and is independent of the outer MyDZSWBean status;
             * setting one never changes the other.
             */
            private String status;
            private String subjectTypeCode;
            private String subjectTypeName;
            private TradeStatusBean tradeStatus;
            private Object transactionPrice;
            /**
             * zone and the nested dzsw_info_zone are separate fields, and no code keeps them
             * equal.
             */
            private String zone;
            /**
             * The wildcard type means elements read from this list come back as Object, and
             * nothing except null can be added through the returned reference.
             */
            private List<?> pictures;
            /**
             * Both string lists are kept by reference and may be null or empty; callers guard for
             * both before looping.
             */
            private List<String> category;
            private List<String> tags;

            /**
             * Accessors follow a different order from the fields, but each one touches only its
             * own field, so the order carries no meaning.
             */
            public String getAuctionTime() {
                return auctionTime;
            }

            public void setAuctionTime(String auctionTime) {
                this.auctionTime = auctionTime;
            }

            public String getExchangeTypeName() {
                return exchangeTypeName;
            }

            public void setExchangeTypeName(String exchangeTypeName) {
                this.exchangeTypeName = exchangeTypeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDisclosureType() {
                return disclosureType;
            }

            public void setDisclosureType(String disclosureType) {
                this.disclosureType = disclosureType;
            }

            public String getExchangeType() {
                return exchangeType;
            }

            public void setExchangeType(String exchangeType) {
                this.exchangeType = exchangeType;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getPeriod() {
                return period;
            }

            public void setPeriod(Object period) {
                this.period = period;
            }

            public String getSubjectTypeCode() {
                return subjectTypeCode;
            }

            public void setSubjectTypeCode(String subjectTypeCode) {
                this.subjectTypeCode = subjectTypeCode;
            }

            public String getSubjectTypeName() {
                return subjectTypeName;
            }

            public void setSubjectTypeName(String subjectTypeName) {
                this.subjectTypeName = subjectTypeName;
            }

            public String getObjectPrice() {
                return objectPrice;
            }

            public void setObjectPrice(String objectPrice) {
                this.objectPrice = objectPrice;
            }

            public Object getObjectPercent() {
                return objectPercent;
            }

            public void setObjectPercent(Object objectPercent) {
                this.objectPercent = objectPercent;
            }

            public Object getIndustry() {
                return industry;
            }

            public void setIndustry(Object industry) {
                this.industry = industry;
            }

            public String getZone() {
                return zone;
            }

            public void setZone(String zone) {
                this.zone = zone;
            }

            public String getDisclosureStartTime() {
                return disclosureStartTime;
            }

            public void setDisclosureStartTime(String disclosureStartTime) {
                this.disclosureStartTime = disclosureStartTime;
            }

            public String getDisclosureEndTime() {
                return disclosureEndTime;
            }

            public void setDisclosureEndTime(String disclosureEndTime) {
                this.disclosureEndTime = disclosureEndTime;
            }

            public Object getHouseProp() {
                return houseProp;
            }

            public void setHouseProp(Object houseProp) {
                this.houseProp = houseProp;
            }

            /**
             * Returns whatever object was stored, which may be null, a number or text; the caller
             * decides how to turn it into a price.
             */
            public Object getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(Object currentPrice) {
                this.currentPrice = currentPrice;
            }

            /**
             * Primitive return, so an unset count comes back as 0, never null.
             */
            public int getQuotedAmount() {
                return quotedAmount;
            }

            public void setQuotedAmount(int quotedAmount) {
                this.quotedAmount = quotedAmount;
            }

            public Object getFreeQuoteStartTime() {
                return freeQuoteStartTime;
            }

            public void setFreeQuoteStartTime(Object freeQuoteStartTime) {
                this.freeQuoteStartTime = freeQuoteStartTime;
            }

            public Object getLimitedQuoteStartTime() {
                return limitedQuoteStartTime;
            }

            public void setLimitedQuoteStartTime(Object limitedQuoteStartTime) {
                this.limitedQuoteStartTime = limitedQuoteStartTime;
            }

            public Object getLastLimitedQuoteTime() {
                return lastLimitedQuoteTime;
            }

            public void setLastLimitedQuoteTime(Object lastLimitedQuoteTime) {
                this.lastLimitedQuoteTime = lastLimitedQuoteTime;
            }

            public int getQuoteTimeLength() {
                return quoteTimeLength;
            }

            public void setQuoteTimeLength(int quoteTimeLength) {
                this.quoteTimeLength = quoteTimeLength;
            }

            public int getAccessAmount() {
                return accessAmount;
            }

            public void setAccessAmount(int accessAmount) {
                this.accessAmount = accessAmount;
            }

            public int getFavoriteAmount() {
                return favoriteAmount;
            }

            public void setFavoriteAmount(int favoriteAmount) {
                this.favoriteAmount = favoriteAmount;
            }

            public Object getTransactionPrice() {
                return transactionPrice;
            }

            public void setTransactionPrice(Object transactionPrice) {
                this.transactionPrice = transactionPrice;
            }

            public Object getEndTime() {
                return endTime;
            }

            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }

            /**
             * Returns only the entry-level status; the outer result status comes from
             * MyDZSWBean.getStatus.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public TradeStatusBean getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(TradeStatusBean tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            /**
             * May return null when no property map was set; the nested getters can only be called
             * after a null check.
             */
            public PropertyMapBean getPropertyMap() {
                return propertyMap;
            }

            public void setPropertyMap(PropertyMapBean propertyMap) {
                this.propertyMap = propertyMap;
            }

            public String getDisclosureTypeName() {
                return disclosureTypeName;
            }

            public void setDisclosureTypeName(String disclosureTypeName) {
                this.disclosureTypeName = disclosureTypeName;
            }

            /**
             * Hands back the same list object that was stored, so the wildcard limits on adding
             * elements apply to callers too.
             */
            public List<?> getPictures() {
                return pictures;
            }

            /**
             * Accepts a list of any element type, for example a List<String> or a List<Map<String,
             * Object>>, without copying it.
             */
            public void setPictures(List<?> pictures) {
                this.pictures = pictures;
            }

            public List<String> getCategory() {
                return category;
            }

            public void setCategory(List<String> category) {
                this.category = category;
            }

            public List<String> getTags() {
                return tags;
            }

            /**
             * Stores the caller's list directly; sharing one list between two entries means a
             * change through either is seen by both.
             */
            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public static class TradeStatusBean {
            }

            /**
             * Holds only String fields, including flag-like and price-like ones, so nothing is
             * parsed or checked when values are stored. Each accessor name is built from the field
             * name with its first letter upper-cased and the underscores kept, for example
             * dzsw_info_zone becomes getDzsw_info_zone and setDzsw_info_zone.
             */
            public static class PropertyMapBean {

                private String dzsw_info_bdcity;
                private String dzsw_info_bdprovince;
                private String dzsw_info_bjhlpuburl;
                private String dzsw_info_catalog;
                private String dzsw_info_deposit;
                private String dzsw_info_description;
                /**
                 * The dzsw_info_is fields are plain text rather than booleans, so any string,
                 * including null or empty, is kept unchanged and must be interpreted by the
                 * reader.
                 */
                private String dzsw_info_isbind;
                private String dzsw_info_isgthdjz;
                private String dzsw_info_isgz;
                private String dzsw_info_ispubbuyerurl;
                private String dzsw_info_notcollectdesc;
                private String dzsw_info_object;
                /**
                 * This price text is separate from DataBean.objectPrice, and nothing copies one
                 * into the other, so the two may differ for the same entry.
                 */
                private String dzsw_info_objectprice;
                private String dzsw_info_projectcode;
                /**
                 * Link-like values are stored as raw strings with no format check here.
                 */
                private String dzsw_info_projectlinkurl;
                private String dzsw_info_projecttype;
                private String dzsw_info_property;
                private String dzsw_info_propertyzw;
                private String dzsw_info_type;
                private String dzsw_info_zone;
                private String dzsw_info_zonezw;

                /**
                 * Each getter returns its stored string or null, with no default applied.
                 */
                public String getDzsw_info_projectcode() {
                    return dzsw_info_projectcode;
                }

                public void setDzsw_info_projectcode(String dzsw_info_projectcode) {
                    this.dzsw_info_projectcode = dzsw_info_projectcode;
                }

                public String getDzsw_info_property() {
                    return dzsw_info_property;
                }

                public void setDzsw_info_property(String dzsw_info_property) {
                    this.dzsw_info_property = dzsw_info_property;
                }

                public String getDzsw_info_propertyzw() {
                    return dzsw_info_propertyzw;
                }

                public void setDzsw_info_propertyzw(String dzsw_info_propertyzw) {
                    this.dzsw_info_propertyzw = dzsw_info_propertyzw;
                }

                public String getDzsw_info_projecttype() {
                    return dzsw_info_projecttype;
                }

                public void setDzsw_info_projecttype(String dzsw_info_projecttype) {
                    this.dzsw_info_projecttype = dzsw_info_projecttype;
                }

                public String getDzsw_info_zone() {
                    return dzsw_info_zone;
                }

                public void setDzsw_info_zone(String dzsw_info_zone) {
                    this.dzsw_info_zone = dzsw_info_zone;
                }

                public String getDzsw_info_bdcity() {
                    return dzsw_info_bdcity;
                }

                public void setDzsw_info_bdcity(String dzsw_info_bdcity) {
                    this.dzsw_info_bdcity = dzsw_info_bdcity;
                }

                public String getDzsw_info_zonezw() {
                    return dzsw_info_zonezw;
                }

                public void setDzsw_info_zonezw(String dzsw_info_zonezw) {
                    this.dzsw_info_zonezw = dzsw_info_zonezw;
                }

                public String getDzsw_info_notcollectdesc() {
                    return dzsw_info_notcollectdesc;
                }

                public void setDzsw_info_notcollectdesc(String dzsw_info_notcollectdesc) {
                    this.dzsw_info_notcollectdesc = dzsw_info_notcollectdesc;
                }

                public String getDzsw_info_catalog() {
                    return dzsw_info_catalog;
                }

                public void setDzsw_info_catalog(String dzsw_info_catalog) {
                    this.dzsw_info_catalog = dzsw_info_catalog;
                }

                public String getDzsw_info_projectlinkurl() {
                    return dzsw_info_projectlinkurl;
                }

                public void setDzsw_info_projectlinkurl(String dzsw_info_projectlinkurl) {
                    this.dzsw_info_projectlinkurl = dzsw_info_projectlinkurl;
                }

                public String getDzsw_info_isbind() {
                    return dzsw_info_isbind;
                }

                public void setDzsw_info_isbind(String dzsw_info_isbind) {
                    this.dzsw_info_isbind = dzsw_info_isbind;
                }

                public String getDzsw_info_bjhlpuburl() {
                    return dzsw_info_bjhlpuburl;
                }

                public void setDzsw_info_bjhlpuburl(String dzsw_info_bjhlpuburl) {
                    this.dzsw_info_bjhlpuburl = dzsw_info_bjhlpuburl;
                }

                public String getDzsw_info_bdprovince() {
                    return dzsw_info_bdprovince;
                }

                public void setDzsw_info_bdprovince(String dzsw_info_bdprovince) {
                    this.dzsw_info_bdprovince = dzsw_info_bdprovince;
                }

                public String getDzsw_info_ispubbuyerurl() {
                    return dzsw_info_ispubbuyerurl;
                }

                public void setDzsw_info_ispubbuyerurl(String dzsw_info_ispubbuyerurl) {
                    this.dzsw_info_ispubbuyerurl = dzsw_info_ispubbuyerurl;
                }

                /**
                 * Reads only the nested copy; DataBean.getObjectPrice reads the other field.
                 */
                public String getDzsw_info_objectprice() {
                    return dzsw_info_objectprice;
                }

                public void setDzsw_info_objectprice(String dzsw_info_objectprice) {
                    this.dzsw_info_objectprice = dzsw_info_objectprice;
                }

                public String getDzsw_info_isgz() {
                    return dzsw_info_isgz;
                }

                public void setDzsw_info_isgz(String dzsw_info_isgz) {
                    this.dzsw_info_isgz = dzsw_info_isgz;
                }

                public String getDzsw_info_type() {
                    return dzsw_info_type;
                }

                public void setDzsw_info_type(String dzsw_info_type) {
                    this.dzsw_info_type = dzsw_info_type;
                }

                public String getDzsw_info_deposit() {
                    return dzsw_info_deposit;
                }

                public void setDzsw_info_deposit(String dzsw_info_deposit) {
                    this.dzsw_info_deposit = dzsw_info_deposit;
                }

                public String getDzsw_info_object() {
                    return dzsw_info_object;
                }

                public void setDzsw_info_object(String dzsw_info_object) {
                    this.dzsw_info_object = dzsw_info_object;
                }

                public String getDzsw_info_isgthdjz() {
                    return dzsw_info_isgthdjz;
                }

                public void setDzsw_info_isgthdjz(String dzsw_info_isgthdjz) {
                    this.dzsw_info_isgthdjz = dzsw_info_isgthdjz;
                }

                public String getDzsw_info_description() {
                    return dzsw_info_description;
                }

                /**
                 * Like every setter in this class, it overwrites the previous value even with
                 * null.
                 */
                public void setDzsw_info_description(String dzsw_info_description) {
                    this.dzsw_info_description = dzsw_info_description;
                }
            }
        }
    }
}
