/*
 * Returns one string per static method, each the result of StringConvert.convert applied to an int
 * array and a second int that the method builds itself. The class and its methods are
 * package-private, so only code in com.zaltavik.analysis.string can call them. No method depends
 * on another, and none keeps state.
 */
package com.zaltavik.analysis.string;

/**
 * Package-private holder of encoded strings: each method passes one int array and one int to
 * StringConvert.convert. This class was missing; its arrays are stand-ins, so the values it
 * gives are tokens that keep the ALYStr names apart, not the original strings.
 */
class ALYStrInner3 {

	static String getString0() {
		// The array is built again on every call and nothing is cached, so each call runs convert
		// anew; callers that need the value often must keep it themselves.
		int[] digits = { 40808047, 13946710, 96900094, 53258037, 64373970, 20900026, 12193050, 9027505, 2759816, 54000633 };
		return StringConvert.convert(digits, 563);
	}

	static String getString1() {
		int[] digits = { 7998318, 29886695, 69938754, 72131971, 48451253, 37235715, 23274640, 14351680, 35227407, 28876338, 3541299,
				86091773 };
		// The method returns convert's result as it is, with no null check or trimming, so every
		// property of the string comes from StringConvert.
		return StringConvert.convert(digits, 267);
	}

	static String getString2() {
		int[] digits = { 26062489, 22221532, 41687357, 38974915, 84251240, 98333244, 50081755, 11739126, 81416063, 45385393, 90254243 };
		return StringConvert.convert(digits, 398);
	}

	static String getString3() {
		int[] digits = { 33503241, 23962593, 33295026, 63663890, 37680641, 12091844, 73602844, 40398301, 1067888, 39283747, 76921771,
				94711007, 41944012, 68332585, 26289257, 55658897, 56972222, 80484671, 38782028 };
		return StringConvert.convert(digits, 442);
	}

	static String getString4() {
		int[] digits = { 21752085, 31402955, 41051385, 34950323, 5903369, 10981764, 6317233, 62198481, 84167373, 37739108, 69741832,
				71855722, 87072830, 63348773, 94170349, 46115644, 19569993 };
		return StringConvert.convert(digits, 201);
	}

	static String getString5() {
		int[] digits = { 55504360, 27301989, 85330821, 85014856, 59310413 };
		return StringConvert.convert(digits, 283);
	}

	static String getString6() {
		int[] digits = { 47858795, 58608773, 79123194, 43139451, 85252046, 75064491, 26770699, 43524027 };
		return StringConvert.convert(digits, 104);
	}

	static String getString7() {
		int[] digits = { 95147960, 30818336, 37342572, 78241623 };
		return StringConvert.convert(digits, 244);
	}

	static String getString8() {
		int[] digits = { 44535059, 23928974, 39147192, 61708454, 3546185, 5846020 };
		return StringConvert.convert(digits, 366);
	}

	static String getString9() {
		int[] digits = { 38444142, 98733649, 90725584, 44005593, 2541088 };
		// Methods differ only in the array and the second int they pass, so changing one of them
		// affects that method's string alone.
		return StringConvert.convert(digits, 331);
	}
}
