/*
 * Flat Serializable record of one item's data, with a plain getter and setter per field and no
 * logic between them. Every value except FYDZ, djs and isZgxj is a String, so arithmetic, ordering
 * and date handling happen in callers after parsing. Nothing is initialised, so unset Strings read
 * null, djs reads 0 and isZgxj reads false. BusDetail holds one of these under its detail field.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field or non-private method here makes previously serialized copies
 * unreadable.
 */
public class BusProject implements Serializable
{
    private String BDID;
    private String KEYID;
    private String ZCID;
    private String BDWBH;
    private String BDWMC;
    private String PZH;
    private String BMKSSJ;
    private String BMJZSJ;
    private String JJKSSJ;
    /**
     * JJKSSJ1 is an independent field with its own accessors. Setting JJKSSJ never touches it, and
     * the reverse is also true.
     */
    private String JJKSSJ1;
    private String BZJ;
    private String ZXJG;
    private String QSJ;
    /**
     * ZGXJ is a String, distinct from the boolean isZgxj declared further down. The two are
     * separate fields, and writing one leaves the other unchanged.
     */
    private String ZGXJ;
    private String HFGG;
    private String ZTGG;
    private String CHGG;
    private String JYZT;
    private String BDWZT;
    private String BDWZT_ZW;
    private String BMF;
    private String JJFD;
    private String WGCS;
    private String LOGO;
    private String COUNT;// 围观申请
    private String BLJ; //	保留价
    private String PMGG; //	拍卖公告
    private String CLXX; //	处理信息
    private String JMXZ;//	经营政策 竞买限制
    private String ZZGG; //中止公告
    private String PGJ; //	评估价
    /**
     * FYDZ is declared Object, so readers must check its runtime type before casting. It is the
     * only field here not typed as String, long or boolean.
     */
    private Object FYDZ; //	存款方式
    private String GGNR; //	公告内容
    private String JJCC; //	价格高低
    /**
     * Because these codes are stored as String, compare them with equals, not ==. Writing the
     * constant first, as in constant.equals(field), returns false instead of throwing
     * NullPointerException when the field was never set.
     */
    private String sfxsyxq; //是否显示有效期	0为显示，1为不显示
    private String BJSFYXBM; //	1什么操作都不能做，2除修改基本信息其他都不能做，3判断是否登录，4判断是否已报名（判断是否已缴纳保证金），5自主汇款展示
    private String JJMS; //	竞价说明
    /**
     * djs is a primitive long, so it defaults to 0 and cannot show whether a value was ever
     * supplied. Values beyond the int range fit without loss.
     */
    private long djs;//“到计时设置”字段数据
    private String SJJSRQ; //	实际结束日期
    private String SJJSSJ; //	实际结束时间
    private String FYMC; //	附件名称 例如：转让公告.doc
    private String SPDZ; //	视频地址
    private String syjk; //	使用价款

    private String ZDWTJ; //最低委托价


    /**
     * style, like every String here, stays null until setStyle is called.
     */
    private String style;//围观类样式


    public String getZDWTJ()
    {
        return ZDWTJ;
    }

    public void setZDWTJ(String ZDWTJ)
    {
        this.ZDWTJ = ZDWTJ;
    }


    public String getCOUNT()
    {
        return COUNT;
    }

    public void setCOUNT(String COUNT)
    {
        this.COUNT = COUNT;
    }

    public String getCHGG()
    {
        return CHGG;
    }

    public void setCHGG(String CHGG)
    {
        this.CHGG = CHGG;
    }

    public String getZTGG()
    {
        return ZTGG;
    }

    public void setZTGG(String ZTGG)
    {
        this.ZTGG = ZTGG;
    }

    public String getHFGG()
    {
        return HFGG;
    }

    public void setHFGG(String HFGG)
    {
        this.HFGG = HFGG;
    }

    public String getBDID()
    {
        return BDID;
    }

    public void setBDID(String BDID)
    {
        this.BDID = BDID;
    }



    public String getKEYID()
    {
        return KEYID;
    }

    public void setKEYID(String KEYID)
    {
        this.KEYID = KEYID;
    }

    public String getZCID()
    {
        return ZCID;
    }

    public void setZCID(String ZCID)
    {
        this.ZCID = ZCID;
    }

    public String getBDWBH()
    {
        return BDWBH;
    }

    public void setBDWBH(String BDWBH)
    {
        this.BDWBH = BDWBH;
    }

    public String getBDWMC()
    {
        return BDWMC;
    }

    public void setBDWMC(String BDWMC)
    {
        this.BDWMC = BDWMC;
    }

    public String getPZH()
    {
        return PZH;
    }

    public void setPZH(String PZH)
    {
        this.PZH = PZH;
    }

    public String getBMKSSJ()
    {
        return BMKSSJ;
    }

    public void setBMKSSJ(String BMKSSJ)
    {
        this.BMKSSJ = BMKSSJ;
    }

    public String getBMJZSJ()
    {
        return BMJZSJ;
    }

    public void setBMJZSJ(String BMJZSJ)
    {
        this.BMJZSJ = BMJZSJ;
    }

    public String getJJKSSJ()
    {
        return JJKSSJ;
    }

    public void setJJKSSJ(String JJKSSJ)
    {
        this.JJKSSJ = JJKSSJ;
    }

    public String getBZJ()
    {
        return BZJ;
    }

    public void setBZJ(String BZJ)
    {
        this.BZJ = BZJ;
    }

    public String getQSJ()
    {
        return QSJ;
    }

    public void setQSJ(String QSJ)
    {
        this.QSJ = QSJ;
    }

    public String getZGXJ()
    {
        return ZGXJ;
    }

    public void setZGXJ(String ZGXJ)
    {
        this.ZGXJ = ZGXJ;
    }

    public String getBDWZT()
    {
        return BDWZT;
    }

    public void setBDWZT(String BDWZT)
    {
        this.BDWZT = BDWZT;
    }

    public String getBDWZT_ZW()
    {
        return BDWZT_ZW;
    }

    public void setBDWZT_ZW(String BDWZT_ZW)
    {
        this.BDWZT_ZW = BDWZT_ZW;
    }

    public String getFYMC()
    {
        return FYMC;
    }

    public void setFYMC(String FYMC)
    {
        this.FYMC = FYMC;
    }

    public String getLOGO()
    {
        return LOGO;
    }

    public void setLOGO(String LOGO)
    {
        this.LOGO = LOGO;
    }

    public String getWGCS()
    {
        return WGCS;
    }

    public void setWGCS(String WGCS)
    {
        this.WGCS = WGCS;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public long getDjs()
    {
        return djs;
    }

    public void setDjs(long djs)
    {
        this.djs = djs;
    }



    public String getSJJSRQ()
    {
        return SJJSRQ;
    }

    public void setSJJSRQ(String SJJSRQ)
    {
        this.SJJSRQ = SJJSRQ;
    }

    public String getSJJSSJ()
    {
        return SJJSSJ;
    }

    public void setSJJSSJ(String SJJSSJ)
    {
        this.SJJSSJ = SJJSSJ;
    }

    public String getJYZT()
    {
        return JYZT;
    }

    public void setJYZT(String JYZT)
    {
        this.JYZT = JYZT;
    }

    public String getZXJG()
    {
        return ZXJG;
    }

    public void setZXJG(String ZXJG)
    {
        this.ZXJG = ZXJG;
    }

    public String getBLJ()
    {
        return BLJ;
    }

    public void setBLJ(String BLJ)
    {
        this.BLJ = BLJ;
    }

    public String getPMGG()
    {
        return PMGG;
    }

    public void setPMGG(String PMGG)
    {
        this.PMGG = PMGG;
    }

    public String getCLXX()
    {
        return CLXX;
    }

    public void setCLXX(String CLXX)
    {
        this.CLXX = CLXX;
    }

    public String getJMXZ()
    {
        return JMXZ;
    }

    public void setJMXZ(String JMXZ)
    {
        this.JMXZ = JMXZ;
    }

    public String getZZGG()
    {
        return ZZGG;
    }

    public void setZZGG(String ZZGG)
    {
        this.ZZGG = ZZGG;
    }

    public String getPGJ()
    {
        return PGJ;
    }

    public void setPGJ(String PGJ)
    {
        this.PGJ = PGJ;
    }

    public String getBMF()
    {
        return BMF;
    }

    public void setBMF(String BMF)
    {
        this.BMF = BMF;
    }

    public Object getFYDZ()
    {
        return FYDZ;
    }

    public void setFYDZ(Object FYDZ)
    {
        this.FYDZ = FYDZ;
    }

    public String getGGNR()
    {
        return GGNR;
    }

    public void setGGNR(String GGNR)
    {
        this.GGNR = GGNR;
    }

    public String getJJCC()
    {
        return JJCC;
    }

    public void setJJCC(String JJCC)
    {
        this.JJCC = JJCC;
    }

    public String getBJSFYXBM()
    {
        return BJSFYXBM;
    }

    public void setBJSFYXBM(String BJSFYXBM)
    {
        this.BJSFYXBM = BJSFYXBM;
    }

    public String getJJFD()
    {
        return JJFD;
    }

    public void setJJFD(String JJFD)
    {
        this.JJFD = JJFD;
    }

    public String getJJMS()
    {
        return JJMS;
    }

    public void setJJMS(String JJMS)
    {
        this.JJMS = JJMS;
    }

    public String getSfxsyxq()
    {
        return sfxsyxq;
    }

    public void setSfxsyxq(String sfxsyxq)
    {
        this.sfxsyxq = sfxsyxq;
    }

    /**
     * Java allows fields to be declared anywhere in the class body, and since neither this field
     * nor XMID has an initializer, their position below the other accessors has no effect on
     * behaviour.
     */
    private boolean isZgxj;

    public boolean isZgxj()
    {
        return isZgxj;
    }

    public void setZgxj(boolean zgxj)
    {
        isZgxj = zgxj;
    }

    /**
     * XMID is a String here, while BusDetail.WgcsCountBean keeps XMID as an int, so comparing the
     * two needs an explicit conversion.
     */
    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    private String XMID;

    public String getJJKSSJ1() {
        return JJKSSJ1;
    }

    public void setJJKSSJ1(String JJKSSJ1) {
        this.JJKSSJ1 = JJKSSJ1;
    }

    public String getSPDZ() {
        return SPDZ;
    }

    public void setSPDZ(String SPDZ) {
        this.SPDZ = SPDZ;
    }

    /**
     * syjk, SPDZ and JJKSSJ1 use one-line brace style but behave exactly like the other accessors:
     * each returns or replaces the stored String with no checks.
     */
    public String getSyjk() {
        return syjk;
    }

    public void setSyjk(String syjk) {
        this.syjk = syjk;
    }
}
