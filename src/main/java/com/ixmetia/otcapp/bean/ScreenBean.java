/*
 * Holds the result of a paged JSON call once Gson has bound it. A top-level envelope carries
 * status and error details, a page object carries counts and a list of records, and each record
 * nests a property map read from one JSON object. Gson's reflective binding fills the private
 * fields straight from matching JSON keys, so the getters and setters serve Java callers, not the
 * parser. A caller reaches a record by calling getData(), then getData() again, then indexing the
 * list, and any step on that path can be null when the response leaves out a key. Nothing here
 * validates, converts or defaults values beyond what each field's declared type forces.
 */
package com.ixmetia.otcapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope. No constructor is declared, so Java supplies a public no-argument one that
 * Gson can use. Under Gson defaults, a JSON key with no matching field is skipped, so extra keys
 * in a response are dropped rather than causing a failure.
 */
public class ScreenBean {

    /**
     * Bound as a String, so Gson's default string handling also accepts a JSON number or boolean
     * here and keeps its text; a status of 0 reads as "0". A JSON object or array in this slot
     * makes the whole parse fail.
     */
    private String status;
    /**
     * Declared as Object so any JSON shape binds. With Gson defaults a string stays a String, a
     * number becomes a Double, an object becomes a map and an array becomes a list. An errorCode
     * of 404 therefore comes back as 404.0 and prints as "404.0", so callers comparing it must
     * check its runtime type first.
     */
    private Object errorCode;
    /**
     * Uses the same Object binding as errorCode. A JSON null and a missing key both leave it null,
     * so the two cases cannot be told apart after parsing.
     */
    private Object errorMessage;
    /**
     * Stays null when the key is absent or null, which makes it the first null a caller walking
     * down to the records has to guard against.
     */
    private DataBeanX data;

    /**
     * Returns the raw text as bound; nothing in this class maps status values to success or
     * failure.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Stores whatever it is given, null included, with no check against any set of allowed values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The returned value may be a String, a Double, a map or null depending on what the response
     * held, so callers must test with instanceof before casting.
     */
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

    /**
     * Hands back the stored page object itself, not a copy, so changes made through it are seen by
     * everything holding this envelope.
     */
    public DataBeanX getData() {
        return data;
    }

    /**
     * Gson's reflective binding writes the field directly rather than calling this setter, so any
     * check added here would not run for parsed responses.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Sits between the envelope and the records. Because it is a static nested class, it can be
     * created on its own without an enclosing ScreenBean instance.
     */
    public static class DataBeanX {

        /**
         * A primitive int, so a missing key leaves 0 rather than null, and a value of 0 cannot be
         * told apart from an absent field. A fractional JSON number such as 2.5 fails the parse,
         * because the int binding accepts only whole numbers.
         */
        private int totalPage;
        /**
         * Follows the same int rules as totalPage. This class never checks that it agrees with
         * totalPage or with the size of the record list.
         */
        private int totalRecordNum;
        /**
         * A missing key leaves this null, while "[]" gives an empty list. Code that loops over it
         * needs a null check as well as handling zero elements.
         */
        private List<DataBean> data;

        /**
         * Returns 0 both for an empty result and for a response that left the key out.
         */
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

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * page object.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps a reference to the caller's list without copying it, so later changes the caller
         * makes to that list show up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record. Its declared type decides how each JSON value is read: String fields take
         * numbers as text, int fields need whole numbers, and Object fields take whatever shape
         * arrives.
         */
        public static class DataBean {

            /**
             * Kept as text, so a numeric id in the JSON arrives as a String of its digits, and a
             * quoted id such as "0012" keeps its leading zeros.
             */
            private String id;
            private String disclosureType;
            private String exchangeType;
            private String code;
            private String name;
            /**
             * Typed Object, so its runtime type depends on the JSON: a number here surfaces as a
             * Double, text as a String, and null or absence as null.
             */
            private Object period;
            private String subjectTypeCode;
            private String subjectTypeName;
            /**
             * Kept as a String, so a JSON number 1500000 reads as "1500000" and 1.50 keeps its
             * trailing zero as "1.50". Any arithmetic requires the caller to parse the text first.
             */
            private String objectPrice;
            /**
             * Follows the same text rule, so a JSON 25.5 reads as "25.5" and is never
             * range-checked here.
             */
            private String objectPercent;
            private String industry;
            private String zone;
            /**
             * These two time fields are Strings, while freeQuoteStartTime and the other quote
             * times below are Object. The same kind of JSON value therefore lands as text here but
             * as a String, Double or null there.
             */
            private String disclosureStartTime;
            private String disclosureEndTime;
            /**
             * Typed Object, so a JSON object here becomes a map keyed by strings rather than a
             * typed bean, and its contents have to be read by key.
             */
            private Object houseProp;
            /**
             * Typed Object, so a JSON 12.5 yields a Double and a quoted "12.5" yields a String.
             * Callers must handle both before comparing it with the text held in objectPrice.
             */
            private Object currentPrice;
            /**
             * A primitive int, so an absent key gives 0, and a value that is not a whole number,
             * such as 3.5, fails the parse.
             */
            private int quotedAmount;
            private Object freeQuoteStartTime;
            private Object limitedQuoteStartTime;
            private Object lastLimitedQuoteTime;
            /**
             * Follows the same int rules: absence gives 0 and fractions fail, and no lower or
             * upper bound is checked.
             */
            private int quoteTimeLength;
            /**
             * Both counters are ints that default to 0 and are taken exactly as sent, negative
             * values included.
             */
            private int accessAmount;
            private int favoriteAmount;
            /**
             * Typed Object and left null until a response supplies it; its runtime type follows
             * the JSON value, as with currentPrice.
             */
            private Object transactionPrice;
            private Object endTime;
            /**
             * Read from the record's own key and independent of the envelope status above; the two
             * can differ, and nothing here relates them.
             */
            private String status;
            /**
             * Read from its own key beside id; this class keeps both as given and does not link
             * one to the other.
             */
            private String projectId;
            /**
             * TradeStatusBean declares no fields, so every key inside this JSON object is dropped
             * and only presence survives. A JSON object gives an empty instance, null or absence
             * gives null, and a non-object value fails the parse.
             */
            private TradeStatusBean tradeStatus;
            /**
             * Left null when the response omits the key, so every property lookup must first check
             * this reference.
             */
            private PropertyMapBean propertyMap;
            /**
             * Bound from its own key, separately from disclosureType, and never derived from it.
             */
            private String disclosureTypeName;
            /**
             * The wildcard element type binds each element as a plain Object, so JSON objects in
             * the array become maps and numbers become Doubles. A missing key leaves the list
             * null.
             */
            private List<?> pictures;
            private List<?> category;
            /**
             * Each element is read as a String, so a numeric tag becomes its text, while an object
             * or array element fails the parse.
             */
            private List<String> tags;

            /**
             * Returns text as sent, or null when the record had no id key.
             */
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

            public String getObjectPercent() {
                return objectPercent;
            }

            public void setObjectPercent(String objectPercent) {
                this.objectPercent = objectPercent;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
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

            /**
             * Returns the record-level status, not the one on the enclosing envelope.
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

            /**
             * The returned instance carries no data, so the only meaningful test on it is whether
             * it is null.
             */
            public TradeStatusBean getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(TradeStatusBean tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            /**
             * May return null; guard the result before calling any of the property getters.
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
             * Elements come out typed as Object, so each one needs an instanceof check before use.
             */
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

            /**
             * Returns the stored list itself, so changes made through it alter this record.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            /**
             * Has no fields and no methods. Only fields whose names or annotations match the
             * incoming keys would make Gson start keeping that object's contents.
             */
            public static class TradeStatusBean {
            }

            public static class PropertyMapBean {

                @SerializedName("gq_@seller_approvalagency")
                private String gqSellerApprovalagency;
                @SerializedName("gq_@seller_authorizedate")
                private String gqSellerAuthorizedate;
                @SerializedName("gq_@seller_authorizefilename")
                private String gqSellerAuthorizefilename;
                @SerializedName("gq_@seller_authorizefiletype")
                private String gqSellerAuthorizefiletype;
                @SerializedName("gq_@seller_authorizeunit")
                private String gqSellerAuthorizeunit;
                @SerializedName("gq_@seller_czbindustry")
                private String gqSellerCzbindustry;
                @SerializedName("gq_@seller_decisionfiletype")
                private String gqSellerDecisionfiletype;
                @SerializedName("gq_@seller_economynature")
                private String gqSellerEconomynature;
                @SerializedName("gq_@seller_economytype")
                private String gqSellerEconomytype;
                @SerializedName("gq_@seller_hqcode")
                private String gqSellerHqcode;
                @SerializedName("gq_@seller_hqname")
                private String gqSellerHqname;
                @SerializedName("gq_@seller_industrycode")
                private String gqSellerIndustrycode;
                @SerializedName("gq_@seller_managerscale")
                private String gqSellerManagerscale;
                @SerializedName("gq_@seller_monitorname")
                private String gqSellerMonitorname;
                @SerializedName("gq_@seller_sellercode")
                private String gqSellerSellercode;
                @SerializedName("gq_@seller_sellername")
                private String gqSellerSellername;
                /**
                 * Bound from a different key than gqSellerSellpercent below; nothing here checks
                 * that the two agree or fall within any range.
                 */
                @SerializedName("gq_@seller_sellerstockpercent")
                private String gqSellerSellerstockpercent;
                @SerializedName("gq_@seller_sellertype")
                private String gqSellerSellertype;
                @SerializedName("gq_@seller_sellpercent")
                private String gqSellerSellpercent;
                @SerializedName("gq_@seller_zone")
                private String gqSellerZone;
                /**
                 * The shareholder keys use the same "@" pattern, and each one binds to a single
                 * String. A JSON array under any of these keys would fail the String binding.
                 */
                @SerializedName("gq_@shareholder_holdername")
                private String gqShareholderHoldername;
                @SerializedName("gq_@shareholder_holderno")
                private String gqShareholderHolderno;
                @SerializedName("gq_@shareholder_holdingratio")
                private String gqShareholderHoldingratio;
                /**
                 * With no annotation, Gson's default naming uses the field name itself as the key.
                 * Renaming any of these fields therefore silently stops that value from being read
                 * and leaves it null.
                 */
                private String gq_info_bjhlpuburl;
                private String gq_info_deptcontact;
                private String gq_info_deptcontactmobile;
                private String gq_info_duration;
                /**
                 * Read from its own key, separately from the record's exchangeType; the two are
                 * never synced.
                 */
                private String gq_info_exchangetype;
                private String gq_info_isbind;
                private String gq_info_istransferofctrl;
                private String gq_info_memberbroker;
                private String gq_info_membermobile;
                private String gq_info_memberorg;
                private String gq_info_notcollectdesc;
                /**
                 * Held apart from the record's objectPrice and read from a different key, so the
                 * two may differ and this class will not reconcile them.
                 */
                private String gq_info_objectprice;
                private String gq_info_procontact;
                private String gq_info_procontactmobile;
                private String gq_info_publishdate;
                private String gq_info_releaselevel;
                private String gq_info_type;
                private String gq_info_workingday;
                private String gq_info_workingrmb;
                private String gq_info_workingxs;
                /**
                 * Every field in this group is a String, so a numeric JSON value keeps its literal
                 * text; a JSON 1234.00 reads as "1234.00", not as the number 1234.
                 */
                private String gq_object_approvedate;
                private String gq_object_approveunit;
                private String gq_object_auditasset;
                private String gq_object_auditdebt;
                private String gq_object_auditearning;
                private String gq_object_auditequity;
                private String gq_object_auditnetprofit;
                private String gq_object_auditprofit;
                private String gq_object_auditunit;
                private String gq_object_audityear;
                private String gq_object_bookasset;
                private String gq_object_bookdebt;
                private String gq_object_bookequity;
                private String gq_object_businessscope;
                private String gq_object_czbindustry;
                private String gq_object_decisionfiletype;
                private String gq_object_economynature;
                private String gq_object_economytype;
                private String gq_object_employeequantity;
                private String gq_object_estabdate;
                private String gq_object_evaluateasset;
                private String gq_object_evaluatedate;
                private String gq_object_evaluatedebt;
                private String gq_object_evaluateequity;
                private String gq_object_evaluateunit;
                private String gq_object_hascontainground;
                private String gq_object_industrycode;
                private String gq_object_industrycodezw;
                private String gq_object_managerscale;
                private String gq_object_objectboss;
                private String gq_object_objectcode;
                private String gq_object_objectevaluatevalue;
                private String gq_object_objectname;
                private String gq_object_paidfunding;
                private String gq_object_registeredcapital;
                private String gq_object_sellpercent;
                private String gq_object_stmtasset;
                private String gq_object_stmtdate;
                private String gq_object_stmttype;
                /**
                 * Separate from the record-level zone and from gqSellerZone; each is filled only
                 * from its own key.
                 */
                private String gq_object_zone;
                private String gq_object_zonecity;
                private String gq_object_zonecityzw;
                private String gq_object_zoneprovince;
                private String gq_object_zoneprovincezw;

                /**
                 * Accessor names here follow no fixed pattern relative to their field or JSON key,
                 * and Gson does not use them. They can be renamed for Java callers without
                 * changing parsing, as long as every call site is updated.
                 */
                public String get_$Gq_Seller_economynature155() {
                    return gqSellerEconomynature;
                }

                public void set_$Gq_Seller_economynature155(String gqSellerEconomynature) {
                    this.gqSellerEconomynature = gqSellerEconomynature;
                }

                /**
                 * Returns null whenever the property map's JSON object lacked this key.
                 */
                public String getGq_info_notcollectdesc() {
                    return gq_info_notcollectdesc;
                }

                public void setGq_info_notcollectdesc(String gq_info_notcollectdesc) {
                    this.gq_info_notcollectdesc = gq_info_notcollectdesc;
                }

                public String getGq_object_approvedate() {
                    return gq_object_approvedate;
                }

                public void setGq_object_approvedate(String gq_object_approvedate) {
                    this.gq_object_approvedate = gq_object_approvedate;
                }

                public String getGq_info_type() {
                    return gq_info_type;
                }

                public void setGq_info_type(String gq_info_type) {
                    this.gq_info_type = gq_info_type;
                }

                /**
                 * Returns the annotated field filled from the "@"-bearing shareholder key, not
                 * from any underscore-named key.
                 */
                public String get_$Gq_Shareholder_holdername187() {
                    return gqShareholderHoldername;
                }

                public void set_$Gq_Shareholder_holdername187(String gqShareholderHoldername) {
                    this.gqShareholderHoldername = gqShareholderHoldername;
                }

                public String getGq_info_bjhlpuburl() {
                    return gq_info_bjhlpuburl;
                }

                public void setGq_info_bjhlpuburl(String gq_info_bjhlpuburl) {
                    this.gq_info_bjhlpuburl = gq_info_bjhlpuburl;
                }

                public String get_$Gq_Seller_approvalagency46() {
                    return gqSellerApprovalagency;
                }

                public void set_$Gq_Seller_approvalagency46(String gqSellerApprovalagency) {
                    this.gqSellerApprovalagency = gqSellerApprovalagency;
                }

                public String getGq_info_procontact() {
                    return gq_info_procontact;
                }

                public void setGq_info_procontact(String gq_info_procontact) {
                    this.gq_info_procontact = gq_info_procontact;
                }

                public String get_$Gq_Seller_monitorname34() {
                    return gqSellerMonitorname;
                }

                public void set_$Gq_Seller_monitorname34(String gqSellerMonitorname) {
                    this.gqSellerMonitorname = gqSellerMonitorname;
                }

                public String get_$Gq_Seller_economytype59() {
                    return gqSellerEconomytype;
                }

                public void set_$Gq_Seller_economytype59(String gqSellerEconomytype) {
                    this.gqSellerEconomytype = gqSellerEconomytype;
                }

                public String getGq_object_evaluatedate() {
                    return gq_object_evaluatedate;
                }

                public void setGq_object_evaluatedate(String gq_object_evaluatedate) {
                    this.gq_object_evaluatedate = gq_object_evaluatedate;
                }

                public String getGq_object_industrycodezw() {
                    return gq_object_industrycodezw;
                }

                public void setGq_object_industrycodezw(String gq_object_industrycodezw) {
                    this.gq_object_industrycodezw = gq_object_industrycodezw;
                }

                public String getGq_object_zoneprovincezw() {
                    return gq_object_zoneprovincezw;
                }

                public void setGq_object_zoneprovincezw(String gq_object_zoneprovincezw) {
                    this.gq_object_zoneprovincezw = gq_object_zoneprovincezw;
                }

                public String getGq_object_evaluateasset() {
                    return gq_object_evaluateasset;
                }

                public void setGq_object_evaluateasset(String gq_object_evaluateasset) {
                    this.gq_object_evaluateasset = gq_object_evaluateasset;
                }

                public String getGq_object_auditearning() {
                    return gq_object_auditearning;
                }

                public void setGq_object_auditearning(String gq_object_auditearning) {
                    this.gq_object_auditearning = gq_object_auditearning;
                }

                public String get_$Gq_Seller_hqname214() {
                    return gqSellerHqname;
                }

                public void set_$Gq_Seller_hqname214(String gqSellerHqname) {
                    this.gqSellerHqname = gqSellerHqname;
                }

                public String getGq_object_businessscope() {
                    return gq_object_businessscope;
                }

                public void setGq_object_businessscope(String gq_object_businessscope) {
                    this.gq_object_businessscope = gq_object_businessscope;
                }

                public String getGq_info_membermobile() {
                    return gq_info_membermobile;
                }

                public void setGq_info_membermobile(String gq_info_membermobile) {
                    this.gq_info_membermobile = gq_info_membermobile;
                }

                public String getGq_info_deptcontactmobile() {
                    return gq_info_deptcontactmobile;
                }

                public void setGq_info_deptcontactmobile(String gq_info_deptcontactmobile) {
                    this.gq_info_deptcontactmobile = gq_info_deptcontactmobile;
                }

                public String getGq_object_evaluateequity() {
                    return gq_object_evaluateequity;
                }

                public void setGq_object_evaluateequity(String gq_object_evaluateequity) {
                    this.gq_object_evaluateequity = gq_object_evaluateequity;
                }

                public String getGq_object_industrycode() {
                    return gq_object_industrycode;
                }

                public void setGq_object_industrycode(String gq_object_industrycode) {
                    this.gq_object_industrycode = gq_object_industrycode;
                }

                public String getGq_object_bookequity() {
                    return gq_object_bookequity;
                }

                public void setGq_object_bookequity(String gq_object_bookequity) {
                    this.gq_object_bookequity = gq_object_bookequity;
                }

                public String get_$Gq_Seller_authorizefiletype293() {
                    return gqSellerAuthorizefiletype;
                }

                public void set_$Gq_Seller_authorizefiletype293(String gqSellerAuthorizefiletype) {
                    this.gqSellerAuthorizefiletype = gqSellerAuthorizefiletype;
                }

                public String getGq_object_zonecity() {
                    return gq_object_zonecity;
                }

                public void setGq_object_zonecity(String gq_object_zonecity) {
                    this.gq_object_zonecity = gq_object_zonecity;
                }

                public String getGq_info_memberbroker() {
                    return gq_info_memberbroker;
                }

                public void setGq_info_memberbroker(String gq_info_memberbroker) {
                    this.gq_info_memberbroker = gq_info_memberbroker;
                }

                public String get_$Gq_Seller_sellercode330() {
                    return gqSellerSellercode;
                }

                public void set_$Gq_Seller_sellercode330(String gqSellerSellercode) {
                    this.gqSellerSellercode = gqSellerSellercode;
                }

                public String getGq_info_isbind() {
                    return gq_info_isbind;
                }

                public void setGq_info_isbind(String gq_info_isbind) {
                    this.gq_info_isbind = gq_info_isbind;
                }

                public String getGq_object_czbindustry() {
                    return gq_object_czbindustry;
                }

                public void setGq_object_czbindustry(String gq_object_czbindustry) {
                    this.gq_object_czbindustry = gq_object_czbindustry;
                }

                public String getGq_object_audityear() {
                    return gq_object_audityear;
                }

                public void setGq_object_audityear(String gq_object_audityear) {
                    this.gq_object_audityear = gq_object_audityear;
                }

                public String getGq_object_evaluatedebt() {
                    return gq_object_evaluatedebt;
                }

                public void setGq_object_evaluatedebt(String gq_object_evaluatedebt) {
                    this.gq_object_evaluatedebt = gq_object_evaluatedebt;
                }

                public String getGq_info_releaselevel() {
                    return gq_info_releaselevel;
                }

                public void setGq_info_releaselevel(String gq_info_releaselevel) {
                    this.gq_info_releaselevel = gq_info_releaselevel;
                }

                public String getGq_object_paidfunding() {
                    return gq_object_paidfunding;
                }

                public void setGq_object_paidfunding(String gq_object_paidfunding) {
                    this.gq_object_paidfunding = gq_object_paidfunding;
                }

                public String getGq_object_economytype() {
                    return gq_object_economytype;
                }

                public void setGq_object_economytype(String gq_object_economytype) {
                    this.gq_object_economytype = gq_object_economytype;
                }

                /**
                 * The value is the raw text sent; it is never parsed into a date or checked for
                 * format here.
                 */
                public String get_$Gq_Seller_authorizedate54() {
                    return gqSellerAuthorizedate;
                }

                public void set_$Gq_Seller_authorizedate54(String gqSellerAuthorizedate) {
                    this.gqSellerAuthorizedate = gqSellerAuthorizedate;
                }

                public String getGq_object_objectevaluatevalue() {
                    return gq_object_objectevaluatevalue;
                }

                public void setGq_object_objectevaluatevalue(String gq_object_objectevaluatevalue) {
                    this.gq_object_objectevaluatevalue = gq_object_objectevaluatevalue;
                }

                public String getGq_info_memberorg() {
                    return gq_info_memberorg;
                }

                public void setGq_info_memberorg(String gq_info_memberorg) {
                    this.gq_info_memberorg = gq_info_memberorg;
                }

                public String getGq_info_istransferofctrl() {
                    return gq_info_istransferofctrl;
                }

                public void setGq_info_istransferofctrl(String gq_info_istransferofctrl) {
                    this.gq_info_istransferofctrl = gq_info_istransferofctrl;
                }

                public String getGq_object_auditasset() {
                    return gq_object_auditasset;
                }

                public void setGq_object_auditasset(String gq_object_auditasset) {
                    this.gq_object_auditasset = gq_object_auditasset;
                }

                public String getGq_object_sellpercent() {
                    return gq_object_sellpercent;
                }

                public void setGq_object_sellpercent(String gq_object_sellpercent) {
                    this.gq_object_sellpercent = gq_object_sellpercent;
                }

                public String getGq_object_zone() {
                    return gq_object_zone;
                }

                public void setGq_object_zone(String gq_object_zone) {
                    this.gq_object_zone = gq_object_zone;
                }

                public String getGq_info_workingxs() {
                    return gq_info_workingxs;
                }

                public void setGq_info_workingxs(String gq_info_workingxs) {
                    this.gq_info_workingxs = gq_info_workingxs;
                }

                public String get_$Gq_Seller_sellername196() {
                    return gqSellerSellername;
                }

                public void set_$Gq_Seller_sellername196(String gqSellerSellername) {
                    this.gqSellerSellername = gqSellerSellername;
                }

                public String getGq_info_procontactmobile() {
                    return gq_info_procontactmobile;
                }

                public void setGq_info_procontactmobile(String gq_info_procontactmobile) {
                    this.gq_info_procontactmobile = gq_info_procontactmobile;
                }

                public String getGq_object_registeredcapital() {
                    return gq_object_registeredcapital;
                }

                public void setGq_object_registeredcapital(String gq_object_registeredcapital) {
                    this.gq_object_registeredcapital = gq_object_registeredcapital;
                }

                public String getGq_object_auditequity() {
                    return gq_object_auditequity;
                }

                public void setGq_object_auditequity(String gq_object_auditequity) {
                    this.gq_object_auditequity = gq_object_auditequity;
                }

                public String getGq_object_approveunit() {
                    return gq_object_approveunit;
                }

                public void setGq_object_approveunit(String gq_object_approveunit) {
                    this.gq_object_approveunit = gq_object_approveunit;
                }

                public String get_$Gq_Seller_managerscale309() {
                    return gqSellerManagerscale;
                }

                public void set_$Gq_Seller_managerscale309(String gqSellerManagerscale) {
                    this.gqSellerManagerscale = gqSellerManagerscale;
                }

                public String getGq_info_workingday() {
                    return gq_info_workingday;
                }

                public void setGq_info_workingday(String gq_info_workingday) {
                    this.gq_info_workingday = gq_info_workingday;
                }

                public String get_$Gq_Seller_czbindustry320() {
                    return gqSellerCzbindustry;
                }

                public void set_$Gq_Seller_czbindustry320(String gqSellerCzbindustry) {
                    this.gqSellerCzbindustry = gqSellerCzbindustry;
                }

                public String get_$Gq_Seller_decisionfiletype222() {
                    return gqSellerDecisionfiletype;
                }

                public void set_$Gq_Seller_decisionfiletype222(String gqSellerDecisionfiletype) {
                    this.gqSellerDecisionfiletype = gqSellerDecisionfiletype;
                }

                public String getGq_object_objectname() {
                    return gq_object_objectname;
                }

                public void setGq_object_objectname(String gq_object_objectname) {
                    this.gq_object_objectname = gq_object_objectname;
                }

                public String getGq_object_stmttype() {
                    return gq_object_stmttype;
                }

                public void setGq_object_stmttype(String gq_object_stmttype) {
                    this.gq_object_stmttype = gq_object_stmttype;
                }

                public String getGq_object_evaluateunit() {
                    return gq_object_evaluateunit;
                }

                public void setGq_object_evaluateunit(String gq_object_evaluateunit) {
                    this.gq_object_evaluateunit = gq_object_evaluateunit;
                }

                public String get_$Gq_Shareholder_holderno160() {
                    return gqShareholderHolderno;
                }

                public void set_$Gq_Shareholder_holderno160(String gqShareholderHolderno) {
                    this.gqShareholderHolderno = gqShareholderHolderno;
                }

                public String getGq_object_hascontainground() {
                    return gq_object_hascontainground;
                }

                public void setGq_object_hascontainground(String gq_object_hascontainground) {
                    this.gq_object_hascontainground = gq_object_hascontainground;
                }

                public String getGq_object_auditnetprofit() {
                    return gq_object_auditnetprofit;
                }

                public void setGq_object_auditnetprofit(String gq_object_auditnetprofit) {
                    this.gq_object_auditnetprofit = gq_object_auditnetprofit;
                }

                /**
                 * This accessor and get_$Gq_Seller_sellerstockpercent216 share the suffix 216 yet
                 * return different fields. The number in an accessor name does not identify which
                 * field it reads.
                 */
                public String get_$Gq_Seller_sellpercent216() {
                    return gqSellerSellpercent;
                }

                public void set_$Gq_Seller_sellpercent216(String gqSellerSellpercent) {
                    this.gqSellerSellpercent = gqSellerSellpercent;
                }

                public String getGq_object_decisionfiletype() {
                    return gq_object_decisionfiletype;
                }

                public void setGq_object_decisionfiletype(String gq_object_decisionfiletype) {
                    this.gq_object_decisionfiletype = gq_object_decisionfiletype;
                }

                public String getGq_object_managerscale() {
                    return gq_object_managerscale;
                }

                public void setGq_object_managerscale(String gq_object_managerscale) {
                    this.gq_object_managerscale = gq_object_managerscale;
                }

                public String get_$Gq_Seller_sellerstockpercent216() {
                    return gqSellerSellerstockpercent;
                }

                public void set_$Gq_Seller_sellerstockpercent216(String gqSellerSellerstockpercent) {
                    this.gqSellerSellerstockpercent = gqSellerSellerstockpercent;
                }

                public String getGq_object_objectcode() {
                    return gq_object_objectcode;
                }

                public void setGq_object_objectcode(String gq_object_objectcode) {
                    this.gq_object_objectcode = gq_object_objectcode;
                }

                public String getGq_object_estabdate() {
                    return gq_object_estabdate;
                }

                public void setGq_object_estabdate(String gq_object_estabdate) {
                    this.gq_object_estabdate = gq_object_estabdate;
                }

                public String getGq_object_objectboss() {
                    return gq_object_objectboss;
                }

                public void setGq_object_objectboss(String gq_object_objectboss) {
                    this.gq_object_objectboss = gq_object_objectboss;
                }

                public String get_$Gq_Seller_industrycode226() {
                    return gqSellerIndustrycode;
                }

                public void set_$Gq_Seller_industrycode226(String gqSellerIndustrycode) {
                    this.gqSellerIndustrycode = gqSellerIndustrycode;
                }

                /**
                 * Like the other seller accessors, this one reads an annotated field, so renaming
                 * it does not change which JSON key fills the value.
                 */
                public String get_$Gq_Seller_sellertype170() {
                    return gqSellerSellertype;
                }

                public void set_$Gq_Seller_sellertype170(String gqSellerSellertype) {
                    this.gqSellerSellertype = gqSellerSellertype;
                }

                public String getGq_object_economynature() {
                    return gq_object_economynature;
                }

                public void setGq_object_economynature(String gq_object_economynature) {
                    this.gq_object_economynature = gq_object_economynature;
                }

                public String getGq_object_auditprofit() {
                    return gq_object_auditprofit;
                }

                public void setGq_object_auditprofit(String gq_object_auditprofit) {
                    this.gq_object_auditprofit = gq_object_auditprofit;
                }

                public String getGq_object_employeequantity() {
                    return gq_object_employeequantity;
                }

                public void setGq_object_employeequantity(String gq_object_employeequantity) {
                    this.gq_object_employeequantity = gq_object_employeequantity;
                }

                public String getGq_info_deptcontact() {
                    return gq_info_deptcontact;
                }

                public void setGq_info_deptcontact(String gq_info_deptcontact) {
                    this.gq_info_deptcontact = gq_info_deptcontact;
                }

                public String get_$Gq_Seller_authorizeunit97() {
                    return gqSellerAuthorizeunit;
                }

                public void set_$Gq_Seller_authorizeunit97(String gqSellerAuthorizeunit) {
                    this.gqSellerAuthorizeunit = gqSellerAuthorizeunit;
                }

                public String getGq_info_objectprice() {
                    return gq_info_objectprice;
                }

                public void setGq_info_objectprice(String gq_info_objectprice) {
                    this.gq_info_objectprice = gq_info_objectprice;
                }

                public String getGq_info_exchangetype() {
                    return gq_info_exchangetype;
                }

                public void setGq_info_exchangetype(String gq_info_exchangetype) {
                    this.gq_info_exchangetype = gq_info_exchangetype;
                }

                /**
                 * Returns text, so a JSON 0.35 comes back as "0.35"; callers converting it must
                 * parse it themselves.
                 */
                public String get_$Gq_Shareholder_holdingratio320() {
                    return gqShareholderHoldingratio;
                }

                public void set_$Gq_Shareholder_holdingratio320(String gqShareholderHoldingratio) {
                    this.gqShareholderHoldingratio = gqShareholderHoldingratio;
                }

                public String get_$Gq_Seller_authorizefilename246() {
                    return gqSellerAuthorizefilename;
                }

                public void set_$Gq_Seller_authorizefilename246(String gqSellerAuthorizefilename) {
                    this.gqSellerAuthorizefilename = gqSellerAuthorizefilename;
                }

                public String get_$Gq_Seller_hqcode150() {
                    return gqSellerHqcode;
                }

                public void set_$Gq_Seller_hqcode150(String gqSellerHqcode) {
                    this.gqSellerHqcode = gqSellerHqcode;
                }

                public String getGq_object_auditunit() {
                    return gq_object_auditunit;
                }

                public void setGq_object_auditunit(String gq_object_auditunit) {
                    this.gq_object_auditunit = gq_object_auditunit;
                }

                /**
                 * Returned exactly as sent, with no date parsing or time-zone handling.
                 */
                public String getGq_info_publishdate() {
                    return gq_info_publishdate;
                }

                public void setGq_info_publishdate(String gq_info_publishdate) {
                    this.gq_info_publishdate = gq_info_publishdate;
                }

                public String getGq_object_bookdebt() {
                    return gq_object_bookdebt;
                }

                public void setGq_object_bookdebt(String gq_object_bookdebt) {
                    this.gq_object_bookdebt = gq_object_bookdebt;
                }

                public String getGq_object_zonecityzw() {
                    return gq_object_zonecityzw;
                }

                public void setGq_object_zonecityzw(String gq_object_zonecityzw) {
                    this.gq_object_zonecityzw = gq_object_zonecityzw;
                }

                /**
                 * Plain text; the class does not compare it with gq_object_evaluatedate or any
                 * other date field.
                 */
                public String getGq_object_stmtdate() {
                    return gq_object_stmtdate;
                }

                public void setGq_object_stmtdate(String gq_object_stmtdate) {
                    this.gq_object_stmtdate = gq_object_stmtdate;
                }

                public String getGq_object_auditdebt() {
                    return gq_object_auditdebt;
                }

                public void setGq_object_auditdebt(String gq_object_auditdebt) {
                    this.gq_object_auditdebt = gq_object_auditdebt;
                }

                /**
                 * Reads the seller zone, which is a different field from gq_object_zone even
                 * though both sit in this map.
                 */
                public String get_$Gq_Seller_zone78() {
                    return gqSellerZone;
                }

                public void set_$Gq_Seller_zone78(String gqSellerZone) {
                    this.gqSellerZone = gqSellerZone;
                }

                /**
                 * Held as text, so callers needing a number must convert it and handle null or
                 * non-numeric values themselves.
                 */
                public String getGq_info_duration() {
                    return gq_info_duration;
                }

                public void setGq_info_duration(String gq_info_duration) {
                    this.gq_info_duration = gq_info_duration;
                }

                public String getGq_object_stmtasset() {
                    return gq_object_stmtasset;
                }

                public void setGq_object_stmtasset(String gq_object_stmtasset) {
                    this.gq_object_stmtasset = gq_object_stmtasset;
                }

                public String getGq_object_zoneprovince() {
                    return gq_object_zoneprovince;
                }

                public void setGq_object_zoneprovince(String gq_object_zoneprovince) {
                    this.gq_object_zoneprovince = gq_object_zoneprovince;
                }

                public String getGq_object_bookasset() {
                    return gq_object_bookasset;
                }

                public void setGq_object_bookasset(String gq_object_bookasset) {
                    this.gq_object_bookasset = gq_object_bookasset;
                }

                /**
                 * Returns null when the key was absent, and otherwise the text exactly as sent.
                 */
                public String getGq_info_workingrmb() {
                    return gq_info_workingrmb;
                }

                /**
                 * Stores the value as given, null included, without checks or conversion, as the
                 * other setters here do.
                 */
                public void setGq_info_workingrmb(String gq_info_workingrmb) {
                    this.gq_info_workingrmb = gq_info_workingrmb;
                }
            }
        }
    }
}
