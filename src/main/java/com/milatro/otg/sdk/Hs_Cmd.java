package com.milatro.otg.sdk;

/**
 * The ID-card reader's command frames: AA AA AA 96 69, length (2 bytes), command, parameter, and the
 * XOR of the length, command and parameter bytes.
 */
public class Hs_Cmd {
	public static byte[] cmd_find = frame(0x20, 0x01);
	public static byte[] cmd_selt = frame(0x20, 0x02);
	// text, photo and fingerprint
	public static byte[] cmd_read_ftp = frame(0x30, 0x10);
	public static byte[] cmd_SAM = frame(0x12, 0xFF);

	private static byte[] frame(int cmd, int para) {
		return new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, 0x00, 0x03, (byte) cmd, (byte) para,
				(byte) (0x03 ^ cmd ^ para)};
	}
}
