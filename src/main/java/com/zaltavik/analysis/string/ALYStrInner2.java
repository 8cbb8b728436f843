/*
 * Each of the ten static getters constructs a new int array literal and passes it, with its own
 * int, to StringConvert.convert, then returns that value. Because no fields exist, repeated or
 * interleaved calls see no state from earlier ones, and every call redoes the allocation and the
 * convert call.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner2 {

    static String getStringZero() {
        int[] array = new int[]{51183336, 88055540, 81993291, 87567847, 37399909, 45772228, 88148584, 1356600};
        // Eight ints sent with 184.
        return StringConvert.convert(array, 184);
    }

    static String getStringOne() {
        int[] array = new int[]{23188896, 54862216, 62676582, 76784484, 53025505, 80412228, 87182152, 73459909, 67092236, 27665505, 15802216};
        return StringConvert.convert(array, 424);
    }

    static String getStringTwo() {
        int[] array = new int[]{94957784, 55043324, 22518776, 82824484, 64697707, 39996684, 14336498, 21979747, 87145525, 17623309, 22004440};
        return StringConvert.convert(array, 23);
    }

    static String getStringThree() {
        // The two ints here are sent with 376, the same second argument that
        // ALYStrInner17.getStringSeven pairs with its own six-element array.
        int[] array = new int[]{54922232, 63328920};
        return StringConvert.convert(array, 376);
    }

    static String getStringFour() {
        int[] array = new int[]{46622210, 95653345, 15569585, 37802234, 20604464, 56567728};
        return StringConvert.convert(array, 556);
    }

    static String getStringFive() {
        int[] array = new int[]{11721100, 41879945, 45844448, 89587756, 45313291, 44747847, 94146468, 23398776, 82456654, 95089909};
        // Ten ints sent with 9, one of the smaller second arguments used in these classes.
        return StringConvert.convert(array, 9);
    }

    static String getStringSix() {
        int[] array = new int[]{54716594, 73026696, 74241115};
        return StringConvert.convert(array, 587);
    }

    static String getStringSeven() {
        int[] array = new int[]{5874460, 86157665, 29883315, 15377700};
        return StringConvert.convert(array, 428);
    }

    static String getStringEight() {
        int[] array = new int[]{66542202, 8589855, 44324420, 42136600};
        return StringConvert.convert(array, 196);
    }

    static String getStringNine() {
        int[] array = new int[]{81962230, 53331117, 85774392, 59439855, 53405540};
        // Five ints with 48. The same 48 also goes with a nine-element array in
        // ALYStrInner22.getStringEight.
        return StringConvert.convert(array, 48);
    }
}
