/*
 * Encodes an int as 7-bit groups, most significant first, with the top bit set on all but the
 * last; 300 becomes 0x82 0x2C and 0 becomes one 0x00 byte.
 */
package rfid.uhfapi.protocol.vrp;

public class VarIntEncoder {
	public static byte[] encodeVarInt(int length) {
		// 消息长度转为二进制字符串
		String strValue = Integer.toBinaryString(length);

		// 在字符串首部补零，将其扩展为7的倍数。
		if (strValue.length() % 7 > 0) {
			// Pads the binary text on the left to whole 7-bit groups, for example 9 digits to 14.
			strValue = FrameUtil.padLeft(strValue, strValue.length() + 7 - strValue.length() % 7, '0');
		}

		// 创建并填充编码后的数据，每7位一组，除最后一组外最高位置1
		byte[] bytes = new byte[strValue.length() / 7];
		if (bytes.length > 1) {
			for (int i = 0; i < bytes.length; i++) {
				String group = strValue.substring(i * 7, i * 7 + 7);
				if (i == bytes.length - 1)
					bytes[i] = Integer.valueOf("0" + group, 2).byteValue();
				else {
					bytes[i] = Integer.valueOf("1" + group, 2).byteValue();
				}
			}
		} else if (bytes.length > 0) {
			bytes[0] = Integer.valueOf("0" + strValue, 2).byteValue();
		}
		return bytes;
	}
}
