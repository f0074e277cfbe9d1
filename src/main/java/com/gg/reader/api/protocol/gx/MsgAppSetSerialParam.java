/*
 * Builds the application message that sets the serial port baud rate, carried as a single byte.
 * pack writes serialBaudrate into cData and sets dataLen. The byte-array constructor reads the
 * first byte back as an unsigned value. ackUnpack maps the one-byte reply code to text through
 * SerialParamResultMap.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

import java.util.Hashtable;

/**
 * 串口参数设置
 */
public class MsgAppSetSerialParam extends Message {
	public MsgAppSetSerialParam() {
		try {
			this.msgType = new MsgType();
			this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			this.msgType.msgId = EnumG.AppMid_SetSerialParam;
			this.dataLen = 0;
		} catch (Exception ex) {
		}
	}

	@Override
	public void ackUnpack() {
		Hashtable<Byte, String> statusList = new SerialParamResultMap();
		// Only a reply of exactly one byte is read; a code absent from the map leaves the message
		// text unchanged.
		if (this.cData != null && this.cData.length==1) {
			this.setRtCode(this.cData[0]);
			if (statusList.containsKey(this.cData[0])){
				this.setRtMsg(statusList.get(this.cData[0]));
			}
		}
	}
	public int serialBaudrate;
	public int getSerialBaudrate() {
		return serialBaudrate;
	}
	@Override
	public void pack() {
		BitBuffer bb = BitBuffer.allocateDynamic();;
		bb.putLong(this.serialBaudrate, 8);
		this.cData = bb.asByteArray();
		this.dataLen=this.cData.length;
	}
	
	public void setSerialBaudrate(int serialBaudrate) {
		this.serialBaudrate = serialBaudrate;
	}


	public MsgAppSetSerialParam(byte[] bytes) {
		this();
		try {
			// A null or empty array leaves serialBaudrate at 0.
			if (bytes == null || (bytes.length <= 0))
				return;
			BitBuffer bb = BitBuffer.wrap(bytes);

			bb.position(0);
			this.serialBaudrate=bb.getIntUnsigned(8);
			return;
		} catch (Exception ex) {
		}
	}
}
