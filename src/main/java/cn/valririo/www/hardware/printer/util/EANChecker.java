/*
 * Computes and verifies the EAN-13 check digit: the first twelve digits are weighted 1 at even and
 * 3 at odd indexes, and the digit is 10 minus the sum mod 10, with 10 becoming 0.
 */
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
		int[] digits = new int[12];
		for (int i = 0; i < 12; i++) {
			digits[i] = eanCode.charAt(i) - '0';
		}
		int eanSum = digits[0] + digits[2] + digits[4] + digits[6] + digits[8] + digits[10]
				+ (digits[1] + digits[3] + digits[5] + digits[7] + digits[9] + digits[11]) * 3;
		// Example: 4006381333931 sums 20 + 23 * 3 = 89, so the digit is 10 - 9 = 1, matching its
		// last char.
		int checkDigit = 10 - eanSum % 10;
		if (checkDigit != 10)
			ret = checkDigit == (eanCode.charAt(12) - '0');
		else
			ret = 0 == (eanCode.charAt(12) - '0');
		return ret;
	}
	
	
	/**
	 * 返回 EAN13 条码的校验位
	 */
	public static int EAN13CheckNum(String eanCode) {
		int[] digits = new int[12];
		for (int i = 0; i < 12; i++) {
			digits[i] = eanCode.charAt(i) - '0';
		}
		int eanSum = digits[0] + digits[2] + digits[4] + digits[6] + digits[8] + digits[10]
				+ (digits[1] + digits[3] + digits[5] + digits[7] + digits[9] + digits[11]) * 3;
		int checkDigit = 10 - eanSum % 10;
		if (checkDigit == 10)
			return 0;
		return checkDigit;	
	}
}
