/*
 * Holds a second, flatter envelope with the same code, msg, object and success members as
 * JudicialPrice, but its values sit directly in ObjectBean rather than under separate detail and
 * user records. Its ObjectBean has 25 names that all also appear in
 * JudicialPrice.ObjectBean.DetailBean, plus dateTime and fixTakeTime. The two classes share no
 * type, so values move between them only through same-named accessors, one pair at a time. Like
 * the first file, it only stores and returns strings and a primitive flag, with no parsing or
 * checking.
 */
package com.evvirio.cbex.bean;

public class JudicialPriceUpdate {

    private String code;
    private String msg;
    private ObjectBean object;
    /**
     * Primitive, so it reads false when never set, the same as an explicit false.
     */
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Flat record: after one null check on getObject(), a caller reads each value straight off
     * this object, with no detail or user level in between.
     */
    public static class ObjectBean {

        /**
         * Neither of these two has a counterpart in DetailBean. Both are text with no parsing
         * here, and they are null until set.
         */
        private String dateTime;
        private String fixTakeTime;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Each of these names also exists in DetailBean. Being all-uppercase, they keep the same
         * property names under bean rules, so one key maps the same way in both classes.
         */
        private String CJJJ;
        private String COUNT;
        private String FID_CKCS;
        private String FID_LJWYCS;
        private String FID_QYCS;
        private String FID_SQDW;
        private String FID_SQRQ;
        private String FID_SQSJ;
        private String FID_YDBZ;
        private String JJCC;
        private String JJMS;
        private String JYZT;
        private String JYZTSM;
        private String KHH;
        private String STAMP;
        private String TIME;
        private String TODAY;
        private String WTXX;
        private String ZDBJ;
        private String ZDJ;
        private String ZDWTJ;
        private String ZGBJ;
        private String ZGJ;
        private String ZXJ;
        /**
         * The only lowercase name among the mirrored fields, so its property name is style under
         * both field-based and accessor-based mapping.
         */
        private String style;

        public String getJJCC() {
            return JJCC;
        }

        public void setJJCC(String JJCC) {
            this.JJCC = JJCC;
        }

        public String getJJMS() {
            return JJMS;
        }

        public void setJJMS(String JJMS) {
            this.JJMS = JJMS;
        }

        public String getKHH() {
            return KHH;
        }

        public void setKHH(String KHH) {
            this.KHH = KHH;
        }

        public String getZXJ() {
            return ZXJ;
        }

        public void setZXJ(String ZXJ) {
            this.ZXJ = ZXJ;
        }

        public String getFID_QYCS() {
            return FID_QYCS;
        }

        public void setFID_QYCS(String FID_QYCS) {
            this.FID_QYCS = FID_QYCS;
        }

        /**
         * Accessors for fixTakeTime are placed among the others rather than next to dateTime's.
         * Java member order has no effect on behaviour, so placement does not matter here.
         */
        public String getFixTakeTime() {
            return fixTakeTime;
        }

        public void setFixTakeTime(String fixTakeTime) {
            this.fixTakeTime = fixTakeTime;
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

        public String getFID_SQRQ() {
            return FID_SQRQ;
        }

        public void setFID_SQRQ(String FID_SQRQ) {
            this.FID_SQRQ = FID_SQRQ;
        }

        public String getZDJ() {
            return ZDJ;
        }

        public void setZDJ(String ZDJ) {
            this.ZDJ = ZDJ;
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

        public String getFID_LJWYCS() {
            return FID_LJWYCS;
        }

        public void setFID_LJWYCS(String FID_LJWYCS) {
            this.FID_LJWYCS = FID_LJWYCS;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getFID_CKCS() {
            return FID_CKCS;
        }

        public void setFID_CKCS(String FID_CKCS) {
            this.FID_CKCS = FID_CKCS;
        }

        public String getFID_SQDW() {
            return FID_SQDW;
        }

        public void setFID_SQDW(String FID_SQDW) {
            this.FID_SQDW = FID_SQDW;
        }

        public String getJYZT() {
            return JYZT;
        }

        public void setJYZT(String JYZT) {
            this.JYZT = JYZT;
        }

        public String getWTXX() {
            return WTXX;
        }

        public void setWTXX(String WTXX) {
            this.WTXX = WTXX;
        }

        public String getJYZTSM() {
            return JYZTSM;
        }

        public void setJYZTSM(String JYZTSM) {
            this.JYZTSM = JYZTSM;
        }

        public String getZDWTJ() {
            return ZDWTJ;
        }

        public void setZDWTJ(String ZDWTJ) {
            this.ZDWTJ = ZDWTJ;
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

        /**
         * Returns the raw text, not a number. Null stays null, and "12" must be parsed before any
         * comparison with another count.
         */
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

        /**
         * Last accessor. Like every value here, ZGJ is text, so ordering it against ZDJ or ZXJ
         * needs parsing first; string comparison would put "100" before "20".
         */
        public String getZGJ() {
            return ZGJ;
        }

        public void setZGJ(String ZGJ) {
            this.ZGJ = ZGJ;
        }
    }
}
