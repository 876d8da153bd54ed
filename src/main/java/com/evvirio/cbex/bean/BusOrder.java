/*
 * Holds two records of thirteen String fields each, bzj and bmf, inside one Serializable object.
 * The outer class only stores and returns the two references. It neither creates them nor checks
 * that both are present, so either getter returns null until its setter has run. The two nested
 * classes have identical field names and types but no shared supertype, so code that reads both
 * handles each type separately, and keeping them aligned means editing both classes together.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Changing
 * fields or non-private methods here or in the nested classes makes older serialized instances
 * fail to deserialize with InvalidClassException.
 */
public class BusOrder implements Serializable{


    /**
     * Both references start null and are replaced wholesale by their setters. Getters return the
     * stored object itself, so changes made through it are visible to every holder.
     */
    private BzjBean bzj;
    private BmfBean bmf;

    public BzjBean getBzj()
    {
        return bzj;
    }

    public void setBzj(BzjBean bzj)
    {
        this.bzj = bzj;
    }

    public BmfBean getBmf()
    {
        return bmf;
    }

    public void setBmf(BmfBean bmf)
    {
        this.bmf = bmf;
    }

    /**
     * Every field is a String, so arithmetic or numeric comparison needs explicit parsing, which
     * throws on null or non-numeric text. An unset field reads null, not an empty string.
     */
    public static class BmfBean implements Serializable {
        private String FID_ID;
        private String FID_TABLENAME;
        private String FID_MESSAGE;
        private String FID_ORDERS;
        private String FID_CPDM;
        private String FID_DDLXCH;
        private String FID_BZ;
        private String FID_YWLX;
        private String FID_CODE;
        private String FID_FSJE;
        private String FID_YWLSH;
        private String FID_CPMC;
        private String FID_KHH;

        /**
         * Because the names start with two capitals, JavaBeans introspection keeps them as they
         * are. For example, getFID_ID exposes a property named FID_ID, identical to the field.
         */
        public String getFID_ID()
        {
            return FID_ID;
        }

        public void setFID_ID(String FID_ID)
        {
            this.FID_ID = FID_ID;
        }

        public String getFID_TABLENAME()
        {
            return FID_TABLENAME;
        }

        public void setFID_TABLENAME(String FID_TABLENAME)
        {
            this.FID_TABLENAME = FID_TABLENAME;
        }

        public String getFID_MESSAGE()
        {
            return FID_MESSAGE;
        }

        public void setFID_MESSAGE(String FID_MESSAGE)
        {
            this.FID_MESSAGE = FID_MESSAGE;
        }

        public String getFID_ORDERS()
        {
            return FID_ORDERS;
        }

        public void setFID_ORDERS(String FID_ORDERS)
        {
            this.FID_ORDERS = FID_ORDERS;
        }

        public String getFID_CPDM()
        {
            return FID_CPDM;
        }

        public void setFID_CPDM(String FID_CPDM)
        {
            this.FID_CPDM = FID_CPDM;
        }

        public String getFID_DDLXCH()
        {
            return FID_DDLXCH;
        }

        public void setFID_DDLXCH(String FID_DDLXCH)
        {
            this.FID_DDLXCH = FID_DDLXCH;
        }

        public String getFID_BZ()
        {
            return FID_BZ;
        }

        public void setFID_BZ(String FID_BZ)
        {
            this.FID_BZ = FID_BZ;
        }

        public String getFID_YWLX()
        {
            return FID_YWLX;
        }

        public void setFID_YWLX(String FID_YWLX)
        {
            this.FID_YWLX = FID_YWLX;
        }

        public String getFID_CODE()
        {
            return FID_CODE;
        }

        public void setFID_CODE(String FID_CODE)
        {
            this.FID_CODE = FID_CODE;
        }

        public String getFID_FSJE()
        {
            return FID_FSJE;
        }

        public void setFID_FSJE(String FID_FSJE)
        {
            this.FID_FSJE = FID_FSJE;
        }

        public String getFID_YWLSH()
        {
            return FID_YWLSH;
        }

        public void setFID_YWLSH(String FID_YWLSH)
        {
            this.FID_YWLSH = FID_YWLSH;
        }

        public String getFID_CPMC()
        {
            return FID_CPMC;
        }

        public void setFID_CPMC(String FID_CPMC)
        {
            this.FID_CPMC = FID_CPMC;
        }

        public String getFID_KHH()
        {
            return FID_KHH;
        }

        public void setFID_KHH(String FID_KHH)
        {
            this.FID_KHH = FID_KHH;
        }
    }

    /**
     * BzjBean repeats BmfBean field for field, yet the two are unrelated types, so an instance of
     * one cannot be passed where the other is expected even though the data lines up.
     */
    public static class BzjBean implements Serializable {
        private String FID_ID;
        private String FID_TABLENAME;
        private String FID_MESSAGE;
        private String FID_ORDERS;
        private String FID_CPDM;
        private String FID_DDLXCH;
        private String FID_BZ;
        private String FID_YWLX;
        private String FID_CODE;
        private String FID_FSJE;
        private String FID_YWLSH;
        private String FID_CPMC;
        private String FID_KHH;

        public String getFID_ID()
        {
            return FID_ID;
        }

        public void setFID_ID(String FID_ID)
        {
            this.FID_ID = FID_ID;
        }

        public String getFID_TABLENAME()
        {
            return FID_TABLENAME;
        }

        public void setFID_TABLENAME(String FID_TABLENAME)
        {
            this.FID_TABLENAME = FID_TABLENAME;
        }

        public String getFID_MESSAGE()
        {
            return FID_MESSAGE;
        }

        public void setFID_MESSAGE(String FID_MESSAGE)
        {
            this.FID_MESSAGE = FID_MESSAGE;
        }

        public String getFID_ORDERS()
        {
            return FID_ORDERS;
        }

        public void setFID_ORDERS(String FID_ORDERS)
        {
            this.FID_ORDERS = FID_ORDERS;
        }

        public String getFID_CPDM()
        {
            return FID_CPDM;
        }

        public void setFID_CPDM(String FID_CPDM)
        {
            this.FID_CPDM = FID_CPDM;
        }

        public String getFID_DDLXCH()
        {
            return FID_DDLXCH;
        }

        public void setFID_DDLXCH(String FID_DDLXCH)
        {
            this.FID_DDLXCH = FID_DDLXCH;
        }

        public String getFID_BZ()
        {
            return FID_BZ;
        }

        public void setFID_BZ(String FID_BZ)
        {
            this.FID_BZ = FID_BZ;
        }

        public String getFID_YWLX()
        {
            return FID_YWLX;
        }

        public void setFID_YWLX(String FID_YWLX)
        {
            this.FID_YWLX = FID_YWLX;
        }

        public String getFID_CODE()
        {
            return FID_CODE;
        }

        public void setFID_CODE(String FID_CODE)
        {
            this.FID_CODE = FID_CODE;
        }

        public String getFID_FSJE()
        {
            return FID_FSJE;
        }

        public void setFID_FSJE(String FID_FSJE)
        {
            this.FID_FSJE = FID_FSJE;
        }

        public String getFID_YWLSH()
        {
            return FID_YWLSH;
        }

        public void setFID_YWLSH(String FID_YWLSH)
        {
            this.FID_YWLSH = FID_YWLSH;
        }

        public String getFID_CPMC()
        {
            return FID_CPMC;
        }

        public void setFID_CPMC(String FID_CPMC)
        {
            this.FID_CPMC = FID_CPMC;
        }

        public String getFID_KHH()
        {
            return FID_KHH;
        }

        public void setFID_KHH(String FID_KHH)
        {
            this.FID_KHH = FID_KHH;
        }
    }
}
