/*
 * Ten static getters each pass a fresh int array and a fixed int to StringConvert.convert and
 * return the result directly. The class holds no state, so the getters are independent of one
 * another and of call order, and any exception from convert passes through uncaught.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner18 {

    static String getStringZero() {
        int[] array = new int[]{51558896, 94368800, 95295580, 45195525, 65293300};
        return StringConvert.convert(array, 509);
    }

    static String getStringOne() {
        // One element, sent with 471.
        int[] array = new int[]{29331117};
        return StringConvert.convert(array, 471);
    }

    static String getStringTwo() {
        int[] array = new int[]{58144448, 13156582, 76094456, 71628392};
        return StringConvert.convert(array, 81);
    }

    static String getStringThree() {
        int[] array = new int[]{21318896, 46022194, 41818912, 67922100};
        return StringConvert.convert(array, 394);
    }

    static String getStringFour() {
        // Another one-element array, sent with 456. Single-element and multi-element arrays take
        // the same path.
        int[] array = new int[]{35311099};
        return StringConvert.convert(array, 456);
    }

    static String getStringFive() {
        int[] array = new int[]{74206582, 88444452, 21778760, 71151116, 73252228, 52716582, 18668880, 14435525, 27919900};
        return StringConvert.convert(array, 592);
    }

    static String getStringSix() {
        int[] array = new int[]{50255400, 31838912, 10529999, 33328872, 168888, 31113348, 46333315, 17508888, 35786660};
        return StringConvert.convert(array, 587);
    }

    static String getStringSeven() {
        int[] array = new int[]{83981079, 26476684, 95409927, 17362194, 27965550, 28795525, 46532198, 19441095, 9222234, 23618896};
        return StringConvert.convert(array, 75);
    }

    static String getStringEight() {
        int[] array = new int[]{31504388, 85399918, 60516570, 93278920, 51963348, 44939873, 4894464, 35224468, 77141115};
        // The second argument here is 1, the smallest of any getter in these classes. It is passed
        // exactly as written, with no special handling.
        return StringConvert.convert(array, 1);
    }

    static String getStringNine() {
        int[] array = new int[]{21278632, 76786684, 54105515, 47894388, 58229990, 86761105, 74753297};
        return StringConvert.convert(array, 525);
    }
}
