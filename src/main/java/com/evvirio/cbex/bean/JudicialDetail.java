/*
 * Models a nested detail result. The outer record holds a code, a message, a success flag and one
 * ObjectBean; ObjectBean bundles four int fields, a notice-info pair, a court-info pair, one large
 * DetailBean and four lists of small label-based rows. Every class only stores what is set on it
 * and keeps Java defaults until then: numbers are 0, flags false, and strings, nested beans and
 * lists null. Readers go through object and then detail or a list, so each step needs a null
 * check. No class copies its lists or keeps duplicated names such as courtid or notice_code in
 * step.
 */
package com.evvirio.cbex.bean;

import java.util.List;

/**
 * Same outer shape as HomePop, but its ObjectBean is a different type. Where both are imported,
 * refer to them as JudicialDetail.ObjectBean and HomePop.ObjectBean.
 */
public class JudicialDetail {

    /**
     * code is a String, so compare it with equals; a missing code is null, not zero.
     */
    private String code;
    private String msg;
    private ObjectBean object;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * success is a primitive, so a result that never sets it reads as false, the same as an
     * explicit failure.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested container. Its four int fields default to 0, so a real 0 cannot be told apart
     * from a value that was never supplied.
     */
    public static class ObjectBean {

        private int bmrs;
        private GgxxInfoBean ggxx_info;
        private int sfgz;
        private int gzrs;
        private CountInfoBean count_info;
        private int wgcs;
        private DetailBean detail;
        /**
         * The list setters below store the caller's list reference unchanged. Later changes to
         * that list, or to the list a getter returns, show up in this bean.
         */
        private List<TabListBean> tabList;
        private List<ChangeListBean> changeList;
        /**
         * DynamicList1Bean and DynamicList2Bean have the same two fields but are separate types. A
         * list of one cannot be passed to the other's setter without converting each row.
         */
        private List<DynamicList1Bean> dynamicList1;
        private List<DynamicList2Bean> dynamicList2;

        public int getBmrs() {
            return bmrs;
        }

        public void setBmrs(int bmrs) {
            this.bmrs = bmrs;
        }

        /**
         * Returns null until set, so calling getGgxx_info().getNotice_code() on a fresh ObjectBean
         * throws NullPointerException.
         */
        public GgxxInfoBean getGgxx_info() {
            return ggxx_info;
        }

        public void setGgxx_info(GgxxInfoBean ggxx_info) {
            this.ggxx_info = ggxx_info;
        }

        public int getSfgz() {
            return sfgz;
        }

        public void setSfgz(int sfgz) {
            this.sfgz = sfgz;
        }

        public int getGzrs() {
            return gzrs;
        }

        public void setGzrs(int gzrs) {
            this.gzrs = gzrs;
        }

        public CountInfoBean getCount_info() {
            return count_info;
        }

        public void setCount_info(CountInfoBean count_info) {
            this.count_info = count_info;
        }

        public int getWgcs() {
            return wgcs;
        }

        public void setWgcs(int wgcs) {
            this.wgcs = wgcs;
        }

        /**
         * Most item data sits behind this getter. Check the result for null before reading any
         * DetailBean field, because the object is present only after setDetail runs.
         */
        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public List<TabListBean> getTabList() {
            return tabList;
        }

        public void setTabList(List<TabListBean> tabList) {
            this.tabList = tabList;
        }

        public List<ChangeListBean> getChangeList() {
            return changeList;
        }

        public void setChangeList(List<ChangeListBean> changeList) {
            this.changeList = changeList;
        }

        public List<DynamicList1Bean> getDynamicList1() {
            return dynamicList1;
        }

        public void setDynamicList1(List<DynamicList1Bean> dynamicList1) {
            this.dynamicList1 = dynamicList1;
        }

        public List<DynamicList2Bean> getDynamicList2() {
            return dynamicList2;
        }

        public void setDynamicList2(List<DynamicList2Bean> dynamicList2) {
            this.dynamicList2 = dynamicList2;
        }

        /**
         * Holds one notice code and name. DetailBean keeps its own notice_code, and nothing here
         * makes the two agree.
         */
        public static class GgxxInfoBean {
            /**
             * notice_code : 202114
             * notice_name :
             */

            private String notice_code;
            private String notice_name;

            public String getNotice_code() {
                return notice_code;
            }

            public void setNotice_code(String notice_code) {
                this.notice_code = notice_code;
            }

            public String getNotice_name() {
                return notice_name;
            }

            public void setNotice_name(String notice_name) {
                this.notice_name = notice_name;
            }
        }

        /**
         * Pairs a court name with an int courtid. DetailBean has its own int courtid, so code that
         * matches the two must read each one separately.
         */
        public static class CountInfoBean {
            /**
             * court_name : 建设大街人民法院
             * courtid : 3
             */

            private String court_name;
            /**
             * A primitive int, so an absent id reads as 0.
             */
            private int courtid;

            public int getCourtid() {
                return courtid;
            }

            public void setCourtid(int courtid) {
                this.courtid = courtid;
            }

            public String getCourt_name() {
                return court_name;
            }

            public void setCourt_name(String court_name) {
                this.court_name = court_name;
            }
        }

        /**
         * A flat holder of 44 fields, each with one getter and one setter. No accessor converts,
         * rounds or checks anything, and nothing links related fields, so values such as price and
         * bail are kept exactly as set.
         */
        public static class DetailBean {

            private String Auction_mode;
            private String Auction_stage;
            private String auction_number;
            /**
             * bail, firstvalue, incrementvalue and price are doubles, which hold binary
             * approximations. For example, 0.1 + 0.2 yields 0.30000000000000004, so sums of these
             * amounts and equality tests on them can be off in the last digits.
             */
            private double bail;
            /**
             * eavalue and Market_value are Strings while the other amounts are doubles, so
             * arithmetic that mixes them needs parsing. Text such as 50,000,000元, as in the
             * DynamicList2Bean sample, makes Double.parseDouble throw NumberFormatException.
             */
            private String eavalue;
            private String Market_value;
            private double firstvalue;
            private double incrementvalue;
            /**
             * Time values here are primitives, so an absent one reads as 0 rather than null, and a
             * formatter cannot tell 0 from a missing value.
             */
            private long opentime;
            private int Time_lag;
            private String Free_quotation_duration;
            private int Bidding_period;
            private String Interbank_Number;
            private long Transaction_time;
            private long updtime;
            private String logo;
            /**
             * Separate from GgxxInfoBean.notice_code; setting one leaves the other unchanged.
             */
            private String notice_code;
            private String bidding_status;
            private String status;
            private String relversion;
            private String Court_bank;
            /**
             * Account and bank numbers are Strings, so leading zeros and long runs of digits
             * survive intact, which an int or long could not guarantee.
             */
            private String Court_bank_account;
            private int courtid;
            private String proid;
            private String itemno;
            private double price;
            private String propertyNo;
            /**
             * XMID is an int here but a String in IntoMsg, so passing one to the other needs
             * Integer.parseInt or String.valueOf. parseInt throws on text that is not digits.
             */
            private int XMID;
            private int JJCC;
            private String bank_name;
            private String bank_addr;
            private String video;
            private String pic;
            private long jjzq_second;
            private int item_class;
            private int item_subclass;
            private String item_name;
            private String item_addr;
            private String item_addr_details;
            /**
             * is_restrict and is_support_loans are Strings, not booleans, so they are compared as
             * text and may be null.
             */
            private String is_restrict;
            private String is_support_loans;
            private String auc_link;
            private String auc_link_phone;
            private int prioity_count;

            public int getXMID() {
                return XMID;
            }

            public void setXMID(int XMID) {
                this.XMID = XMID;
            }

            public int getJJCC() {
                return JJCC;
            }

            public void setJJCC(int JJCC) {
                this.JJCC = JJCC;
            }

            public String getRelversion() {
                return relversion;
            }

            public void setRelversion(String relversion) {
                this.relversion = relversion;
            }

            public long getUpdtime() {
                return updtime;
            }

            public void setUpdtime(long updtime) {
                this.updtime = updtime;
            }

            public String getAuction_number() {
                return auction_number;
            }

            public void setAuction_number(String auction_number) {
                this.auction_number = auction_number;
            }

            public String getAuction_stage() {
                return Auction_stage;
            }

            public void setAuction_stage(String auction_stage) {
                // The field starts with a capital letter and the parameter does not. Java names
                // are case-sensitive, so this line assigns the field. Renaming the parameter to
                // match the field would make this a self-assignment and leave the field null; the
                // same holds for every setter written without this.
                Auction_stage = auction_stage;
            }

            public double getBail() {
                return bail;
            }

            public void setBail(double bail) {
                this.bail = bail;
            }

            public String getEavalue() {
                return eavalue;
            }

            public void setEavalue(String eavalue) {
                this.eavalue = eavalue;
            }

            public String getMarket_value() {
                return Market_value;
            }

            public void setMarket_value(String market_value) {
                Market_value = market_value;
            }

            public String getAuction_mode() {
                return Auction_mode;
            }

            public void setAuction_mode(String auction_mode) {
                Auction_mode = auction_mode;
            }

            public double getFirstvalue() {
                return firstvalue;
            }

            public void setFirstvalue(double firstvalue) {
                this.firstvalue = firstvalue;
            }

            public double getIncrementvalue() {
                return incrementvalue;
            }

            public void setIncrementvalue(double incrementvalue) {
                this.incrementvalue = incrementvalue;
            }

            public long getOpentime() {
                return opentime;
            }

            public void setOpentime(long opentime) {
                this.opentime = opentime;
            }

            public int getTime_lag() {
                return Time_lag;
            }

            public void setTime_lag(int time_lag) {
                Time_lag = time_lag;
            }

            public String getFree_quotation_duration() {
                return Free_quotation_duration;
            }

            public void setFree_quotation_duration(String free_quotation_duration) {
                Free_quotation_duration = free_quotation_duration;
            }

            public int getBidding_period() {
                return Bidding_period;
            }

            public void setBidding_period(int bidding_period) {
                Bidding_period = bidding_period;
            }

            public String getItemno() {
                return itemno;
            }

            public void setItemno(String itemno) {
                this.itemno = itemno;
            }

            public String getPropertyNo() {
                return propertyNo;
            }

            public void setPropertyNo(String propertyNo) {
                this.propertyNo = propertyNo;
            }

            public int getItem_class() {
                return item_class;
            }

            public void setItem_class(int item_class) {
                this.item_class = item_class;
            }

            public int getItem_subclass() {
                return item_subclass;
            }

            public void setItem_subclass(int item_subclass) {
                this.item_subclass = item_subclass;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_addr() {
                return item_addr;
            }

            public void setItem_addr(String item_addr) {
                this.item_addr = item_addr;
            }

            public String getItem_addr_details() {
                return item_addr_details;
            }

            public void setItem_addr_details(String item_addr_details) {
                this.item_addr_details = item_addr_details;
            }

            public String getAuc_link() {
                return auc_link;
            }

            public void setAuc_link(String auc_link) {
                this.auc_link = auc_link;
            }

            public String getAuc_link_phone() {
                return auc_link_phone;
            }

            public void setAuc_link_phone(String auc_link_phone) {
                this.auc_link_phone = auc_link_phone;
            }

            public String getIs_restrict() {
                return is_restrict;
            }

            public void setIs_restrict(String is_restrict) {
                this.is_restrict = is_restrict;
            }

            public String getIs_support_loans() {
                return is_support_loans;
            }

            public void setIs_support_loans(String is_support_loans) {
                this.is_support_loans = is_support_loans;
            }

            public String getNotice_code() {
                return notice_code;
            }

            public void setNotice_code(String notice_code) {
                this.notice_code = notice_code;
            }

            /**
             * status and bidding_status are separate Strings; nothing here derives one from the
             * other.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getBidding_status() {
                return bidding_status;
            }

            public void setBidding_status(String bidding_status) {
                this.bidding_status = bidding_status;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public long getTransaction_time() {
                return Transaction_time;
            }

            public void setTransaction_time(long transaction_time) {
                Transaction_time = transaction_time;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getCourtid() {
                return courtid;
            }

            public void setCourtid(int courtid) {
                this.courtid = courtid;
            }

            public String getProid() {
                return proid;
            }

            public void setProid(String proid) {
                this.proid = proid;
            }

            public String getCourt_bank() {
                return Court_bank;
            }

            public void setCourt_bank(String court_bank) {
                Court_bank = court_bank;
            }

            public String getCourt_bank_account() {
                return Court_bank_account;
            }

            public void setCourt_bank_account(String court_bank_account) {
                Court_bank_account = court_bank_account;
            }

            public String getInterbank_Number() {
                return Interbank_Number;
            }

            public void setInterbank_Number(String interbank_Number) {
                Interbank_Number = interbank_Number;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getBank_addr() {
                return bank_addr;
            }

            public void setBank_addr(String bank_addr) {
                this.bank_addr = bank_addr;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            /**
             * This is a long, like opentime, updtime and Transaction_time, while Time_lag and
             * Bidding_period are ints. Arithmetic that mixes them widens to long, and storing the
             * result back into an int field needs an explicit cast that can drop high bits.
             */
            public long getJjzq_second() {
                return jjzq_second;
            }

            public void setJjzq_second(long jjzq_second) {
                this.jjzq_second = jjzq_second;
            }

            public int getPrioity_count() {
                return prioity_count;
            }

            public void setPrioity_count(int prioity_count) {
                this.prioity_count = prioity_count;
            }

            /**
             * Static and nested inside DetailBean, so it is created on its own as new
             * DetailBean.AttrsBean(). It groups two lists whose rows each hold a uri and a
             * fileName, stored by reference like the other lists.
             */
            public static class AttrsBean {
                private List<ImgListBean> imgList;
                private List<AdjunctListBean> adjunctList;

                public List<ImgListBean> getImgList() {
                    return imgList;
                }

                public void setImgList(List<ImgListBean> imgList) {
                    this.imgList = imgList;
                }

                public List<AdjunctListBean> getAdjunctList() {
                    return adjunctList;
                }

                public void setAdjunctList(List<AdjunctListBean> adjunctList) {
                    this.adjunctList = adjunctList;
                }

                /**
                 * Same two fields as AdjunctListBean but a different type. The sample uri here
                 * begins with a slash while the AdjunctListBean sample does not, so code that adds
                 * a base path must not assume either form.
                 */
                public static class ImgListBean {
                    /**
                     * uri : /upload/item/2314718/00000001.jpg
                     * fileName : 00000001.jpg
                     */

                    private String uri;
                    private String fileName;

                    /**
                     * Returns the path as stored; nothing here resolves it against a host.
                     */
                    public String getUri() {
                        return uri;
                    }

                    public void setUri(String uri) {
                        this.uri = uri;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public void setFileName(String fileName) {
                        this.fileName = fileName;
                    }
                }

                /**
                 * fileName can carry non-ASCII text, as the sample shows, and is stored unchanged.
                 * uri and fileName are independent, and in the sample their extensions differ.
                 */
                public static class AdjunctListBean {
                    /**
                     * uri : upload/adj/file/2019122110913317006.text
                     * fileName : 网拍：拍品详情页.txt
                     */

                    private String uri;
                    private String fileName;

                    public String getUri() {
                        return uri;
                    }

                    public void setUri(String uri) {
                        this.uri = uri;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public void setFileName(String fileName) {
                        this.fileName = fileName;
                    }
                }
            }
        }

        /**
         * One label and link pair per row. href is stored as given, which is relative in the
         * sample, and no method here resolves it.
         */
        public static class TabListBean {
            /**
             * label : 征集公告
             * href : getAutionText/20191214sn0000008969/1/
             */

            private String label;
            private String href;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }
        }

        /**
         * Extends the label and href pair with relversion, itemno and type, all Strings.
         * relversion and itemno share names with DetailBean fields but hold independent values for
         * each row.
         */
        public static class ChangeListBean {

            private String href;
            private String relversion;
            private String label;
            private String itemno;
            private String type;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getRelversion() {
                return relversion;
            }

            public void setRelversion(String relversion) {
                this.relversion = relversion;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getItemno() {
                return itemno;
            }

            public void setItemno(String itemno) {
                this.itemno = itemno;
            }

            /**
             * type is a String, and this class checks it against no set of allowed values.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * A label and value pair. The value is free text, so even a code-like value, as in the
         * sample, stays a String.
         */
        public static class DynamicList1Bean {
            /**
             * label : 标的代码
             * value : 20191214sn0000008969
             */

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same shape as DynamicList1Bean. Its sample value carries thousands separators and a
         * unit, so it is display text, and Double.parseDouble would throw on it.
         */
        public static class DynamicList2Bean {
            /**
             * label : 起拍价
             * value : 50,000,000元
             */

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
