/*
 * Ten package-private static methods, each returning StringConvert.convert applied to its own
 * fixed int array and a second integer argument. Each call allocates a new array and converts
 * again, so nothing is cached between calls, and repeated calls pass identical input. The second
 * argument differs from method to method and is passed unchanged alongside its array.
 */
package com.zaltavik.analysis.string;

class ALYStrInner1 {

	static String decodeStr0() {
		int[] digits = { 68117679, 84502224, 73148896, 32489972, 24922210, 10344396, 74279873, 30651116, 90102210, 60144444, 74069990,
				53458376, 16828848, 6015575, 42033333, 1484440, 69563177, 17659891, 77919936, 86801097, 54815570, 61785575, 91772202,
				8735580, 91813183, 69097595, 60323252, 58755350, 31084180, 88446336 };
		// The array and its paired number form one input to StringConvert.convert. Editing either
		// one changes the text this method returns, so they must be changed together and never
		// swapped with another method's.
		return StringConvert.convert(digits, 56);
	}

	static String decodeStr1() {
		int[] digits = { 65363291, 19394448, 89101112, 64753324, 94996630, 718792, 49153291, 39426696, 38048840, 89601111, 73408880, 37919423,
				3506720, 89823135, 70073357, 82772238, 30454476, 14294180, 8307714, 3341111, 40865570, 48734436, 15078360, 84957819,
				73232228, 22406648, 43419909, 23034440, 30371099, 19788888, 9922200, 81048808, 81355500, 87006354, 56336696, 22469909,
				1533360, 4081116, 64236282, 94618896, 83068864, 87099873, 5476630, 39742220, 95734236, 58538776, 67603336, 68745560,
				41165540, 42817735, 27157693, 96216582, 66958928, 53035525, 68191111, 58842220, 21985235, 94602212, 54332230, 399999,
				68908880, 77469531, 53538792, 61919936, 92804388, 41312228, 33917805, 51202202, 71732232, 66832122, 75799765, 12088672,
				38984280, 89453135, 65098448 };
		// Follows the same pattern as decodeStr0, with a much longer table; table length varies
		// freely from method to method, and each method passes only its own array.
		return StringConvert.convert(digits, 240);
	}

	static String decodeStr2() {
		int[] digits = { 36742130, 16422198, 99381099, 96652202, 34093336, 9767812 };
		return StringConvert.convert(digits, 245);
	}

	static String decodeStr3() {
		// Short tables go through the same single call; nothing here checks or trims the input
		// before conversion.
		int[] digits = { 81148336, 92275235, 91742084 };
		return StringConvert.convert(digits, 504);
	}

	static String decodeStr4() {
		int[] digits = { 68726402, 14756666, 11051110, 94383348, 48229909, 18734440, 71201116, 87816270, 54391069, 46615550, 81603297,
				33944444, 41398800, 51369945, 72591110, 73373309 };
		return StringConvert.convert(digits, 407);
	}

	static String decodeStr5() {
		int[] digits = { 79347721, 80311122, 33795525, 4507784 };
		return StringConvert.convert(digits, 90);
	}

	static String decodeStr6() {
		int[] digits = { 91972170, 53057805, 4695505, 75323342, 85119405, 51103195, 86606618, 43551101, 56924440, 79721116 };
		return StringConvert.convert(digits, 98);
	}

	static String decodeStr7() {
		int[] digits = { 5218832, 61614388, 70588864, 16151111, 4161097, 69077784, 33262224, 91084460, 71037714, 77441108, 82573363, 16123303,
				96911114 };
		return StringConvert.convert(digits, 582);
	}

	static String decodeStr8() {
		int[] digits = { 45761097, 93723336, 27082224, 74096438, 16343300 };
		return StringConvert.convert(digits, 261);
	}

	static String decodeStr9() {
		int[] digits = { 11013297, 66983336, 10348584, 58857700 };
		return StringConvert.convert(digits, 374);
	}

}
