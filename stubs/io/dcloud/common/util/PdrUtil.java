// Stand-in for the host's PdrUtil: the emptiness test.
package io.dcloud.common.util;

public class PdrUtil {
    /** True for null, an empty string and the text "null". */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0 || "null".equals(value.toString());
    }
}
