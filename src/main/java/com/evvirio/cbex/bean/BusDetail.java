/*
 * Gathers everything one detail view needs into a single Serializable object: a BusProject under
 * detail, a UserBean with two nested records of its own, several small count and info records, and
 * three lists. Every member is a plain field with a getter that returns the stored reference and a
 * setter that replaces it. No method validates, copies or derives anything, so nested beans and
 * lists stay shared with whoever set them. Nothing is initialised, so each reference reads null
 * and each primitive reads 0 or false until its setter runs. The nested classes are static, so
 * each can be built and filled on its own without an outer instance.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the whole reachable graph, so each nested bean, each list and each
 * list element stored here must itself be serializable at runtime, or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field or non-private method therefore makes earlier
 * serialized copies unreadable.
 */
public class BusDetail implements Serializable
{
    private String rhjnbzjUrl;
    private WgcsCountBean wgcsCount;
    private SpdzInfoBean spdzInfo;
    private JmrInfoBean jmrInfo;
    private MyFocusPrjBean myFocusPrj;
    private FocusCountBean focusCount;
    /**
     * BusProject carries most of the item data as String fields, so reads through getDetail
     * usually need a null check before detail values are used.
     */
    private BusProject detail;
    private UserBean user;
    /**
     * The three lists are kept by reference. getTabList, getZjlx and getBzjxy hand back the very
     * list object that was set, so adding to it or clearing it changes this bean and any other
     * holder of that list.
     */
    private List<TabListBean> tabList;
    private List<ZjlxBean> zjlx;
    /**
     * Elements here are the top-level Bzjxy type, which is a different type from the nested
     * BzjxyBean declared in this class, so an instance of one cannot be stored in place of the
     * other.
     */
    private List<Bzjxy> bzjxy;

    public String getRhjnbzjUrl()
    {
        return rhjnbzjUrl;
    }

    public void setRhjnbzjUrl(String rhjnbzjUrl)
    {
        this.rhjnbzjUrl = rhjnbzjUrl;
    }

    public WgcsCountBean getWgcsCount()
    {
        return wgcsCount;
    }

    public void setWgcsCount(WgcsCountBean wgcsCount)
    {
        this.wgcsCount = wgcsCount;
    }

    public SpdzInfoBean getSpdzInfo()
    {
        return spdzInfo;
    }

    public void setSpdzInfo(SpdzInfoBean spdzInfo)
    {
        this.spdzInfo = spdzInfo;
    }

    public JmrInfoBean getJmrInfo()
    {
        return jmrInfo;
    }

    public void setJmrInfo(JmrInfoBean jmrInfo)
    {
        this.jmrInfo = jmrInfo;
    }

    public MyFocusPrjBean getMyFocusPrj()
    {
        return myFocusPrj;
    }

    public void setMyFocusPrj(MyFocusPrjBean myFocusPrj)
    {
        this.myFocusPrj = myFocusPrj;
    }

    public FocusCountBean getFocusCount()
    {
        return focusCount;
    }

    public void setFocusCount(FocusCountBean focusCount)
    {
        this.focusCount = focusCount;
    }

    public BusProject getDetail()
    {
        return detail;
    }

    public void setDetail(BusProject detail)
    {
        this.detail = detail;
    }

    public UserBean getUser()
    {
        return user;
    }

    public void setUser(UserBean user)
    {
        this.user = user;
    }

    /**
     * Returns null rather than an empty list when setTabList was never called, so callers
     * iterating the result need a null check first.
     */
    public List<TabListBean> getTabList()
    {
        return tabList;
    }

    public void setTabList(List<TabListBean> tabList)
    {
        this.tabList = tabList;
    }

    public List<ZjlxBean> getZjlx()
    {
        return zjlx;
    }

    public void setZjlx(List<ZjlxBean> zjlx)
    {
        this.zjlx = zjlx;
    }

    public List<Bzjxy> getBzjxy()
    {
        return bzjxy;
    }

    public void setBzjxy(List<Bzjxy> bzjxy)
    {
        this.bzjxy = bzjxy;
    }

    /**
     * Unlike the other nested classes, BzjxyBean does not implement Serializable, so an instance
     * must not be stored anywhere reachable from a BusDetail that gets serialized. No field of
     * this class holds it.
     */
    public static class BzjxyBean {
        private String code;
        private String name;
        private String url;

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * Both counters are int, so an unset value and a real zero both read 0. XMID is an int here
     * while BusProject keeps XMID as a String, so matching the two needs a conversion such as
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    public static class WgcsCountBean implements Serializable {
        private int XMID;
        private int WGCS;

        /**
         * JavaBeans introspection keeps a property name unchanged when it starts with two
         * capitals, so getXMID exposes a property named XMID, matching the field. Renaming the
         * accessor to mixed case would change the name that name-based tools see.
         */
        public int getXMID()
        {
            return XMID;
        }

        public void setXMID(int XMID)
        {
            this.XMID = XMID;
        }

        public int getWGCS()
        {
            return WGCS;
        }

        public void setWGCS(int WGCS)
        {
            this.WGCS = WGCS;
        }
    }

    /**
     * Two int fields sit beside five String fields. The ints default to 0 and the Strings to null,
     * so absence shows up differently depending on the field.
     */
    public static class SpdzInfoBean implements Serializable {
        private int ID;
        private int SPBS;
        private String SPDZ;
        private String PIC;
        private String PICS;
        private String PICRS;
        private String DURL;

        public int getID()
        {
            return ID;
        }

        public void setID(int ID)
        {
            this.ID = ID;
        }

        public int getSPBS()
        {
            return SPBS;
        }

        public void setSPBS(int SPBS)
        {
            this.SPBS = SPBS;
        }

        public String getSPDZ()
        {
            return SPDZ;
        }

        public void setSPDZ(String SPDZ)
        {
            this.SPDZ = SPDZ;
        }

        public String getPIC()
        {
            return PIC;
        }

        public void setPIC(String PIC)
        {
            this.PIC = PIC;
        }

        public String getPICS()
        {
            return PICS;
        }

        public void setPICS(String PICS)
        {
            this.PICS = PICS;
        }

        public String getPICRS()
        {
            return PICRS;
        }

        public void setPICRS(String PICRS)
        {
            this.PICRS = PICRS;
        }

        public String getDURL()
        {
            return DURL;
        }

        public void setDURL(String DURL)
        {
            this.DURL = DURL;
        }
    }

    /**
     * Fields here use mixed types. JMRZT and BDBMZT are int, BDWZT and czzt are String, so any
     * comparison must match each field's type, and the String ones need equals rather than ==,
     * which compares references.
     */
    public static class JmrInfoBean implements Serializable {
        private int ID;
        private String JMRXM;
        private int JMRZT;
        private String YHBH;
        /**
         * YHCS and YHZCSJ are declared Object, so a reader must test the runtime type before
         * casting. The nested records in UserBean declare the same names as int and String, so
         * values cannot be copied across without a conversion.
         */
        private Object YHCS;
        private Object YHZCSJ;
        private int BDID;
        private int KEYID;
        private String KHH;
        private int USERID;
        private int ZCID;
        private String BDWZT;
        private int BDBMZT;
        private String czzt;
        private String xmbmstep;
        /**
         * Both flags default to false until set. Their getters use the is prefix, so introspection
         * exposes them as the properties ablexmbm and ablezcbm.
         */
        private boolean ablexmbm;
        private boolean ablezcbm;
        /**
         * bmjsdjs is a long, unlike the int fields around it, so it can hold values above
         * 2,147,483,647. Casting it to int would silently keep only the low 32 bits.
         */
        private long bmjsdjs;

        public long getBmjsdjs()
        {
            return bmjsdjs;
        }

        public void setBmjsdjs(long bmjsdjs)
        {
            this.bmjsdjs = bmjsdjs;
        }

        public String getXmbmstep()
        {
            return xmbmstep;
        }

        public void setXmbmstep(String xmbmstep)
        {
            this.xmbmstep = xmbmstep;
        }

        public int getID()
        {
            return ID;
        }

        public void setID(int ID)
        {
            this.ID = ID;
        }

        public String getJMRXM()
        {
            return JMRXM;
        }

        public void setJMRXM(String JMRXM)
        {
            this.JMRXM = JMRXM;
        }

        public String getYHBH()
        {
            return YHBH;
        }

        public void setYHBH(String YHBH)
        {
            this.YHBH = YHBH;
        }

        public Object getYHCS()
        {
            return YHCS;
        }

        public void setYHCS(Object YHCS)
        {
            this.YHCS = YHCS;
        }

        public Object getYHZCSJ()
        {
            return YHZCSJ;
        }

        public void setYHZCSJ(Object YHZCSJ)
        {
            this.YHZCSJ = YHZCSJ;
        }

        public int getBDID()
        {
            return BDID;
        }

        public void setBDID(int BDID)
        {
            this.BDID = BDID;
        }

        public int getKEYID()
        {
            return KEYID;
        }

        public void setKEYID(int KEYID)
        {
            this.KEYID = KEYID;
        }

        public String getKHH()
        {
            return KHH;
        }

        public void setKHH(String KHH)
        {
            this.KHH = KHH;
        }

        public int getJMRZT()
        {
            return JMRZT;
        }

        public void setJMRZT(int JMRZT)
        {
            this.JMRZT = JMRZT;
        }

        public int getUSERID()
        {
            return USERID;
        }

        public void setUSERID(int USERID)
        {
            this.USERID = USERID;
        }

        public int getZCID()
        {
            return ZCID;
        }

        public void setZCID(int ZCID)
        {
            this.ZCID = ZCID;
        }

        public String getBDWZT()
        {
            return BDWZT;
        }

        public void setBDWZT(String BDWZT)
        {
            this.BDWZT = BDWZT;
        }

        public int getBDBMZT()
        {
            return BDBMZT;
        }

        public void setBDBMZT(int BDBMZT)
        {
            this.BDBMZT = BDBMZT;
        }

        public String getCzzt()
        {
            return czzt;
        }

        public void setCzzt(String czzt)
        {
            this.czzt = czzt;
        }

        public boolean isAblezcbm()
        {
            return ablezcbm;
        }

        public void setAblezcbm(boolean ablezcbm)
        {
            this.ablezcbm = ablezcbm;
        }

        public boolean isAblexmbm()
        {
            return ablexmbm;
        }

        public void setAblexmbm(boolean ablexmbm)
        {
            this.ablexmbm = ablexmbm;
        }
    }

    /**
     * A single int field, which reads 0 both when it was never set and when it is genuinely zero.
     * The same holds for FocusCountBean below.
     */
    public static class MyFocusPrjBean implements Serializable {
        private int FOCUS;

        public int getFOCUS()
        {
            return FOCUS;
        }

        public void setFOCUS(int FOCUS)
        {
            this.FOCUS = FOCUS;
        }
    }

    public static class FocusCountBean implements Serializable {
        private int GZRS;

        public int getGZRS()
        {
            return GZRS;
        }

        public void setGZRS(int GZRS)
        {
            this.GZRS = GZRS;
        }
    }

    /**
     * The three boolean fields have names that already start with is, and their accessors are not
     * uniform. isIsCybj/setIsCybj and isIsZgbjr/setIsZgbjr expose properties named isCybj and
     * isZgbjr, while isZgxj/setZgxj expose one named zgxj. Anything that maps by property name
     * must use those exact forms.
     */
    public static class UserBean implements Serializable {
        private boolean isCybj;
        private boolean isZgbjr;
        private boolean isZgxj;
        /**
         * The two nested records share YHCS (int), YHBH and YHZCSJ (String) but differ in their
         * fourth String field, WTJG in MyJmrInfoBean and WTJE in CjJmrInfoBean. They have no
         * common supertype and cannot stand in for each other.
         */
        private CjJmrInfoBean cjJmrInfo;
        private MyJmrInfoBean myJmrInfo;
        /**
         * tipMsg stays null until set, so display code needs a fallback for the null case.
         */
        private String tipMsg;

        public String getTipMsg()
        {
            return tipMsg;
        }

        public void setTipMsg(String tipMsg)
        {
            this.tipMsg = tipMsg;
        }

        public boolean isZgxj()
        {
            return isZgxj;
        }

        public void setZgxj(boolean zgxj)
        {
            isZgxj = zgxj;
        }

        public MyJmrInfoBean getMyJmrInfo()
        {
            return myJmrInfo;
        }

        public void setMyJmrInfo(MyJmrInfoBean myJmrInfo)
        {
            this.myJmrInfo = myJmrInfo;
        }

        public boolean isIsZgbjr()
        {
            return isZgbjr;
        }

        public void setIsZgbjr(boolean isZgbjr)
        {
            this.isZgbjr = isZgbjr;
        }

        public boolean isIsCybj()
        {
            return isCybj;
        }

        public void setIsCybj(boolean isCybj)
        {
            this.isCybj = isCybj;
        }

        public CjJmrInfoBean getCjJmrInfo()
        {
            return cjJmrInfo;
        }

        public void setCjJmrInfo(CjJmrInfoBean cjJmrInfo)
        {
            this.cjJmrInfo = cjJmrInfo;
        }

        /**
         * YHCS is a primitive int here, so an unset value reads 0, while YHZCSJ is a String that
         * reads null.
         */
        public static class MyJmrInfoBean implements Serializable {
            private int YHCS;
            private String YHBH;
            private String WTJG;
            private String YHZCSJ;

            public String getYHBH()
            {
                return YHBH;
            }

            public void setYHBH(String YHBH)
            {
                this.YHBH = YHBH;
            }

            public int getYHCS()
            {
                return YHCS;
            }

            public void setYHCS(int YHCS)
            {
                this.YHCS = YHCS;
            }

            public String getYHZCSJ()
            {
                return YHZCSJ;
            }

            public void setYHZCSJ(String YHZCSJ)
            {
                this.YHZCSJ = YHZCSJ;
            }

            public String getWTJG()
            {
                return WTJG;
            }

            public void setWTJG(String WTJG)
            {
                this.WTJG = WTJG;
            }
        }

        /**
         * Same layout as MyJmrInfoBean apart from WTJE. A value copied between the two records has
         * to be moved field by field.
         */
        public static class CjJmrInfoBean implements Serializable {
            private int YHCS;
            private String YHZCSJ;
            private String YHBH;
            private String WTJE;

            public String getWTJE()
            {
                return WTJE;
            }

            public void setWTJE(String WTJE)
            {
                this.WTJE = WTJE;
            }

            public String getYHBH()
            {
                return YHBH;
            }

            public void setYHBH(String YHBH)
            {
                this.YHBH = YHBH;
            }

            public int getYHCS()
            {
                return YHCS;
            }

            public void setYHCS(int YHCS)
            {
                this.YHCS = YHCS;
            }

            public String getYHZCSJ()
            {
                return YHZCSJ;
            }

            public void setYHZCSJ(String YHZCSJ)
            {
                this.YHZCSJ = YHZCSJ;
            }
        }
    }

    /**
     * Three String fields and no logic. The order of entries in tabList is exactly the order of
     * the list passed to setTabList, since nothing here sorts it.
     */
    public static class TabListBean implements Serializable {
        private String title;
        private String type;
        private String url;

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * BZ is declared Object, so its runtime type must be checked before use. ZDLX is an int that
     * reads 0 when never set, and ZDBM and ZDMC are Strings that read null.
     */
    public static class ZjlxBean implements Serializable {
        private String ZDBM;
        private String ZDMC;
        private Object BZ;
        private int ZDLX;

        public String getZDBM()
        {
            return ZDBM;
        }

        public void setZDBM(String ZDBM)
        {
            this.ZDBM = ZDBM;
        }

        public String getZDMC()
        {
            return ZDMC;
        }

        public void setZDMC(String ZDMC)
        {
            this.ZDMC = ZDMC;
        }

        public Object getBZ()
        {
            return BZ;
        }

        public void setBZ(Object BZ)
        {
            this.BZ = BZ;
        }

        public int getZDLX()
        {
            return ZDLX;
        }

        public void setZDLX(int ZDLX)
        {
            this.ZDLX = ZDLX;
        }
    }
}
