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
class ALYStrInner4 {

	static String getString0() {
		// A new array is allocated on every call and passed straight to convert, so repeated calls
		// repeat the full conversion.
		int[] digits = { 43274637, 20623182, 87599570, 55186670, 83383505, 91373922, 10536272, 39480857, 83010269, 25791313, 59711762,
				39290950 };
		return StringConvert.convert(digits, 140);
	}

	static String getString1() {
		int[] digits = { 51322133, 80470872, 21427822, 44567303, 77018846, 1361172, 48864634, 6112577, 61140254, 22858903, 49115082 };
		// The method returns convert's result as it is, with no null check or trimming, so every
		// property of the string comes from StringConvert.
		return StringConvert.convert(digits, 372);
	}

	static String getString2() {
		int[] digits = { 76799493, 13132838, 59065440, 27914842, 57001943, 28006126, 15349581, 8064416, 8449576, 7518297, 99034762,
				22738540 };
		return StringConvert.convert(digits, 154);
	}

	static String getString3() {
		int[] digits = { 5588480, 73413755, 65956292, 78303982, 33528086, 43242000, 4874655, 16511238, 71133603, 39413367, 55038165,
				87557905, 26978633, 64224125, 27181479, 32562190, 58996643, 55212817, 66126889, 5048498, 29501937, 56635320 };
		// Array lengths vary between methods, 9 to 22 ints in this class; each method's pair of
		// array and number belongs only to that method.
		return StringConvert.convert(digits, 455);
	}

	static String getString4() {
		int[] digits = { 86997342, 57523300, 29053418, 67018237, 25294022, 4348039, 5040013, 34244139, 34109078, 32632917 };
		return StringConvert.convert(digits, 539);
	}

	static String getString5() {
		int[] digits = { 31166928, 56086873, 35223067, 19118889, 43722650, 6981842, 42313717, 75979214, 15784147 };
		return StringConvert.convert(digits, 584);
	}

	static String getString6() {
		int[] digits = { 87739808, 87874832, 96381418, 5536255, 66442215, 52105704, 12569983, 57828060, 28409376, 76913455, 22307071,
				45276289, 39855919, 88268833, 63347293 };
		return StringConvert.convert(digits, 323);
	}

	static String getString7() {
		int[] digits = { 70970167, 28988755, 87976666, 92167972, 36110488, 45536809, 52737757, 66724397, 10083190, 37691827, 84370077,
				89804671, 25770156, 6078590, 53089129, 83254029 };
		return StringConvert.convert(digits, 131);
	}

	static String getString8() {
		int[] digits = { 89648714, 8217905, 22550010, 92422031, 85353730, 62454371, 76497527, 63475365, 54287203, 52504275, 29432138 };
		return StringConvert.convert(digits, 4);
	}

	static String getString9() {
		int[] digits = { 21137621, 1859631, 81974022, 34639463, 15654488, 53221116, 51248310, 29941350, 74001408 };
		// Changing this array or this int changes only the string getString9 returns; the other
		// methods stay as they are.
		return StringConvert.convert(digits, 55);
	}
}
