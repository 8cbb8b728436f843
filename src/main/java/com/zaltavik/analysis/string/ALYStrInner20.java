/*
 * Groups ten static getters that each send a locally built int array and a fixed int to
 * StringConvert.convert and return the result untouched. The arrays here are long, from four up to
 * fifteen ints. Since they are rebuilt on each call and the class keeps no fields, calls never
 * affect one another, and any exception from convert reaches the caller.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner20 {

    static String getStringZero() {
        int[] array = new int[]{46155560, 32698912, 88743333, 26868872, 64182222, 75454464, 25959945, 74475555, 11302220, 4233249, 50548936, 82728784, 9331067};
        // These thirteen ints go with 229, which ALYStrInner22.getStringZero also uses with a
        // different six-element array.
        return StringConvert.convert(array, 229);
    }

    static String getStringOne() {
        int[] array = new int[]{52244448, 22911097, 87044396, 95374428, 99746582, 88305515, 33485505, 74961078, 17406582, 59965545, 5562202};
        return StringConvert.convert(array, 274);
    }

    static String getStringTwo() {
        int[] array = new int[]{25972206, 47248776, 82211109, 77795505, 75393195, 68119891, 76978792, 96168888, 47573351, 69302220, 2531116, 3797511, 9134400};
        return StringConvert.convert(array, 53);
    }

    static String getStringThree() {
        int[] array = new int[]{77926696, 15535520, 60038840, 32231114, 80091100, 36773240, 28958776, 24793342, 27895580, 85236726, 62309702, 18489873, 78775545, 85125505};
        return StringConvert.convert(array, 343);
    }

    static String getStringFour() {
        // This fifteen-element array is the longest in this class, sent with 106.
        int[] array = new int[]{15621116, 6369936, 59742210, 10862228, 88227700, 13848640, 93913291, 38304456, 55946696, 504484, 13057588, 40728888, 95241107, 88039909, 24532220};
        return StringConvert.convert(array, 106);
    }

    static String getStringFive() {
        int[] array = new int[]{21678920, 44456600, 23896642, 36657602, 15246606, 24033342, 53422230, 56496630, 54099999, 11137770};
        return StringConvert.convert(array, 262);
    }

    static String getStringSix() {
        int[] array = new int[]{45455515, 45084412, 90709945, 66876600};
        // 223 pairs with a four-element array, and only the literal decides how many ints convert
        // receives.
        return StringConvert.convert(array, 223);
    }

    static String getStringSeven() {
        int[] array = new int[]{67891112, 11798864, 95524388, 12616696, 54441102, 12805555, 96153342, 11407763};
        return StringConvert.convert(array, 188);
    }

    static String getStringEight() {
        int[] array = new int[]{5174460, 96453348, 58708776, 48551084, 11356666, 20526642, 5404404, 66146660};
        return StringConvert.convert(array, 439);
    }

    static String getStringNine() {
        // Four ints sent with 76 close out the class.
        int[] array = new int[]{15704420, 40541109, 55949909, 1584420};
        return StringConvert.convert(array, 76);
    }
}
