/*
 * Models a response made of a message, a success flag and a payload holding KHH, a totalCount and
 * a wtResult list of records. Each record has its own KHH beside the payload's KHH, and only the
 * record's copy has a setter. totalCount is an int, so a missing value reads as 0.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialRecorder {
    private String msg;
    private ObjectBeanX object;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public ObjectBeanX getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ObjectBeanX {
        private String KHH;
        /**
         * Stored apart from the record list, so nothing here keeps it equal to that list's size.
         */
        private int totalCount;
        private WtResultBean wtResult;

        public String getKHH() {
            return KHH;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public WtResultBean getWtResult() {
            return wtResult;
        }

        public static class WtResultBean {
            private List<ObjectBean> object;

            public List<ObjectBean> getObject() {
                return object;
            }

            public static class ObjectBean {
                /**
                 * Every record field is a String, so any parsing of these values is left to
                 * callers.
                 */
                private String FID_CSDM;
                private String FID_LEVEL;
                private String FID_WTBZ;
                private String FID_WTRQ;
                private String FID_WTSJ;
                private String KHH;
                private String KHH_YXF;
                private String WTJG;
                private String ZT;

                public String getFID_CSDM() {
                    return FID_CSDM;
                }

                public String getFID_LEVEL() {
                    return FID_LEVEL;
                }

                public String getFID_WTBZ() {
                    return FID_WTBZ;
                }

                public String getFID_WTRQ() {
                    return FID_WTRQ;
                }

                public String getFID_WTSJ() {
                    return FID_WTSJ;
                }

                public String getKHH() {
                    return KHH;
                }

                /**
                 * This is the only setter on a record; changing it leaves the payload's KHH
                 * untouched.
                 */
                public void setKHH(String KHH) {
                    this.KHH = KHH;
                }

                public String getKHH_YXF() {
                    return KHH_YXF;
                }

                public String getWTJG() {
                    return WTJG;
                }

                public String getZT() {
                    return ZT;
                }
            }
        }
    }
}
