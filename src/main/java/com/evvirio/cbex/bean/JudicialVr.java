/*
 * Models a response made of a message, a success flag and a payload whose vr entry holds one
 * VR_DZ_APP string. It is reached through getObject().getVr().getVR_DZ_APP(), and any step can be
 * null.
 */
package com.evvirio.cbex.bean;

public class JudicialVr {
    private String msg;
    private ObjectBean object;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ObjectBean {
        private VrBean vr;

        public VrBean getVr() {
            return vr;
        }

        public static class VrBean {
            private String VR_DZ_APP;

            public String getVR_DZ_APP() {
                return VR_DZ_APP;
            }
        }
    }
}
