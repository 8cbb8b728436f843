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
class ALYStrInner5 {

	static String getString0() {
		// A new array is allocated on every call and nothing is stored, so each call runs convert
		// again.
		int[] digits = { 21830048, 90224760, 81741682, 44478167, 75580293, 63385016, 70753372, 59107795, 3642470 };
		return StringConvert.convert(digits, 81);
	}

	static String getString1() {
		int[] digits = { 93438628, 79890673, 15255392, 65709816 };
		// The method returns convert's result as it is, with no null check or trimming, so every
		// property of the string comes from StringConvert.
		return StringConvert.convert(digits, 575);
	}

	static String getString2() {
		int[] digits = { 81721175, 18724282, 5653427, 48763279, 10795799, 70294031, 1516167, 39954403, 46661823, 10130718, 11527432 };
		return StringConvert.convert(digits, 557);
	}

	static String getString3() {
		int[] digits = { 51258164, 27661973, 41864446, 52261119, 31466762, 65417325, 53794871, 12866746, 10460837, 15461369, 83444072,
				49207909, 68883182, 58344219, 55920187, 95560278, 59724799 };
		return StringConvert.convert(digits, 69);
	}

	static String getString4() {
		int[] digits = { 26386900, 85588228, 40674752, 64347031, 56802218, 15960842, 75032571, 22564956, 49975702, 21953414, 23769422,
				94955059, 20139641, 43929443, 66437813, 45544097, 34810191, 72827624, 754859, 95463267, 22743582, 846535,
				87087089 };
		// The longest array in this class, 23 ints, is still handled the same way as the others:
		// one array and one number go into one call to convert.
		return StringConvert.convert(digits, 320);
	}

	static String getString5() {
		int[] digits = { 73241746, 14976515, 65397822, 96144415, 80764372, 65094861 };
		return StringConvert.convert(digits, 539);
	}

	static String getString6() {
		int[] digits = { 69989129, 33042557, 55287224, 39486326, 47987619 };
		return StringConvert.convert(digits, 235);
	}

	static String getString7() {
		int[] digits = { 84214325, 327163, 90929613, 7202721, 81910386, 42146732, 73125821, 62783604 };
		return StringConvert.convert(digits, 582);
	}

	static String getString8() {
		int[] digits = { 68102897, 59256676, 82375401, 82973994, 59433026, 52687331, 18980081, 33882095, 80239809, 48710916, 88963769,
				45739931 };
		return StringConvert.convert(digits, 137);
	}

	static String getString9() {
		int[] digits = { 11181030, 81385046, 19419067, 90748974, 83599187, 23946290, 38401214, 50027405, 26606273, 77407059, 47135375,
				90692495, 83426395, 12644957, 10442991, 54129003 };
		// Changing this array or this int changes only the string getString9 returns; the other
		// methods stay as they are.
		return StringConvert.convert(digits, 184);
	}
}
