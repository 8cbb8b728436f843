/*
 * Three event priorities, each storing a number: 3 for high, 2 for mid and 1 for low.
 */
package com.zaltavik.analysis.eventmode;

public enum ALYEventLevel {
    ALYEventLevel_High_Prority(3),
    ALYEventLevel_Mid_Prority(2),
    ALYEventLevel_Low_Prority(1);
    ALYEventLevel(int level) {
        this.level=level;
    }
    private int level;
}
