package com.zaltavik.analysis.db.base;

/**
 * 数据库插入监听接口
 */
public interface ALYDBObserver {
    /**
     * 插入数据完成后，通知
     *
     * @param tableName
     */
    public void onDBInserted(String tableName);
}
