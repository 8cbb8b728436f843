package com.zaltavik.analysis.event;

import android.text.TextUtils;

import com.zaltavik.analysis.track.model.ValueProvider;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.callback.DbOrderType;
import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.crypto.EncryptUtils2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件编码
 */
public class EventEncoder {

    private static int levelToCode(EventLevel level) {
        if (level == EventLevel.ALYEventLevel_Low_Prority) {
            return 1;
        } else if (level == EventLevel.ALYEventLevel_Mid_Prority) {
            return 2;
        }
        return 3;
    }

    public static AnalysisEvent buildRecord(ValueProvider event, String eventKey) {
        AnalysisEvent record = new AnalysisEvent();
        CommonUtils.getNetworkType(AnalysisController.getInstance().getContext());
        if (AnalysisController.getInstance().getSdkInfo() != null) {
            encodeMap(AnalysisController.getInstance().getSdkInfo().extraParams);
        }
        record.sessionId = CommonUtils.getSessionId();
        record.eventName = eventKey;
        record.value = event.getValue();
        record.count = 1;
        record.level = levelToCode(EventLevel.ALYEventLevel_High_Prority);
        record.timestamp = System.currentTimeMillis();
        return record;
    }

    public static AnalysisEvent buildEventRecord(String eventKey, int subType, EventLevel level, String fixedParams) {

        AnalysisEvent record = new AnalysisEvent();
        int networkType = CommonUtils.getNetworkType(AnalysisController.getInstance().getContext());
        String note = null;
        if (AnalysisController.getInstance().getSdkInfo() != null) {
            note = encodeMap(AnalysisController.getInstance().getSdkInfo().extraParams);
        }
        record.sessionId = CommonUtils.getSessionId();
        record.eventName = eventKey;
        record.value = joinFields(networkType, subType, System.currentTimeMillis(), eventKey, fixedParams == null ? "" : fixedParams, note, record.sessionId);
        record.count = 1;
        record.level = levelToCode(level);
        record.timestamp = System.currentTimeMillis();
        return record;
    }

    private static String joinFields(int netType, int subType, long timestamp, String key, String params, String note, String sessionId) {
        StringBuilder builder = new StringBuilder();
        String extra = params;
        String noteText = note;
        if (extra == null) {
            extra = "";
        }
        if (noteText == null) {
            noteText = "";
        }
        builder.append(String.valueOf(netType));
        builder.append("\u0001");
        builder.append(String.valueOf(subType));
        builder.append("\u0001");
        builder.append(String.valueOf(timestamp));
        builder.append("\u0001");
        builder.append(key);
        builder.append("\u0001");
        builder.append(extra);
        builder.append("\u0001");
        builder.append(noteText);
        if (sessionId != null) {
            builder.append("\u0001");
            builder.append(sessionId);
        }
        builder.append(';');
        return builder.toString();
    }

    private static String sanitize(String text, int mode) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            if (mode == 1 || mode == 4) {
                return text.replace(' ', '_').replace(',', '_').replace('\'', '_').replace('"', '_');
            } else {
                return text.replace(' ', '_').replace('^', '_').replace('`', '_').replace('[', '_').replace(']', '_').replace(',', '_').replace(':', '_').replace(';', '_').replace('\'', '_').replace('"', '_');
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String encodeMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                String key = item.getKey();
                String value = item.getValue();
                value = sanitize(value, 2);
                builder.append(key);
                builder.append(':');
                builder.append(value);
                builder.append('`');
            }
            if (!map.isEmpty()) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(']');
            String text = builder.toString().trim();
            return encryptText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public static DbOrder buildDbOrder(AnalysisEvent logRecord) {
        DbOrder order = new DbOrder();
        order.type = DbOrderType.ALYDBOrderTypeInsertData;
        if (logRecord.sessionId == null) {
            logRecord.sessionId = "";
        }
        if (logRecord.count != 1) {
            logRecord.count = 1;
        }
        if (logRecord.timestamp == 0) {
            logRecord.timestamp = System.currentTimeMillis();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ParamKeys.SQL_INSERT_PREFIX);
        builder.append(ParamKeys.TABLE_NAME);
        builder.append(ParamKeys.COLUMNS_PART);
        builder.append(escapeSql(logRecord.eventName));
        builder.append("\',");
        builder.append(logRecord.count);
        builder.append(",\'");
        builder.append(escapeSql(logRecord.value));
        builder.append("\',\'");
        builder.append(escapeSql(logRecord.sessionId));
        builder.append("\',");
        builder.append(logRecord.level);
        builder.append(",");
        builder.append(logRecord.timestamp);
        builder.append(")");
        order.sql = builder.toString();
        order.table = ParamKeys.TABLE_NAME;
        return order;
    }

    public static String encodeList(List<Map<String, String>> list) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (Map<String, String> item : list) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = item.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                value = sanitize(value, 2);
                stringBuilder.append(key);
                stringBuilder.append(':');
                stringBuilder.append(value);
                stringBuilder.append('`');
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            builder.append(stringBuilder.toString());
            builder.append('^');
        }
        builder.append(']');
        String text = builder.toString().trim();
        return encryptText(text);
    }

    public static String encryptText(String text) {
        if (text.length() > 32 * 1024) {
            return null;
        }
        return EncryptUtils2.encrypt(text);
    }
}
