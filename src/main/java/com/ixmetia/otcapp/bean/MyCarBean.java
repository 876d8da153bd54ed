/*
 * Describes, for Gson, the shape of a JSON reply that wraps a paged list of records, and holds the
 * values once they are decoded. Data flows one way: Gson fills the fields by reflection, using
 * either their names or their @SerializedName keys, and callers read them back through the
 * getters. A record is reached by getData().getData().get(i). No method computes or checks
 * anything: each getter returns its field and each setter stores its argument. As a result, a
 * null, zero or loosely typed value from the JSON reaches callers unchanged. Fields typed Object
 * or List<?> take whatever JSON sits at their key, so callers must test the runtime type before
 * using them.
 */
package com.ixmetia.otcapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCarBean {

    /**
     * Declared String, so Gson stores a JSON string as is and a JSON number or boolean as its
     * text. A JSON object or array at this key makes deserialization throw instead.
     */
    private String status;
    /**
     * Typed Object, so its runtime type follows the JSON. It may be null (key absent or JSON
     * null), a String, a Double for any number, a Boolean, a List or a Map. For example, an error
     * code sent as 404 arrives as the Double 404.0.
     */
    private Object errorCode;
    /**
     * Same Object typing as errorCode, so a message may arrive as a String, a Map or null. Callers
     * should check with instanceof before casting.
     */
    private Object errorMessage;
    /**
     * Null when the reply has no "data" key or sends null. Callers chaining getData().getData()
     * must check this level first.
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

    /**
     * Returns the stored reference itself, or null under the same conditions noted on the field.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper between the envelope and the record list. It also arrives under the key "data",
     * so the JSON nests "data" inside "data".
     */
    public static class DataBeanX {

        /**
         * Primitive int: a missing key or a JSON null leaves it at 0, so 0 cannot be told apart
         * from an absent value. A fractional number or one beyond int range, such as 3000000000,
         * makes Gson throw while parsing.
         */
        private int totalPage;
        /**
         * Read independently of the list below. Nothing in this class ties it, or totalPage, to
         * data.size(), so a page holding 10 records can report any total.
         */
        private int totalRecordNum;
        /**
         * Elements are built as DataBean by Gson from the declared generic type. The list is null
         * when the key is missing, and empty for a JSON [].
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

        /**
         * Returns the live list, not a copy, so adding or removing through this reference changes
         * the bean's own contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list reference as is. Later changes the caller makes to that list
         * show through getData().
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record of the page. Its fields mix three kinds of typing. String fields take JSON
         * text, numbers or booleans as text. Object fields take whatever JSON appears. int fields
         * default to 0 when the key is missing. Three nested objects (tradeStatus, propertyMap,
         * bidInfo) are decoded into the static nested classes below. Because those classes are
         * static, Gson can construct them without an enclosing instance.
         */
        public static class DataBean {

            /**
             * Typed String while endTime is typed Object. Code that compares the two must convert
             * endTime first, because it may be a String, a Double or null.
             */
            private String startTime;
            private String id;
            private String disclosureType;
            private String exchangeType;
            private String code;
            private String name;
            /**
             * Object typing: a numeric period decodes as Double, for example 30 becomes 30.0, and
             * its toString() yields "30.0", not "30".
             */
            private Object period;
            private String subjectTypeCode;
            private String subjectTypeName;
            /**
             * As a String, a JSON number here keeps the text it was written with. For example,
             * 1250000 stays "1250000" and 12.50 stays "12.50". Any arithmetic requires parsing,
             * and that parsing fails on null or on non-numeric text.
             */
            private String objectPrice;
            /**
             * Object typing, so a percentage sent as 5 decodes to the Double 5.0. If it is sent as
             * a string instead, it arrives as the String "5".
             */
            private Object objectPercent;
            private Object industry;
            private Object zone;
            private String disclosureStartTime;
            private String disclosureEndTime;
            private Object houseProp;
            /**
             * Contrast with objectPrice: because this field is Object, a JSON 1250000 becomes the
             * Double 1250000.0. Its toString() gives "1250000.0", so shown prices can differ in
             * form between the two fields.
             */
            private Object currentPrice;
            /**
             * Primitive int, so it is 0 both when nothing has been quoted and when the key is
             * absent. A JSON string holding digits, such as "3", is still accepted by Gson's int
             * reading.
             */
            private int quotedAmount;
            private Object freeQuoteStartTime;
            private Object limitedQuoteStartTime;
            private Object lastLimitedQuoteTime;
            /**
             * Same int rules as quotedAmount. A value with a fraction, such as 1.5, or beyond int
             * range makes deserialization of the whole reply fail, not just this field.
             */
            private int quoteTimeLength;
            /**
             * Defaults to 0 when the key is missing, like the other int counters. These two
             * counters are read separately from quotedAmount.
             */
            private int accessAmount;
            private int favoriteAmount;
            /**
             * String typing, so a numeric JSON value keeps its written digits, and a JSON null
             * leaves this null rather than empty.
             */
            private String transactionPrice;
            private Object endTime;
            /**
             * Separate from the envelope's own status field. This one holds the per-record value
             * from the same JSON key name one level deeper.
             */
            private String status;
            private String projectId;
            /**
             * Non-null only when the JSON holds an object here. TradeStatusBean declares no
             * fields, so Gson skips every key inside that object and none of its contents can be
             * read from this bean.
             */
            private TradeStatusBean tradeStatus;
            private PropertyMapBean propertyMap;
            private Object disclosureTypeName;
            /**
             * Decoded into BidInfoBean when present. It is null when the key is missing, so
             * callers reading bid values must check it first.
             */
            private BidInfoBean bidInfo;
            /**
             * List<?> gives Gson no element type, so each element becomes a String, Double,
             * Boolean, Map or List according to the JSON. Callers must cast each one, for example
             * to Map for object entries.
             */
            private List<?> pictures;
            /**
             * Same untyped element handling as pictures. A JSON [] gives an empty list, and an
             * absent key gives null.
             */
            private List<?> category;
            private List<?> tags;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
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

            /**
             * Returns whatever runtime type Gson chose for the field. Compare with instanceof
             * rather than casting straight to a String or a number type.
             */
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

            public Object getZone() {
                return zone;
            }

            public void setZone(Object zone) {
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

            public String getTransactionPrice() {
                return transactionPrice;
            }

            public void setTransactionPrice(String transactionPrice) {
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
             * May be null. When non-null it carries no readable data, because its class declares
             * no fields.
             */
            public TradeStatusBean getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(TradeStatusBean tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            public PropertyMapBean getPropertyMap() {
                return propertyMap;
            }

            public void setPropertyMap(PropertyMapBean propertyMap) {
                this.propertyMap = propertyMap;
            }

            public Object getDisclosureTypeName() {
                return disclosureTypeName;
            }

            public void setDisclosureTypeName(Object disclosureTypeName) {
                this.disclosureTypeName = disclosureTypeName;
            }

            public BidInfoBean getBidInfo() {
                return bidInfo;
            }

            public void setBidInfo(BidInfoBean bidInfo) {
                this.bidInfo = bidInfo;
            }

            /**
             * Returns the stored list itself. Its elements are untyped, so iteration code has to
             * test each element's class.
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

            public List<?> getTags() {
                return tags;
            }

            public void setTags(List<?> tags) {
                this.tags = tags;
            }

            /**
             * Has no members, so Gson validates only that the JSON value at its key is an object
             * or null. Any other JSON type at that key makes parsing throw.
             */
            public static class TradeStatusBean {
            }

            /**
             * Flat bag of text values taken from a JSON object. Each field is a String, so a JSON
             * number or boolean under any of these keys arrives as text, and a nested object or
             * array under one of them makes parsing throw.
             */
            public static class PropertyMapBean {

                /**
                 * Without annotations, these names are also the JSON keys under Gson's default
                 * naming, underscores included. Renaming one, for example to camelCase, would
                 * leave it null after parsing.
                 */
                private String car_info_projectlinkurl;
                private String car_info_description;
                private String car_info_webbidurl;
                private String car_info_preexchangetypezw;
                private String car_info_zone;
                private String car_info_property;
                private String car_info_publishdate;
                private String car_info_preexchangetype;
                private String car_info_catalog;
                /**
                 * Decoded independently of DataBean.objectPrice. No code here compares or syncs
                 * the two, so they can disagree or one can be null.
                 */
                private String car_info_objectprice;
                private String car_info_deposit;
                private String car_info_xsbjzq;
                private String car_info_haspriority;
                private String car_info_webpubdate;
                private String car_info_isbind;
                private String car_info_isgz;
                private String car_info_type;
                /**
                 * The JSON keys in this group contain '@', which cannot appear in a Java
                 * identifier. The annotation therefore binds each key, for example
                 * car_@buyer_quitreason, to a field whose own name plays no part in matching. Gson
                 * matches the annotation value exactly, case included.
                 */
                @SerializedName("car_@buyer_quitreason")
                private String _$Car_Buyer_quitreason29;
                @SerializedName("car_@buyer_confirmdate")
                private String _$Car_Buyer_confirmdate230;
                @SerializedName("car_@buyer_buyereconomytype")
                private String _$Car_Buyer_buyereconomytype200;
                @SerializedName("car_@seller_monitorname")
                private String _$Car_Seller_monitorname242;
                /**
                 * The JSON key here is car_@seller_sellertype. Only the annotation string matters,
                 * so editing the Java field name is harmless, while editing the annotation string
                 * breaks the binding.
                 */
                @SerializedName("car_@seller_sellertype")
                private String _$Car_Seller_sellertype175;
                @SerializedName("car_@buyer_acceptresult")
                private String _$Car_Buyer_acceptresult74;
                @SerializedName("car_@buyer_confirmresult")
                private String _$Car_Buyer_confirmresult141;
                @SerializedName("car_@buyer_registerdate")
                private String _$Car_Buyer_registerdate101;
                @SerializedName("car_@seller_hqcode")
                private String _$Car_Seller_hqcode155;
                @SerializedName("car_@seller_monitorzone")
                private String _$Car_Seller_monitorzone281;
                /**
                 * Binds car_@seller_sellername. Like its siblings, it stays null when the reply
                 * lacks the key.
                 */
                @SerializedName("car_@seller_sellername")
                private String _$Car_Seller_sellername96;
                @SerializedName("car_@buyer_acceptdate")
                private String _$Car_Buyer_acceptdate4;
                @SerializedName("car_@seller_sellereconomytype")
                private String _$Car_Seller_sellereconomytype200;
                @SerializedName("car_@buyer_quitdate")
                private String _$Car_Buyer_quitdate243;
                @SerializedName("car_@buyer_businessstatus")
                private String _$Car_Buyer_businessstatus23;
                @SerializedName("car_@buyer_noacceptreason")
                private String _$Car_Buyer_noacceptreason2;
                @SerializedName("car_@buyer_buyername")
                private String _$Car_Buyer_buyername203;
                @SerializedName("car_@buyer_noconfirmreason")
                private String _$Car_Buyer_noconfirmreason308;
                @SerializedName("car_@buyer_buyertype")
                private String _$Car_Buyer_buyertype46;

                /**
                 * Plain field accessor. Gson reads and writes the fields directly and does not
                 * call these getters or setters during parsing.
                 */
                public String getCar_info_projectlinkurl() {
                    return car_info_projectlinkurl;
                }

                public void setCar_info_projectlinkurl(String car_info_projectlinkurl) {
                    this.car_info_projectlinkurl = car_info_projectlinkurl;
                }

                public String getCar_info_description() {
                    return car_info_description;
                }

                public void setCar_info_description(String car_info_description) {
                    this.car_info_description = car_info_description;
                }

                public String getCar_info_webbidurl() {
                    return car_info_webbidurl;
                }

                public void setCar_info_webbidurl(String car_info_webbidurl) {
                    this.car_info_webbidurl = car_info_webbidurl;
                }

                public String getCar_info_preexchangetypezw() {
                    return car_info_preexchangetypezw;
                }

                public void setCar_info_preexchangetypezw(String car_info_preexchangetypezw) {
                    this.car_info_preexchangetypezw = car_info_preexchangetypezw;
                }

                public String getCar_info_zone() {
                    return car_info_zone;
                }

                public void setCar_info_zone(String car_info_zone) {
                    this.car_info_zone = car_info_zone;
                }

                public String getCar_info_property() {
                    return car_info_property;
                }

                public void setCar_info_property(String car_info_property) {
                    this.car_info_property = car_info_property;
                }

                public String getCar_info_publishdate() {
                    return car_info_publishdate;
                }

                public void setCar_info_publishdate(String car_info_publishdate) {
                    this.car_info_publishdate = car_info_publishdate;
                }

                public String getCar_info_preexchangetype() {
                    return car_info_preexchangetype;
                }

                public void setCar_info_preexchangetype(String car_info_preexchangetype) {
                    this.car_info_preexchangetype = car_info_preexchangetype;
                }

                public String getCar_info_catalog() {
                    return car_info_catalog;
                }

                public void setCar_info_catalog(String car_info_catalog) {
                    this.car_info_catalog = car_info_catalog;
                }

                public String getCar_info_objectprice() {
                    return car_info_objectprice;
                }

                public void setCar_info_objectprice(String car_info_objectprice) {
                    this.car_info_objectprice = car_info_objectprice;
                }

                public String getCar_info_deposit() {
                    return car_info_deposit;
                }

                public void setCar_info_deposit(String car_info_deposit) {
                    this.car_info_deposit = car_info_deposit;
                }

                public String getCar_info_xsbjzq() {
                    return car_info_xsbjzq;
                }

                public void setCar_info_xsbjzq(String car_info_xsbjzq) {
                    this.car_info_xsbjzq = car_info_xsbjzq;
                }

                public String getCar_info_haspriority() {
                    return car_info_haspriority;
                }

                public void setCar_info_haspriority(String car_info_haspriority) {
                    this.car_info_haspriority = car_info_haspriority;
                }

                public String getCar_info_webpubdate() {
                    return car_info_webpubdate;
                }

                public void setCar_info_webpubdate(String car_info_webpubdate) {
                    this.car_info_webpubdate = car_info_webpubdate;
                }

                public String getCar_info_isbind() {
                    return car_info_isbind;
                }

                public void setCar_info_isbind(String car_info_isbind) {
                    this.car_info_isbind = car_info_isbind;
                }

                public String getCar_info_isgz() {
                    return car_info_isgz;
                }

                public void setCar_info_isgz(String car_info_isgz) {
                    this.car_info_isgz = car_info_isgz;
                }

                public String getCar_info_type() {
                    return car_info_type;
                }

                public void setCar_info_type(String car_info_type) {
                    this.car_info_type = car_info_type;
                }

                /**
                 * Getter names in this group copy the odd field names. Callers reach each value by
                 * that exact name, not by the JSON key.
                 */
                public String get_$Car_Buyer_quitreason29() {
                    return _$Car_Buyer_quitreason29;
                }

                /**
                 * Stores the argument without checks, so null or empty text is kept as given.
                 */
                public void set_$Car_Buyer_quitreason29(String value) {
                    this._$Car_Buyer_quitreason29 = value;
                }

                public String get_$Car_Buyer_confirmdate230() {
                    return _$Car_Buyer_confirmdate230;
                }

                public void set_$Car_Buyer_confirmdate230(String value) {
                    this._$Car_Buyer_confirmdate230 = value;
                }

                public String get_$Car_Buyer_buyereconomytype200() {
                    return _$Car_Buyer_buyereconomytype200;
                }

                public void set_$Car_Buyer_buyereconomytype200(String value) {
                    this._$Car_Buyer_buyereconomytype200 = value;
                }

                public String get_$Car_Seller_monitorname242() {
                    return _$Car_Seller_monitorname242;
                }

                public void set_$Car_Seller_monitorname242(String value) {
                    this._$Car_Seller_monitorname242 = value;
                }

                public String get_$Car_Seller_sellertype175() {
                    return _$Car_Seller_sellertype175;
                }

                public void set_$Car_Seller_sellertype175(String value) {
                    this._$Car_Seller_sellertype175 = value;
                }

                public String get_$Car_Buyer_acceptresult74() {
                    return _$Car_Buyer_acceptresult74;
                }

                public void set_$Car_Buyer_acceptresult74(String value) {
                    this._$Car_Buyer_acceptresult74 = value;
                }

                public String get_$Car_Buyer_confirmresult141() {
                    return _$Car_Buyer_confirmresult141;
                }

                public void set_$Car_Buyer_confirmresult141(String value) {
                    this._$Car_Buyer_confirmresult141 = value;
                }

                public String get_$Car_Buyer_registerdate101() {
                    return _$Car_Buyer_registerdate101;
                }

                public void set_$Car_Buyer_registerdate101(String value) {
                    this._$Car_Buyer_registerdate101 = value;
                }

                public String get_$Car_Seller_hqcode155() {
                    return _$Car_Seller_hqcode155;
                }

                public void set_$Car_Seller_hqcode155(String value) {
                    this._$Car_Seller_hqcode155 = value;
                }

                public String get_$Car_Seller_monitorzone281() {
                    return _$Car_Seller_monitorzone281;
                }

                public void set_$Car_Seller_monitorzone281(String value) {
                    this._$Car_Seller_monitorzone281 = value;
                }

                public String get_$Car_Seller_sellername96() {
                    return _$Car_Seller_sellername96;
                }

                public void set_$Car_Seller_sellername96(String value) {
                    this._$Car_Seller_sellername96 = value;
                }

                public String get_$Car_Buyer_acceptdate4() {
                    return _$Car_Buyer_acceptdate4;
                }

                public void set_$Car_Buyer_acceptdate4(String value) {
                    this._$Car_Buyer_acceptdate4 = value;
                }

                public String get_$Car_Seller_sellereconomytype200() {
                    return _$Car_Seller_sellereconomytype200;
                }

                public void set_$Car_Seller_sellereconomytype200(String value) {
                    this._$Car_Seller_sellereconomytype200 = value;
                }

                public String get_$Car_Buyer_quitdate243() {
                    return _$Car_Buyer_quitdate243;
                }

                public void set_$Car_Buyer_quitdate243(String value) {
                    this._$Car_Buyer_quitdate243 = value;
                }

                public String get_$Car_Buyer_businessstatus23() {
                    return _$Car_Buyer_businessstatus23;
                }

                public void set_$Car_Buyer_businessstatus23(String value) {
                    this._$Car_Buyer_businessstatus23 = value;
                }

                public String get_$Car_Buyer_noacceptreason2() {
                    return _$Car_Buyer_noacceptreason2;
                }

                public void set_$Car_Buyer_noacceptreason2(String value) {
                    this._$Car_Buyer_noacceptreason2 = value;
                }

                public String get_$Car_Buyer_buyername203() {
                    return _$Car_Buyer_buyername203;
                }

                public void set_$Car_Buyer_buyername203(String value) {
                    this._$Car_Buyer_buyername203 = value;
                }

                public String get_$Car_Buyer_noconfirmreason308() {
                    return _$Car_Buyer_noconfirmreason308;
                }

                public void set_$Car_Buyer_noconfirmreason308(String value) {
                    this._$Car_Buyer_noconfirmreason308 = value;
                }

                public String get_$Car_Buyer_buyertype46() {
                    return _$Car_Buyer_buyertype46;
                }

                /**
                 * Last setter of the map bean. Like the others, it only overwrites the single
                 * field.
                 */
                public void set_$Car_Buyer_buyertype46(String value) {
                    this._$Car_Buyer_buyertype46 = value;
                }
            }

            /**
             * Bid-detail object. All of its fields are String, so numeric bid values arrive as
             * their written text and callers must parse them before doing arithmetic.
             */
            public static class BidInfoBean {

                /**
                 * Upper-case field names here are matched to JSON keys exactly, case included,
                 * under Gson's default naming. A key sent as zdj would not fill this field.
                 */
                private String ZDJ;
                private String JJCC;
                private String TODAY;
                private String TIME;
                private String KHH;
                private String JYZT;
                private String ZXJ;
                private String JYZTSM;
                /**
                 * Mixed case, unlike the upper-case fields around it. The JSON key must be
                 * fixTakeTime exactly.
                 */
                private String fixTakeTime;
                private String ZDWTJ;
                private String CJJJ;
                /**
                 * Lower-case key, matched exactly as cpdm.
                 */
                private String cpdm;
                private String COUNT;
                private String style;
                private String STAMP;
                private String ZDBJ;
                private String ZGBJ;
                private String ZGJ;
                private String JJFD;
                /**
                 * Another mixed-case key, dateTime, kept as text with no date parsing done here.
                 */
                private String dateTime;
                /**
                 * Short lower-case key cc, mapped by its exact name like the rest.
                 */
                private String cc;

                /**
                 * Gson does not use getter names, so renaming getZDJ is safe for parsing, while
                 * renaming the field ZDJ is not.
                 */
                public String getZDJ() {
                    return ZDJ;
                }

                public void setZDJ(String ZDJ) {
                    this.ZDJ = ZDJ;
                }

                public String getJJCC() {
                    return JJCC;
                }

                public void setJJCC(String JJCC) {
                    this.JJCC = JJCC;
                }

                public String getTODAY() {
                    return TODAY;
                }

                public void setTODAY(String TODAY) {
                    this.TODAY = TODAY;
                }

                public String getTIME() {
                    return TIME;
                }

                public void setTIME(String TIME) {
                    this.TIME = TIME;
                }

                public String getKHH() {
                    return KHH;
                }

                public void setKHH(String KHH) {
                    this.KHH = KHH;
                }

                public String getJYZT() {
                    return JYZT;
                }

                public void setJYZT(String JYZT) {
                    this.JYZT = JYZT;
                }

                public String getZXJ() {
                    return ZXJ;
                }

                public void setZXJ(String ZXJ) {
                    this.ZXJ = ZXJ;
                }

                public String getJYZTSM() {
                    return JYZTSM;
                }

                public void setJYZTSM(String JYZTSM) {
                    this.JYZTSM = JYZTSM;
                }

                public String getFixTakeTime() {
                    return fixTakeTime;
                }

                public void setFixTakeTime(String fixTakeTime) {
                    this.fixTakeTime = fixTakeTime;
                }

                public String getZDWTJ() {
                    return ZDWTJ;
                }

                public void setZDWTJ(String ZDWTJ) {
                    this.ZDWTJ = ZDWTJ;
                }

                public String getCJJJ() {
                    return CJJJ;
                }

                public void setCJJJ(String CJJJ) {
                    this.CJJJ = CJJJ;
                }

                /**
                 * Bean-style capitalisation of the field cpdm. It has no effect on which JSON key
                 * fills the field.
                 */
                public String getCpdm() {
                    return cpdm;
                }

                public void setCpdm(String cpdm) {
                    this.cpdm = cpdm;
                }

                public String getCOUNT() {
                    return COUNT;
                }

                public void setCOUNT(String COUNT) {
                    this.COUNT = COUNT;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public String getSTAMP() {
                    return STAMP;
                }

                public void setSTAMP(String STAMP) {
                    this.STAMP = STAMP;
                }

                public String getZDBJ() {
                    return ZDBJ;
                }

                public void setZDBJ(String ZDBJ) {
                    this.ZDBJ = ZDBJ;
                }

                public String getZGBJ() {
                    return ZGBJ;
                }

                public void setZGBJ(String ZGBJ) {
                    this.ZGBJ = ZGBJ;
                }

                public String getZGJ() {
                    return ZGJ;
                }

                public void setZGJ(String ZGJ) {
                    this.ZGJ = ZGJ;
                }

                public String getJJFD() {
                    return JJFD;
                }

                public void setJJFD(String JJFD) {
                    this.JJFD = JJFD;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                /**
                 * Returns null when the reply lacked the cc key or sent null for it.
                 */
                public String getCc() {
                    return cc;
                }

                /**
                 * Final setter, storing the given text as is, with no trimming or validation.
                 */
                public void setCc(String cc) {
                    this.cc = cc;
                }
            }
        }
    }
}
