package com.zaltavik.analysis.eventmode;

import android.text.TextUtils;

import com.zaltavik.analysis.db.order.ALYDBOrder;
import com.zaltavik.analysis.db.order.ALYDBOrderType;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;

import java.util.List;
import java.util.Map;

public class ALYEventTransform {

    /**
     * @Description:将字符串进行加密
     * @param value
     * @return
     */
	public static String convertToEventValue(String value){

        if (value.length() > 32768)
            return null;

        return Php2EncryptOperate.encryptStr(value);

    }
    /**
     * @Description:将map转为字符串
     * @param map
     * @return
     */
    public static String convertToEventValue( Map<String,String> map){
        if(map==null){
            return null;
        }
        String value=null;
        try {
            StringBuilder sb=new StringBuilder();
            sb.append('[');
            for(Map.Entry<String,String> entry:map.entrySet()){
                String key=entry.getKey();
                String tempValue = entry.getValue();
                value=filterString(tempValue,2);
                sb.append(key).append(':').append(value).append('`');
            }
            if(!map.isEmpty()){
                sb.deleteCharAt(sb.length()-1);
            }
            sb.append(']');
            value=sb.toString();
            value=value.trim();
            value= convertToEventValue(value);
        }catch (Exception e){
            value=null;
            e.printStackTrace();
        }

        return value;
    }
    /**
     * @Description:数组转为字符串
     * @param list
     * @return
     */
    public static String convertToEventValue( List<Map<String, String>> list){
        String value=null;
        StringBuilder sb=new StringBuilder();
        sb.append('[');
        for(Map<String, String> map:list){
            StringBuilder entries=new StringBuilder();
            for(Map.Entry<String,String> entry:map.entrySet()){
                String key=entry.getKey();
                String tempValue = entry.getValue();
                value=filterString(tempValue,2);
                entries.append(key).append(':').append(value).append('`');
            }
            if(entries.length()>0){
                entries.deleteCharAt(entries.length()-1);
            }
            sb.append(entries.toString()).append('^');
        }
        value=sb.append(']').toString().trim();
        value= convertToEventValue(value);
        return value;
    }

    /**
     * @Description:过滤字符串中的特殊字符,type为1或4时只替换空格、逗号和引号
     * @param origString
     * @return
     */
    private static String filterString(String origString,int type){
        String retString="";
        if(TextUtils.isEmpty(origString)){
            return retString;
        }
        try{
            if(type==1||type==4){
                retString=origString.replace(' ', '_').replace(',', '_').replace('\'', '_').replace('\"', '_');
            }else{
                retString=origString.replace(' ', '_').replace('^', '_').replace('`', '_').replace('[', '_').replace(']', '_').replace(',', '_')
                        .replace(':', '_').replace(';', '_').replace('\'', '_').replace('\"', '_');
            }
        }catch(Throwable e){
            retString="";
        }
        return retString;
    }

    private static int intLevel(ALYEventLevel level){
        if(level==ALYEventLevel.ALYEventLevel_Low_Prority)
            return  1;
        else if(level==ALYEventLevel.ALYEventLevel_Mid_Prority)
            return  2;
        else
            return 3;
    }


    /**
     * @describe : 数据格式化,转为上传的数据格式字符串
     * @param network
     * @param eventType
     * @param emsec 当前时间毫秒
     * @param eventKey 日志标识
     * @param json json格式的字符串
     * @param host
     * @param msgKey
     * @return
     */
    private static String getDataFormat(int network,int eventType, long emsec, String eventKey, String json, String host, String msgKey) {
        StringBuilder sb = new StringBuilder();
        json = json == null ? "" : json;
        host = host == null ? "" : host;

        sb.append(String.valueOf(network));
        sb.append('\u0001');

        sb.append(String.valueOf(eventType));
        sb.append('\u0001');

        sb.append(String.valueOf(emsec));
        sb.append('\u0001');

        sb.append(eventKey);
        sb.append('\u0001');

        sb.append(json);
        sb.append('\u0001');

        sb.append(host);

        if (msgKey != null) {
            sb.append('\u0001');
            sb.append(msgKey);
        }
        sb.append(';');
        return sb.toString();

    }

    public static ALYEvent generateEventWith(String key,int eventType,ALYEventLevel level,String value){
        ALYEvent event=new ALYEvent();
        int network = ALYUtils.getNetworkSubType(ALYController.getInstance().getContext());
        String host = null;
        if (ALYController.getInstance().getGlobalPraram() != null){
            host = convertToEventValue(ALYController.getInstance().getGlobalPraram().extraMap);
        }
        String msgKey = ALYUtils.md5OfUUID();
        event.msgKey = msgKey;
        event.key = key;
        if (value == null)
            value = "";
        event.value = getDataFormat(network,eventType, System.currentTimeMillis(), key, value,host, msgKey);
        event.sendState = 1;
        event.level=intLevel(level);
        event.date=System.currentTimeMillis();
        return event;
    }


    public static ALYDBOrder getDBOderFromALYEvent(ALYEvent event){
        ALYDBOrder order = new ALYDBOrder();
        order.type = ALYDBOrderType.ALYDBOrderTypeInsertData ;
        if (event.msgKey == null){
            event.msgKey = "";
        }
        if(event.sendState != 1){
            event.sendState = 1;
        }
        if (event.date == 0){
            event.date = System.currentTimeMillis();

        }
        order.sql = ALYStr.ALY_KEY_sql_insterinto_
                +ALYStr.EventTableName
                +ALYStr.ALY_KEY_sql_insterinto_fields + escapeSql(event.key) + "',"
                +event.sendState + ",'" + escapeSql(event.value) + "','"
                +escapeSql(event.msgKey)+ "'," +event.level+","+ event.date+")";
        order.tableName = ALYStr.EventTableName;
        return  order;
    }

    /**
     * @Description:转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String s){
        if (s == null)
            return null;
        return s.replace("'", "''");
    }



}
