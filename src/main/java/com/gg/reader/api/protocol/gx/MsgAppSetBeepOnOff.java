/*
 * Builds the application message that switches the beeper. Its body is a single 8-bit switch
 * value. ackUnpack() reads a one-byte reply as the return code and looks up its text.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class MsgAppSetBeepOnOff extends Message {

	public int beepSwitch;

	public MsgAppSetBeepOnOff() {
		try {
			msgType = new MsgType();
			msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			msgType.msgId = EnumG.AppMid_SetBeepOnOff;
			dataLen = 0;
		} catch (Exception ex) {

		}
	}

	public int getBeepSwitch() {
		return beepSwitch;
	}

	@Override
	public void pack() {
		BitBuffer data = BitBuffer.allocateDynamic();
		// The int is written in 8 bits, so only values from 0 to 255 fit in the field.
		data.putInt(beepSwitch, 8);

		cData = data.asByteArray();
		dataLen = cData.length;
	}

	public void setBeepSwitch(int beepSwitch) {
		this.beepSwitch = beepSwitch;
	}

	@Override
	public void ackUnpack() {
		MsgAppSetBeepOnOffResult rtMsgs = new MsgAppSetBeepOnOffResult();

		// A reply must be exactly one byte long; any other length sets no return code.
		if (cData != null && cData.length == 1) {
			setRtCode(cData[0]);
			if (rtMsgs.containsKey(cData[0])) {
				setRtMsg(rtMsgs.get(cData[0]));
			}
		}
	}

	public MsgAppSetBeepOnOff(byte[] data) {
		this();
		try {
			if (data != null && data.length > 0) {
				BitBuffer inBuffer = BitBuffer.wrap(data);
				inBuffer.position(0);
				// Read as unsigned, so an incoming 0xFF becomes 255, not -1.
				beepSwitch = inBuffer.getIntUnsigned(8);
			}
		} catch (Exception ex) {

		}
	}
}
