/*
 * Kinds of work an ALYDBOrder can ask the DB service to do.
 */
package com.zaltavik.analysis.db.order;

public enum ALYDBOrderType {
    ALYDBOrderTypeInsertData,
    ALYDBOrderTypeQueryData,
    ALYDBOrderTypeExeSql,
    ALYDBOrderTypeDeleteData,
    ALYDBOrderTypeExeVoidCall, //执行某段传进来的代码。
    ALYDBOrderTypeResetSendState, //重置事件状态
}
