/*
 * Builds the application message that restores the default settings. The body is only a 32-bit
 * confirmation code. ackUnpack() turns a one-byte reply into a return code and its text.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class MsgAppRestoreDefault extends Message {
	/**
	 * This fixed value is sent unless it is replaced by the setter or read from incoming data by
	 * the byte-array constructor.
	 */
	public long confirmationCode = 0x5AA5A55A;

	public MsgAppRestoreDefault() {
		try {
			msgType = new MsgType();
			msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			msgType.msgId = EnumG.AppMid_RestoreDefault;
			dataLen = 0;
		} catch (Exception ex) {

		}
	}

	public long getConfirmationCode() {
		return confirmationCode;
	}

	@Override
	public void pack() {
		BitBuffer data = BitBuffer.allocateDynamic();
		// The body is always exactly 32 bits, whatever the confirmation code is.
		data.put(confirmationCode, 32);

		cData = data.asByteArray();
		dataLen = cData.length;
	}

	public void setConfirmationCode(long confirmationCode) {
		this.confirmationCode = confirmationCode;
	}

	@Override
	public void ackUnpack() {
		MsgAppRestoreDefaultResult rtMsgs = new MsgAppRestoreDefaultResult();

		// Only a reply of exactly one byte is read; any other length leaves the return code and
		// text untouched.
		if (cData != null && cData.length == 1) {
			setRtCode(cData[0]);
			if (rtMsgs.containsKey(cData[0])) {
				setRtMsg(rtMsgs.get(cData[0]));
			}
		}
	}

	public MsgAppRestoreDefault(byte[] data) {
		this();
		try {
			if (data != null && data.length > 0) {
				BitBuffer inBuffer = BitBuffer.wrap(data);
				inBuffer.position(0);
				// The code is read as unsigned, so it fits in a long without turning negative.
				confirmationCode = inBuffer.getLongUnsigned(32);
			}
		} catch (Exception ex) {

		}
	}
}
