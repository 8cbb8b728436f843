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
class ALYStrInner6 {

	static String getString0() {
		// A new array is allocated on every call and nothing is stored, so each call runs convert
		// again.
		int[] digits = { 87912296, 50014713, 43945243, 23537474, 40443183, 3210008, 81136549, 2797775, 70421341, 12006210, 48286767,
				13306735, 21368912 };
		return StringConvert.convert(digits, 187);
	}

	static String getString1() {
		int[] digits = { 66570133, 88818938, 77122786, 10421092, 15779899, 23188275, 87550375, 64407831, 90750185, 29919428, 83028700,
				88719116, 40749860, 92409494, 54607350, 80500999, 31967806, 65844638, 94534182, 29778155, 41664085 };
		// The method returns convert's result as it is, with no null check or trimming, so every
		// property of the string comes from StringConvert.
		return StringConvert.convert(digits, 377);
	}

	static String getString2() {
		int[] digits = { 43937852, 72205336, 84227232, 71203287, 60750835, 53816205, 68052397, 53875679, 42127106, 38187135 };
		return StringConvert.convert(digits, 449);
	}

	static String getString3() {
		int[] digits = { 79038069, 1869434, 33826697, 24781607, 72604121, 61643535, 93151723, 75414207, 82611677, 48995748, 54350293,
				52263217, 83748416, 3847800, 21045017, 68726397 };
		// getString3 and getString8 pass the same second int, 70, with different arrays; the two
		// methods still differ in what they give only through their arrays.
		return StringConvert.convert(digits, 70);
	}

	static String getString4() {
		int[] digits = { 84734414, 46727781, 81141149, 42007721, 12359356, 34715082, 64988088, 29918016, 85991135, 64101072, 81117669,
				8996951, 20061805, 32090723, 9371608, 40259767, 17902997 };
		return StringConvert.convert(digits, 49);
	}

	static String getString5() {
		int[] digits = { 53506212, 78187757, 91461519, 83405092, 73535250, 95802006, 72375648, 35310114 };
		return StringConvert.convert(digits, 19);
	}

	static String getString6() {
		int[] digits = { 33035111, 21241891, 13087255, 27680189, 4361280, 42582378, 11098326, 16443862, 36423131, 8321732, 86447362,
				38896509, 81937348, 84858555, 94318594, 23228973, 98256968, 20124892, 88036685 };
		return StringConvert.convert(digits, 425);
	}

	static String getString7() {
		int[] digits = { 95283096, 96660723, 11012936, 75256282, 48996644, 93215148, 448715 };
		return StringConvert.convert(digits, 566);
	}

	static String getString8() {
		int[] digits = { 67551010, 55387097, 20796559, 28964311, 40112783, 65087118, 68228033 };
		return StringConvert.convert(digits, 70);
	}

	static String getString9() {
		int[] digits = { 22653235, 22033143, 34469201, 69200217, 52622553, 72222282, 91655375, 40749145, 53870322, 44180064, 22952402,
				52016161, 8410885, 56885676, 3864999 };
		// Changing this array or this int changes only the string getString9 returns; the other
		// methods stay as they are.
		return StringConvert.convert(digits, 286);
	}
}
