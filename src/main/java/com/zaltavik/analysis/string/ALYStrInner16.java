/*
 * Holds ten static getters. Each one allocates a new int array on every call and passes it, with a
 * second int argument, to StringConvert.convert, and the result comes back unchanged. Because the
 * arrays are locals and the class keeps no state, calls do not affect each other. The arrays here
 * are longer than in most sibling classes, reaching fifteen elements.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner16 {

    static String getStringZero() {
        int[] array = new int[]{73403345, 55317819, 91928792, 65378792, 90859909, 26202230, 9718920};
        return StringConvert.convert(array, 504);
    }

    static String getStringOne() {
        // There are eleven ints here, sent with 542, and the length is whatever the literal holds,
        // with nothing passed separately.
        int[] array = new int[]{97945500, 74518808, 89068944, 75181105, 18819891, 80681101, 14945475, 68636630, 81847770, 82812204, 6062222};
        return StringConvert.convert(array, 542);
    }

    static String getStringTwo() {
        // This fifteen-element array is the longest in this class, and it still takes the same
        // single convert call.
        int[] array = new int[]{29441112, 89893342, 86004444, 84449900, 80058936, 14654396, 86094464, 86799855, 37603354, 39434404, 56227798, 74636690, 45304420, 46632222, 86677770};
        return StringConvert.convert(array, 432);
    }

    static String getStringThree() {
        int[] array = new int[]{7241112, 65933291, 15791099, 13775535, 69881097, 5518824, 94728808, 1408760, 63681110, 15409873, 45083327, 88086606};
        return StringConvert.convert(array, 138);
    }

    static String getStringFour() {
        int[] array = new int[]{63426600, 82592202, 28674472, 2927735, 6709891, 96756606, 54833285, 96349945, 2737700};
        return StringConvert.convert(array, 135);
    }

    static String getStringFive() {
        int[] array = new int[]{56431115, 77287819, 4107686, 42922198, 3182190, 23747735, 28988800};
        return StringConvert.convert(array, 301);
    }

    static String getStringSix() {
        int[] array = new int[]{36504448, 90677798, 66924444, 3178872, 78893333, 62822232, 16645525, 25758888, 23537770, 77174380, 47354420, 79356600};
        return StringConvert.convert(array, 258);
    }

    static String getStringSeven() {
        // Three ints with 73. The same second argument also appears in ALYStrInner14.getStringOne,
        // paired there with a different array.
        int[] array = new int[]{33051118, 7971105, 93209900};
        return StringConvert.convert(array, 73);
    }

    static String getStringEight() {
        int[] array = new int[]{34813351, 47913345, 84627707, 56544456, 17249855, 36509945, 80371100};
        return StringConvert.convert(array, 264);
    }

    static String getStringNine() {
        int[] array = new int[]{22713309, 37833291, 80059981, 42464404, 33411095, 67383336, 75699972, 24433291, 42871121, 68249909, 78671114, 87154380, 18043315, 67879900};
        return StringConvert.convert(array, 403);
    }
}
