/*
 * Each getStringN method builds one int array and one int and returns what StringConvert.convert
 * makes of them: the int, then every array element, are written as big-endian ints and hashed with
 * SHA-256, and "s" plus the hex of the first 8 digest bytes is returned. Nothing is cached, so
 * every call redoes the digest.
 */
package com.zaltavik.analysis.string;

/**
 * Package-private holder of encoded strings: each method passes one int array and one int to
 * StringConvert.convert. This class was missing; its arrays are stand-ins, so the values it
 * gives are tokens that keep the ALYStr names apart, not the original strings.
 */
class ALYStrInner8 {

	static String getString0() {
		// The array length never changes the result's length: every method here yields 17
		// characters, "s" and 16 hex digits.
		int[] digits = { 90911861, 27770083, 35389584, 4778175, 79780265, 43642559, 84841502, 44142300 };
		// The second argument is hashed ahead of the array, so two equal arrays with different
		// ints give different values.
		return StringConvert.convert(digits, 374);
	}

	static String getString1() {
		int[] digits = { 23168633, 28953198, 6745573, 7273918, 21649708, 91920736, 7815785, 90456028 };
		return StringConvert.convert(digits, 269);
	}

	static String getString2() {
		// Twenty-four ints plus the key make a 100-byte digest input, 4 * (24 + 1), yet the output
		// stays 17 characters.
		int[] digits = { 90077009, 66385111, 14090590, 26887000, 18595159, 52752534, 64359947, 80814550, 73403989, 66656788, 72660597,
				43547779, 48712938, 57813546, 99919118, 54566601, 4959916, 5184431, 24424453, 20623914, 48172970, 29527162,
				39919253, 32080459 };
		return StringConvert.convert(digits, 373);
	}

	static String getString3() {
		int[] digits = { 26210551, 83941588, 91029714, 46280829, 51598416, 48912224, 71983546, 95136978, 15115023, 30232840, 25686598,
				46839174, 24935834, 71839410, 28636090, 2945060, 3717853, 15907841, 25753952, 39945547, 92709134 };
		return StringConvert.convert(digits, 330);
	}

	static String getString4() {
		int[] digits = { 66850636, 5650615, 41201879, 96630220, 52824111, 22076140, 18835143, 50525413, 82958141, 62343121, 47161947,
				47871277, 885372, 60016121, 93781179, 18393468, 60154598, 4094973, 99866293, 98379694 };
		return StringConvert.convert(digits, 429);
	}

	static String getString5() {
		int[] digits = { 15521890, 44459826, 39765612, 80308722, 75032778, 7393554, 10622126, 64745353, 21754908 };
		return StringConvert.convert(digits, 540);
	}

	static String getString6() {
		int[] digits = { 24407033, 82653205, 32452950, 80643019 };
		// Four ints plus the key give the smallest input here, 20 bytes.
		return StringConvert.convert(digits, 341);
	}

	static String getString7() {
		int[] digits = { 2728116, 97360054, 88816205, 3169923, 51479153, 58747417, 31151966, 78656684, 18655398, 83535273, 5828764,
				18081754, 24656622, 81322460, 38427156, 31441545, 58504368, 99414418, 42294635, 72705405, 85247870, 50021372 };
		return StringConvert.convert(digits, 175);
	}

	static String getString8() {
		int[] digits = { 90797584, 73160682, 88597870, 76936980, 46389359, 34728998, 80204694, 45073371, 72258575, 4412746, 73125324,
				20518155, 49199590, 76683408 };
		return StringConvert.convert(digits, 202);
	}

	static String getString9() {
		int[] digits = { 63340493, 16128695, 10023735, 84341808, 80050395, 26417118, 21436596, 19328250, 74069494, 95543093, 18875003,
				80212517, 7003577, 72402131, 46565060, 10908615, 95285731, 6415606 };
		return StringConvert.convert(digits, 153);
	}
}
