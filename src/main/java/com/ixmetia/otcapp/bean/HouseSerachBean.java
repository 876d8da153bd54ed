/*
 * Holds a paged search result as plain getter/setter objects. At the top are a status string with
 * an error code and message, then a DataBeanX page with totals and a list of DataBean records, and
 * finally nested HousePropBean, TradeStatusBean and PropertyMapBean objects for each record. No
 * method computes or checks anything: each getter returns the field as stored, and each setter
 * overwrites it, so lists and nested objects are shared by reference with whoever passed them in.
 * Fields typed Object or List<?> accept any value, so callers must check or cast them before use.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

/**
 * Outer envelope; the page payload sits under data, so records are reached as getData().getData().
 */
public class HouseSerachBean {

    /**
     * Kept as a String; nothing here compares it or maps it to success or failure.
     */
    private String status;
    /**
     * Typed Object, so any value or null can be held; no conversion to a number or text happens
     * here.
     */
    private Object errorCode;
    private Object errorMessage;
    /**
     * Null until it is set, in which case getData() returns null and a chained call on it would
     * throw a NullPointerException.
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

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper. totalPage and totalRecordNum are separate ints, and nothing checks that they
     * agree with the size of data.
     */
    public static class DataBeanX {

        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int totalPage;
        private int totalRecordNum;
        /**
         * Records of the current page. The getter hands out the stored list itself, so a caller's
         * changes to it change this object.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRecordNum() {
            return totalRecordNum;
        }

        public void setTotalRecordNum(int totalRecordNum) {
            this.totalRecordNum = totalRecordNum;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list without copying it.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One search record. Most values are held as String or Object, and no price, time or count
         * is parsed here.
         */
        public static class DataBean {

            private String id;
            private String disclosureType;
            /**
             * Typed Object, unlike exchangeTypeName, and the two are set independently, so this
             * class keeps no link between them.
             */
            private Object exchangeType;
            private String code;
            private String name;
            private Object period;
            private String subjectTypeCode;
            private String subjectTypeName;
            /**
             * Stored as text, so any arithmetic needs the caller to parse it; objectPercent beside
             * it is untyped.
             */
            private String objectPrice;
            private Object objectPercent;
            private Object industry;
            private String zone;
            /**
             * The start and end times are plain Strings, with no format check and no ordering rule
             * between them.
             */
            private String disclosureStartTime;
            private String disclosureEndTime;
            /**
             * A nested object that stays null unless it is set.
             */
            private HousePropBean houseProp;
            private Object currentPrice;
            /**
             * The primitive int fields (quotedAmount, accessAmount, favoriteAmount,
             * quoteTimeLength) default to 0 when never set, while the Object and String fields
             * default to null.
             */
            private int quotedAmount;
            private Object transactionPrice;
            private Object endTime;
            private String status;
            private String projectId;
            private TradeStatusBean tradeStatus;
            private PropertyMapBean propertyMap;
            private String disclosureTypeName;
            /**
             * The element types are unknown (List<?>), so elements read back only as Object
             * without a cast; the setters accept lists of any element type.
             */
            private List<?> pictures;
            private List<?> category;
            /**
             * Tag strings, stored and returned by the same reference.
             */
            private List<String> tags;
            private String exchangeTypeName;
            private int accessAmount;
            private int favoriteAmount;
            /**
             * auctionTime is a String, while the limited and free quote times below are Object.
             */
            private String auctionTime;
            private int quoteTimeLength;
            private Object limitedQuoteStartTime;
            private Object lastLimitedQuoteTime;
            private Object freeQuoteStartTime;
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

            /**
             * Returns whatever was stored, whatever its type; callers must check it with
             * instanceof before casting.
             */
            public Object getExchangeType() {
                return exchangeType;
            }

            public void setExchangeType(Object exchangeType) {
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

            public HousePropBean getHouseProp() {
                return houseProp;
            }

            /**
             * Stores the given instance, so later changes to it through another reference show
             * here.
             */
            public void setHouseProp(HousePropBean houseProp) {
                this.houseProp = houseProp;
            }

            public Object getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(Object currentPrice) {
                this.currentPrice = currentPrice;
            }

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

            public PropertyMapBean getPropertyMap() {
                return propertyMap;
            }

            /**
             * Stores the given instance without copying its fields.
             */
            public void setPropertyMap(PropertyMapBean propertyMap) {
                this.propertyMap = propertyMap;
            }

            public String getDisclosureTypeName() {
                return disclosureTypeName;
            }

            public void setDisclosureTypeName(String disclosureTypeName) {
                this.disclosureTypeName = disclosureTypeName;
            }

            public List<?> getPictures() {
                return pictures;
            }

            public void setPictures(List<?> pictures) {
                this.pictures = pictures;
            }

            public List<?> getCategory() {
                return category;
            }

            public void setCategory(List<?> category) {
                this.category = category;
            }

            public List<String> getTags() {
                return tags;
            }

            /**
             * Keeps the caller's list as is; a null list stays null.
             */
            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            /**
             * Both members are Object, so region and buildingArea may hold any type a caller
             * stores.
             */
            public static class HousePropBean {

                private Object region;
                private Object buildingArea;

                public Object getRegion() {
                    return region;
                }

                public void setRegion(Object region) {
                    this.region = region;
                }

                public Object getBuildingArea() {
                    return buildingArea;
                }

                public void setBuildingArea(Object buildingArea) {
                    this.buildingArea = buildingArea;
                }
            }

            /**
             * Declares no fields or methods, so an instance carries no data of its own.
             */
            public static class TradeStatusBean {
            }

            /**
             * Twenty String fields with underscored names; each getter and setter reads or writes
             * the field whose name it carries.
             */
            public static class PropertyMapBean {

                /**
                 * Every value here is a String, and nothing is parsed or validated.
                 */
                private String house_preinfo_expiredate;
                private String house_preinfo_publishdate;
                private String house_preinfo_deptcontact;
                private String house_preinfo_deptcontactmobile;
                private String house_preinfo_objectprice;
                private String house_preinfo_noticedays;
                private String house_preinfo_procontact;
                private String house_preinfo_bjhlpuburl;
                private String house_preinfo_businessstatus;
                private String house_preinfo_membermobile;
                private String house_preinfo_prodesc;
                private String house_preinfo_projecttype;
                private String house_preinfo_object;
                private String house_preinfo_memberbroker;
                private String house_preinfo_procontactmobile;
                private String house_preinfo_projectcode;
                private String house_preinfo_memberorg;
                private String house_preinfo_isgz;
                private String house_preinfo_type;
                private String house_preinfo_releaselevel;

                /**
                 * Each accessor pair below only reads or overwrites its own field, so setting one
                 * value never affects another.
                 */
                public String getHouse_preinfo_expiredate() {
                    return house_preinfo_expiredate;
                }

                public void setHouse_preinfo_expiredate(String house_preinfo_expiredate) {
                    this.house_preinfo_expiredate = house_preinfo_expiredate;
                }

                public String getHouse_preinfo_publishdate() {
                    return house_preinfo_publishdate;
                }

                public void setHouse_preinfo_publishdate(String house_preinfo_publishdate) {
                    this.house_preinfo_publishdate = house_preinfo_publishdate;
                }

                public String getHouse_preinfo_deptcontact() {
                    return house_preinfo_deptcontact;
                }

                public void setHouse_preinfo_deptcontact(String house_preinfo_deptcontact) {
                    this.house_preinfo_deptcontact = house_preinfo_deptcontact;
                }

                public String getHouse_preinfo_deptcontactmobile() {
                    return house_preinfo_deptcontactmobile;
                }

                public void setHouse_preinfo_deptcontactmobile(String house_preinfo_deptcontactmobile) {
                    this.house_preinfo_deptcontactmobile = house_preinfo_deptcontactmobile;
                }

                public String getHouse_preinfo_objectprice() {
                    return house_preinfo_objectprice;
                }

                public void setHouse_preinfo_objectprice(String house_preinfo_objectprice) {
                    this.house_preinfo_objectprice = house_preinfo_objectprice;
                }

                public String getHouse_preinfo_noticedays() {
                    return house_preinfo_noticedays;
                }

                public void setHouse_preinfo_noticedays(String house_preinfo_noticedays) {
                    this.house_preinfo_noticedays = house_preinfo_noticedays;
                }

                public String getHouse_preinfo_procontact() {
                    return house_preinfo_procontact;
                }

                public void setHouse_preinfo_procontact(String house_preinfo_procontact) {
                    this.house_preinfo_procontact = house_preinfo_procontact;
                }

                public String getHouse_preinfo_bjhlpuburl() {
                    return house_preinfo_bjhlpuburl;
                }

                public void setHouse_preinfo_bjhlpuburl(String house_preinfo_bjhlpuburl) {
                    this.house_preinfo_bjhlpuburl = house_preinfo_bjhlpuburl;
                }

                public String getHouse_preinfo_businessstatus() {
                    return house_preinfo_businessstatus;
                }

                public void setHouse_preinfo_businessstatus(String house_preinfo_businessstatus) {
                    this.house_preinfo_businessstatus = house_preinfo_businessstatus;
                }

                public String getHouse_preinfo_membermobile() {
                    return house_preinfo_membermobile;
                }

                public void setHouse_preinfo_membermobile(String house_preinfo_membermobile) {
                    this.house_preinfo_membermobile = house_preinfo_membermobile;
                }

                public String getHouse_preinfo_prodesc() {
                    return house_preinfo_prodesc;
                }

                public void setHouse_preinfo_prodesc(String house_preinfo_prodesc) {
                    this.house_preinfo_prodesc = house_preinfo_prodesc;
                }

                public String getHouse_preinfo_projecttype() {
                    return house_preinfo_projecttype;
                }

                public void setHouse_preinfo_projecttype(String house_preinfo_projecttype) {
                    this.house_preinfo_projecttype = house_preinfo_projecttype;
                }

                public String getHouse_preinfo_object() {
                    return house_preinfo_object;
                }

                public void setHouse_preinfo_object(String house_preinfo_object) {
                    this.house_preinfo_object = house_preinfo_object;
                }

                public String getHouse_preinfo_memberbroker() {
                    return house_preinfo_memberbroker;
                }

                public void setHouse_preinfo_memberbroker(String house_preinfo_memberbroker) {
                    this.house_preinfo_memberbroker = house_preinfo_memberbroker;
                }

                public String getHouse_preinfo_procontactmobile() {
                    return house_preinfo_procontactmobile;
                }

                public void setHouse_preinfo_procontactmobile(String house_preinfo_procontactmobile) {
                    this.house_preinfo_procontactmobile = house_preinfo_procontactmobile;
                }

                public String getHouse_preinfo_projectcode() {
                    return house_preinfo_projectcode;
                }

                public void setHouse_preinfo_projectcode(String house_preinfo_projectcode) {
                    this.house_preinfo_projectcode = house_preinfo_projectcode;
                }

                public String getHouse_preinfo_memberorg() {
                    return house_preinfo_memberorg;
                }

                public void setHouse_preinfo_memberorg(String house_preinfo_memberorg) {
                    this.house_preinfo_memberorg = house_preinfo_memberorg;
                }

                public String getHouse_preinfo_isgz() {
                    return house_preinfo_isgz;
                }

                public void setHouse_preinfo_isgz(String house_preinfo_isgz) {
                    this.house_preinfo_isgz = house_preinfo_isgz;
                }

                public String getHouse_preinfo_type() {
                    return house_preinfo_type;
                }

                public void setHouse_preinfo_type(String house_preinfo_type) {
                    this.house_preinfo_type = house_preinfo_type;
                }

                public String getHouse_preinfo_releaselevel() {
                    return house_preinfo_releaselevel;
                }

                public void setHouse_preinfo_releaselevel(String house_preinfo_releaselevel) {
                    this.house_preinfo_releaselevel = house_preinfo_releaselevel;
                }
            }
        }
    }
}
