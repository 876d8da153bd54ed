/*
 * Holds one JSON reply in a form Gson can bind: a top level with a status string, two loosely
 * typed error values and a data object. The data object holds two int counters and a list of
 * records. Each record holds text, int and untyped values, two nested objects and three lists.
 * Gson fills the private fields by reflection, matching each JSON key to a field name or to the
 * key given in a SerializedName annotation, and it skips keys that match no field. The getters and
 * setters only read and write those same fields, with no checks, copies or derived values, and no
 * state is shared between instances.
 */
package com.ixmetia.otcapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree. Gson creates it through the implicit no-argument constructor, so every field
 * starts as null and stays null when its key is absent or is JSON null. A reply without a data key
 * leaves getData() returning null, so callers must test for that before walking down to the
 * records.
 */
public class SerahBean {

    /**
     * Kept as text exactly as sent. Gson's string adapter turns a JSON boolean or number under
     * this key into its string form, so true arrives as "true" and 200 as "200". Compare it with
     * equals on those strings, never with ==.
     */
    private String status;
    /**
     * Declared as Object so any JSON value fits. Gson's default handling for Object gives null,
     * String, Boolean, Double, a list or a map. A numeric code such as 1001 therefore comes back
     * as the Double 1001.0, so equals against the string "1001" or against an Integer fails unless
     * the value is converted first.
     */
    private Object errorCode;
    /**
     * Typed loosely like errorCode. A text message arrives as a String and a structured one
     * arrives as a map of keys to values. Check the runtime type with instanceof before casting,
     * or use String.valueOf when only a printable form is needed.
     */
    private Object errorMessage;
    /**
     * The only link from the root to the page object. The field name must stay data: no
     * SerializedName annotation is present, and Gson's default naming matches the JSON key to the
     * Java field name letter for letter.
     */
    private DataBeanX data;

    /**
     * Returns the stored reference as is. Null here means the key was missing or JSON null, not an
     * empty value, so put the known literal first in an equals call to avoid a
     * NullPointerException.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Stores the argument unchanged, with no validation. Setters serve Java code that builds or
     * adjusts a bean; Gson writes the private fields directly and does not call them while
     * parsing.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The runtime class of the returned value depends on the JSON token that was parsed, not on
     * this method. Two replies can therefore yield different types from this same getter.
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
     * Returns the live page object, not a copy. Changes a caller makes through its setters are
     * seen by every other holder of this root bean.
     */
    public DataBeanX getData() {
        return data;
    }

    /**
     * Replaces the page object. Null is accepted and makes getData() return null afterwards, which
     * downstream code must already tolerate for replies without data.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page-level wrapper. It is static so Gson and other code can create it without an enclosing
     * SerahBean instance, which a non-static inner class would need. Its own field named data is
     * separate from the root's data field, because each class is bound on its own.
     */
    public static class DataBeanX {

        /**
         * Primitive int, so a missing or JSON null key leaves 0 rather than null, and a caller
         * cannot tell an absent count from a real zero. A non-integer value such as 2.5, or a
         * non-numeric string, makes Gson throw a JsonSyntaxException, and the whole parse fails.
         */
        private int totalPage;
        /**
         * Follows the same int rules as totalPage. Gson also reads a quoted numeric string such as
         * "37" as 37, so either form is accepted. A value above Integer.MAX_VALUE (2147483647)
         * fails the parse instead of wrapping around.
         */
        private int totalRecordNum;
        /**
         * Holds one DataBean per element of the JSON array, and Gson builds an ArrayList for a
         * List field. An empty JSON array gives an empty list while a missing key gives null, so
         * loops must guard against both.
         */
        private List<DataBean> data;

        /**
         * Returns the parsed count as is. Nothing here checks it against the size of the data
         * list, so the two can disagree; use the list size when iterating.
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
         * Returns the same list object the bean holds, so adding or removing records through it
         * changes this bean. Copy it first when the list must stay as parsed.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list by reference. Later changes the caller makes to that list show
         * up through getData().
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record of the page. Its String values keep the JSON text, its int values default to
         * 0, and its Object values take whatever Gson's generic handling yields. Field names
         * double as JSON keys, so renaming one without adding a SerializedName annotation carrying
         * the old name stops that key from being read.
         */
        public static class DataBean {

            /**
             * Kept as text even when the JSON carries a number, so an identifier too large for a
             * long survives digit for digit. Compare identifiers with equals.
             */
            private String id;
            private String disclosureType;
            private String exchangeType;
            private String code;
            private String name;
            /**
             * Typed as Object, like the other untyped fields of this record. A JSON number here
             * becomes a Double, so 3 reads back as 3.0 and String.valueOf gives "3.0", which
             * matters wherever the value is shown or compared as text.
             */
            private Object period;
            private String subjectTypeCode;
            private String subjectTypeName;
            /**
             * Declared String, as is objectPercent, so it holds the JSON text unchanged.
             * Arithmetic needs explicit parsing, for example new BigDecimal on the text, and that
             * parse throws on null or non-numeric text.
             */
            private String objectPrice;
            private String objectPercent;
            private String industry;
            private String zone;
            /**
             * Both disclosure times are Strings in whatever format the JSON uses, and nothing in
             * this class parses or checks them. Sorting records by comparing these texts gives
             * time order only if the format sorts lexically.
             */
            private String disclosureStartTime;
            private String disclosureEndTime;
            /**
             * The Object fields, such as this one and currentPrice, let the key hold null, a
             * number, a string or an object without failing the parse. A String field would throw
             * on a JSON object; Object avoids that.
             */
            private Object houseProp;
            private Object currentPrice;
            /**
             * An int count, so JSON null or a missing key leaves 0. Unlike the Object fields
             * around it, a value that is not a whole number, such as a decimal or a word, makes
             * the parse of the whole reply fail.
             */
            private int quotedAmount;
            /**
             * All three quote-time fields are Object, so a numeric value such as 1500000000000
             * arrives as a Double. Convert it with ((Number) value).longValue(); a direct cast to
             * Long would throw ClassCastException.
             */
            private Object freeQuoteStartTime;
            private Object limitedQuoteStartTime;
            private Object lastLimitedQuoteTime;
            /**
             * Follows the same int rules as quotedAmount: an absent or null key gives 0, and a
             * fractional value such as 1.5 aborts the parse.
             */
            private int quoteTimeLength;
            private int accessAmount;
            private int favoriteAmount;
            private Object transactionPrice;
            private Object endTime;
            /**
             * Record-level status text, separate from the root's status field. The two are read
             * from different JSON levels and can differ within one reply.
             */
            private String status;
            private String projectId;
            /**
             * Gson creates a TradeStatusBean whenever the key holds a JSON object. That class
             * declares no fields, so every key inside is skipped and the result is an empty
             * object. An absent or null key leaves null, and a plain string or number under this
             * key makes the parse throw because an object is expected.
             */
            private TradeStatusBean tradeStatus;
            /**
             * Nested object bound by PropertyMapBean. It is null when the reply omits the key, so
             * check it before reading any of its fields.
             */
            private PropertyMapBean propertyMap;
            private String disclosureTypeName;
            /**
             * With List<?>, Gson has no concrete element type, so it uses its Object handling.
             * Each element becomes a String, Double, Boolean, list or map according to the JSON.
             * Through List<?> only null can be added, so callers cannot insert typed items by
             * mistake.
             */
            private List<?> pictures;
            private List<?> category;
            /**
             * Elements are bound as String. A JSON array of numbers still parses, with each number
             * kept as its text, while an array holding an object makes the parse throw.
             */
            private List<String> tags;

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

            /**
             * Returns the untyped value. To format it, check instanceof Number or instanceof
             * String first: a JSON 9.5 gives the Double 9.5, while a JSON "9.5" gives the String.
             */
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

            /**
             * Returns the empty marker object or null. TradeStatusBean holds no fields, so testing
             * for null is the only information it gives.
             */
            public TradeStatusBean getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(TradeStatusBean tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            /**
             * Returns the same PropertyMapBean instance that Gson stored; it is not rebuilt on
             * each call, so changes through its setters persist.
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
             * Returns the list as stored. Its elements need instanceof checks before use because
             * their classes follow the JSON tokens.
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

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            /**
             * Declares no fields, so Gson accepts any JSON object here and discards its content.
             * Adding a field to this class is enough to start reading the matching key.
             */
            public static class TradeStatusBean {
            }

            /**
             * A flat set of String values bound to one JSON object. Keys that contain an at sign
             * cannot be Java field names, so those fields carry SerializedName with the exact key;
             * the other fields are matched by their own names. Gson's reflective binding reads
             * only fields and annotations, so the accessor names beside them play no part in
             * parsing. If two fields resolve to the same key, Gson throws when it first builds the
             * adapter for this class.
             */
            public static class PropertyMapBean {

                /**
                 * Unannotated, so the field's own name is the JSON key. Renaming it to camelCase
                 * would silently leave it null under Gson's default naming, because unknown keys
                 * are skipped, not reported.
                 */
                private String gq_info_type;
                /**
                 * The annotation value is the key read and written, so an input key
                 * gq_@seller_monitorname fills gqSellerMonitorname. SerializedName also takes
                 * precedence over any field naming policy set on the Gson instance, so these keys
                 * stay exact even if that policy changes.
                 */
                @SerializedName("gq_@seller_monitorname")
                private String gqSellerMonitorname;
                @SerializedName("gq_@buyer_buyername")
                private String gqBuyerBuyername;
                /**
                 * Every value in this class is a String. A JSON object or array under any of these
                 * keys makes Gson throw a JsonSyntaxException, while a number or boolean is stored
                 * as its text, so false becomes "false".
                 */
                private String gq_object_evaluatedate;
                @SerializedName("gq_@buyer_industrycode")
                private String gqBuyerIndustrycode;
                private String gq_object_zoneprovincezw;
                private String gq_object_industrycode;
                private String gq_object_bookequity;
                private String gq_object_zonecity;
                private String gq_info_isbind;
                private String gq_info_releaselevel;
                /**
                 * Annotated and unannotated fields are interleaved, and their order in the file
                 * has no effect on binding, because Gson matches by key, not by position.
                 */
                @SerializedName("gq_@buyer_examinresult")
                private String gqBuyerExaminresult;
                private String gq_object_stmtequity;
                private String gq_info_memberorg;
                @SerializedName("gq_@buyer_examindate")
                private String gqBuyerExamindate;
                @SerializedName("gq_@buyer_finalbuypercent")
                private String gqBuyerFinalbuypercent;
                @SerializedName("gq_@buyer_registeredcapital")
                private String gqBuyerRegisteredcapital;
                private String gq_object_zone;
                private String gq_info_procontactmobile;
                /**
                 * When Gson writes this bean back out, annotated fields are emitted under their
                 * at-sign keys. With default settings, fields that are still null are left out of
                 * the output entirely.
                 */
                @SerializedName("gq_@seller_sellername")
                private String gqSellerSellername;
                private String gq_object_registeredcapital;
                @SerializedName("gq_@buyer_acceptresult")
                private String gqBuyerAcceptresult;
                @SerializedName("gq_@buyer_haspriority")
                private String gqBuyerHaspriority;
                private String gq_object_stmtearning;
                @SerializedName("gq_@buyer_czbindustry")
                private String gqBuyerCzbindustry;
                @SerializedName("gq_@buyer_hasaudit")
                private String gqBuyerHasaudit;
                private String gq_info_workingday;
                private String gq_info_relatedprocode;
                @SerializedName("gq_@buyer_isunion")
                private String gqBuyerIsunion;
                private String gq_object_hascontainground;
                @SerializedName("gq_@buyer_wantbuypercent")
                private String gqBuyerWantbuypercent;
                private String gq_object_decisionfiletype;
                private String gq_object_stmtdebt;
                @SerializedName("gq_@seller_sellerstockpercent")
                private String gqSellerSellerstockpercent;
                private String gq_object_objectcode;
                @SerializedName("gq_@seller_sellertype")
                private String gqSellerSellertype;
                @SerializedName("gq_@buyer_businessscope")
                private String gqBuyerBusinessscope;
                @SerializedName("gq_@buyer_quitdate")
                private String gqBuyerQuitdate;
                private String gq_object_stmtnetprofit;
                /**
                 * Every key with an at sign needs this annotation, since the at sign cannot appear
                 * inside a Java identifier. Dropping the annotation would make Gson look for the
                 * camelCase field name as a key, and that key never arrives.
                 */
                @SerializedName("gq_@shareholder_holdingratio")
                private String gqShareholderHoldingratio;
                private String gq_object_bookdebt;
                private String gq_info_publishdate;
                private String gq_object_stmtdate;
                private String gq_object_stmtasset;
                private String gq_info_workingrmb;
                private String gq_object_zoneprovince;
                private String gq_object_bookasset;
                @SerializedName("gq_@buyer_confirmdate")
                private String gqBuyerConfirmdate;
                @SerializedName("gq_@buyer_economynature")
                private String gqBuyerEconomynature;
                private String gq_object_approvedate;
                private String gq_info_notcollectdesc;
                @SerializedName("gq_@shareholder_holdername")
                private String gqShareholderHoldername;
                private String gq_info_bjhlpuburl;
                @SerializedName("gq_@buyer_duty")
                private String gqBuyerDuty;
                private String gq_info_procontact;
                @SerializedName("gq_@buyer_businessstatus")
                private String gqBuyerBusinessstatus;
                private String gq_object_industrycodezw;
                private String gq_object_evaluateasset;
                @SerializedName("gq_@buyer_buyerbroker")
                private String gqBuyerBuyerbroker;
                private String gq_info_membermobile;
                private String gq_info_deptcontactmobile;
                private String gq_object_businessscope;
                private String gq_object_evaluateequity;
                @SerializedName("gq_@buyer_confirmresult")
                private String gqBuyerConfirmresult;
                @SerializedName("gq_@buyer_acceptdate")
                private String gqBuyerAcceptdate;
                @SerializedName("gq_@buyer_buyercode")
                private String gqBuyerBuyercode;
                private String gq_info_memberbroker;
                private String gq_object_czbindustry;
                @SerializedName("gq_@buyer_managerscale")
                private String gqBuyerManagerscale;
                private String gq_object_economytype;
                @SerializedName("gq_@buyer_noacceptreason")
                private String gqBuyerNoacceptreason;
                @SerializedName("gq_@buyer_noconfirmreason")
                private String gqBuyerNoconfirmreason;
                @SerializedName("gq_@seller_authorizedate")
                private String gqSellerAuthorizedate;
                private String gq_object_objectevaluatevalue;
                private String gq_info_istransferofctrl;
                private String gq_object_sellpercent;
                private String gq_info_workingxs;
                @SerializedName("gq_@buyer_quitreason")
                private String gqBuyerQuitreason;
                @SerializedName("gq_@buyer_economytype")
                private String gqBuyerEconomytype;
                @SerializedName("gq_@buyer_noexaminreason")
                private String gqBuyerNoexaminreason;
                private String gq_object_approveunit;
                @SerializedName("gq_@seller_decisionfiletype")
                private String gqSellerDecisionfiletype;
                private String gq_object_objectname;
                private String gq_object_stmttype;
                private String gq_object_evaluateunit;
                @SerializedName("gq_@shareholder_holderno")
                private String gqShareholderHolderno;
                private String gq_object_stmtprofit;
                @SerializedName("gq_@seller_sellpercent")
                private String gqSellerSellpercent;
                @SerializedName("gq_@buyer_registerdate")
                private String gqBuyerRegisterdate;
                private String gq_object_managerscale;
                private String gq_object_estabdate;
                private String gq_object_objectboss;
                @SerializedName("gq_@buyer_ismanagerlayer")
                private String gqBuyerIsmanagerlayer;
                @SerializedName("gq_@buyer_buyertype")
                private String gqBuyerBuyertype;
                private String gq_object_economynature;
                private String gq_object_employeequantity;
                @SerializedName("gq_@buyer_zone")
                private String gqBuyerZone;
                private String gq_info_deptcontact;
                private String gq_info_objectprice;
                private String gq_info_exchangetype;
                private String gq_object_zonecityzw;
                @SerializedName("gq_@seller_zone")
                private String gqSellerZone;
                /**
                 * Unannotated, like gq_info_type. To support a new key, add a String field whose
                 * name equals the key, or an annotated field if the key holds characters not
                 * allowed in Java names.
                 */
                private String gq_info_duration;

                /**
                 * Plain getter for an unannotated field. It follows the pattern get plus the
                 * capitalised field name, which the unannotated fields of this class use.
                 */
                public String getGq_info_type() {
                    return gq_info_type;
                }

                public void setGq_info_type(String gq_info_type) {
                    this.gq_info_type = gq_info_type;
                }

                /**
                 * These accessor names differ from both the field name and the JSON key. They are
                 * only Java entry points, so renaming them does not change parsing, but any caller
                 * using these exact names would have to change with them.
                 */
                public String get_$Gq_Seller_monitorname180() {
                    return gqSellerMonitorname;
                }

                /**
                 * Stores the value for Java callers only. Gson assigns gqSellerMonitorname
                 * directly during parsing and never reaches this method.
                 */
                public void set_$Gq_Seller_monitorname180(String gqSellerMonitorname) {
                    this.gqSellerMonitorname = gqSellerMonitorname;
                }

                public String get_$Gq_Buyer_buyername89() {
                    return gqBuyerBuyername;
                }

                public void set_$Gq_Buyer_buyername89(String gqBuyerBuyername) {
                    this.gqBuyerBuyername = gqBuyerBuyername;
                }

                public String getGq_object_evaluatedate() {
                    return gq_object_evaluatedate;
                }

                public void setGq_object_evaluatedate(String gq_object_evaluatedate) {
                    this.gq_object_evaluatedate = gq_object_evaluatedate;
                }

                public String get_$Gq_Buyer_industrycode223() {
                    return gqBuyerIndustrycode;
                }

                public void set_$Gq_Buyer_industrycode223(String gqBuyerIndustrycode) {
                    this.gqBuyerIndustrycode = gqBuyerIndustrycode;
                }

                public String getGq_object_zoneprovincezw() {
                    return gq_object_zoneprovincezw;
                }

                public void setGq_object_zoneprovincezw(String gq_object_zoneprovincezw) {
                    this.gq_object_zoneprovincezw = gq_object_zoneprovincezw;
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

                public String getGq_object_zonecity() {
                    return gq_object_zonecity;
                }

                public void setGq_object_zonecity(String gq_object_zonecity) {
                    this.gq_object_zonecity = gq_object_zonecity;
                }

                public String getGq_info_isbind() {
                    return gq_info_isbind;
                }

                public void setGq_info_isbind(String gq_info_isbind) {
                    this.gq_info_isbind = gq_info_isbind;
                }

                public String getGq_info_releaselevel() {
                    return gq_info_releaselevel;
                }

                public void setGq_info_releaselevel(String gq_info_releaselevel) {
                    this.gq_info_releaselevel = gq_info_releaselevel;
                }

                public String get_$Gq_Buyer_examinresult97() {
                    return gqBuyerExaminresult;
                }

                public void set_$Gq_Buyer_examinresult97(String gqBuyerExaminresult) {
                    this.gqBuyerExaminresult = gqBuyerExaminresult;
                }

                public String getGq_object_stmtequity() {
                    return gq_object_stmtequity;
                }

                public void setGq_object_stmtequity(String gq_object_stmtequity) {
                    this.gq_object_stmtequity = gq_object_stmtequity;
                }

                public String getGq_info_memberorg() {
                    return gq_info_memberorg;
                }

                public void setGq_info_memberorg(String gq_info_memberorg) {
                    this.gq_info_memberorg = gq_info_memberorg;
                }

                public String get_$Gq_Buyer_examindate262() {
                    return gqBuyerExamindate;
                }

                public void set_$Gq_Buyer_examindate262(String gqBuyerExamindate) {
                    this.gqBuyerExamindate = gqBuyerExamindate;
                }

                public String get_$Gq_Buyer_finalbuypercent127() {
                    return gqBuyerFinalbuypercent;
                }

                public void set_$Gq_Buyer_finalbuypercent127(String gqBuyerFinalbuypercent) {
                    this.gqBuyerFinalbuypercent = gqBuyerFinalbuypercent;
                }

                public String get_$Gq_Buyer_registeredcapital169() {
                    return gqBuyerRegisteredcapital;
                }

                public void set_$Gq_Buyer_registeredcapital169(String gqBuyerRegisteredcapital) {
                    this.gqBuyerRegisteredcapital = gqBuyerRegisteredcapital;
                }

                public String getGq_object_zone() {
                    return gq_object_zone;
                }

                public void setGq_object_zone(String gq_object_zone) {
                    this.gq_object_zone = gq_object_zone;
                }

                public String getGq_info_procontactmobile() {
                    return gq_info_procontactmobile;
                }

                public void setGq_info_procontactmobile(String gq_info_procontactmobile) {
                    this.gq_info_procontactmobile = gq_info_procontactmobile;
                }

                public String get_$Gq_Seller_sellername217() {
                    return gqSellerSellername;
                }

                public void set_$Gq_Seller_sellername217(String gqSellerSellername) {
                    this.gqSellerSellername = gqSellerSellername;
                }

                public String getGq_object_registeredcapital() {
                    return gq_object_registeredcapital;
                }

                public void setGq_object_registeredcapital(String gq_object_registeredcapital) {
                    this.gq_object_registeredcapital = gq_object_registeredcapital;
                }

                public String get_$Gq_Buyer_acceptresult46() {
                    return gqBuyerAcceptresult;
                }

                public void set_$Gq_Buyer_acceptresult46(String gqBuyerAcceptresult) {
                    this.gqBuyerAcceptresult = gqBuyerAcceptresult;
                }

                public String get_$Gq_Buyer_haspriority164() {
                    return gqBuyerHaspriority;
                }

                public void set_$Gq_Buyer_haspriority164(String gqBuyerHaspriority) {
                    this.gqBuyerHaspriority = gqBuyerHaspriority;
                }

                public String getGq_object_stmtearning() {
                    return gq_object_stmtearning;
                }

                public void setGq_object_stmtearning(String gq_object_stmtearning) {
                    this.gq_object_stmtearning = gq_object_stmtearning;
                }

                public String get_$Gq_Buyer_czbindustry156() {
                    return gqBuyerCzbindustry;
                }

                public void set_$Gq_Buyer_czbindustry156(String gqBuyerCzbindustry) {
                    this.gqBuyerCzbindustry = gqBuyerCzbindustry;
                }

                public String get_$Gq_Buyer_hasaudit59() {
                    return gqBuyerHasaudit;
                }

                public void set_$Gq_Buyer_hasaudit59(String gqBuyerHasaudit) {
                    this.gqBuyerHasaudit = gqBuyerHasaudit;
                }

                public String getGq_info_workingday() {
                    return gq_info_workingday;
                }

                public void setGq_info_workingday(String gq_info_workingday) {
                    this.gq_info_workingday = gq_info_workingday;
                }

                /**
                 * Returns the stored text without trimming or parsing. Numeric-looking content
                 * stays a String until the caller converts it.
                 */
                public String getGq_info_relatedprocode() {
                    return gq_info_relatedprocode;
                }

                public void setGq_info_relatedprocode(String gq_info_relatedprocode) {
                    this.gq_info_relatedprocode = gq_info_relatedprocode;
                }

                public String get_$Gq_Buyer_isunion118() {
                    return gqBuyerIsunion;
                }

                public void set_$Gq_Buyer_isunion118(String gqBuyerIsunion) {
                    this.gqBuyerIsunion = gqBuyerIsunion;
                }

                public String getGq_object_hascontainground() {
                    return gq_object_hascontainground;
                }

                public void setGq_object_hascontainground(String gq_object_hascontainground) {
                    this.gq_object_hascontainground = gq_object_hascontainground;
                }

                public String get_$Gq_Buyer_wantbuypercent96() {
                    return gqBuyerWantbuypercent;
                }

                public void set_$Gq_Buyer_wantbuypercent96(String gqBuyerWantbuypercent) {
                    this.gqBuyerWantbuypercent = gqBuyerWantbuypercent;
                }

                public String getGq_object_decisionfiletype() {
                    return gq_object_decisionfiletype;
                }

                public void setGq_object_decisionfiletype(String gq_object_decisionfiletype) {
                    this.gq_object_decisionfiletype = gq_object_decisionfiletype;
                }

                public String getGq_object_stmtdebt() {
                    return gq_object_stmtdebt;
                }

                public void setGq_object_stmtdebt(String gq_object_stmtdebt) {
                    this.gq_object_stmtdebt = gq_object_stmtdebt;
                }

                public String get_$Gq_Seller_sellerstockpercent286() {
                    return gqSellerSellerstockpercent;
                }

                public void set_$Gq_Seller_sellerstockpercent286(String gqSellerSellerstockpercent) {
                    this.gqSellerSellerstockpercent = gqSellerSellerstockpercent;
                }

                public String getGq_object_objectcode() {
                    return gq_object_objectcode;
                }

                public void setGq_object_objectcode(String gq_object_objectcode) {
                    this.gq_object_objectcode = gq_object_objectcode;
                }

                public String get_$Gq_Seller_sellertype313() {
                    return gqSellerSellertype;
                }

                public void set_$Gq_Seller_sellertype313(String gqSellerSellertype) {
                    this.gqSellerSellertype = gqSellerSellertype;
                }

                public String get_$Gq_Buyer_businessscope329() {
                    return gqBuyerBusinessscope;
                }

                public void set_$Gq_Buyer_businessscope329(String gqBuyerBusinessscope) {
                    this.gqBuyerBusinessscope = gqBuyerBusinessscope;
                }

                public String get_$Gq_Buyer_quitdate34() {
                    return gqBuyerQuitdate;
                }

                public void set_$Gq_Buyer_quitdate34(String gqBuyerQuitdate) {
                    this.gqBuyerQuitdate = gqBuyerQuitdate;
                }

                public String getGq_object_stmtnetprofit() {
                    return gq_object_stmtnetprofit;
                }

                public void setGq_object_stmtnetprofit(String gq_object_stmtnetprofit) {
                    this.gq_object_stmtnetprofit = gq_object_stmtnetprofit;
                }

                public String get_$Gq_Shareholder_holdingratio104() {
                    return gqShareholderHoldingratio;
                }

                public void set_$Gq_Shareholder_holdingratio104(String gqShareholderHoldingratio) {
                    this.gqShareholderHoldingratio = gqShareholderHoldingratio;
                }

                public String getGq_object_bookdebt() {
                    return gq_object_bookdebt;
                }

                public void setGq_object_bookdebt(String gq_object_bookdebt) {
                    this.gq_object_bookdebt = gq_object_bookdebt;
                }

                public String getGq_info_publishdate() {
                    return gq_info_publishdate;
                }

                public void setGq_info_publishdate(String gq_info_publishdate) {
                    this.gq_info_publishdate = gq_info_publishdate;
                }

                public String getGq_object_stmtdate() {
                    return gq_object_stmtdate;
                }

                public void setGq_object_stmtdate(String gq_object_stmtdate) {
                    this.gq_object_stmtdate = gq_object_stmtdate;
                }

                public String getGq_object_stmtasset() {
                    return gq_object_stmtasset;
                }

                public void setGq_object_stmtasset(String gq_object_stmtasset) {
                    this.gq_object_stmtasset = gq_object_stmtasset;
                }

                public String getGq_info_workingrmb() {
                    return gq_info_workingrmb;
                }

                public void setGq_info_workingrmb(String gq_info_workingrmb) {
                    this.gq_info_workingrmb = gq_info_workingrmb;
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
                 * Returns the stored String as sent. An absent or null JSON key gives null here,
                 * not an empty string.
                 */
                public String get_$Gq_Buyer_confirmdate20() {
                    return gqBuyerConfirmdate;
                }

                public void set_$Gq_Buyer_confirmdate20(String gqBuyerConfirmdate) {
                    this.gqBuyerConfirmdate = gqBuyerConfirmdate;
                }

                public String get_$Gq_Buyer_economynature235() {
                    return gqBuyerEconomynature;
                }

                public void set_$Gq_Buyer_economynature235(String gqBuyerEconomynature) {
                    this.gqBuyerEconomynature = gqBuyerEconomynature;
                }

                public String getGq_object_approvedate() {
                    return gq_object_approvedate;
                }

                public void setGq_object_approvedate(String gq_object_approvedate) {
                    this.gq_object_approvedate = gq_object_approvedate;
                }

                public String getGq_info_notcollectdesc() {
                    return gq_info_notcollectdesc;
                }

                public void setGq_info_notcollectdesc(String gq_info_notcollectdesc) {
                    this.gq_info_notcollectdesc = gq_info_notcollectdesc;
                }

                public String get_$Gq_Shareholder_holdername12() {
                    return gqShareholderHoldername;
                }

                public void set_$Gq_Shareholder_holdername12(String gqShareholderHoldername) {
                    this.gqShareholderHoldername = gqShareholderHoldername;
                }

                public String getGq_info_bjhlpuburl() {
                    return gq_info_bjhlpuburl;
                }

                public void setGq_info_bjhlpuburl(String gq_info_bjhlpuburl) {
                    this.gq_info_bjhlpuburl = gq_info_bjhlpuburl;
                }

                public String get_$Gq_Buyer_duty116() {
                    return gqBuyerDuty;
                }

                public void set_$Gq_Buyer_duty116(String gqBuyerDuty) {
                    this.gqBuyerDuty = gqBuyerDuty;
                }

                public String getGq_info_procontact() {
                    return gq_info_procontact;
                }

                public void setGq_info_procontact(String gq_info_procontact) {
                    this.gq_info_procontact = gq_info_procontact;
                }

                public String get_$Gq_Buyer_businessstatus63() {
                    return gqBuyerBusinessstatus;
                }

                public void set_$Gq_Buyer_businessstatus63(String gqBuyerBusinessstatus) {
                    this.gqBuyerBusinessstatus = gqBuyerBusinessstatus;
                }

                public String getGq_object_industrycodezw() {
                    return gq_object_industrycodezw;
                }

                public void setGq_object_industrycodezw(String gq_object_industrycodezw) {
                    this.gq_object_industrycodezw = gq_object_industrycodezw;
                }

                public String getGq_object_evaluateasset() {
                    return gq_object_evaluateasset;
                }

                public void setGq_object_evaluateasset(String gq_object_evaluateasset) {
                    this.gq_object_evaluateasset = gq_object_evaluateasset;
                }

                public String get_$Gq_Buyer_buyerbroker106() {
                    return gqBuyerBuyerbroker;
                }

                public void set_$Gq_Buyer_buyerbroker106(String gqBuyerBuyerbroker) {
                    this.gqBuyerBuyerbroker = gqBuyerBuyerbroker;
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

                public String getGq_object_businessscope() {
                    return gq_object_businessscope;
                }

                public void setGq_object_businessscope(String gq_object_businessscope) {
                    this.gq_object_businessscope = gq_object_businessscope;
                }

                public String getGq_object_evaluateequity() {
                    return gq_object_evaluateequity;
                }

                public void setGq_object_evaluateequity(String gq_object_evaluateequity) {
                    this.gq_object_evaluateequity = gq_object_evaluateequity;
                }

                public String get_$Gq_Buyer_confirmresult119() {
                    return gqBuyerConfirmresult;
                }

                public void set_$Gq_Buyer_confirmresult119(String gqBuyerConfirmresult) {
                    this.gqBuyerConfirmresult = gqBuyerConfirmresult;
                }

                public String get_$Gq_Buyer_acceptdate55() {
                    return gqBuyerAcceptdate;
                }

                public void set_$Gq_Buyer_acceptdate55(String gqBuyerAcceptdate) {
                    this.gqBuyerAcceptdate = gqBuyerAcceptdate;
                }

                public String get_$Gq_Buyer_buyercode318() {
                    return gqBuyerBuyercode;
                }

                public void set_$Gq_Buyer_buyercode318(String gqBuyerBuyercode) {
                    this.gqBuyerBuyercode = gqBuyerBuyercode;
                }

                public String getGq_info_memberbroker() {
                    return gq_info_memberbroker;
                }

                public void setGq_info_memberbroker(String gq_info_memberbroker) {
                    this.gq_info_memberbroker = gq_info_memberbroker;
                }

                public String getGq_object_czbindustry() {
                    return gq_object_czbindustry;
                }

                public void setGq_object_czbindustry(String gq_object_czbindustry) {
                    this.gq_object_czbindustry = gq_object_czbindustry;
                }

                public String get_$Gq_Buyer_managerscale91() {
                    return gqBuyerManagerscale;
                }

                public void set_$Gq_Buyer_managerscale91(String gqBuyerManagerscale) {
                    this.gqBuyerManagerscale = gqBuyerManagerscale;
                }

                public String getGq_object_economytype() {
                    return gq_object_economytype;
                }

                public void setGq_object_economytype(String gq_object_economytype) {
                    this.gq_object_economytype = gq_object_economytype;
                }

                /**
                 * A null argument clears the field, and with default Gson settings the key is then
                 * omitted when the bean is serialized.
                 */
                public String get_$Gq_Buyer_noacceptreason242() {
                    return gqBuyerNoacceptreason;
                }

                public void set_$Gq_Buyer_noacceptreason242(String gqBuyerNoacceptreason) {
                    this.gqBuyerNoacceptreason = gqBuyerNoacceptreason;
                }

                public String get_$Gq_Buyer_noconfirmreason32() {
                    return gqBuyerNoconfirmreason;
                }

                public void set_$Gq_Buyer_noconfirmreason32(String gqBuyerNoconfirmreason) {
                    this.gqBuyerNoconfirmreason = gqBuyerNoconfirmreason;
                }

                public String get_$Gq_Seller_authorizedate293() {
                    return gqSellerAuthorizedate;
                }

                public void set_$Gq_Seller_authorizedate293(String gqSellerAuthorizedate) {
                    this.gqSellerAuthorizedate = gqSellerAuthorizedate;
                }

                public String getGq_object_objectevaluatevalue() {
                    return gq_object_objectevaluatevalue;
                }

                public void setGq_object_objectevaluatevalue(String gq_object_objectevaluatevalue) {
                    this.gq_object_objectevaluatevalue = gq_object_objectevaluatevalue;
                }

                /**
                 * Returns the text unchanged even if it looks like a flag. A JSON boolean true was
                 * stored as "true", so callers must compare the text rather than expect a Boolean.
                 */
                public String getGq_info_istransferofctrl() {
                    return gq_info_istransferofctrl;
                }

                public void setGq_info_istransferofctrl(String gq_info_istransferofctrl) {
                    this.gq_info_istransferofctrl = gq_info_istransferofctrl;
                }

                public String getGq_object_sellpercent() {
                    return gq_object_sellpercent;
                }

                public void setGq_object_sellpercent(String gq_object_sellpercent) {
                    this.gq_object_sellpercent = gq_object_sellpercent;
                }

                public String getGq_info_workingxs() {
                    return gq_info_workingxs;
                }

                public void setGq_info_workingxs(String gq_info_workingxs) {
                    this.gq_info_workingxs = gq_info_workingxs;
                }

                public String get_$Gq_Buyer_quitreason132() {
                    return gqBuyerQuitreason;
                }

                public void set_$Gq_Buyer_quitreason132(String gqBuyerQuitreason) {
                    this.gqBuyerQuitreason = gqBuyerQuitreason;
                }

                public String get_$Gq_Buyer_economytype31() {
                    return gqBuyerEconomytype;
                }

                public void set_$Gq_Buyer_economytype31(String gqBuyerEconomytype) {
                    this.gqBuyerEconomytype = gqBuyerEconomytype;
                }

                public String get_$Gq_Buyer_noexaminreason189() {
                    return gqBuyerNoexaminreason;
                }

                public void set_$Gq_Buyer_noexaminreason189(String gqBuyerNoexaminreason) {
                    this.gqBuyerNoexaminreason = gqBuyerNoexaminreason;
                }

                public String getGq_object_approveunit() {
                    return gq_object_approveunit;
                }

                public void setGq_object_approveunit(String gq_object_approveunit) {
                    this.gq_object_approveunit = gq_object_approveunit;
                }

                public String get_$Gq_Seller_decisionfiletype256() {
                    return gqSellerDecisionfiletype;
                }

                public void set_$Gq_Seller_decisionfiletype256(String gqSellerDecisionfiletype) {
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

                /**
                 * Annotated-field getter. The field it returns is gqShareholderHolderno, filled
                 * from the key gq_@shareholder_holderno.
                 */
                public String get_$Gq_Shareholder_holderno242() {
                    return gqShareholderHolderno;
                }

                public void set_$Gq_Shareholder_holderno242(String gqShareholderHolderno) {
                    this.gqShareholderHolderno = gqShareholderHolderno;
                }

                public String getGq_object_stmtprofit() {
                    return gq_object_stmtprofit;
                }

                public void setGq_object_stmtprofit(String gq_object_stmtprofit) {
                    this.gq_object_stmtprofit = gq_object_stmtprofit;
                }

                public String get_$Gq_Seller_sellpercent301() {
                    return gqSellerSellpercent;
                }

                public void set_$Gq_Seller_sellpercent301(String gqSellerSellpercent) {
                    this.gqSellerSellpercent = gqSellerSellpercent;
                }

                public String get_$Gq_Buyer_registerdate36() {
                    return gqBuyerRegisterdate;
                }

                public void set_$Gq_Buyer_registerdate36(String gqBuyerRegisterdate) {
                    this.gqBuyerRegisterdate = gqBuyerRegisterdate;
                }

                public String getGq_object_managerscale() {
                    return gq_object_managerscale;
                }

                public void setGq_object_managerscale(String gq_object_managerscale) {
                    this.gq_object_managerscale = gq_object_managerscale;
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

                public String get_$Gq_Buyer_ismanagerlayer323() {
                    return gqBuyerIsmanagerlayer;
                }

                public void set_$Gq_Buyer_ismanagerlayer323(String gqBuyerIsmanagerlayer) {
                    this.gqBuyerIsmanagerlayer = gqBuyerIsmanagerlayer;
                }

                public String get_$Gq_Buyer_buyertype98() {
                    return gqBuyerBuyertype;
                }

                public void set_$Gq_Buyer_buyertype98(String gqBuyerBuyertype) {
                    this.gqBuyerBuyertype = gqBuyerBuyertype;
                }

                public String getGq_object_economynature() {
                    return gq_object_economynature;
                }

                public void setGq_object_economynature(String gq_object_economynature) {
                    this.gq_object_economynature = gq_object_economynature;
                }

                public String getGq_object_employeequantity() {
                    return gq_object_employeequantity;
                }

                public void setGq_object_employeequantity(String gq_object_employeequantity) {
                    this.gq_object_employeequantity = gq_object_employeequantity;
                }

                /**
                 * Returns gqBuyerZone, which is bound to gq_@buyer_zone. That field is distinct
                 * from gqSellerZone and from gq_object_zone, which come from separate keys.
                 */
                public String get_$Gq_Buyer_zone1() {
                    return gqBuyerZone;
                }

                public void set_$Gq_Buyer_zone1(String gqBuyerZone) {
                    this.gqBuyerZone = gqBuyerZone;
                }

                public String getGq_info_deptcontact() {
                    return gq_info_deptcontact;
                }

                public void setGq_info_deptcontact(String gq_info_deptcontact) {
                    this.gq_info_deptcontact = gq_info_deptcontact;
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

                public String getGq_object_zonecityzw() {
                    return gq_object_zonecityzw;
                }

                public void setGq_object_zonecityzw(String gq_object_zonecityzw) {
                    this.gq_object_zonecityzw = gq_object_zonecityzw;
                }

                public String get_$Gq_Seller_zone262() {
                    return gqSellerZone;
                }

                public void set_$Gq_Seller_zone262(String gqSellerZone) {
                    this.gqSellerZone = gqSellerZone;
                }

                /**
                 * Last accessor pair. Like the others, it returns the stored String reference
                 * directly with no default substitution, so an absent key yields null.
                 */
                public String getGq_info_duration() {
                    return gq_info_duration;
                }

                public void setGq_info_duration(String gq_info_duration) {
                    this.gq_info_duration = gq_info_duration;
                }
            }
        }
    }
}
