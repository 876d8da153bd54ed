/*
 * Holds a three-level record as plain mutable beans: an outer envelope with a code, a message, a
 * success flag and one nested object, which in turn carries a detail record and a user record. No
 * method computes anything: each getter returns its field and each setter overwrites it. A fresh
 * instance therefore holds null strings and false booleans until something fills it. Callers walk
 * the graph top-down, getObject() then getDetail() or getUser(), and any level may be null, so
 * each step needs its own check. Every detail value, COUNT and TIME included, is a String, so it
 * must be parsed before arithmetic; compared as strings, "10" sorts before "9".
 */
package com.evvirio.cbex.bean;

/**
 * Outer envelope. code and success are stored independently, so nothing here keeps them consistent
 * with each other; a caller that tests both must decide which one wins.
 */
public class JudicialPrice {

    private String code;
    /**
     * Free text with no checked values; null when never set.
     */
    private String msg;
    /**
     * The only link to the nested records; stays null until setObject is called, so
     * getObject().getDetail() throws NullPointerException on an empty envelope.
     */
    private ObjectBean object;
    /**
     * Primitive, so an instance whose flag was never set reads false rather than null; a caller
     * cannot tell "not supplied" from "false".
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    /**
     * Like every setter in this file, stores the argument as given: no trimming, no format check,
     * and null is accepted.
     */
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Pairs the two sub-records. Either may be null on its own, and neither refers back to the
     * envelope or to the other.
     */
    public static class ObjectBean {

        private DetailBean detail;
        private UserBean user;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Flat record of String fields. Most have all-uppercase names, some with an underscore.
         * Java bean rules leave a name unchanged when its first two letters are capitals, so
         * getJJCC yields the property JJCC and getFID_CLSJ yields FID_CLSJ, matching the field
         * names. A mapper that reads fields and one that reads accessors therefore agree on these
         * keys.
         */
        public static class DetailBean {

            private String BJSFYXBM;
            private String BZ;
            private String CJJJ;
            /**
             * CLASS is a legal identifier because Java keywords are case-sensitive and only
             * lowercase class is reserved. Its getter getCLASS is a different method from
             * Object.getClass, since the names differ in case.
             */
            private String CLASS;
            /**
             * Text, like every other field here. A missing value stays null, not zero, so parse it
             * before counting with it.
             */
            private String COUNT;
            private String DW;
            private String FID_CKCS;
            private String FID_CLRQ;
            private String FID_CLSJ;
            private String FID_DLJG;
            private String FID_KZSX;
            private String FID_LJWYCS;
            private String FID_QYCS;
            private String FID_SGJS;
            private String FID_SLSX;
            private String FID_SLXX;
            private String FID_SQDW;
            private String FID_SQRQ;
            private String FID_SQSJ;
            private String FID_YDBZ;
            private String FLLB;
            private String GPFS;
            private String GPKSRQ;
            private String GPKSSJ;
            private String GPSL;
            private String GPTS;
            private String GPXJ;
            private String JJCC;
            private String JJFD;
            private String JJKSRQ;
            private String JJKSSJ;
            private String JJMS;
            private String JYFS;
            private String JYJS;
            private String JYZT;
            private String JYZTSM;
            private String KHH;
            /**
             * The only uppercase-style field whose second letter is lowercase. Bean rules derive
             * the property name reason from getReason, while the field itself is Reason.
             * Field-based and accessor-based mapping therefore look for different keys here,
             * unlike for its neighbours.
             */
            private String Reason;
            private String SJJSRQ;
            private String SJJSSJ;
            private String STAMP;
            private String SZQ;
            private String TIME;
            private String TODAY;
            private String WTXX;
            private String XLBJSC;
            private String XMBH;
            private String XMID;
            private String XMMC;
            private String XQBJSC;
            private String YQCS;
            private String YQTS;
            private String YSBJSC;
            private String ZBSC;
            private String ZBSJDW;
            private String ZDBJ;
            private String ZDJ;
            private String ZDWTJ;
            private String ZGBJ;
            private String ZGJ;
            private String ZXBJRQ;
            private String ZXBJSJ;
            private String ZXJ;
            private String ZYJJDW;
            private String ZYJJJSSJ;
            private String ZYJJSC;
            private String ZYQCS;


            /**
             * These three use lowercase names, so their field names and accessor-derived property
             * names agree.
             */
            private String style;
            private String type;
            private String status;

            public String getReason() {
                return Reason;
            }

            /**
             * The parameter is lowercase reason and the field is Reason, so no this. prefix is
             * needed to tell them apart.
             */
            public void setReason(String reason) {
                Reason = reason;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            public String getJJCC() {
                return JJCC;
            }

            public void setJJCC(String JJCC) {
                this.JJCC = JJCC;
            }


            public String getJJKSSJ() {
                return JJKSSJ;
            }

            public void setJJKSSJ(String JJKSSJ) {
                this.JJKSSJ = JJKSSJ;
            }

            public String getFID_CLSJ() {
                return FID_CLSJ;
            }

            public void setFID_CLSJ(String FID_CLSJ) {
                this.FID_CLSJ = FID_CLSJ;
            }

            public String getBJSFYXBM() {
                return BJSFYXBM;
            }

            public void setBJSFYXBM(String BJSFYXBM) {
                this.BJSFYXBM = BJSFYXBM;
            }


            public String getGPTS() {
                return GPTS;
            }

            public void setGPTS(String GPTS) {
                this.GPTS = GPTS;
            }

            public String getKHH() {
                return KHH;
            }

            public void setKHH(String KHH) {
                this.KHH = KHH;
            }

            /**
             * Returns the field under its uppercase name. Because getCLASS differs in case from
             * getClass, renaming it to lowercase would collide with the inherited final method and
             * fail to compile.
             */
            public String getCLASS() {
                return CLASS;
            }

            public void setCLASS(String CLASS) {
                this.CLASS = CLASS;
            }

            public String getZYJJDW() {
                return ZYJJDW;
            }

            public void setZYJJDW(String ZYJJDW) {
                this.ZYJJDW = ZYJJDW;
            }


            public String getZBSJDW() {
                return ZBSJDW;
            }

            public void setZBSJDW(String ZBSJDW) {
                this.ZBSJDW = ZBSJDW;
            }

            public String getFID_KZSX() {
                return FID_KZSX;
            }

            public void setFID_KZSX(String FID_KZSX) {
                this.FID_KZSX = FID_KZSX;
            }

            public String getDW() {
                return DW;
            }

            public void setDW(String DW) {
                this.DW = DW;
            }

            public String getFID_SLXX() {
                return FID_SLXX;
            }

            public void setFID_SLXX(String FID_SLXX) {
                this.FID_SLXX = FID_SLXX;
            }

            public String getFID_QYCS() {
                return FID_QYCS;
            }

            public void setFID_QYCS(String FID_QYCS) {
                this.FID_QYCS = FID_QYCS;
            }

            public String getGPKSSJ() {
                return GPKSSJ;
            }

            public void setGPKSSJ(String GPKSSJ) {
                this.GPKSSJ = GPKSSJ;
            }

            public String getSTAMP() {
                return STAMP;
            }

            public void setSTAMP(String STAMP) {
                this.STAMP = STAMP;
            }

            public String getFID_CLRQ() {
                return FID_CLRQ;
            }

            public void setFID_CLRQ(String FID_CLRQ) {
                this.FID_CLRQ = FID_CLRQ;
            }

            public String getJJKSRQ() {
                return JJKSRQ;
            }

            public void setJJKSRQ(String JJKSRQ) {
                this.JJKSRQ = JJKSRQ;
            }

            public String getFLLB() {
                return FLLB;
            }

            public void setFLLB(String FLLB) {
                this.FLLB = FLLB;
            }

            public String getZGBJ() {
                return ZGBJ;
            }

            public void setZGBJ(String ZGBJ) {
                this.ZGBJ = ZGBJ;
            }

            public String getFID_SQRQ() {
                return FID_SQRQ;
            }

            public void setFID_SQRQ(String FID_SQRQ) {
                this.FID_SQRQ = FID_SQRQ;
            }

            public String getFID_SGJS() {
                return FID_SGJS;
            }

            public void setFID_SGJS(String FID_SGJS) {
                this.FID_SGJS = FID_SGJS;
            }

            public String getYQCS() {
                return YQCS;
            }

            public void setYQCS(String YQCS) {
                this.YQCS = YQCS;
            }

            public String getGPKSRQ() {
                return GPKSRQ;
            }

            public void setGPKSRQ(String GPKSRQ) {
                this.GPKSRQ = GPKSRQ;
            }

            public String getYSBJSC() {
                return YSBJSC;
            }

            public void setYSBJSC(String YSBJSC) {
                this.YSBJSC = YSBJSC;
            }

            public String getGPSL() {
                return GPSL;
            }

            public void setGPSL(String GPSL) {
                this.GPSL = GPSL;
            }

            public String getFID_LJWYCS() {
                return FID_LJWYCS;
            }

            public void setFID_LJWYCS(String FID_LJWYCS) {
                this.FID_LJWYCS = FID_LJWYCS;
            }


            public String getFID_SQDW() {
                return FID_SQDW;
            }

            public void setFID_SQDW(String FID_SQDW) {
                this.FID_SQDW = FID_SQDW;
            }

            public String getXQBJSC() {
                return XQBJSC;
            }

            public void setXQBJSC(String XQBJSC) {
                this.XQBJSC = XQBJSC;
            }


            public String getZYJJJSSJ() {
                return ZYJJJSSJ;
            }

            public void setZYJJJSSJ(String ZYJJJSSJ) {
                this.ZYJJJSSJ = ZYJJJSSJ;
            }

            public String getJYZTSM() {
                return JYZTSM;
            }

            public void setJYZTSM(String JYZTSM) {
                this.JYZTSM = JYZTSM;
            }

            public String getWTXX() {
                return WTXX;
            }

            public void setWTXX(String WTXX) {
                this.WTXX = WTXX;
            }

            public String getZDWTJ() {
                return ZDWTJ;
            }

            public void setZDWTJ(String ZDWTJ) {
                this.ZDWTJ = ZDWTJ;
            }

            public String getFID_SLSX() {
                return FID_SLSX;
            }

            public void setFID_SLSX(String FID_SLSX) {
                this.FID_SLSX = FID_SLSX;
            }

            /**
             * Returns the raw text. For example, "3" must go through Integer.parseInt before
             * arithmetic, and null or "" makes that call throw NumberFormatException.
             */
            public String getCOUNT() {
                return COUNT;
            }

            public void setCOUNT(String COUNT) {
                this.COUNT = COUNT;
            }

            public String getGPXJ() {
                return GPXJ;
            }

            public void setGPXJ(String GPXJ) {
                this.GPXJ = GPXJ;
            }

            /**
             * Lowercase name, so the bean property is style for both field and accessor. The
             * update record in JudicialPriceUpdate carries a field of the same name.
             */
            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getZGJ() {
                return ZGJ;
            }

            public void setZGJ(String ZGJ) {
                this.ZGJ = ZGJ;
            }

            public String getYQTS() {
                return YQTS;
            }

            public void setYQTS(String YQTS) {
                this.YQTS = YQTS;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getJJMS() {
                return JJMS;
            }

            public void setJJMS(String JJMS) {
                this.JJMS = JJMS;
            }

            public String getSJJSRQ() {
                return SJJSRQ;
            }

            public void setSJJSRQ(String SJJSRQ) {
                this.SJJSRQ = SJJSRQ;
            }

            public String getSZQ() {
                return SZQ;
            }

            public void setSZQ(String SZQ) {
                this.SZQ = SZQ;
            }

            public String getZXJ() {
                return ZXJ;
            }

            public void setZXJ(String ZXJ) {
                this.ZXJ = ZXJ;
            }

            public String getZXBJRQ() {
                return ZXBJRQ;
            }

            public void setZXBJRQ(String ZXBJRQ) {
                this.ZXBJRQ = ZXBJRQ;
            }

            public String getZBSC() {
                return ZBSC;
            }

            public void setZBSC(String ZBSC) {
                this.ZBSC = ZBSC;
            }

            public String getZYJJSC() {
                return ZYJJSC;
            }

            public void setZYJJSC(String ZYJJSC) {
                this.ZYJJSC = ZYJJSC;
            }

            public String getXMBH() {
                return XMBH;
            }

            public void setXMBH(String XMBH) {
                this.XMBH = XMBH;
            }

            public String getZXBJSJ() {
                return ZXBJSJ;
            }

            public void setZXBJSJ(String ZXBJSJ) {
                this.ZXBJSJ = ZXBJSJ;
            }

            public String getGPFS() {
                return GPFS;
            }

            public void setGPFS(String GPFS) {
                this.GPFS = GPFS;
            }

            public String getBZ() {
                return BZ;
            }

            public void setBZ(String BZ) {
                this.BZ = BZ;
            }

            public String getZDBJ() {
                return ZDBJ;
            }

            public void setZDBJ(String ZDBJ) {
                this.ZDBJ = ZDBJ;
            }

            public String getJJFD() {
                return JJFD;
            }

            public void setJJFD(String JJFD) {
                this.JJFD = JJFD;
            }

            public String getSJJSSJ() {
                return SJJSSJ;
            }

            public void setSJJSSJ(String SJJSSJ) {
                this.SJJSSJ = SJJSSJ;
            }

            public String getZDJ() {
                return ZDJ;
            }

            public void setZDJ(String ZDJ) {
                this.ZDJ = ZDJ;
            }

            public String getXMMC() {
                return XMMC;
            }

            public void setXMMC(String XMMC) {
                this.XMMC = XMMC;
            }

            public String getTODAY() {
                return TODAY;
            }

            public void setTODAY(String TODAY) {
                this.TODAY = TODAY;
            }

            public String getFID_YDBZ() {
                return FID_YDBZ;
            }

            public void setFID_YDBZ(String FID_YDBZ) {
                this.FID_YDBZ = FID_YDBZ;
            }

            /**
             * TIME and TODAY are separate strings with no combined value. Anything that needs one
             * instant must join and parse them itself.
             */
            public String getTIME() {
                return TIME;
            }

            public void setTIME(String TIME) {
                this.TIME = TIME;
            }

            public String getJYZT() {
                return JYZT;
            }

            public void setJYZT(String JYZT) {
                this.JYZT = JYZT;
            }

            public String getFID_CKCS() {
                return FID_CKCS;
            }

            public void setFID_CKCS(String FID_CKCS) {
                this.FID_CKCS = FID_CKCS;
            }

            public String getXLBJSC() {
                return XLBJSC;
            }

            public void setXLBJSC(String XLBJSC) {
                this.XLBJSC = XLBJSC;
            }

            public String getFID_SQSJ() {
                return FID_SQSJ;
            }

            public void setFID_SQSJ(String FID_SQSJ) {
                this.FID_SQSJ = FID_SQSJ;
            }

            public String getCJJJ() {
                return CJJJ;
            }

            public void setCJJJ(String CJJJ) {
                this.CJJJ = CJJJ;
            }

            public String getXMID() {
                return XMID;
            }

            public void setXMID(String XMID) {
                this.XMID = XMID;
            }

            public String getJYJS() {
                return JYJS;
            }

            public void setJYJS(String JYJS) {
                this.JYJS = JYJS;
            }

            public String getFID_DLJG() {
                return FID_DLJG;
            }

            public void setFID_DLJG(String FID_DLJG) {
                this.FID_DLJG = FID_DLJG;
            }

            public String getJYFS() {
                return JYFS;
            }

            public void setJYFS(String JYFS) {
                this.JYFS = JYFS;
            }

            /**
             * Last accessor pair of the detail record. Accessors do not follow the field list's
             * order, so find a member by name rather than by position.
             */
            public String getZYQCS() {
                return ZYQCS;
            }

            public void setZYQCS(String ZYQCS) {
                this.ZYQCS = ZYQCS;
            }
        }

        /**
         * Holds two strings whose names start with a capital, three booleans whose accessor names
         * follow two different patterns, and one lowercase string. As noted per member, some
         * accessor-derived property names differ from the field names.
         */
        public static class UserBean {

            /**
             * Capital followed by a lowercase letter, so getBidder_type/setBidder_type yield the
             * property bidder_type while the field stays Bidder_type. Priority_order follows the
             * same rule and becomes priority_order.
             */
            private String Bidder_type;
            private String Priority_order;
            /**
             * Its accessors are isAudit() and setAudit(), so bean rules name this property audit,
             * not isAudit as the field is named.
             */
            private boolean isAudit;
            /**
             * Its accessors carry a doubled prefix, isIsSubmitBzj/setIsSubmitBzj, so the derived
             * property name is isSubmitBzj, the same as the field.
             */
            private boolean isSubmitBzj;
            private boolean isZgbjr;

            /**
             * Plain String, null until set; nothing here builds or formats it.
             */
            private String tipMsg;

            public String getTipMsg() {
                return tipMsg;
            }

            public void setTipMsg(String tipMsg) {
                this.tipMsg = tipMsg;
            }

            public boolean isAudit() {
                return isAudit;
            }

            /**
             * The parameter is audit while the field is isAudit, so the assignment needs no this.
             * prefix.
             */
            public void setAudit(boolean audit) {
                isAudit = audit;
            }

            public String getBidder_type() {
                return Bidder_type;
            }

            public void setBidder_type(String Bidder_type) {
                this.Bidder_type = Bidder_type;
            }

            /**
             * As with isSubmitBzj, the doubled prefix makes the derived property isZgbjr, matching
             * the field, unlike isAudit above.
             */
            public boolean isIsZgbjr() {
                return isZgbjr;
            }

            public void setIsZgbjr(boolean isZgbjr) {
                this.isZgbjr = isZgbjr;
            }

            public boolean isIsSubmitBzj() {
                return isSubmitBzj;
            }

            public void setIsSubmitBzj(boolean isSubmitBzj) {
                this.isSubmitBzj = isSubmitBzj;
            }

            public String getPriority_order() {
                return Priority_order;
            }

            /**
             * The parameter shares the field's name, so this. is required. Without it, the
             * assignment would write the parameter to itself and leave the field unchanged.
             */
            public void setPriority_order(String Priority_order) {
                this.Priority_order = Priority_order;
            }
        }
    }
}
