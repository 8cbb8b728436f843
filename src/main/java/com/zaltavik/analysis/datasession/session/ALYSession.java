package com.zaltavik.analysis.datasession.session;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base of the DB and HTTP sessions: a queue of requests, worked off by runs posted to the
 * session's own thread. glRunning and existDelayTrying tell whether a run is going or waiting,
 * so that only one is posted at a time.
 */
public class ALYSession<T> {

    protected Handler mHandler;
    protected List<T> mOrderList = new ArrayList<T>();
    protected boolean glRunning;
    protected boolean existDelayTrying;
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    public ALYSession() {
        HandlerThread handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    protected void lockRead() {
        mLock.readLock().lock();
    }

    protected void unlockRead() {
        mLock.readLock().unlock();
    }

    protected void lockWrite() {
        mLock.writeLock().lock();
    }

    protected void unlockWrite() {
        mLock.writeLock().unlock();
    }
}
