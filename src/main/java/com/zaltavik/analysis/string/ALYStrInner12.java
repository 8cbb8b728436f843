package com.zaltavik.analysis.string;

/**
 * Ten package-private static methods, each returning StringConvert.convert of a fixed int array
 * and a second integer argument. Each call allocates a new array and keeps no result, so repeated
 * calls pass identical input. Table lengths range from one entry to more than ten.
 */
class ALYStrInner12 {

	static String decodeStr0() {
		int[] digits = { 91421100, 60007707, 85193354, 47129945, 91814396, 11272202, 70573219, 51113300 };
		return StringConvert.convert(digits, 543);
	}

	static String decodeStr1() {
		int[] digits = { 39187777, 48084448, 34671101, 59642220, 45709945, 55083300 };
		return StringConvert.convert(digits, 140);
	}

	static String decodeStr2() {
		int[] digits = { 54092230, 17664400, 3563321, 54021086, 82244404, 75195570 };
		return StringConvert.convert(digits, 343);
	}

	static String decodeStr3() {
		int[] digits = { 34952224, 14682210, 85199990, 1326612, 38098888 };
		return StringConvert.convert(digits, 351);
	}

	static String decodeStr4() {
		int[] digits = { 75827693, 47387756, 5437735, 63285505, 61408880, 52692232, 48132172, 84974404, 82305570 };
		return StringConvert.convert(digits, 419);
	}

	static String decodeStr5() {
		int[] digits = { 61464392, 10821097, 3757812, 59594464, 69199909, 16015570, 50521121 };
		return StringConvert.convert(digits, 140);
	}

	static String decodeStr6() {
		int[] digits = { 76724396, 58361108, 95856630, 4149909, 52547770, 99972232, 11858688, 41591101, 28818912, 12961078, 78225485, 74273327,
				76874404 };
		return StringConvert.convert(digits, 462);
	}

	static String decodeStr7() {
		int[] digits = { 13407735, 79723327, 23581115, 80201105 };
		return StringConvert.convert(digits, 177);
	}

	static String decodeStr8() {
		// A one-element table goes through the same call as the longer ones; only the array
		// together with its paired number decides the result, so both must change together.
		int[] digits = { 46103294 };
		return StringConvert.convert(digits, 85);
	}

	static String decodeStr9() {
		// Same single-entry pattern as decodeStr8, with its own array and its own second argument.
		int[] digits = { 82874436 };
		return StringConvert.convert(digits, 121);
	}

}
