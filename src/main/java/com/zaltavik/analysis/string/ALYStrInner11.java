package com.zaltavik.analysis.string;

/**
 * Ten package-private static methods with the same shape as the other ALYStrInner classes: each
 * builds a fresh fixed int array on every call and returns StringConvert.convert of that array
 * with its own second integer argument, so no result is stored here.
 */
class ALYStrInner11 {

	static String decodeStr0() {
		int[] digits = { 11513291, 11956630, 40566600 };
		return StringConvert.convert(digits, 418);
	}

	static String decodeStr1() {
		int[] digits = { 38236666, 28266630, 5374400 };
		return StringConvert.convert(digits, 166);
	}

	static String decodeStr2() {
		int[] digits = { 23857721, 63778776, 12219945, 18412200 };
		return StringConvert.convert(digits, 408);
	}

	static String decodeStr3() {
		int[] digits = { 38218896, 5396630, 14285500 };
		return StringConvert.convert(digits, 529);
	}

	static String decodeStr4() {
		// Each array must stay paired with the number passed beside it, because only that pair
		// decides what the method returns.
		int[] digits = { 74693354, 58164396 };
		return StringConvert.convert(digits, 104);
	}

	static String decodeStr5() {
		int[] digits = { 28142198, 16208840, 22127700 };
		return StringConvert.convert(digits, 119);
	}

	static String decodeStr6() {
		int[] digits = { 64851118, 61557707, 44898912 };
		return StringConvert.convert(digits, 311);
	}

	static String decodeStr7() {
		int[] digits = { 86641118, 75273330 };
		return StringConvert.convert(digits, 243);
	}

	static String decodeStr8() {
		int[] digits = { 43781110, 64691101, 26995580 };
		return StringConvert.convert(digits, 544);
	}

	static String decodeStr9() {
		int[] digits = { 58344464, 10696726, 76805560, 66613303 };
		return StringConvert.convert(digits, 50);
	}

}
