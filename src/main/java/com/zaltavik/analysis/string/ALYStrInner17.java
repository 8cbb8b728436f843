/*
 * Provides ten static, field-free getters. Each builds its own int array literal on every call and
 * forwards it, with a fixed int, to StringConvert.convert, returning that value as is. Nothing is
 * kept between calls, so a repeated call repeats the allocation and the convert call.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner17 {

    static String getStringZero() {
        int[] array = new int[]{16377784, 27001114, 69639999, 2094400, 79975585, 33151099, 1973348, 29105475, 18828840, 38356600};
        return StringConvert.convert(array, 591);
    }

    static String getStringOne() {
        int[] array = new int[]{42995575, 43804420, 60397721, 60737770, 81882194, 89735580, 73437819, 34015570, 27419909};
        return StringConvert.convert(array, 173);
    }

    static String getStringTwo() {
        int[] array = new int[]{32923333, 20693342, 6554420, 68192206, 76287735, 95507770, 8357679, 71936648};
        // The second argument here is 33, sent together with eight ints.
        return StringConvert.convert(array, 33);
    }

    static String getStringThree() {
        int[] array = new int[]{31372194, 21114440, 18523300, 94193342, 17237777, 76698840, 61711100, 51802210, 12133300};
        return StringConvert.convert(array, 314);
    }

    static String getStringFour() {
        // Three ints go with 20, one of the smallest second arguments among these getters.
        int[] array = new int[]{28674344, 18962146, 43802136};
        return StringConvert.convert(array, 20);
    }

    static String getStringFive() {
        int[] array = new int[]{89892198, 77113336, 4527665, 4635560, 96049972, 91924388, 23718968, 78592202, 6241114, 14932190, 51479945, 61061100};
        return StringConvert.convert(array, 390);
    }

    static String getStringSix() {
        int[] array = new int[]{65833303, 30718960, 64445580, 67287798, 94982194};
        return StringConvert.convert(array, 545);
    }

    static String getStringSeven() {
        int[] array = new int[]{75715575, 25476606, 26194456, 35882236, 78173303, 71146684};
        return StringConvert.convert(array, 376);
    }

    static String getStringEight() {
        // This fourteen-element array is the longest in this class, and like every other array
        // here it is rebuilt on each call.
        int[] array = new int[]{15317784, 82086582, 66518968, 74567532, 85253315, 45574460, 22427812, 717224, 2105575, 85117735, 12667854, 18154404, 97597224, 74671058};
        return StringConvert.convert(array, 511);
    }

    static String getStringNine() {
        int[] array = new int[]{74782210, 50922230, 14324444};
        return StringConvert.convert(array, 17);
    }
}
