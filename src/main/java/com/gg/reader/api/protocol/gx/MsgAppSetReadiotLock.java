/*
 * Builds the application message that sends a cabinet number, lock number and delay to the reader,
 * and reads its one-byte result. pack writes the three fields as one byte each, in that order,
 * into cData and sets dataLen to match. ackUnpack maps the reply code to text through
 * ReadiotLockResultMap.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

import java.util.Hashtable;

/**
 * 设置柜号、锁号及延时
 */
public class MsgAppSetReadiotLock extends Message {
	public MsgAppSetReadiotLock() {
		try {
			this.msgType = new MsgType();
			this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			this.msgType.msgId = (byte) EnumG.AppMid_SetReadiotLock;
			this.dataLen = 0;
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void ackUnpack() {
		Hashtable<Byte, String> statusList = new ReadiotLockResultMap();
		// Only a reply of exactly one byte sets the code; a code not in the map leaves the message
		// text unchanged.
		if (this.cData != null && this.cData.length==1) {
			this.setRtCode(this.cData[0]);
			if (statusList.containsKey(this.cData[0])){
				this.setRtMsg(statusList.get(this.cData[0]));
			}
		}
	}
	
	public int cabinetNo;

	public int lockNo;
	
	public int delay;
	
	public int getCabinetNo() {
		return cabinetNo;
	}

	public int getDelay() {
		return delay;
	}

	public int getLockNo() {
		return lockNo;
	}


	@Override
	public void pack() {
		BitBuffer bb = BitBuffer.allocateDynamic();;
		bb.putInt(this.cabinetNo, 8);
		bb.putInt(this.lockNo, 8);
		bb.putInt(this.delay, 8);
		this.cData = bb.asByteArray();
		this.dataLen=this.cData.length;
	}
	
	public void setCabinetNo(int cabinetNo) {
		this.cabinetNo = cabinetNo;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setLockNo(int lockNo) {
		this.lockNo = lockNo;
	}
}
