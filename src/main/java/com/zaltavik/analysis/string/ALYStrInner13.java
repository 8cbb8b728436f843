/*
 * Ten package-private static getters each build a fresh int array and pass it, together with an
 * int of their own, to StringConvert.convert, returning that result unchanged. The class has no
 * fields, so nothing is cached or shared, and the getters may run in any order, any number of
 * times.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner13 {

    /**
     * Package-private and static: only classes in com.zaltavik.analysis.string can call it, and no
     * instance is needed.
     */
    static String getStringZero() {
        // The array is a new local on every call, so whatever the callee does with it cannot carry
        // over into a later call.
        int[] array = new int[]{38344476};
        return StringConvert.convert(array, 162);
    }

    static String getStringOne() {
        int[] array = new int[]{79441104};
        return StringConvert.convert(array, 317);
    }

    static String getStringTwo() {
        int[] array = new int[]{34644388, 14729999, 30984472};
        // These three ints belong with 467 and only with it, so editing one of the two changes
        // what convert receives.
        return StringConvert.convert(array, 467);
    }

    static String getStringThree() {
        int[] array = new int[]{85695505, 50941120, 41973348};
        return StringConvert.convert(array, 414);
    }

    static String getStringFour() {
        int[] array = new int[]{11394460, 87959900, 52893321, 36793285, 27537826, 21729909, 50474456};
        return StringConvert.convert(array, 262);
    }

    static String getStringFive() {
        int[] array = new int[]{83933297, 93645520};
        return StringConvert.convert(array, 425);
    }

    static String getStringSix() {
        int[] array = new int[]{51493324, 13883285, 24971102, 35966672};
        return StringConvert.convert(array, 389);
    }

    static String getStringSeven() {
        int[] array = new int[]{75546588, 74312234, 39859945, 7525540, 6323300};
        return StringConvert.convert(array, 256);
    }

    static String getStringEight() {
        int[] array = new int[]{80912194, 51796708, 98809855, 20742230, 46896696, 69346618};
        return StringConvert.convert(array, 448);
    }

    static String getStringNine() {
        int[] array = new int[]{93305505, 36785600, 30469855, 56618920, 9832232, 748824};
        // The arrays here range from one element up to seven, which is why no fixed size is
        // assumed anywhere.
        return StringConvert.convert(array, 19);
    }
}
