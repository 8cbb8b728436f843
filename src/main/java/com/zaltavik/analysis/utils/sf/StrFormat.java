package com.zaltavik.analysis.utils.sf;

import java.util.Map;

/**
 * Text forms of values for the SDK's log lines.
 */
public class StrFormat {

    /**
     * The map's own text form, "{k1=v1, k2=v2}" in its order; "null" for a null map.
     */
    public static String map2String(Map map) {
        return String.valueOf(map);
    }
}
