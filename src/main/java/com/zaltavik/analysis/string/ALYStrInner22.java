/*
 * Each of ten static getters hands StringConvert.convert one int array built fresh on that call,
 * plus a fixed int, and returns the result. The class stores nothing, so the getters are
 * independent. Array lengths run from one int to thirty-three, the longest of all these getter
 * classes.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner22 {

    static String getStringZero() {
        int[] array = new int[]{75922218, 44103345, 46648824, 14353225, 90094404, 65085605};
        return StringConvert.convert(array, 229);
    }

    static String getStringOne() {
        int[] array = new int[]{61933324, 62548888, 97325515, 28422092, 22363348, 14753360, 39864464};
        return StringConvert.convert(array, 496);
    }

    static String getStringTwo() {
        int[] array = new int[]{35251071, 53568584, 20297462};
        return StringConvert.convert(array, 117);
    }

    static String getStringThree() {
        // Both this getter and getStringFour pass a single int, with 257 and 401 respectively.
        int[] array = new int[]{62301077};
        return StringConvert.convert(array, 257);
    }

    static String getStringFour() {
        int[] array = new int[]{77827581};
        return StringConvert.convert(array, 401);
    }

    static String getStringFive() {
        int[] array = new int[]{70832198, 38063333, 5348800, 14355505};
        return StringConvert.convert(array, 144);
    }

    static String getStringSix() {
        // Twenty-seven ints are sent with 361, and the whole literal is allocated again on every
        // call.
        int[] array = new int[]{51352198, 26514388, 362216, 6346648, 6308784, 66962194, 86565495, 984428, 98708616, 75122202, 977805, 50443345, 69438776, 66092206, 88747707, 7781075, 53073303, 19532242, 13558640, 71447679, 1265570, 84795485, 30685545, 42194404, 72132232, 72958808, 65296684};
        return StringConvert.convert(array, 361);
    }

    static String getStringSeven() {
        int[] array = new int[]{59006360, 82281104, 55403348, 4256654, 94966648, 77632124};
        return StringConvert.convert(array, 105);
    }

    static String getStringEight() {
        // Nine ints with 48.
        int[] array = new int[]{27055300, 90656198, 25513204, 50244316, 78446402, 57713252, 65392178, 11233240, 87618552};
        return StringConvert.convert(array, 48);
    }

    static String getStringNine() {
        // At thirty-three elements, this is the longest array among these getter classes. It is
        // still passed in one convert call with 307.
        int[] array = new int[]{56251048, 38938976, 54311082, 26581109, 50817385, 22373240, 19468784, 35443336, 29324436, 11307784, 13987462, 69983342, 96536522, 88691088, 10495335, 59351068, 54165535, 45698680, 63683240, 69695535, 94545335, 30454324, 55327616, 42976450, 48385365, 7914308, 36451074, 20245545, 83097679, 51851076, 40895390, 57295240, 57102228};
        return StringConvert.convert(array, 307);
    }
}
