package com.zaltavik.analysis.string;

/**
 * Package-private holder of encoded strings: each method passes one int array and one int to
 * StringConvert.convert. This class was missing; its arrays are stand-ins, so the values it
 * gives are tokens that keep the ALYStr names apart, not the original strings.
 */
class ALYStrInner25 {

	static String getString0() {
		int[] digits = { 4744329, 22895251, 84724021, 61267901, 71626905, 70791477, 63452495 };
		return StringConvert.convert(digits, 452);
	}

	static String getString1() {
		int[] digits = { 76008087, 58171240, 33252760, 86013815, 33657735, 36355533, 76705105, 1096765, 35977717, 53555453, 92651506,
				75749610, 44672041, 94158706 };
		return StringConvert.convert(digits, 294);
	}

	static String getString2() {
		int[] digits = { 21242872, 68999798, 25331644, 21840026, 92967813, 52496757 };
		return StringConvert.convert(digits, 557);
	}

	static String getString3() {
		int[] digits = { 87445288, 24779631, 82387249, 25480371, 75565755, 9739629, 72676541 };
		return StringConvert.convert(digits, 74);
	}

	static String getString4() {
		int[] digits = { 4276465, 10918556, 67938031, 61953419, 90609740, 12715110, 86951964, 71195234, 1054767, 37502364, 35615000,
				26509428 };
		return StringConvert.convert(digits, 193);
	}
}
