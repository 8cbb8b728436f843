package com.zaltavik.analysis.utils.sf;

import java.util.Map;

/**
 * Text forms of values for the SDK's log lines.
 */
public class StrFormat {

    /**
     * "{k1=v1, k2=v2}" in the map's order; "null" for a null map.
     */
    public static String map2String(Map map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }
}
