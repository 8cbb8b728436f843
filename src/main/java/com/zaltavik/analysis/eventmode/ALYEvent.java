/*
 * A plain data holder for one tracked event, with public fields for its name, priority, value,
 * timestamp, send state, message key and data id.
 */
package com.zaltavik.analysis.eventmode;

public class ALYEvent {
    public   String key;    //!< 事件名.
    public   int level;     //!< 事件等级.
    public   String value;     //!< 事件的value.
    public   long date;    //!< 事件上报的时间戳：毫秒数.
    public   int  sendState;  //!< 事件发送状态.
    public   String msgKey;
    public   int dataid;
}
