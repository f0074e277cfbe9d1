/*
 * Builds the application message that sets the reader's clock and reads the reply. pack turns
 * systemTime into two 32-bit fields, whole seconds and then the millisecond part times 1000, and
 * stores them in cData with dataLen set to their length. The byte-array constructor reverses that
 * layout into systemTime. ackUnpack maps a one-byte reply code to its text through
 * ReaderTimeResultMap.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.DateTimeUtils;

import java.util.Date;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 读写器时间 设置时间
 */
public class MsgAppSetReaderTime extends Message {
	public MsgAppSetReaderTime() {
		try {
			this.msgType = new MsgType();
			this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
			this.msgType.msgId = EnumG.AppMid_SetReaderTime;
			this.dataLen = 0;
		} catch (Exception ex) {
		}
	}
	
	@Override
	public void ackUnpack() {
		Hashtable<Byte, String> statusList = new ReaderTimeResultMap();
		// The code and text are set only for a reply of exactly one byte; a code missing from the
		// map leaves the text unchanged.
		if (this.cData != null && this.cData.length==1) {
			this.setRtCode(this.cData[0]);
			if (statusList.containsKey(this.cData[0])){
				this.setRtMsg(statusList.get(this.cData[0]));
			}
		}
	}
	/**
	 * Holds the moment the message was created, so pack sends the current time unless
	 * setSystemTime is called first.
	 */
	public Date systemTime=new Date();
	
	/**
	 * 读取系统时间
	 */
	public Date getSystemTime() {
		return systemTime;
	}

	@Override
	public void pack() {
		
		BitBuffer bb = BitBuffer.allocateDynamic();;
		double time = (double) (DateTimeUtils.UtcFromTimeZone(this.systemTime, TimeZone.getDefault()) / (double) 1000);
		// Locale.ROOT keeps the dot as the decimal separator, so the split below finds it; for
		// example, 1500 ms becomes "1.500", which gives 1 second and 500 * 1000 = 500000.
		String str = new Formatter(Locale.ROOT).format("%.3f",time).toString();
		String[] times = str.split("\\.");
		long seconds =  Integer.parseInt(times[0]);
		bb.putLong(seconds,32);
		bb.putLong( (long) (Integer.parseInt(times[1]) * 1000L),32);
		this.cData = bb.asByteArray();
		this.dataLen=this.cData.length;
	}
	
	public void setSystemTime(Date systemTime) {
		this.systemTime = systemTime;
	}

	public MsgAppSetReaderTime(byte[] bytes) {
		this();
		try {
			// A null or empty array leaves systemTime at the creation time.
			if (bytes == null || (bytes.length <= 0))
				return;
			BitBuffer bb = BitBuffer.wrap(bytes);
			bb.position(0);
			// This is the inverse of pack: 1 second and 500000 give 1 * 1000 + 500000 / 1000 =
			// 1500 ms before the time-zone conversion.
			systemTime=DateTimeUtils.fromUtcToTimeZone(  bb.getLong(32)* 1000L +  bb.getLong(32) / 1000L,TimeZone.getDefault());
			
			return;
		} catch (Exception ex) {
		}
	}
}
