package com.zaltavik.analysis.utils;

import java.util.Map;

/**
 * Builds the "k1=v1&k2=v2" string that request signatures are made from.
 */
public class MapHelper {

    /**
     * Pairs in the map's order, values as given (not URL-encoded); "" for a null or empty map.
     */
    public static String paramsToUrl(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
