package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable holder whose only constructor is the implicit no-argument one. A new instance therefore
 * starts with every boolean false and every reference null, and it is filled only through its
 * setters. It implements Serializable but declares no serialVersionUID, so Java computes the
 * stream version from the class shape. Adding, removing or retyping a field changes that value,
 * and streams written before the change will then fail to deserialize.
 */
public class BidMoni implements Serializable {
    /**
     * The accessor pair is named isIsSmrz and setIsSmrz, so JavaBeans introspection reports the
     * property as isSmrz, the same as the field. Renaming the getter to isSmrz() would turn the
     * property into smrz and break any binding that goes by name.
     */
    private boolean isSmrz;
    private boolean enableFK;
    /**
     * Null until setBzjInfo is called. Callers reading getBzjInfo().isIsSubmitBzj() must check for
     * null first, because nothing here creates a default instance.
     */
    private BzjInfoBean bzjInfo;
    private String tipMsg;
    private boolean isMnjj;
    private boolean enableSubmitWT;
    /**
     * Like bzjInfo, bidInfo and user, this nested reference is never created inside the class. It
     * stays null unless a setter or deserialization fills it.
     */
    private TipMsgMapBean tipMsgMap;
    private BidInfoBean bidInfo;
    /**
     * When the first two letters of a property name are both capitals, bean introspection leaves
     * the name unchanged. So getXMID and setXMID map to the property XMID, not xMID. The same rule
     * keeps the all-capital fields of the nested classes, such as ZW or BMZT, under their exact
     * names.
     */
    private String XMID;
    private String cjjlh;
    private UserBean user;
    /**
     * Elements are typed as Filter, a type declared outside this class and separate from the
     * nested ShowItemListBean below. Serializing a BidMoni walks this list, so the list's concrete
     * class and every element in it must be serializable at run time, or writeObject throws
     * NotSerializableException.
     */
    private List<Filter> showItemList;
    /**
     * Elements are typed as TabList, which is a different type from the nested TabListBean. As
     * with showItemList, serializing the outer object requires the list and each of its elements
     * to be serializable.
     */
    private List<TabList> tabList;

    public boolean isIsSmrz() {
        return isSmrz;
    }

    public void setIsSmrz(boolean isSmrz) {
        this.isSmrz = isSmrz;
    }

    public boolean isEnableFK() {
        return enableFK;
    }

    public void setEnableFK(boolean enableFK) {
        this.enableFK = enableFK;
    }

    public BzjInfoBean getBzjInfo() {
        return bzjInfo;
    }

    public void setBzjInfo(BzjInfoBean bzjInfo) {
        this.bzjInfo = bzjInfo;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    /**
     * tipMsg is a single string kept apart from tipMsgMap. Setting one has no effect on the other.
     */
    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public boolean isIsMnjj() {
        return isMnjj;
    }

    public void setIsMnjj(boolean isMnjj) {
        this.isMnjj = isMnjj;
    }

    public boolean isEnableSubmitWT() {
        return enableSubmitWT;
    }

    public void setEnableSubmitWT(boolean enableSubmitWT) {
        this.enableSubmitWT = enableSubmitWT;
    }

    public TipMsgMapBean getTipMsgMap() {
        return tipMsgMap;
    }

    public void setTipMsgMap(TipMsgMapBean tipMsgMap) {
        this.tipMsgMap = tipMsgMap;
    }

    public BidInfoBean getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BidInfoBean bidInfo) {
        this.bidInfo = bidInfo;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public String getCjjlh() {
        return cjjlh;
    }

    public void setCjjlh(String cjjlh) {
        this.cjjlh = cjjlh;
    }

    /**
     * Returns null unless setUser has been called. A UserBean that was created but never filled
     * reports both of its flags as false.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding to or removing from the
     * returned list changes this bean's state, and a field that was never set comes back as null.
     */
    public List<Filter> getShowItemList() {
        return showItemList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * through getShowItemList. Passing null clears the field.
     */
    public void setShowItemList(List<Filter> showItemList) {
        this.showItemList = showItemList;
    }

    public List<TabList> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabList> tabList) {
        this.tabList = tabList;
    }

    /**
     * Static nested holder that also implements Serializable. Being static, it carries no hidden
     * reference to an enclosing BidMoni, so it can be created and serialized on its own.
     */
    public static class BzjInfoBean implements Serializable {
        private boolean isSubmitBzj;
        private String BMZT;

        /**
         * Follows the same isIs prefix pattern as the outer class, so the bean property name is
         * isSubmitBzj.
         */
        public boolean isIsSubmitBzj() {
            return isSubmitBzj;
        }

        public void setIsSubmitBzj(boolean isSubmitBzj) {
            this.isSubmitBzj = isSubmitBzj;
        }

        /**
         * The property name stays BMZT because its first two letters are capitals. An unset value
         * reads as null, not as an empty string.
         */
        public String getBMZT() {
            return BMZT;
        }

        public void setBMZT(String BMZT) {
            this.BMZT = BMZT;
        }
    }

    /**
     * Both fields are plain strings with no checks, and their lower-case names make the bean
     * properties syfw and jjms. BidInfoBean also has a field named jjms, but the two fields are
     * independent.
     */
    public static class TipMsgMapBean implements Serializable {
        private String syfw;
        private String jjms;

        public String getSyfw() {
            return syfw;
        }

        public void setSyfw(String syfw) {
            this.syfw = syfw;
        }

        public String getJjms() {
            return jjms;
        }

        public void setJjms(String jjms) {
            this.jjms = jjms;
        }
    }

    /**
     * Flat record of string values plus one int. Every field has a getter and setter that store
     * and return the value unchanged, with no parsing, trimming or validation. Any value that
     * looks numeric stays text, and the caller must convert it.
     */
    public static class BidInfoBean implements Serializable {
        private String ZW;
        private String JJCC;
        private String JJKSSJ;
        private String FID_CLSJ;
        private String BJSFYXBM;
        private String GPTS;
        private String KHH;
        private String QPJ;
        /**
         * The field CLASS gives the getter getCLASS, whose property name is CLASS. Java method
         * names are case-sensitive, so this getter neither overrides nor clashes with
         * Object.getClass(), which introspection reports as a separate property named class.
         */
        private String CLASS;
        private String ZYJJDW;
        private String ZBSJDW;
        private String DW;
        /**
         * Underscores are kept in field and accessor names, so getFID_SLXX maps to the property
         * FID_SLXX. The same applies to FID_CLSJ, FID_CLRQ, FID_SGJS, LXR_DH, JYZT_MC and
         * JG_XS_DW.
         */
        private String FID_SLXX;
        private String TSXX;
        private String GPKSSJ;
        private String STAMP;
        private String FID_CLRQ;
        private String JJKSRQ;
        private String FLLB;
        private String ZGBJ;
        private String FID_SGJS;
        private String XSBJKSSJ;
        private String YQCS;
        private String GPKSRQ;
        private String YSBJSC;
        private String GPSL;
        /**
         * Lower-case fields such as xmztz, jylx, bjz, bj, xmzt, jjms and jgbh get accessors with
         * the first letter raised, for example getXmztz. Introspection lowers that letter again,
         * giving the property xmztz.
         */
        private String xmztz;
        private String jylx;
        /**
         * The only primitive field in this class. Unlike the String fields, it reads as 0 rather
         * than null when never set, so a stored 0 cannot be told apart from a missing value.
         */
        private int djs;
        private String XQBJSC;
        private String ZYJJJSSJ;
        private String LXR_DH;
        private String bjz;
        private String JYXZ;
        private String JYZTSM;
        private String WTXX;
        private String ZDWTJ;
        /**
         * COUNT is held as a String like the other fields. Code that needs a number must parse it
         * and handle null or non-numeric text itself.
         */
        private String COUNT;
        private String GPXJ;
        private String style;
        private String ZGJ;
        private String YQTS;
        private String ZRFMC;
        /**
         * JJMS and the jjms declared further down are two separate fields whose names differ only
         * in case. They produce the distinct properties JJMS and jjms through getJJMS and getJjms,
         * and setting one never changes the other.
         */
        private String JJMS;
        private String JYZT_MC;
        private String LXR;
        private String SJJSRQ;
        private String bj;
        private String SZQ;
        private String ZXJ;
        private String ZXBJRQ;
        private String ZBSC;
        private String ZYJJSC;
        private String XMBH;
        private String ZXBJSJ;
        private String GPFS;
        private String xmzt;
        private String jjms;
        private String BZ;
        private String JG_XS_DW;
        private String JJZT;
        private String YJL;
        private String ZDBJ;
        private String JJFD;
        private String SJJSSJ;
        private String ZDJ;
        private String XMMC;
        private String TODAY;
        private String BJCSXZ;
        private String TIME;
        private String JYZT;
        private String jgbh;
        private String XLBJSC;
        private String JJMC;
        private String CJJJ;
        private String JYJS;
        private String JYFS;

        public String getZW() {
            return ZW;
        }

        public void setZW(String ZW) {
            this.ZW = ZW;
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

        public String getQPJ() {
            return QPJ;
        }

        public void setQPJ(String QPJ) {
            this.QPJ = QPJ;
        }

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

        public String getTSXX() {
            return TSXX;
        }

        public void setTSXX(String TSXX) {
            this.TSXX = TSXX;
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

        public String getFID_SGJS() {
            return FID_SGJS;
        }

        public void setFID_SGJS(String FID_SGJS) {
            this.FID_SGJS = FID_SGJS;
        }

        public String getXSBJKSSJ() {
            return XSBJKSSJ;
        }

        public void setXSBJKSSJ(String XSBJKSSJ) {
            this.XSBJKSSJ = XSBJKSSJ;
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

        public String getXmztz() {
            return xmztz;
        }

        public void setXmztz(String xmztz) {
            this.xmztz = xmztz;
        }

        public String getJylx() {
            return jylx;
        }

        public void setJylx(String jylx) {
            this.jylx = jylx;
        }

        /**
         * Returns the primitive value, so callers never receive null. A field that was never set
         * yields 0.
         */
        public int getDjs() {
            return djs;
        }

        public void setDjs(int djs) {
            this.djs = djs;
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

        public String getLXR_DH() {
            return LXR_DH;
        }

        public void setLXR_DH(String LXR_DH) {
            this.LXR_DH = LXR_DH;
        }

        public String getBjz() {
            return bjz;
        }

        public void setBjz(String bjz) {
            this.bjz = bjz;
        }

        public String getJYXZ() {
            return JYXZ;
        }

        public void setJYXZ(String JYXZ) {
            this.JYXZ = JYXZ;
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

        public String getZRFMC() {
            return ZRFMC;
        }

        public void setZRFMC(String ZRFMC) {
            this.ZRFMC = ZRFMC;
        }

        /**
         * Reads only the upper-case JJMS field. getJjms further down reads the separate lower-case
         * field.
         */
        public String getJJMS() {
            return JJMS;
        }

        public void setJJMS(String JJMS) {
            this.JJMS = JJMS;
        }

        public String getJYZT_MC() {
            return JYZT_MC;
        }

        public void setJYZT_MC(String JYZT_MC) {
            this.JYZT_MC = JYZT_MC;
        }

        public String getLXR() {
            return LXR;
        }

        public void setLXR(String LXR) {
            this.LXR = LXR;
        }

        public String getSJJSRQ() {
            return SJJSRQ;
        }

        public void setSJJSRQ(String SJJSRQ) {
            this.SJJSRQ = SJJSRQ;
        }

        public String getBj() {
            return bj;
        }

        public void setBj(String bj) {
            this.bj = bj;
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

        public String getXmzt() {
            return xmzt;
        }

        public void setXmzt(String xmzt) {
            this.xmzt = xmzt;
        }

        /**
         * Returns the lower-case jjms of this BidInfoBean. It is unrelated both to JJMS here and
         * to the jjms inside TipMsgMapBean.
         */
        public String getJjms() {
            return jjms;
        }

        public void setJjms(String jjms) {
            this.jjms = jjms;
        }

        public String getBZ() {
            return BZ;
        }

        public void setBZ(String BZ) {
            this.BZ = BZ;
        }

        public String getJG_XS_DW() {
            return JG_XS_DW;
        }

        public void setJG_XS_DW(String JG_XS_DW) {
            this.JG_XS_DW = JG_XS_DW;
        }

        public String getJJZT() {
            return JJZT;
        }

        public void setJJZT(String JJZT) {
            this.JJZT = JJZT;
        }

        public String getYJL() {
            return YJL;
        }

        public void setYJL(String YJL) {
            this.YJL = YJL;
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

        public String getBJCSXZ() {
            return BJCSXZ;
        }

        public void setBJCSXZ(String BJCSXZ) {
            this.BJCSXZ = BJCSXZ;
        }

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

        public String getJgbh() {
            return jgbh;
        }

        public void setJgbh(String jgbh) {
            this.jgbh = jgbh;
        }

        public String getXLBJSC() {
            return XLBJSC;
        }

        public void setXLBJSC(String XLBJSC) {
            this.XLBJSC = XLBJSC;
        }

        public String getJJMC() {
            return JJMC;
        }

        public void setJJMC(String JJMC) {
            this.JJMC = JJMC;
        }

        public String getCJJJ() {
            return CJJJ;
        }

        public void setCJJJ(String CJJJ) {
            this.CJJJ = CJJJ;
        }

        public String getJYJS() {
            return JYJS;
        }

        public void setJYJS(String JYJS) {
            this.JYJS = JYJS;
        }

        public String getJYFS() {
            return JYFS;
        }

        public void setJYFS(String JYFS) {
            this.JYFS = JYFS;
        }
    }

    /**
     * Serializable static holder with two boolean flags that both default to false. An instance
     * that was never filled therefore reads the same as one where both flags were explicitly set
     * to false.
     */
    public static class UserBean implements Serializable {

        private boolean isZgbjr;
        private boolean fygd_isZgbjr;

        public boolean isIsZgbjr() {
            return isZgbjr;
        }

        public void setIsZgbjr(boolean isZgbjr) {
            this.isZgbjr = isZgbjr;
        }

        /**
         * This getter uses the is prefix, and introspection takes the remaining text,
         * fygd_isZgbjr, leaving its lower-case first letter as it is. The property name therefore
         * equals the field name.
         */
        public boolean isFygd_isZgbjr() {
            return fygd_isZgbjr;
        }

        public void setFygd_isZgbjr(boolean fygd_isZgbjr) {
            this.fygd_isZgbjr = fygd_isZgbjr;
        }
    }

    /**
     * Unlike the other nested classes, this one does not implement Serializable. Serializing an
     * instance directly, or any object graph that contains one, throws NotSerializableException.
     * It is static, so instances do not need an enclosing BidMoni.
     */
    public static class TabListBean {
        private String JJCC;
        private String TAB_NAME;
        private String TAB;
        private String TAB_NR;
        /**
         * This XMID is a separate field from BidMoni's own XMID, and nothing in this class keeps
         * the two in step. A caller who needs them to match must copy the value across.
         */
        private String XMID;
        private String SFZS;
        /**
         * All eight fields, KEYID and URL included, are plain strings with no format checks. URL
         * is stored as given and is not parsed or validated when set.
         */
        private String KEYID;
        private String URL;

        public String getJJCC() {
            return JJCC;
        }

        public void setJJCC(String JJCC) {
            this.JJCC = JJCC;
        }

        public String getTAB_NAME() {
            return TAB_NAME;
        }

        public void setTAB_NAME(String TAB_NAME) {
            this.TAB_NAME = TAB_NAME;
        }

        public String getTAB() {
            return TAB;
        }

        public void setTAB(String TAB) {
            this.TAB = TAB;
        }

        public String getTAB_NR() {
            return TAB_NR;
        }

        public void setTAB_NR(String TAB_NR) {
            this.TAB_NR = TAB_NR;
        }

        public String getXMID() {
            return XMID;
        }

        public void setXMID(String XMID) {
            this.XMID = XMID;
        }

        public String getSFZS() {
            return SFZS;
        }

        public void setSFZS(String SFZS) {
            this.SFZS = SFZS;
        }

        public String getKEYID() {
            return KEYID;
        }

        public void setKEYID(String KEYID) {
            this.KEYID = KEYID;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }

    /**
     * Label and value pair with no Serializable marker and no equals or hashCode override. Two
     * instances with the same label and value are still unequal under Object.equals, and they hash
     * differently in sets and maps.
     */
    public static class ShowItemListBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Returns exactly what setValue stored, or null if setValue was never called.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
