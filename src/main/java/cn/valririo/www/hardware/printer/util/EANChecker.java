package cn.valririo.www.hardware.printer.util;

public class EANChecker {
	/**
	 * 返回 EAN13 条码是否为合法的
	 */
	public static boolean EAN13Check(String eanCode) {
		boolean ret = false;
		if (eanCode == null)
			return false;
		if (eanCode.length() != 13)
			return false;
		// Characters are not checked to be digits.
		int[] var = new int[12];
		for (int i = 0; i < 12; i++) {
			var[i] = eanCode.charAt(i) - '0';
		}
		// Example: 400638133393 gives 20 + 23 × 3 = 89, so the check digit is 10 - 9 = 1.
		int eanSum = var[0] + var[2] + var[4] + var[6] + var[8] + var[10]
				+ (var[1] + var[3] + var[5] + var[7] + var[9] + var[11]) * 3;
		// A sum ending in 0 yields 10, which stands for check digit 0.
		int eanNumNum = 10 - eanSum % 10;
		if (eanNumNum != 10)
			ret = eanNumNum == (eanCode.charAt(12) - '0');
		else
			ret = 0 == (eanCode.charAt(12) - '0');
		return ret;
	}
	
	
	/**
	 * 返回 EAN13 条码的校验位
	 */
	public static int EAN13CheckNum(String eanCode) {
		// Null input, or input shorter than 12 characters, throws.
		int[] var = new int[12];
		for (int i = 0; i < 12; i++) {
			var[i] = eanCode.charAt(i) - '0';
		}
		int eanSum = var[0] + var[2] + var[4] + var[6] + var[8] + var[10]
				+ (var[1] + var[3] + var[5] + var[7] + var[9] + var[11]) * 3;
		int eanNumNum = 10 - eanSum % 10;
		if (eanNumNum == 10)
			return 0;
		return eanNumNum;	
	}
}
