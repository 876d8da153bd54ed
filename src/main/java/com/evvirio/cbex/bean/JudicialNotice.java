/*
 * Models a notice response: a message, a success flag, and a payload nesting a GgListBean whose
 * object list holds the notices. ObjectBeanX and the inner ObjectBean are distinct types, so a
 * notice is reached through getObject().getGgList().getObject(), and any step may be null.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialNotice {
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
        private GgListBean ggList;

        public GgListBean getGgList() {
            return ggList;
        }

        public static class GgListBean {
            private List<ObjectBean> object;

            public List<ObjectBean> getObject() {
                return object;
            }

            /**
             * Every field, start_time included, is a String, so any parsing or date ordering is
             * left to the caller.
             */
            public static class ObjectBean {
                private String courtName;
                private String logo;
                private String notice_code;
                private String notice_name;
                private String start_time;

                public String getCourtName() {
                    return courtName;
                }

                public String getLogo() {
                    return logo;
                }

                public String getNotice_code() {
                    return notice_code;
                }

                public String getNotice_name() {
                    return notice_name;
                }

                public String getStart_time() {
                    return start_time;
                }
            }
        }
    }
}
