/*
 * Hands StringConvert.convert one fixed int array and one fixed int per getter, across ten static
 * getters, and returns what it produces without further processing. The arrays are local literals
 * rebuilt on each call, and the class has no fields, so the getters share nothing and need no call
 * order.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner19 {

    static String getStringZero() {
        int[] array = new int[]{21566468, 48098888, 29103330, 63286270, 37694444, 45512228, 65171103, 27539873, 91591110, 75847735, 7985495};
        // These eleven ints are sent with 63, and the pair must stay together for the result to
        // stay the same.
        return StringConvert.convert(array, 63);
    }

    static String getStringOne() {
        int[] array = new int[]{62013351, 95472232, 65063327, 34055475, 20492230, 28302222, 14568936, 38514456, 93426594, 87731101};
        return StringConvert.convert(array, 563);
    }

    static String getStringTwo() {
        int[] array = new int[]{76157819, 19554464, 60192218, 26708760, 47776654, 31102202, 91367700, 32877735, 44825585, 63328872};
        // The ten ints here are sent with 11.
        return StringConvert.convert(array, 11);
    }

    static String getStringThree() {
        int[] array = new int[]{40833297, 3122216, 29101105, 56834396, 4256642, 71935525, 29985500};
        return StringConvert.convert(array, 489);
    }

    static String getStringFour() {
        // Both this getter and getStringFive pass a single int, with 81 and 387 respectively.
        int[] array = new int[]{36783114};
        return StringConvert.convert(array, 81);
    }

    static String getStringFive() {
        int[] array = new int[]{62795305};
        return StringConvert.convert(array, 387);
    }

    static String getStringSix() {
        int[] array = new int[]{72297777, 51342228, 47925515, 51775485, 13069990, 23824420, 43015495};
        return StringConvert.convert(array, 334);
    }

    static String getStringSeven() {
        int[] array = new int[]{50915515, 86817777, 92141111, 83572206, 55359972, 19278808, 93082090, 90637784, 86811108, 45806582, 26796726};
        // Eleven ints with 364. A new array is allocated each time, since nothing is cached.
        return StringConvert.convert(array, 364);
    }

    static String getStringEight() {
        int[] array = new int[]{25872210, 2061115, 15914320, 94845570, 69575555, 56254436, 10758888, 40292232, 76374420, 74186666, 49252220};
        return StringConvert.convert(array, 176);
    }

    static String getStringNine() {
        int[] array = new int[]{39051112, 28926684, 11307777, 7637763, 88676666, 26354464, 34784420, 90802222, 90499990, 44663225, 79439909, 18562242};
        return StringConvert.convert(array, 335);
    }
}
