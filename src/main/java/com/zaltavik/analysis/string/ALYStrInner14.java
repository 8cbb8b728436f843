/*
 * Each of the ten getters pairs one fixed int array with one fixed int and returns whatever
 * StringConvert.convert gives back for them. Nothing is stored between calls. Each call therefore
 * builds its array again and calls convert again, and anything convert throws goes straight to the
 * caller, since nothing here catches it.
 */
package com.zaltavik.analysis.string;

// Encoded strings, decoded on demand through StringConvert.
class ALYStrInner14 {

    static String getStringZero() {
        int[] array = new int[]{76027693, 4514448, 55461117, 24433285, 273330};
        return StringConvert.convert(array, 356);
    }

    static String getStringOne() {
        // The ints here are sent together with 73, so the array and the int must be changed as a
        // pair.
        int[] array = new int[]{15705500, 20314404, 48191110, 49303345, 74794420, 47153348, 92837847};
        return StringConvert.convert(array, 73);
    }

    static String getStringTwo() {
        int[] array = new int[]{68794396, 44968776, 66097798, 48696684, 24207735, 32817707, 8696684};
        return StringConvert.convert(array, 553);
    }

    static String getStringThree() {
        // This is the shortest array in this class, two ints sent with 481, and the call still
        // goes through the same single convert path as the longer ones.
        int[] array = new int[]{73658928, 41327854};
        return StringConvert.convert(array, 481);
    }

    static String getStringFour() {
        int[] array = new int[]{35996696, 56975610, 65398760, 95779873, 47359882, 36268784};
        return StringConvert.convert(array, 237);
    }

    static String getStringFive() {
        int[] array = new int[]{29483324, 45828888, 60251099, 84758776, 99516648};
        return StringConvert.convert(array, 510);
    }

    static String getStringSix() {
        int[] array = new int[]{21089918, 51053285, 43165495, 4318888, 72113333, 60422214, 88215525, 93214404};
        return StringConvert.convert(array, 583);
    }

    static String getStringSeven() {
        int[] array = new int[]{32596672, 87506642, 43736618};
        return StringConvert.convert(array, 273);
    }

    static String getStringEight() {
        int[] array = new int[]{71764432, 40935485, 23891110, 1659927};
        return StringConvert.convert(array, 399);
    }

    static String getStringNine() {
        int[] array = new int[]{24351112, 20938944, 8006660};
        return StringConvert.convert(array, 45);
    }
}
