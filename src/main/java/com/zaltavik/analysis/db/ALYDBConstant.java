package com.zaltavik.analysis.db;

/**
 * 数据库常量
 */
public class ALYDBConstant {
    /* 是否启用临时表 */
    public static final boolean OPEN_TEMP_TABLE = false;
    /* 数据库版本 */
    public static final int DATABASE_VERSION = 4;
    /* 正常表和临时表做check*/
    public static final int CHECK_MOD = 10;
    /* 存放事件最大数量 */
    public static final int Max_Rows_IN_Event_Table = 6000;
    /* 发送最大事件时每次从数据库中取出的条数 */
    public static final int Max_Send_Rows_IN_Event_Table = 200;
    /* 失败重发，最大重发次数 */
    public static final int MAX_EVENT_RETRY_TIMES = 16;
    /* 收集行成一组的时候,最小行数 */
    public static final int Min_Http_Group_Row_Count = 50;
    /* 收集行成一组的时候,最大行数 */
    public static final int Max_Http_Group_Row_Count = 100;
    /* 收集数据大小时，达到这个大小，改组完成 */
    public static final int Min_Http_Group_Data_Size = 16 * 1024;
    /* 收集数据大小时，达到这个大小，就不再收集 */
    public static final int Max_Http_Group_Data_Size = 48 * 1024;
    /* 一个session内，连续发送http请求最大的次数 */
    public static final int Max_Http_Session_Request_Count = 16;
    /* http认证请求如果失败，重试的次数，之后认为无需重试 */
    public static final int Max_Http_TryTimes = 3;
}
