/*
 * Holds one GsonImpl in a static field: get() creates it on the first call and returns the same
 * instance afterwards. The abstract methods are the conversions callers use.
 */
package com.evvirio.cbex.util.json;

import java.util.List;

/**
 * JSON conversion; get() hands out the shared Gson-backed instance.
 */
public abstract class Json {
    private static Json json;

    public static Json get() {
        if (json == null) {
            json = new GsonImpl();
        }
        return json;
    }

    public abstract String toJson(Object object);

    public abstract <T> T toObject(String string, Class<T> clazz);

    public abstract <T> T toObject(byte[] data, Class<T> clazz);

    public abstract <T> List<T> toList(String string, Class<T> clazz);
}
