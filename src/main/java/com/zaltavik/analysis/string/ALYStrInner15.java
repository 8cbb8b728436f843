/*
 * Supplies ten static getters that hand StringConvert.convert a freshly built int array plus a
 * method-specific int and pass its return value straight back. There are no fields and no ordering
 * between the getters, so any of them can be called on its own.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner15 {

    static String getStringZero() {
        int[] array = new int[]{10633336, 58156708, 21124396};
        return StringConvert.convert(array, 185);
    }

    static String getStringOne() {
        int[] array = new int[]{73223291, 47666672, 92165560, 83337735, 77872200};
        return StringConvert.convert(array, 297);
    }

    static String getStringTwo() {
        int[] array = new int[]{94987679, 26529999, 34331115};
        return StringConvert.convert(array, 99);
    }

    static String getStringThree() {
        int[] array = new int[]{50649873, 32079999, 78898880};
        return StringConvert.convert(array, 59);
    }

    static String getStringFour() {
        // A single-element array works the same way as longer ones, here one int sent with 335.
        int[] array = new int[]{14292220};
        return StringConvert.convert(array, 335);
    }

    static String getStringFive() {
        int[] array = new int[]{55276438, 37592136};
        return StringConvert.convert(array, 330);
    }

    static String getStringSix() {
        int[] array = new int[]{34594428, 68918808, 39441121};
        return StringConvert.convert(array, 332);
    }

    static String getStringSeven() {
        int[] array = new int[]{28216708, 23284388, 61205540, 21133351, 42738808};
        return StringConvert.convert(array, 84);
    }

    static String getStringEight() {
        int[] array = new int[]{42286570, 75748680, 57089738};
        return StringConvert.convert(array, 489);
    }

    static String getStringNine() {
        int[] array = new int[]{54957665, 67145335, 35787511};
        // The int 273 also goes with a different array in ALYStrInner14.getStringSeven, so the int
        // alone does not tell these getters apart.
        return StringConvert.convert(array, 273);
    }
}
