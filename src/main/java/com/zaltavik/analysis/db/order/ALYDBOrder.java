/*
 * Plain data holder for one database request handed to the DB service.
 */
package com.zaltavik.analysis.db.order;

public class ALYDBOrder {

    public String tableName;
    public String sql;
    public ALYDBOrderType type;
    public ALYDBOrderCallback callback;
    public Object obj;
}
