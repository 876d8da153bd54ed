/*
 * Holds a three-level nested result. The outer HomePop carries a string code, a message, a success
 * flag and one ObjectBean, which in turn holds one IndexPicBean with nine plain fields. None of
 * the levels computes, checks or defaults anything beyond Java's own defaults. A fresh HomePop has
 * null code, msg and object and a false success, so calling getObject().getIndexPic() on it throws
 * NullPointerException until both inner objects are set.
 */
package com.evvirio.cbex.bean;

public class HomePop {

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
     * The boolean getter uses the is prefix from the JavaBeans convention, so tools that follow
     * that convention see a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * This class is static and nested, so it can be created without a HomePop instance. It is a
     * different type from JudicialDetail.ObjectBean even though the simple name is the same.
     */
    public static class ObjectBean {

        private IndexPicBean indexPic;

        public IndexPicBean getIndexPic() {
            return indexPic;
        }

        public void setIndexPic(IndexPicBean indexPic) {
            this.indexPic = indexPic;
        }

        public static class IndexPicBean {

            private String KSSJ;
            private String JSSJ;
            private String ID;
            private int XH;
            private int FILE_TYPE;
            private String ADPIC;
            private String LINK_ADDR;
            /**
             * Typed as Object, so it accepts any value, and callers must check the runtime type
             * before casting it.
             */
            private Object CPDM;
            private int ZSWZ;

            public String getKSSJ() {
                return KSSJ;
            }

            public void setKSSJ(String KSSJ) {
                this.KSSJ = KSSJ;
            }

            public String getJSSJ() {
                return JSSJ;
            }

            public void setJSSJ(String JSSJ) {
                this.JSSJ = JSSJ;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public int getXH() {
                return XH;
            }

            public void setXH(int XH) {
                this.XH = XH;
            }

            public int getFILE_TYPE() {
                return FILE_TYPE;
            }

            public void setFILE_TYPE(int FILE_TYPE) {
                this.FILE_TYPE = FILE_TYPE;
            }

            public String getADPIC() {
                return ADPIC;
            }

            public void setADPIC(String ADPIC) {
                this.ADPIC = ADPIC;
            }

            public String getLINK_ADDR() {
                return LINK_ADDR;
            }

            public void setLINK_ADDR(String LINK_ADDR) {
                this.LINK_ADDR = LINK_ADDR;
            }

            public Object getCPDM() {
                return CPDM;
            }

            public void setCPDM(Object CPDM) {
                this.CPDM = CPDM;
            }

            public int getZSWZ() {
                return ZSWZ;
            }

            public void setZSWZ(int ZSWZ) {
                this.ZSWZ = ZSWZ;
            }
        }
    }
}
