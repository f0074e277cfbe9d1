/*
 * Builds the application message that sets RS485 parameters, and parses the same layout back. The
 * payload is an address byte followed by optional tagged fields. pack adds tag 0x01 with a
 * one-byte baud rate only when baudRate has been set. The byte-array constructor reads the address
 * and then walks the tags. ackUnpack maps a one-byte reply code to text through Rs485ResultMap.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

import java.util.Hashtable;

/**
 * RS485参数设置
 */
public class MsgAppSetRs485 extends Message {
	public MsgAppSetRs485() {
		try {
			this.msgType = new MsgType();
			this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			this.msgType.msgId = EnumG.AppMid_SetRs485;
			this.dataLen = 0;
		} catch (Exception ex) {
		}
	}

	@Override
	public void ackUnpack() {
		Hashtable<Byte, String> statusList = new Rs485ResultMap();
		if (this.cData != null && this.cData.length==1) {
			this.setRtCode(this.cData[0]);
			if (statusList.containsKey(this.cData[0])){
				this.setRtMsg(statusList.get(this.cData[0]));
			}
		}
	}
	
	public int address;
	/**
	 * Integer.MAX_VALUE marks the baud rate as unset, so pack leaves out the tagged field.
	 */
	public int baudRate=Integer.MAX_VALUE;
	
	public int getAddress() {
		return address;
	}
	public int getBaudRate() {
		return baudRate;
	}
	
	@Override
	public void pack() {
		BitBuffer bb = BitBuffer.allocateDynamic();;
		bb.put(this.address,8);
		if(Integer.MAX_VALUE != this.baudRate) {
			bb.putInt(0x01, 8);
			bb.putLong(this.baudRate, 8);
		}
		this.cData = bb.asByteArray();
		this.dataLen=this.cData.length;
	}
	
	public void setAddress(int address) {
		this.address = address;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}


	public MsgAppSetRs485(byte[] bytes) {
		this();
		try {
			if (bytes == null || (bytes.length <= 0))
				return;
			BitBuffer bb = BitBuffer.wrap(bytes);

			bb.position(0);
			this.address=bb.getIntUnsigned(8);
			// The position is counted in bits, hence the division by 8; for example, {0x05, 0x01,
			// 0x03} gives address 5 and baudRate 3. An unknown tag consumes only its own byte.
			while(bb.position() / 8<bytes.length) {
				switch (bb.getIntUnsigned(8)) {
				case 0x01:
					this.baudRate=bb.getIntUnsigned(8);
					break;
				default:
					break;
				}
			}
			return;
		} catch (Exception ex) {
		}
	}
}
