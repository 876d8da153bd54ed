package com.evvirio.cbex.util;

import java.util.Collection;
import java.util.Map;

/**
 * 空值判断 for text, lists and beans from the service answers.
 */
public class StringUtil {

    /**
     * null, text that is "" or "null" (as JSON answers give it), and empty lists or maps count as
     * empty; any other object does not.
     */
    public static boolean isNull(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            String text = value.toString();
            // Only exact lower-case "null" counts. Blank text such as " " and variants such as
            // "NULL" are not empty.
            return "".equals(text) || "null".equals(text);
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Arrays, numbers and beans never count as empty, even when zero or without fields.
        return false;
    }

    public static boolean isNotNull(Object value) {
        return !isNull(value);
    }
}
