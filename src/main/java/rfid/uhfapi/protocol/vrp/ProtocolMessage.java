/*
 * Holds the fields of a VRP frame and serializes them: GetMsgBuff writes control byte, optional
 * address, body length, message type, payload and a CRC over all preceding bytes, then hands the
 * result to FrameUtil.escape.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.HashMap;
import java.util.Map;

/**
 * VRP 协议基础报文类。
 */
public abstract class ProtocolMessage {
	/**
	 * Keys are error bytes in FrameUtil.toHexByte form; the message classes look them up when a
	 * reply's status byte is 63.
	 */
	public static Map<String, String> ERROR_DICTIONARY = getErrInfoList();
	public byte extAddress;
	public boolean isExtended;
	public byte[] payload = new byte[0];
	public int msgType;
	protected byte msgControl;
	protected int bodyLength;
	protected byte msgHeader = 85;
	protected byte recvStatusCode;

	public static Map<String, String> getErrInfoList() {
		Map errlist = new HashMap();
		errlist.put("F0", "指令字错误");
		errlist.put("F1", "指令执行失败");
		errlist.put("F2", "CRC错误");
		errlist.put("F3", "数据帧格式、帧参数错误");
		errlist.put("F4", "存储区超限");
		errlist.put("F5", "存储区被锁");
		errlist.put("F5", "存储区被锁");
		errlist.put("F6", "功率不够");
		errlist.put("F7", "操作标签不支持");
		errlist.put("F8", "未检测到标签或无回应");
		errlist.put("F9", "操作标签失败");
		errlist.put("12", "天线错误");
		errlist.put("14", "写flash错误");

		return errlist;
	}

	public byte[] GetMsgBuff() {
		// Seven fixed bytes (control, two length, two type, two CRC); an empty payload gives 7, or
		// 8 with the address byte.
		int len = payload.length + 1 + 2 + 2 + 2;
		if (this.isExtended) {
			++len;
			msgControl = 32;
		}

		int count = 0;
		byte[] writeBuff = new byte[len];
		writeBuff[count++] = msgControl;
		if (isExtended) {
			writeBuff[count++] = extAddress;
		}

		// The length field counts the payload plus the two type bytes.
		bodyLength = payload.length + 2;
		writeBuff[count++] = (byte) (bodyLength >> 8);
		writeBuff[count++] = (byte) (bodyLength & 255);
		writeBuff[count++] = (byte) (msgType >> 8);
		writeBuff[count++] = (byte) (msgType & 255);
		System.arraycopy(payload, 0, writeBuff, count, payload.length);
		count += payload.length;
		byte[] crc = Crc.computeCrc(writeBuff, len - 2);
		System.arraycopy(crc, 0, writeBuff, count, 2);
		return FrameUtil.escape(writeBuff);
	}
}
