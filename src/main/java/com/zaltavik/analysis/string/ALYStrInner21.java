/*
 * Ten static getters forward a freshly allocated int array and a fixed int to
 * StringConvert.convert and return its answer. No fields or caches exist, so each call stands
 * alone and the order of calls does not matter. Array sizes here range from one int to seventeen,
 * so the code relies on no particular length.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner21 {

    static String getStringZero() {
        int[] array = new int[]{28175485, 83747770, 99425500, 16925570, 77004444, 42248840, 58545500, 74309657, 71934400};
        return StringConvert.convert(array, 584);
    }

    static String getStringOne() {
        int[] array = new int[]{30792206, 81161097, 64656654, 66118808, 97425430, 64353303, 58565570, 71892230, 27484420, 34655555, 89377770};
        return StringConvert.convert(array, 120);
    }

    static String getStringTwo() {
        // This seventeen-element array is the longest in this class, sent with 151.
        int[] array = new int[]{77101097, 44262198, 73329891, 78599999, 79028936, 3694440, 50458928, 64924300, 28174420, 14203348, 47315430, 85211101, 18724456, 30416690, 97424420, 41968888, 70382220};
        return StringConvert.convert(array, 151);
    }

    static String getStringThree() {
        int[] array = new int[]{9888776, 26577770, 83753300, 50421114, 38679999, 88388840, 44817700};
        return StringConvert.convert(array, 128);
    }

    static String getStringFour() {
        int[] array = new int[]{95505510, 45748776, 76069945, 37826648};
        return StringConvert.convert(array, 87);
    }

    static String getStringFive() {
        // This is the shortest case, a single int sent with 561.
        int[] array = new int[]{16207315};
        return StringConvert.convert(array, 561);
    }

    static String getStringSix() {
        int[] array = new int[]{11251116, 79716714, 65155525, 96723348, 28175580, 55777707, 40704456, 99764292, 69306600};
        return StringConvert.convert(array, 486);
    }

    static String getStringSeven() {
        int[] array = new int[]{13964464, 6561119, 74613315, 60975580, 12706696, 42111101, 45233342, 20098680, 10057805, 20436606, 8467798, 40851078, 56263291, 31483327, 25055505};
        // The fifteen ints here are sent with 136, and editing any element changes what convert is
        // given.
        return StringConvert.convert(array, 136);
    }

    static String getStringEight() {
        int[] array = new int[]{83105580, 61886714, 84063315, 87095580, 38692232, 97544404, 81112228, 2187455, 65895585, 24171116, 8278832, 24318672, 82531111, 49333321, 17099909, 30036660};
        // Sixteen ints with 362.
        return StringConvert.convert(array, 362);
    }

    static String getStringNine() {
        int[] array = new int[]{98015575, 3406696, 32799873, 70028928, 80925585, 98207805, 31099603, 53601111, 12714400, 54564404};
        return StringConvert.convert(array, 84);
    }
}
