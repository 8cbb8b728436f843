/*
 * Holds one list of event maps and cuts it into successive messages: nextGroup concatenates the
 * string values of rows from mRowIndex onward, collects their ids, stops at a row-count or size
 * limit and moves mRowIndex past the rows it scanned, so each call continues where the last one
 * stopped. The last message and id list stay stored, so a failed post can be resent through
 * getSendMsg. mTryTimes and mRequestCount count retries and posts, which the session checks to
 * decide when to give up. mergeLeftDataIds joins the ids of the last group with those of rows not
 * yet grouped.
 */
package com.zaltavik.analysis.datasession.session.httpsession;

import com.zaltavik.analysis.db.ALYDBConstant;
import com.zaltavik.analysis.string.ALYStr;

import java.util.List;
import java.util.Map;

public class ALYHttpSessionRequest{
    /**
     * Assigned by the session when the request is queued.
     */
    public int serialNo;
    private boolean isFulled;
    private int maxDataSize = ALYDBConstant.Max_Http_Group_Data_Size; // TODO 这是一个敏感数据,可以针对不同的rom进行调整
    private int minDataSize = ALYDBConstant.Min_Http_Group_Data_Size;
    /**
     * Public and mutable: the session may append another request's events to it, and nextGroup
     * clears it after an OutOfMemoryError.
     */
    public List eventList;

    public ALYHttpSessionRequest(List eventList){
        this.eventList = eventList;
    }
    // 表示组包工作已经完全，不需要在添加新的数据了吧
    public boolean isFull(){ return isFulled; }
    
    public int geTryTimes(){ return mTryTimes; }
    public void resetTryTimes(){ mTryTimes = 0; }
    /**
     * Allows three retries: counts 0, 1 and 2 pass, 3 does not.
     */
    public boolean canTryAgain() { return mTryTimes < 3; }
    public void didTryAgain() { mTryTimes++; }
    public void finishThisRequest(){ mRequestCount++; }
    /**
     * True once more than 128 posts have been counted, that is, from the 129th.
     */
    public boolean isOverMaxRequestTimes(){ return mRequestCount > 128; }
            
    public String getSendMsg(){ return mSendMsg;}
    public String getIdList(){ return mIdList; }
    public int getRowIndex() { return mRowIndex; }
    public int getDataSize(){ return mDatasize; }
    
    
    /**
     * Accepts Integer or Long ids, narrowing a Long with intValue; a missing key or any other type
     * yields -1.
     */
    private int idOfListItem(Map<String, Object> listItem){
        int id = -1;
        if (listItem != null
                && listItem.containsKey(ALYStr.ALY_KEY_DYNAMIC_ID)) {
            Object value = listItem.get(ALYStr.ALY_KEY_DYNAMIC_ID);
            if (value instanceof Integer) {
                id = (Integer) value;
            } else if (value instanceof Long) {
                id = ((Long) value).intValue();
            }
        }
        return id;
    }
    
    /**
     * Returns null unless the value is a String; such rows add nothing to a group but are still
     * passed over by the scan.
     */
    private String msgOfListItem(Map<String, Object> listItem){
        String msg = null;
        if (listItem != null
                && listItem.containsKey(ALYStr.ALY_KEY_DYNAMIC_value)) {
            Object value = listItem.get(ALYStr.ALY_KEY_DYNAMIC_value);
            if (value instanceof String) {
                msg = (String)value;
            }
        }
        return msg; 
    }
    
    public boolean hasNextGroup(){
        boolean hasNext = false;
        if( eventList != null ){
            hasNext = mRowIndex < eventList.size();
        }
        return hasNext;
    }

    // 组包时参数
    private int mPage;
    private int mDatasize;
    private int mGroupSize;  // 这一牌包装的数据个数
    private int mRowIndex;   // 这一次包装，访问列表的索引位置，下标从0开始
    private int mRowCount;   // 这一次包装的个数 row count
    private int mRequestCount;   // 对外的发送行为包含发送成功和失败
    private String mIdList;
    private String mSendMsg;
    private int mTryTimes;   // 重试的多次. 一次成功，重试零次；一次失败，重试次数为一；n次失败，重试次数就是n;
    
    public int getPage(){ return mPage; }
    public int getGroupSize(){ return mGroupSize; }
    /**
     * Row index, page and the try and post counters are kept, so the next group continues from the
     * same position.
     */
    private void reset(){
        mRowCount = 0;
        mDatasize = 0;
        mGroupSize = 0;
        mIdList = null;
        mSendMsg = null;
    }
    /**
     * On an OutOfMemoryError the list is cleared, which makes hasNextGroup false, and null is
     * returned so the session drops the request.
     */
    public String nextGroup(){
        reset();
        try{
            return fetchNextGroup();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            reset();
            eventList.clear();
            System.gc();
        }
        return null;
    }
    private String fetchNextGroup(){
        if( hasNextGroup() ){
            int startRow = mRowIndex;// 从哪一个动态数据开始显示
            // When called through nextGroup, reset has already zeroed mDatasize and nulled mIdList
            // and mSendMsg, so each group is sized and built from empty.
            int dataSize = mDatasize; // 已经有多长数据
            isFulled = false;
            
            // 包装这次的数据。
            StringBuilder eventIds =  new StringBuilder();
            StringBuilder msgBody =  new StringBuilder();
            
            if(mIdList != null ){
                eventIds.append(mIdList);
                mIdList = null;
            }
            if( mSendMsg != null ){
                msgBody.append(mSendMsg);
                mSendMsg = null;
            }

            // 组装内容，大小受 maxDataSize / minDataSize 限定
            int index = startRow;
            while( index < eventList.size() )
            {
                Object listObj = eventList.get(index);
                if( listObj instanceof Map){
                    @SuppressWarnings("unchecked")
                    Map<String,Object> listItem = (Map<String, Object>) listObj;
                    // 组包工作
                    String thisMsg = msgOfListItem(listItem);
                    int id = idOfListItem(listItem);
                    if( thisMsg != null ){
                        boolean appended = true;
                        // mRowCount is incremented before the size test, so the first row reads 1
                        // and the mRowCount >= 2 condition lets it in even if it alone exceeds
                        // maxDataSize; the first Max_Http_Group_Row_Count rows use maxDataSize,
                        // and later ones use the limit below.
                        if( mRowCount++ < ALYDBConstant.Max_Http_Group_Row_Count ){
                            // 超过容量，就停程序
                            if (thisMsg.length() + dataSize >= maxDataSize && mRowCount >= 2 ){
                                isFulled = true;
                                appended = false;
                                // index is not advanced, so the row that did not fit starts the next
                                // group.
                                break;
                            }
                            try{
                                msgBody.append(thisMsg);
                            }catch( OutOfMemoryError e){
                                e.printStackTrace();
                                System.gc();
                                // The halved limit stays with this request, so later groups are
                                // built smaller after memory ran short.
                                maxDataSize /= 2;
                                appended = false;
                            }
                            if( !appended ){
                                // The row count is undone because the row was not appended.
                                mRowCount--;
                                isFulled = true;
                                break;
                            }
                            dataSize += thisMsg.length();
                            eventIds.append(id);eventIds.append(",");
                        }
                        else {
                            // Beyond the row cap, a row still joins only while the running total
                            // stays under minDataSize.
                            if ( thisMsg.length() + dataSize >= minDataSize ) {
                                isFulled = true;
                                appended = false;
                                break; 
                            }
                           try{
                               msgBody.append(thisMsg);
                           }catch( OutOfMemoryError e){
                               e.printStackTrace();
                               System.gc();
                               minDataSize /= 2;
                               appended = false;
                           }
                           if( !appended ){
                               mRowCount--;
                               isFulled = true;
                               break;
                           }
                           dataSize += thisMsg.length();
                           eventIds.append(id);eventIds.append(",");
                        }
                            
                            
                    }
                }
                // Rows that are not maps or that lack a string value are stepped over but still
                // advance index.
                index++;
            }

            mPage++;
            // mGroupSize counts every scanned row, skipped ones included: starting at row 10 and
            // stopping at 15 gives 5.
            mGroupSize = index - mRowIndex;
            
            // 返回的实际数据会小一些，
            mRowIndex = index;
            mDatasize = dataSize;
            // Each id is followed by a comma, so ids 3 and 7 give 3,7, with a trailing comma.
            mIdList = eventIds.toString();
            mSendMsg = msgBody.toString();
        }
        return mSendMsg;
    }
    
    // 把未传输的数据 id 合并成为字符串
    public String mergeLeftDataIds(){
        int index ;
        StringBuilder eventIds =  new StringBuilder();
        if(mIdList != null ){
             eventIds.append(mIdList);
             // Ensures a separator between the last group's ids and the remaining ones.
             if( !mIdList.endsWith(",")){
                 eventIds.append(",");
             }
             // The stored id list is consumed, so a second call returns only the ungrouped rows.
             mIdList = null;
        }
        
        index = mRowIndex;
        while( index < eventList.size() ) {
            Object listObj = eventList.get(index);
            if (listObj instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> listItem = (Map<String, Object>) listObj;
                int id = idOfListItem(listItem);
                eventIds.append(id);
                // No comma follows the list's last row: a stored 3,7, plus remaining ids 9 and 11
                // gives 3,7,9,11.
                if( index < eventList.size() - 1 ){
                    eventIds.append(",");
                } 
            }
            index++;
        } 
        return eventIds.toString();
    }
    
}
