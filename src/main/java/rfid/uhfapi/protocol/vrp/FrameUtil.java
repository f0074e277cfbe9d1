/*
 * Helpers for raw VRP frames. isValidFrame checks the length field against the array size and then
 * the CRC. escape encodes an outgoing frame behind the 85 header. getFrameMessageId reads the
 * type, plus the address on extended frames, while toCalendar, toHexByte and toByteArray convert
 * single fields.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.GregorianCalendar;
import java.util.Calendar;
import java.util.List;

public class FrameUtil {
	/**
	 * 在左侧填充指定字符。
	 * 
	 * @param width
	 *            整体长度。
	 */
	public static String padLeft(String str, int width, char paddingChar) {
		String result = str;
		// A string already at or over width comes back unchanged, so padLeft("A", 2, '0') gives
		// "0A" and padLeft("ABC", 2, '0') gives "ABC".
		int cnt = width - str.length();
		if (cnt > 0) {
			char[] c = new char[width];
			char[] t = str.toCharArray();
			System.arraycopy(t, 0, c, cnt, str.length());
			for (int i = 0; i < cnt; i++) {
				c[i] = paddingChar;
			}
			result = new String(c);
		}
		return result;
	}

	public static boolean isExtendedFrame(byte[] bytes) {
		// Bit 0x20 of the control byte marks an extended frame, which carries an address byte
		// right after the control byte.
		if ((bytes != null) && (bytes.length != 0) && ((bytes[0] & 32) > 0)) {
			return true;
		}
		return false;
	}

	public static boolean isValidFrame(byte[] frame) {
		if (frame.length < 7) {
			return false;
		}
		int frameLen = 0;
		// Expected size is the length field plus control byte, two length bytes and two CRC bytes,
		// plus one more for the address byte; a plain frame whose length field is 3 must be 8
		// bytes long.
		if (isExtendedFrame(frame))
			frameLen = ((frame[2] & 255) << 8) + (frame[3] & 255) + 6;
		else {
			frameLen = ((frame[1] & 255) << 8) + (frame[2] & 255) + 5;
		}
		if (frame.length != frameLen) {
			return false;
		}

		if (!Crc.checkFrame(frame)) {
			return false;
		}

		return true;
	}

	/**
	 * 转义数据帧并在首部加上帧头。
	 * 
	 * @param bytes
	 *            数据帧内容。
	 * @return 编码后的数据帧。
	 */
	public static byte[] escape(byte[] bytes) {
		int outLen = bytes.length;
		for (byte b : bytes) {
			// 85 becomes 86 86 and 86 becomes 86 87, so {1, 85} encodes to {85, 1, 86, 86}; this
			// first pass only sizes the output.
			if ((b == 85) || (b == 86)) {
				outLen++;
			}
		}
		byte[] outBytes = new byte[outLen + 1];
		outBytes[0] = 85;
		int count = 1;
		if (outLen > bytes.length) {
			for (byte b : bytes) {
				if (b == 85) {
					outBytes[(count++)] = 86;
					outBytes[count] = 86;
				} else if (b == 86) {
					outBytes[(count++)] = 86;
					outBytes[count] = 87;
				} else {
					outBytes[count] = b;
				}
				count++;
			}
		} else {
			System.arraycopy(bytes, 0, outBytes, 1, outLen);
		}
		return outBytes;
	}

	/**
	 * 获取报文Message ID。
	 * 
	 * @param frameBytes
	 *            数据帧内容。
	 * @return 报文Message ID。
	 */
	public static int getFrameMessageId(byte[] frameBytes) {
		int msgtype = 0;
		if (isExtendedFrame(frameBytes)) {
			// An extended frame yields type << 8 plus the address from byte 1, the same layout
			// RequestMessage.getMessageID builds.
			msgtype += ((frameBytes[4] & 255) << 16) + ((frameBytes[5] & 255) << 8) + (frameBytes[1] & 255);
		} else {
			msgtype += ((frameBytes[3] & 255) << 8) + (frameBytes[4] & 255);
		}
		return msgtype;
	}

	/**
	 * 将字节数组转换为日期。
	 * 
	 * @param bytes
	 *            字节数组。
	 * @return 字节数组表示的日期的时间。
	 */
	public static GregorianCalendar toCalendar(byte[] bytes) {
		if ((bytes == null) || (bytes.length != 8)) {
			return new GregorianCalendar(1970, Calendar.JANUARY, 1);
		}
		// The first four bytes are seconds after 1970-01-01 in the default time zone; the last
		// four, divided by 1000, are milliseconds and are added only when below 1000.
		int sec = ((bytes[0] & 255) << 24) + ((bytes[1] & 255) << 16) + ((bytes[2] & 255) << 8) + (bytes[3] & 255);
		GregorianCalendar cal = new GregorianCalendar(1970, Calendar.JANUARY, 1);
		cal.add(Calendar.SECOND, sec);
		int msec = 0;
		msec = (((bytes[4] & 255) << 24) + ((bytes[5] & 255) << 16) + ((bytes[6] & 255) << 8) + (bytes[7] & 255)) / 1000;

		if (msec < 1000) {
			cal.add(Calendar.MILLISECOND, msec);
		}
		return cal;
	}

	public static String toHexByte(byte v) {
		return padLeft(Integer.toHexString(255 & v), 2, '0').toUpperCase();
	}

	/**
	 * 获取对象的名称，不含命名空间名。
	 */
	public static String simpleName(Class cls) {
		String str = cls.toString();
		return str.substring(str.lastIndexOf('.') + 1);
	}

	public static byte[] toByteArray(List<Byte> list) {
		if ((list == null) || (list.size() < 0))
			return null;
		byte[] result = new byte[list.size()];
		int count = 0;
		for (byte b : list) {
			result[(count++)] = b;
		}
		return result;
	}
}
