/*
 * Static builders that fill an ALYDBOrder for each kind of request; any field a builder does not
 * set stays null.
 */
package com.zaltavik.analysis.db.order;

public class ALYDBOrderFactory {

	public static ALYDBOrder generateWithQuery(String sql,String tableName,ALYDBOrderCallback callback){
		ALYDBOrder alydbOrder = new ALYDBOrder();
		alydbOrder.tableName = tableName;
		alydbOrder.sql = sql;
		alydbOrder.type = ALYDBOrderType.ALYDBOrderTypeQueryData;
		alydbOrder.callback = callback;
		return alydbOrder;
	}
	
	/**
	 * The order has no SQL and no table name; the callback and the object are all it carries.
	 */
	public static ALYDBOrder generateWithExeVoidCall(ALYDBOrderCallback callback, Object object){
		ALYDBOrder alydbOrder = new ALYDBOrder();
		alydbOrder.type = ALYDBOrderType.ALYDBOrderTypeExeVoidCall;
		alydbOrder.callback = callback;
		alydbOrder.obj = object;
		return alydbOrder;
	}
	
	/**
	 * Sets no callback or table name, only the statement and the type chosen by the caller.
	 */
	public static ALYDBOrder generateWithSql(String sql,ALYDBOrderType type){
		ALYDBOrder alydbOrder = new ALYDBOrder();
		alydbOrder.sql = sql;
		alydbOrder.type = type;
		return alydbOrder;
	}
	

}
