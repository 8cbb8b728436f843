/*
 * Queues requests built from event lists and drains them on a handler with a delayed runnable that
 * sends each request's rows in groups by HTTP POST. addQueryList and doTryAgain post the runnable
 * only when neither glRunning nor existDelayTrying is set, so requests added during a run are
 * picked up by that run's loop. Each pass merges small unsent requests into the head one, sends
 * its next group or resends a failed one, then removes, keeps or retries it and reports the
 * outcome through the callback. When the callback reports no network, the run stops with
 * mWaitNetWork set, and the monitor callback registered in the constructor restarts it on
 * reconnection.
 */
package com.zaltavik.analysis.datasession.session.httpsession;

import com.zaltavik.analysis.datasession.session.ALYSession;
import com.zaltavik.analysis.db.ALYDBConstant;
import com.zaltavik.analysis.network.monitor.ALYNetWorkCallback;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.network.sender.ALYHttpSender;

import java.util.List;

public class ALYHttpSession extends ALYSession<ALYHttpSessionRequest> implements ALYNetWorkCallback{
    private ALYHttpSessionCallback mHttpCallback;
    /**
     * Incremented under the write lock for each queued request and copied onto it, so the first
     * request gets 1.
     */
    private int mSerialNo;
    /**
     * Set when a run stops because the callback reports no network; onNetWorkChanged reads it to
     * decide whether a reconnect should restart sending.
     */
    private boolean mWaitNetWork;
    
    /**
     * Registers with the monitor singleton so that reconnections reach onNetWorkChanged.
     */
    public ALYHttpSession(){ ALYNetWorkMonitor.getInstance().addNetworkCallback(this);}
    
    public void setHttpSessionCallback( ALYHttpSessionCallback cb){ mHttpCallback = cb; }
    
    /**
     * Two or more queued requests count as very busy; the count is taken under the read lock.
     */
    public boolean isVeryBusy(){
        return requestCount() >= 2;
    }
    public 
    int 
    requestCountUnSafe(){
        // Reads the list size without taking the lock; a null list counts as 0.
        return mOrderList == null ? 0 : mOrderList.size();
    }
    public 
    int 
    requestCount(){
        int size = 0;
        lockRead();
        if( mOrderList != null ){
            size = mOrderList.size();
        }
        unlockRead();
        return size;
    }
    
    public 
    void 
    addQueryList( List list){
        // A null or empty list queues nothing; otherwise the list object itself becomes the
        // request's eventList, so a later merge appends into it.
        if( list != null && list.size() > 0 ){
            addRequest( new ALYHttpSessionRequest(list));
        }
    }
    
    private 
    void 
    addRequest( ALYHttpSessionRequest request){
        // The serial number and the snapshot of both run flags are taken under one write lock, so
        // each request gets a distinct number.
        lockWrite();
        mOrderList.add(request);
        mSerialNo++;
        request.serialNo = mSerialNo;
    
        boolean notifyExeRun = true;
        // glRunning 代表正在执行网络请求的线程，是线程转换的标志
        // existDelayTrying　代表是否有延时的线程等待进行
        boolean lastRunning = glRunning;
        boolean lastDelay   = existDelayTrying;
        unlockWrite();
        
        // No new post while a run is active or pending: the running loop re-reads mOrderList
        // before it ends and will reach this request.
        if( lastRunning || lastDelay ){
            notifyExeRun = false;
        }
        if( notifyExeRun ){
            // The pending flag is set before posting so that further adds within the 50 ms delay
            // do not post again; the runnable clears it as it starts.
            existDelayTrying = true;
            mHandler.postDelayed(mTryExeHttpSendRequestRun, 50);
        }
    }
    
    /**
     * Posts a send run with delayMillis passed unchanged to postDelayed, unless a run is active or
     * already pending.
     */
    public 
    void  
    doTryAgain( int delayMillis ){
        lockRead();
        boolean lastRunning = glRunning;
        boolean lastDelay   = existDelayTrying;
        unlockRead();

        if( lastRunning || lastDelay ) {
            return;
        }
        existDelayTrying = true;
        mHandler.postDelayed(mTryExeHttpSendRequestRun, delayMillis);
    }
    
    private
    void 
    doFinishAfterHttpPost( ALYHttpSessionRequest req, boolean succeeded ){
        
        // A success clears the retry count, so the next group of this request starts with a fresh
        // three retries.
        if( succeeded ) {
            req.resetTryTimes();
        }
        // 尝试网络请求成功或者失败，没有后续数据的需要从表中移除。 
        if( !succeeded || !req.hasNextGroup()) {
            // A request that succeeded with rows left stays at the head, so the loop's next pass
            // sends its next group.
            lockWrite();
            mOrderList.remove(req);
            unlockWrite();
        }

        // The callback is read once into a local and called after the lock is released.
        ALYHttpSessionCallback cb = mHttpCallback;
        if( cb != null){
            cb.requestComplete(req, succeeded);
        }
    }
    
    // 网络重新连接上，且有等待网络的请求时，触发 http 重试发送网络请求。
    @Override
    public void onNetWorkChanged(boolean isConnected, boolean isWifi) {
        // Only resumes a run that stopped for lack of network; isWifi is not used.
        if( mWaitNetWork && isConnected ){
            // Cleared before retrying so that later network events do not post again; doTryAgain
            // still skips if a run is active or pending.
            mWaitNetWork = false;
            doTryAgain(100);
        }
    }
    
    private Runnable mTryExeHttpSendRequestRun = new Runnable() {
        @Override
        public void run() {
            try {
                // The pending flag is cleared as the run starts; from here glRunning, set inside
                // the loop, holds off new posts.
                existDelayTrying = false;
                
                // With the network reported down, the run ends before touching the queue and waits
                // for onNetWorkChanged; without a callback it always proceeds.
                if( mHttpCallback != null && !mHttpCallback.isNetworkConneted()){
                    mWaitNetWork = true;
                    return ;
                }
                mWaitNetWork = false;
                
                
                boolean notOver = true;
                // 循环，直至所有的数据准备全部发送完毕
                do {
                    ALYHttpSessionRequest thisRequest = null;

                    lockWrite();
                    
                    glRunning = true;
                    
                    // 取第一个有效request
                    int listCount = mOrderList.size();
                    if(  listCount > 0 ){
                        thisRequest = mOrderList.get(0);
                        //
                        // 把其他的request 中的数据拿过来构成新的request.
                        //
                        if( thisRequest.eventList != null && thisRequest.getRowIndex() == 0){
                            if( thisRequest.eventList.size() < ALYDBConstant.Min_Http_Group_Row_Count){
                                int index = 1;
                                while (index < listCount) {
                                    ALYHttpSessionRequest afterRequest = mOrderList.get(index);
                                    // 后边的 request 已经发送过，就不能在操作了，
                                    if ( afterRequest.eventList == null || afterRequest.getRowIndex() != 0 ) {
                                        index++;
                                        continue;
                                    }
                                    // Whole lists are appended, so the head can end above the
                                    // minimum by up to the size of the last merged list; once it
                                    // reaches the minimum, scanning stops.
                                    if ( thisRequest.eventList.size() < ALYDBConstant.Min_Http_Group_Row_Count ) {
                                        // 所有其他的要并入当前的request内，
                                        // 需要维护两个 request 的易变数据.
                                        thisRequest.eventList.addAll(afterRequest.eventList);
                                        // 删除其他的 request.
                                        mOrderList.remove(afterRequest);
                                        // index stays put because the removal moved the next request
                                        // into this slot.
                                        listCount = mOrderList.size();// 列表向前缩减了
                                    }
                                    // 已经到达最大值，不再继续合并后边的request
                                    else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else{
                        thisRequest = null;
                        // An empty queue ends the loop; continue jumps to the while test. glRunning
                        // is cleared under the same lock, so an add from now on posts a new run.
                        notOver = false;
                        glRunning = false;
                    }
                    unlockWrite();
                    
                    if( thisRequest == null || thisRequest.eventList == null ){
                        continue;
                    }
                    

                    //-----------------------------------------------------------
                    // 有一个请求，选取部分数据进行发送
                    //
                    boolean isTryRequest = thisRequest.geTryTimes() > 0;
                    
                    // 不是重试的请求，而且没有后续数据
                    if( !isTryRequest && !thisRequest.hasNextGroup() ){
                        // Such a request is dropped without calling requestComplete.
                        lockWrite();
                        mOrderList.remove(thisRequest);
                        unlockWrite();
                        continue;
                    }
                    // nextGroup advances the request's row index; getSendMsg returns the stored
                    // message unchanged.
                    String sendData = (isTryRequest ? thisRequest.getSendMsg(): thisRequest.nextGroup());
                    // null comes from nextGroup after an OutOfMemoryError cleared the list, or
                    // when no message is stored; the request is dropped without a callback.
                    if( sendData == null ){
                        lockWrite();
                        mOrderList.remove(thisRequest);
                        unlockWrite();
                        continue;
                    }
                    //
                    //-----------------------------------------------------------
                    boolean isPostSucceed = false;
                    try{
                        // finishThisRequest counts every attempt that returns, successful or not,
                        // toward the 128-post cap; an OutOfMemoryError skips the count and is
                        // treated as a failure.
                        isPostSucceed = ALYHttpSender.sendDataByPost(sendData);
                        thisRequest.finishThisRequest();// http尝试发送了
                    }catch( OutOfMemoryError exception ){
                        exception.printStackTrace();
                    }
                    if( isPostSucceed ){
                      doFinishAfterHttpPost( thisRequest, true );
                      continue;  // 成功发送了，还有可能在有后续数据。
                    }
                    // 失败了,如果因为网络问题，将不进行网络连续重试了，寄希望于本地状态检测网络是否可以继续工作
                    // 如果因为是因为被尝试的request ,还有后续的数据需要发送，尝试下一个request ,
                    // 否则必须移除并发送回调，没有必要阻止后续的网络发送
                    if( !thisRequest.canTryAgain() || thisRequest.isOverMaxRequestTimes()){
                        doFinishAfterHttpPost( thisRequest, false );

                        // 本地网络工作，请求会继续 (continue ，进入下一次请求)
                        if( mHttpCallback == null || mHttpCallback.isNetworkConneted() ){
                            continue;
                        }
                        mWaitNetWork = true;
                        notOver = false;
                    }
                    else{
                        // With the network up (or no callback to ask, as at the run's start), the
                        // same message is retried at once, counting one try.
                        if( mHttpCallback == null || mHttpCallback.isNetworkConneted() ){
                            thisRequest.didTryAgain();
                            continue;
                        }
                        
                        // A fresh request is marked as tried once, so the next run resends this
                        // same message rather than fetching a new group.
                        if( thisRequest.geTryTimes() == 0 ){
                            thisRequest.didTryAgain();
                        }
                        mWaitNetWork = true;
                        notOver = false;
                    }
                } while (notOver);
                // Clears glRunning for the network-wait exit; on the empty-queue exit it is
                // already false.
                lockRead();
                glRunning = false;
                unlockRead();
            } catch (Throwable e) {
                // Any throwable is printed and ends this run.
                e.printStackTrace();
            }
        }
    };
}
