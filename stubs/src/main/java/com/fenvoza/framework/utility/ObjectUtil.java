/* Stand-in for the platform: tests and conversions of any value. */
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
    /** True for null, zero, an empty text, collection or map. */
    public static boolean empty(Object o) {
        return o == null || o instanceof Number n && n.doubleValue() == 0 || o instanceof CharSequence s && s.length() == 0
                || o instanceof Collection<?> c && c.isEmpty() || o instanceof Map<?, ?> m && m.isEmpty();
    }

    public static boolean notEmpty(Object o) {
        return !empty(o);
    }

    public static <T> List<T> toList(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
