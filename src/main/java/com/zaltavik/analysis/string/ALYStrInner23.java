/*
 * Holds ten static getters, each of which builds an int array literal on every call and passes it,
 * with an int specific to that getter, to StringConvert.convert, returning the value unchanged.
 * There are no fields, so no state links the getters or successive calls. This class has many of
 * the longest arrays in the set, and every one of them is rebuilt each time, because none is kept
 * in a field.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner23 {

    /**
     * Static and package-private, so no caller outside com.zaltavik.analysis.string can reach it.
     */
    static String getStringZero() {
        // Seventeen ints go with 262, the same second argument that ALYStrInner13.getStringFour
        // and ALYStrInner20.getStringFive pair with different arrays.
        int[] array = new int[]{60296696, 66801103, 63185560, 22042160, 21268640, 55374460, 1654420, 7697518, 86921087, 98808976, 35084200, 25926456, 9916420, 83353168, 26612172, 2654472, 44601056};
        return StringConvert.convert(array, 262);
    }

    static String getStringOne() {
        int[] array = new int[]{94199936, 94591111, 37235540, 25049873, 94683138, 71611099, 26258888, 92542220, 4886612};
        return StringConvert.convert(array, 170);
    }

    static String getStringTwo() {
        int[] array = new int[]{66556390, 68858608, 10421089, 86743285, 36358640, 89912130, 98901089, 53483228, 37172158, 26409639, 50933285, 80688536, 64343195, 69269684, 68525380};
        return StringConvert.convert(array, 334);
    }

    static String getStringThree() {
        int[] array = new int[]{27047455, 17652152, 11824356, 52743285, 97789720, 92211065, 63353267, 66721076, 69192158, 3091071, 48398760, 23099747, 84477588, 71567455, 56851082, 37625420};
        return StringConvert.convert(array, 185);
    }

    static String getStringFour() {
        // There are twenty ints here, sent with 367.
        int[] array = new int[]{6939585, 44283228, 80509801, 38447665, 57364320, 40959585, 68499801, 13936456, 32635395, 96344284, 63381095, 46875350, 89191073, 18713234, 96304292, 51017581, 97028576, 26146570, 14633237, 98244300};
        return StringConvert.convert(array, 367);
    }

    static String getStringFive() {
        // This twenty-two-element array is the longest in this class, sent with 395.
        int[] array = new int[]{95956390, 59711076, 89341089, 9548760, 66913240, 31585325, 66288712, 61216456, 63992158, 29844284, 20381095, 37914280, 45132146, 94072156, 50471073, 88342166, 7006432, 45439855, 14929630, 33377455, 10145365, 72501076};
        return StringConvert.convert(array, 395);
    }

    static String getStringSix() {
        int[] array = new int[]{32864448, 90733315, 42604400, 86793285, 78646594};
        // Five ints with 44.
        return StringConvert.convert(array, 44);
    }

    static String getStringSeven() {
        int[] array = new int[]{25348912, 25669909, 49892204, 69364408, 13931101, 44837798};
        return StringConvert.convert(array, 542);
    }

    static String getStringEight() {
        int[] array = new int[]{33192210, 55513345, 10501095, 92474460, 4002202, 55701110, 69114400, 50236570, 50607735, 71172220, 44887805, 81544464, 39856582, 37687756, 53041108};
        return StringConvert.convert(array, 471);
    }

    static String getStringNine() {
        int[] array = new int[]{35942194, 97675500, 75427826, 77184404, 26886684, 53024464, 28091105, 18238920, 19815525, 47021110, 44161103, 17539855, 67569945, 30046600};
        // Fourteen ints with 101. Like every getter here, it returns convert's result without
        // checking it.
        return StringConvert.convert(array, 101);
    }


}
