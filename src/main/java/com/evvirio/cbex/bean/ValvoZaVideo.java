/*
 * Plain holder for one parsed response: the top-level code, msg and success status plus an object
 * that wraps a single ly record of ids and address strings. It is not Serializable, unlike the
 * neighbouring beans. code and success are stored independently, so a reader that checks only one
 * of them learns nothing about the other; every nested level starts as null and must be
 * null-checked on the way down.
 */
package com.evvirio.cbex.bean;

public class ValvoZaVideo {

    /**
     * code : 200
     * msg : 交易返回成功
     * success : true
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested classes, so a reflective parser or a caller can create ObjectBean and LyBean
     * without an enclosing ValvoZaVideo instance.
     */
    public static class ObjectBean {

        private LyBean ly;

        public LyBean getLy() {
            return ly;
        }

        public void setLy(LyBean ly) {
            this.ly = ly;
        }

        public static class LyBean {
            /**
             * ID : 1
             * CLASS : 052300725
             * YWID : 000003
             * XMID : 2
             */

            private int ID;
            /**
             * CLASS and YWID stay Strings so leading zeros survive; the sample YWID "000003" read
             * as an int would become 3.
             */
            private String CLASS;
            private String YWID;
            /**
             * An int, so a value that was never set reads as 0 rather than null, and 0 cannot be
             * told apart from an absent id.
             */
            private int XMID;
            private String VR_DZ;
            private String LY_DZ_PC;
            private String LY_DZ_APP;
            private String VR_DZ_APP;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCLASS() {
                return CLASS;
            }

            public void setCLASS(String CLASS) {
                this.CLASS = CLASS;
            }

            public String getYWID() {
                return YWID;
            }

            public void setYWID(String YWID) {
                this.YWID = YWID;
            }

            public int getXMID() {
                return XMID;
            }

            public void setXMID(int XMID) {
                this.XMID = XMID;
            }

            public String getVR_DZ() {
                return VR_DZ;
            }

            public void setVR_DZ(String VR_DZ) {
                this.VR_DZ = VR_DZ;
            }

            public String getLY_DZ_PC() {
                return LY_DZ_PC;
            }

            public void setLY_DZ_PC(String LY_DZ_PC) {
                this.LY_DZ_PC = LY_DZ_PC;
            }

            public String getLY_DZ_APP() {
                return LY_DZ_APP;
            }

            public void setLY_DZ_APP(String LY_DZ_APP) {
                this.LY_DZ_APP = LY_DZ_APP;
            }

            public String getVR_DZ_APP() {
                return VR_DZ_APP;
            }

            public void setVR_DZ_APP(String VR_DZ_APP) {
                this.VR_DZ_APP = VR_DZ_APP;
            }
        }
    }
}
