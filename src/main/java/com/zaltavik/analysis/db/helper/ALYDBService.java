package com.zaltavik.analysis.db.helper;

import android.content.Context;

import com.zaltavik.analysis.db.base.ALYDBObserver;
import com.zaltavik.analysis.db.order.ALYDBOrder;

/**
 * 数据库处理
 */
public interface ALYDBService {
    /**
     * 初始化数据库
     *
     * @param context
     * @param dbName
     * @param version
     */
    public void initDBWith(Context context, String dbName, int version);

    /**
     * 添加数据库操作
     *
     * @param order
     */
    public void addOrder(ALYDBOrder order);

    /**
     * 添加数据库插入监听
     *
     * @param tableName
     * @param observer
     */
    public void addDBInsertObserver(String tableName, ALYDBObserver observer);
}
