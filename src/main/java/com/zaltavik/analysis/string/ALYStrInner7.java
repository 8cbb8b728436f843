/*
 * Returns one string per static method, each the result of StringConvert.convert applied to an int
 * array and a second int that the method builds itself. The class and its methods are
 * package-private, so only code in com.zaltavik.analysis.string can call them. No method depends
 * on another, and none keeps state. Array lengths here range from 3 to 24 ints.
 */
package com.zaltavik.analysis.string;

/**
 * Package-private holder of encoded strings: each method passes one int array and one int to
 * StringConvert.convert. This class was missing; its arrays are stand-ins, so the values it
 * gives are tokens that keep the ALYStr names apart, not the original strings.
 */
class ALYStrInner7 {

	static String getString0() {
		// A new array is allocated on every call and nothing is stored, so each call runs convert
		// again.
		int[] digits = { 2650077, 40901868, 20569961, 11618535, 21128433, 15664726, 81884509, 2163789, 31240958, 31141327, 74392909,
				1256020, 64082078, 96541196, 71535873, 24943055, 60807825, 98306803, 94919209, 91847146, 93697713, 51030032,
				45228048, 23262539 };
		return StringConvert.convert(digits, 544);
	}

	static String getString1() {
		int[] digits = { 25326808, 14483102, 63841282, 83213916, 47987078, 41056290, 86918536, 55587102, 80644181, 99163603, 5096364,
				84918615, 28554382, 34415319, 77808679, 88945456, 79427224, 41357460, 64186585, 83993376, 45619497 };
		// The method returns convert's result as it is, with no null check or trimming, so every
		// property of the string comes from StringConvert.
		return StringConvert.convert(digits, 86);
	}

	static String getString2() {
		int[] digits = { 42517543, 13999406, 88460614, 93881949, 5232629, 81258962, 43364905, 70845115, 64007295, 47486829 };
		return StringConvert.convert(digits, 84);
	}

	static String getString3() {
		int[] digits = { 95865661, 5892324, 66951911, 69776175, 73335071, 80345122, 95529650, 33637648 };
		return StringConvert.convert(digits, 40);
	}

	static String getString4() {
		int[] digits = { 90825849, 9675686, 45249717, 80861199, 18598571, 93610888, 41513331, 15774063, 68222848 };
		return StringConvert.convert(digits, 522);
	}

	static String getString5() {
		int[] digits = { 9695558, 30450378, 83766240 };
		// The shortest array in this class, 3 ints, goes through the same single call to convert
		// as the longer ones.
		return StringConvert.convert(digits, 281);
	}

	static String getString6() {
		int[] digits = { 2551585, 98485363, 4703234, 1510173, 64267024, 93741128, 19543211, 28707474, 48396187, 33548659, 99209769,
				46400220, 40113835, 52238235, 84951117, 81275703, 54139721, 4669020, 23301555, 55437545, 66362539, 8679256 };
		return StringConvert.convert(digits, 523);
	}

	static String getString7() {
		int[] digits = { 40200499, 75241639, 92808544, 38066918, 27961367, 94664997, 94505731, 58807111, 43297300, 23570549, 28917736,
				2508588, 64337927, 58782035, 37136722, 44573297, 54741737, 84324345, 55070453 };
		return StringConvert.convert(digits, 329);
	}

	static String getString8() {
		int[] digits = { 28307914, 34458154, 37632951, 68701356, 11725396, 4137624, 54194908, 35475875, 81825418, 38640192, 90790454,
				86201802, 17870632, 82365098, 42080240, 11742398, 22378896, 83342377, 12465456, 94189506, 28500958, 34137679 };
		return StringConvert.convert(digits, 222);
	}

	static String getString9() {
		int[] digits = { 67107097, 15403744, 86736895, 45800766, 1167667, 61253035, 76614287, 27444831, 22443105, 12651005, 32870708,
				69769346, 12894356, 15401365, 42526162, 39909525, 76235165, 78204633, 88769260, 20335157, 10261846, 88912478,
				24161317 };
		// Changing this array or this int changes only the string getString9 returns; the other
		// methods stay as they are.
		return StringConvert.convert(digits, 28);
	}
}
