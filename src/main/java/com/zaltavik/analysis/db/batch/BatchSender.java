/*
 * Queues batches of event rows and uploads them one chunk at a time from a handler-posted task,
 * reporting each finished batch to a BatchSink. Batches enter through addRecords, which stamps a
 * sequence number and posts sendTask unless a run is already active or posted. sendTask merges
 * untouched batches at the head, asks the head batch for its next or stored retry chunk, uploads
 * it, and then loops, retries or stops to wait for the network. The running and scheduled flags
 * from QueueBase gate every post, and onNetworkChanged restarts sending after a run stopped with
 * waitingNetwork set.
 */
package com.zaltavik.analysis.db.batch;

import com.zaltavik.analysis.report.queue.QueueBase;
import com.zaltavik.analysis.network.state.AppStateListener;
import com.zaltavik.analysis.network.state.EventManager;
import com.zaltavik.analysis.upload.DataUploader;

import java.util.List;

public class BatchSender extends QueueBase<EventBatch> implements AppStateListener {

    /**
     * Counts enqueued batches; each new batch gets the incremented value, so the first batch has
     * sequence 1.
     */
    private int batchSequence;
    /**
     * Set when a run stops for lack of network; onNetworkChanged reschedules only while it is set.
     */
    private boolean waitingNetwork;

    /**
     * Receives each finished batch and answers network checks; when null, sending assumes the
     * network is up and outcomes go unreported.
     */
    private BatchSink listener;

    /**
     * Registers with EventManager so connectivity changes reach onNetworkChanged.
     */
    public BatchSender() {
        EventManager.getInstance().addListener( this );
    }

    /**
     * Adds the batch and stamps its sequence under the queue lock, then posts sendTask after 50 ms
     * only if no run is active or already posted.
     */
    private void enqueueBatch(EventBatch batch) {
        lockQueue();
        queue.add( batch );
        batchSequence++;
        batch.sequence = batchSequence;
        boolean alreadyRequesting = running;
        boolean callbackAlreadyRequested = scheduled;
        unlockQueue();

        if ( !alreadyRequesting && !callbackAlreadyRequested ) {
            scheduled = true;
            mHandler.postDelayed( sendTask, 50 );
        }
    }

    /**
     * A success clears the retry count and keeps the batch queued while it still has unsent rows,
     * so the next pass sends its next chunk; a failure always removes it. The sink then gets the
     * batch and outcome to delete or mark its rows.
     */
    private void finishBatch(EventBatch batch, boolean succeeded) {
        if ( succeeded ) {
            batch.resetRetry();
        }

        if ( !succeeded || !batch.hasRemainingRows() ) {
            lockQueue();
            queue.remove( batch );
            unlockQueue();
        }

        if ( listener != null ) {
            listener.sendBatch( batch, succeeded );
        }
    }

    private Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Cleared before work starts; from here on, new enqueues see running and rely on
                // this loop to pick up their batches.
                scheduled = false;
                // Without network the run ends before touching the queue and flags waitingNetwork
                // so a reconnect reschedules it.
                if ( listener != null && !listener.isNetworkAvailable() ) {
                    waitingNetwork = true;
                    return;
                }
                waitingNetwork = false;

                boolean processed = true;
                while ( processed ) {
                    EventBatch batch = null;
                    lockQueue();
                    running = true;

                    int queueSize = queue.size();

                    if ( queueSize > 0 ) {
                        // 合并尚未开始发送的批次，单批最多 50 条
                        batch = (EventBatch) queue.get( 0 );

                        // Merging applies only when the head has sent no row yet and holds fewer
                        // than 50 records. The size check runs before each addAll, so a head of 30
                        // followed by untouched batches of 15 and 10 takes both and ends at 55.
                        if ( batch.records != null && batch.getRowIndex() == 0 && batch.records.size() < 50 ) {
                            // scanIndex advances only past batches that cannot merge; after a
                            // removal the same index already points at the next batch.
                            for ( int scanIndex = 1; scanIndex < queueSize && batch.records.size() < 50; ) {
                                EventBatch other = (EventBatch) queue.get( scanIndex );
                                if ( other.records != null && other.getRowIndex() == 0 ) {
                                    batch.records.addAll( other.records );
                                    queue.remove( other );
                                    queueSize = queue.size();
                                } else {
                                    scanIndex++;
                                }
                            }
                        }
                    } else {
                        processed = false;
                        // Cleared under the queue lock, so an enqueue from now on posts a new run.
                        running = false;
                    }
                    unlockQueue();

                    // An empty queue leaves batch null with processed false, so continue ends the
                    // loop.
                    if ( batch == null || batch.records == null ) {
                        continue;
                    }

                    // A non-zero retry count means the stored chunk failed and is resent as is
                    // instead of building the next one.
                    boolean hasRetryChunk = (batch.getRetryCount() > 0);

                    // Nothing left to send and no pending retry: the batch is dropped without
                    // notifying the sink.
                    if ( !hasRetryChunk && !batch.hasRemainingRows() ) {
                        lockQueue();
                        queue.remove( batch );
                        unlockQueue();
                        continue;
                    }

                    String chunkData = hasRetryChunk ? batch.getChunkData() : batch.nextChunk();

                    // nextChunk returns null after an OutOfMemoryError, having cleared the
                    // records, so the batch is dropped.
                    if ( chunkData == null ) {
                        lockQueue();
                        queue.remove( batch );
                        unlockQueue();
                        continue;
                    }

                    boolean success = false;
                    try {
                        // Any throwable counts as a failure; age rises only when upload returns.
                        success = DataUploader.upload(chunkData);
                        batch.incrementAge();
                    } catch ( Throwable e ) {
                        e.printStackTrace();
                    }

                    if ( success ) {
                        finishBatch( batch, true );
                    } else {
                        // With fewer than 3 retries and age at most 128, a reachable network loops
                        // straight back to resend the stored chunk. Without network the retry
                        // count is raised only from zero, so a later run resends the same chunk
                        // without spending another retry.
                        if ( batch.canRetry() && !batch.isAged() ) {
                            if ( listener == null || listener.isNetworkAvailable() ) {
                                batch.incrementRetry();
                                continue;
                            } else {
                                if ( batch.getRetryCount() == 0 ) {
                                    batch.incrementRetry();
                                }
                            }
                        } else {
                            // Out of retries or aged: the batch is reported failed and removed;
                            // with network the loop moves to the next batch.
                            finishBatch( batch, false );
                            if ( listener == null || listener.isNetworkAvailable() ) {
                                continue;
                            }
                        }
                        // Reached only when the network is down; the run stops until
                        // onNetworkChanged reschedules.
                        waitingNetwork = true;
                        processed = false;
                    }
                }
                lock();
                running = false;
                unlock();
            } catch ( Throwable e ) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uses the same gate as enqueueBatch, posting with the caller's delay.
     */
    public void scheduleSend(int delayMillis) {
        lock();
        boolean alreadyRequesting = running;
        boolean callbackAlreadyRequested = scheduled;
        unlock();

        if ( !alreadyRequesting && !callbackAlreadyRequested ) {
            scheduled = true;
            mHandler.postDelayed( sendTask, delayMillis );
        }
    }

    public void setListener(BatchSink listener) {
        this.listener = listener;
    }


    /**
     * The given list itself becomes the batch's records, so later merges append into it.
     */
    public void addRecords(List list) {
        if ( list != null && list.size() > 0 ) {
            enqueueBatch( new EventBatch( list ) );
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean first) {
        // Only a reconnect after a run stopped for lack of network triggers a send, 100 ms later.
        if ( waitingNetwork && connected ) {
            waitingNetwork = false;
            scheduleSend( 100 );
        }
    }

    /**
     * Two or more queued batches count as a backlog; DbEventWriter holds off reading more rows
     * while it holds.
     */
    public boolean hasBacklog() {
        return pendingCount() >= 2;
    }

    public int pendingCount() {
        lock();
        int result = queue == null ? 0 : queue.size();
        unlock();
        return result;
    }

    public int pendingCountUnlocked() {
        return queue == null ? 0 : queue.size();
    }
}
