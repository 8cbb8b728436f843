/*
 * Holds one list of event row maps and cuts it into upload payloads, keeping the last payload and
 * its row ids so a failed send can be repeated and a finished one reported. nextChunk concatenates
 * the value strings of rows from rowIndex onward until a length or count limit is hit, then moves
 * rowIndex past the rows it took; getChunkData returns that payload again for a retry. Retry and
 * age counters live here but are raised and checked by the sender.
 */
package com.zaltavik.analysis.db.batch;

import com.zaltavik.analysis.schema.ParamKeys;

import java.util.List;
import java.util.Map;

public class EventBatch {

    /**
     * Row maps read through COLUMN_ID and COLUMN_VALUE; entries that are not maps or lack a String
     * value are skipped when building chunks.
     */
    public List records;
    public int sequence;

    /**
     * Comma-terminated ids of the rows in the last chunk, such as "4,7,9,", handed to the sink to
     * delete or mark those rows.
     */
    private String idsChunk;
    private String chunkData;
    /**
     * Index of the first record not yet put in a chunk; zero means nothing was sent, which the
     * sender requires before merging.
     */
    private int rowIndex;
    private int dataSize;
    /**
     * Rows appended to the current chunk; from the 101st row the smaller tail limit applies.
     */
    private int chunkItems;
    private int age;
    private int chunkCount;
    private boolean full;
    /**
     * Value-length limit, counted in String.length() characters, for the first 100 rows of a
     * chunk; halved after an OutOfMemoryError while appending.
     */
    private int maxChunkBytes = 49152;
    /**
     * Compared with the running total that already includes the first 100 rows, so if those total
     * 20000 characters the chunk stops before row 101.
     */
    private int maxTailBytes = 16384;
    private int retryCount;
    private int lastChunkSize;

    public EventBatch(List list) {
        records = list;
    }

    /**
     * Returns -1 for a null map or an id that is missing or not Integer or Long; Long ids are
     * narrowed with intValue.
     */
    private int readId(Map map) {
        if ( map == null ) {
            return -1;
        }

        int id = -1;

        if ( map.containsKey( ParamKeys.COLUMN_ID ) ) {
            Object obj = map.get( ParamKeys.COLUMN_ID );
            if ( obj instanceof Integer ) {
                id = (Integer) obj;
            } else if ( obj instanceof Long ) {
                id = ((Long) obj).intValue();
            }
        }
        return id;
    }

    /**
     * Null unless the value entry is a String, which makes buildChunk skip the row.
     */
    private String readValue(Map map) {
        if ( map == null ) {
            return null;
        }

        String value = null;

        if ( map.containsKey( ParamKeys.COLUMN_VALUE ) ) {
            Object obj = map.get( ParamKeys.COLUMN_VALUE );
            if ( obj instanceof String ) {
                value = (String) obj;
            }
        }
        return value;
    }

    private void reset() {
        chunkItems = 0;
        dataSize = 0;
        lastChunkSize = 0;
        idsChunk = null;
        chunkData = null;
    }

    /**
     * Appends to any payload and ids still held, then scans from rowIndex; nextChunk calls reset()
     * first, so each chunk it builds starts empty.
     */
    private String buildChunk() {
        if ( !hasRemainingRows() ) {
            return chunkData;
        }

        int startIndex = rowIndex;
        int currentDataSize = dataSize;
        int index = startIndex;
        full = false;

        StringBuilder sb = new StringBuilder();
        StringBuilder idsBuilder = new StringBuilder();

        if ( idsChunk != null ) {
            idsBuilder.append( idsChunk );
            idsChunk = null;
        }

        if ( chunkData != null ) {
            sb.append( chunkData );
            chunkData = null;
        }

        for ( ; index < records.size(); index++ ) {
            Object item = records.get( index );
            if ( !(item instanceof Map) ) {
                continue;
            }

            Map map = (Map) item;

            String chunk = readValue(map);
            if ( chunk == null ) {
                continue;
            }

            chunkItems++;
            // Example with the 49152 limit: values of 30000 and 25000 characters give 30000, then
            // 55000 >= 49152 with chunkItems 2, so the chunk closes with one row. A lone first
            // value of 60000 is still taken because chunkItems is 1.
            if ( chunkItems <= 100 ) {
                if ( chunk.length() + currentDataSize >= maxChunkBytes ) {
                    if ( chunkItems < 2 ) {
                        // allow one oversized record when chunk is empty
                    } else {
                        full = true;
                        break;
                    }
                }

                boolean appended = true;
                try {
                    sb.append( chunk );
                } catch ( OutOfMemoryError e ) {
                    appended = false;
                    e.printStackTrace();
                    System.gc();
                    maxChunkBytes /= 2;
                }

                // The failed row is not counted and the index does not advance, so it opens the
                // next chunk under the halved limit.
                if ( !appended ) {
                    chunkItems--;
                    full = true;
                    break;
                }

                currentDataSize += chunk.length();
                idsBuilder.append( readId( map ) ).append( "," );
            } else {
                if ( chunk.length() + currentDataSize >= maxTailBytes ) {
                    full = true;
                    break;
                }

                boolean appended = true;
                try {
                    sb.append( chunk );
                } catch ( OutOfMemoryError e ) {
                    appended = false;
                    e.printStackTrace();
                    System.gc();
                    maxTailBytes /= 2;
                }

                if ( !appended ) {
                    chunkItems--;
                    full = true;
                    break;
                }

                currentDataSize += chunk.length();
                idsBuilder.append( readId( map ) ).append( "," );
            }
        }

        String chunkPayload;
        String ids;

        chunkCount++;
        // consumed also counts skipped non-map and null-value rows, so rowIndex moves past them;
        // the row that caused a break is not consumed.
        int consumed = index - startIndex;
        rowIndex += consumed;
        dataSize = currentDataSize;
        lastChunkSize = consumed;

        ids = idsBuilder.toString();
        idsChunk = ids;

        chunkPayload = sb.toString();
        chunkData = chunkPayload;

        return chunkPayload;
    }

    public boolean canRetry() {
        // Allows three failed attempts, counted by incrementRetry.
        return retryCount < 3;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public boolean isFull() {
        return full;
    }

    public String getIdsChunk() {
        return idsChunk;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public boolean hasRemainingRows() {
        return records != null && rowIndex < records.size();
    }


    /**
     * Joins the last chunk's ids with the ids of every row not yet chunked, so a failed batch
     * reports all its remaining rows. Example: idsChunk "4,7," and remaining ids 9 and 12 give
     * "4,7,9,12".
     */
    public String buildIdList() {
        StringBuilder builder = new StringBuilder();

        if ( records != null ) {
            builder.append( idsChunk );
            if ( !idsChunk.endsWith( "," ) ) {
                builder.append( "," );
            }
            idsChunk = null;
        }

        for ( int i = rowIndex; i < records.size(); i++ ) {
            Object item = records.get( i );
            if ( item instanceof Map ) {
                Map map = (Map) item;
                builder.append( readId( map ) );
                if ( i < records.size() - 1 ) {
                    builder.append( "," );
                }
            }
        }
        return builder.toString();
    }

    public int getLastChunkSize() {
        return lastChunkSize;
    }

    /**
     * Clears the held payload so the new chunk holds only new rows; an OutOfMemoryError empties
     * the records and returns null, making the sender drop the batch.
     */
    public String nextChunk() {
        reset();
        try {
            return buildChunk();
        } catch ( OutOfMemoryError e ) {
            e.printStackTrace();
            reset();
            records.clear();
            System.gc();
            return null;
        }
    }

    public void incrementAge() {
        age++;
    }

    public String getChunkData() {
        return chunkData;
    }

    public boolean isAged() {
        // Age rises once per upload call that returns, so a batch is aged after 129 such attempts.
        return age > 128;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetry() {
        retryCount++;
    }

    public void resetRetry() {
        retryCount = 0;
    }
}
