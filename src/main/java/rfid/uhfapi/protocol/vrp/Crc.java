/*
 * Computes and checks the two-byte CRC16 (polynomial 0x8005, start value zero) that ends a VRP
 * frame; checkFrame splits off the last two bytes, runs computeCrc over the rest and compares the
 * results byte by byte.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.Arrays;

public class Crc {
	// 校验数据帧末尾两个字节的CRC
	public static boolean checkFrame(byte[] messageBytes) {
		if (messageBytes == null || messageBytes.length < 7) {
			return false;
		}

		int len = messageBytes.length - 2;
		byte[] temp = new byte[len];
		System.arraycopy(messageBytes, 0, temp, 0, len);
		byte[] crc = new byte[2];
		System.arraycopy(messageBytes, messageBytes.length - 2, crc, 0, 2);
		return bytesEqual(computeCrc(temp, len), crc);
	}

	// CRC16（多项式0x8005），高字节在前
	public static byte[] computeCrc(byte[] groupBuff, int num) {
		if (num > groupBuff.length) {
			return null;
		} else {
			int crc = 0;
			int g_Usc16PolyValue = 0x8005;

			// After each shift, each data bit, high bit first, XORs in the whole polynomial; the
			// single byte 0x01 therefore yields 0x8005, returned as {0x80, 0x05}.
			for (int i = 0; i < num; ++i) {
				int c = 128;

				do {
					boolean flag = (crc & 0x8000) != 0;
					crc <<= 1;
					if (flag) {
						crc ^= g_Usc16PolyValue;
					}

					if ((groupBuff[i] & c) != 0) {
						crc ^= g_Usc16PolyValue;
					}

					c >>= 1;
				} while (c != 0);
			}

			byte[] bytes = new byte[2];
			bytes[1] = (byte) crc;
			bytes[0] = (byte) (crc >> 8);
			return bytes;
		}
	}

	public static boolean bytesEqual(byte[] array1, byte[] array2) {
		return Arrays.equals(array1, array2);
	}
}
