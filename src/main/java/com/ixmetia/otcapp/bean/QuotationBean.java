/*
 * A mutable holder for one result: a status string, two error fields typed as Object, and a plain
 * list of DataBean rows. Each row keeps its values as separate String fields, apart from one
 * wildcard list. The methods only store and return fields, with no parsing or checks. Callers fill
 * an instance through the setters and read it back through the getters, and anything never set
 * reads as null.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

/**
 * Unlike MyDZSWBean, the rows sit directly under data with no page counts around them.
 */
public class QuotationBean {

    private String status;
    private Object errorCode;
    private Object errorMessage;
    /**
     * Stays null until set, so code that loops over getData() must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference, so the caller and this bean share one list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of text values. Numeric-looking fields are Strings, so comparing them as text goes
     * wrong, for example "9" sorts after "10", and they need parsing before any arithmetic. The
     * class does not override equals or hashCode, so rows are compared by identity.
     */
    public static class DataBean {

        /**
         * Upper-case field names keep their case in the accessors, for example BJKLQSC gives
         * getBJKLQSC, while lower-case names such as cpdm gain a capital letter, giving getCpdm.
         */
        private String BJKLQSC;
        private String CJJJ;
        /**
         * COUNT is text, not an int, so an unset value reads as null, not 0.
         */
        private String COUNT;
        private String DW;
        private String FID_CLRQ;
        private String FID_CLSJ;
        private String JJCC;
        private String JJFD;
        private String JJKSRQ;
        private String JJKSSJ;
        private String JJMS;
        private String KHH;
        private String ZXJ;
        private String SJJSRQ;
        private String SJJSSJ;
        private String STAMP;
        private String TIME;
        private String TODAY;
        private String XQKLQSC;
        private String JYZTSM;
        private String cpdm;
        private String ZGBJ;
        private String ZDJ;
        private String JYZT;
        private String XSBJQSC;
        /**
         * The only non-String field: its elements come back as Object, and only null can be added
         * through the returned list.
         */
        private List<?> cyfmc;
        private String sfyxqpj;
        private String ZDBJ;
        private String ZDWTJ;
        private String ZGJ;
        private String cc;
        /**
         * These camel-case values are stored as given, with no date or time parsing here.
         */
        private String dateTime;
        private String fixTakeTime;
        private String style;

        public String getBJKLQSC() {
            return BJKLQSC;
        }

        public void setBJKLQSC(String BJKLQSC) {
            this.BJKLQSC = BJKLQSC;
        }

        public String getCJJJ() {
            return CJJJ;
        }

        public void setCJJJ(String CJJJ) {
            this.CJJJ = CJJJ;
        }

        public String getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(String COUNT) {
            this.COUNT = COUNT;
        }

        public String getDW() {
            return DW;
        }

        public void setDW(String DW) {
            this.DW = DW;
        }

        public String getFID_CLRQ() {
            return FID_CLRQ;
        }

        public void setFID_CLRQ(String FID_CLRQ) {
            this.FID_CLRQ = FID_CLRQ;
        }

        public String getFID_CLSJ() {
            return FID_CLSJ;
        }

        public void setFID_CLSJ(String FID_CLSJ) {
            this.FID_CLSJ = FID_CLSJ;
        }

        public String getJJCC() {
            return JJCC;
        }

        public void setJJCC(String JJCC) {
            this.JJCC = JJCC;
        }

        public String getJJFD() {
            return JJFD;
        }

        public void setJJFD(String JJFD) {
            this.JJFD = JJFD;
        }

        public String getJJKSRQ() {
            return JJKSRQ;
        }

        public void setJJKSRQ(String JJKSRQ) {
            this.JJKSRQ = JJKSRQ;
        }

        public String getJJKSSJ() {
            return JJKSSJ;
        }

        public void setJJKSSJ(String JJKSSJ) {
            this.JJKSSJ = JJKSSJ;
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

        public String getSJJSRQ() {
            return SJJSRQ;
        }

        public void setSJJSRQ(String SJJSRQ) {
            this.SJJSRQ = SJJSRQ;
        }

        public String getSJJSSJ() {
            return SJJSSJ;
        }

        public void setSJJSSJ(String SJJSSJ) {
            this.SJJSSJ = SJJSSJ;
        }

        public String getSTAMP() {
            return STAMP;
        }

        public void setSTAMP(String STAMP) {
            this.STAMP = STAMP;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getTODAY() {
            return TODAY;
        }

        public void setTODAY(String TODAY) {
            this.TODAY = TODAY;
        }

        public String getXQKLQSC() {
            return XQKLQSC;
        }

        public void setXQKLQSC(String XQKLQSC) {
            this.XQKLQSC = XQKLQSC;
        }

        public String getJYZTSM() {
            return JYZTSM;
        }

        public void setJYZTSM(String JYZTSM) {
            this.JYZTSM = JYZTSM;
        }

        /**
         * The capital C appears only in the method name; the field itself stays cpdm.
         */
        public String getCpdm() {
            return cpdm;
        }

        public void setCpdm(String cpdm) {
            this.cpdm = cpdm;
        }

        public String getZGBJ() {
            return ZGBJ;
        }

        public void setZGBJ(String ZGBJ) {
            this.ZGBJ = ZGBJ;
        }

        public String getZXJ() {
            return ZXJ;
        }

        public void setZXJ(String ZXJ) {
            this.ZXJ = ZXJ;
        }

        public String getZDJ() {
            return ZDJ;
        }

        public void setZDJ(String ZDJ) {
            this.ZDJ = ZDJ;
        }

        public String getJYZT() {
            return JYZT;
        }

        public void setJYZT(String JYZT) {
            this.JYZT = JYZT;
        }

        public String getXSBJQSC() {
            return XSBJQSC;
        }

        public void setXSBJQSC(String XSBJQSC) {
            this.XSBJQSC = XSBJQSC;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<?> getCyfmc() {
            return cyfmc;
        }

        /**
         * Accepts a list with any element type and keeps it without copying.
         */
        public void setCyfmc(List<?> cyfmc) {
            this.cyfmc = cyfmc;
        }

        public String getSfyxqpj() {
            return sfyxqpj;
        }

        public void setSfyxqpj(String sfyxqpj) {
            this.sfyxqpj = sfyxqpj;
        }

        public String getZDBJ() {
            return ZDBJ;
        }

        public void setZDBJ(String ZDBJ) {
            this.ZDBJ = ZDBJ;
        }

        public String getZDWTJ() {
            return ZDWTJ;
        }

        public void setZDWTJ(String ZDWTJ) {
            this.ZDWTJ = ZDWTJ;
        }

        public String getZGJ() {
            return ZGJ;
        }

        public void setZGJ(String ZGJ) {
            this.ZGJ = ZGJ;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getFixTakeTime() {
            return fixTakeTime;
        }

        public void setFixTakeTime(String fixTakeTime) {
            this.fixTakeTime = fixTakeTime;
        }

        public String getStyle() {
            return style;
        }

        /**
         * Like every setter in this class, it replaces the stored value without any check, so
         * passing null clears it.
         */
        public void setStyle(String style) {
            this.style = style;
        }
    }
}
