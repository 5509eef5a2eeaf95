// Stand-in for the platform: string helpers of the federated search library.
package com.lanvebex.federated_search.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Joins the items' text with the separator; null items give "". */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item == null ? "" : item.toString());
        }
        return sb.toString();
    }
}
