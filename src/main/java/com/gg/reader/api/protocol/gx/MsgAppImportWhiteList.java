/*
 * Builds and parses the application message that sends one numbered packet of white-list data.
 * pack() lays out a 32-bit packet number, a 16-bit content length and the content bytes into
 * cData. The byte-array constructor reads that same layout back. ackUnpack() reads the reply from
 * cData and sets the return code and, when the code is known, its text.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class MsgAppImportWhiteList extends Message {

	public Long packetNumber;
	public byte[] packetContent;

	public MsgAppImportWhiteList() {

		try {
			msgType = new MsgType();
			msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			msgType.msgId = EnumG.AppMid_ImportWhiteList;
			dataLen = 0;
		} catch (Exception ex) {

		}
	}

	public byte[] getPacketContent() {
		return packetContent;
	}

	public Long getPacketNumber() {
		return packetNumber;
	}

	@Override
	public void pack() {
		try {
			BitBuffer data = BitBuffer.allocateDynamic();
			// The packet number takes 32 bits; packetNumber must be set before packing.
			data.put(packetNumber.longValue(), 32);
			// Null and empty content both produce a length field of 0 with no bytes after it, so
			// the receiver sees the same six-byte body in both cases.
			if (packetContent != null && packetContent.length > 0) {
				// The 16-bit length field counts bytes, not bits.
				data.putInt(packetContent.length, 16);
				data.put(packetContent, 8);
			} else {
				data.putInt(0, 16);
			}
			cData = data.asByteArray();
			dataLen = cData.length;
		} catch (Exception ex) {

		}
	}

	public void setPacketContent(byte[] packetContent) {
		this.packetContent = packetContent;
	}

	public void setPacketNumber(Long packetNumber) {
		this.packetNumber = packetNumber;
	}

	@Override
	public void ackUnpack() {
		MsgAppImportWhiteListResult rtMsgs = new MsgAppImportWhiteListResult();

		if (cData != null && cData.length > 0) {
			BitBuffer inBuffer = BitBuffer.wrap(cData);
			inBuffer.position(0);
			// The reply begins with the packet number being acknowledged, followed by an 8-bit
			// code.
			packetNumber = inBuffer.getLong(32);
			byte code = inBuffer.getByteUnsigned(8);
			setRtCode(code);

			// A code that has no entry in the table sets the return code but leaves the message
			// text unset.
			if (rtMsgs.containsKey(code)) {
				setRtMsg(rtMsgs.get(code));
			}
		}
	}

	public MsgAppImportWhiteList(byte[] data) {
		this();
		try {
			if (data != null && data.length > 0) {
				BitBuffer inBuffer = BitBuffer.wrap(data);
				inBuffer.position(0);
				// The fields are read in the order pack() writes them: number, length, then
				// content.
				packetNumber = inBuffer.getLongUnsigned(32);
				int packetContentLen = inBuffer.getIntUnsigned(16);
				byte[] content = new byte[packetContentLen];
				// When the length is 0, packetContent stays null instead of becoming an empty
				// array.
				if (packetContentLen > 0) {
					packetContent = inBuffer.get(content);
				}
			}
		} catch (Exception ex) {

		}
	}
}
