/*
 * Holds a login response: the object member carries a token key and a token value, exposed only
 * through getters.
 */
package com.evvirio.cbex.bean;

public class XeLoginEntity {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String token_key;
        private String token_value;

        public String getToken_key() {
            return token_key;
        }

        public String getToken_value() {
            return token_value;
        }
    }
}
