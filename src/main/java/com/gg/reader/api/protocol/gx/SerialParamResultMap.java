/*
 * Maps reply codes of MsgAppSetSerialParam to text: 0 for success, 1 for an unsupported baud rate.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class SerialParamResultMap extends Hashtable<Byte, String> {
	/**
	 * 初始化. 0-成功; 1-不支持的波特率.
	 */
	public SerialParamResultMap() {
		super();
		this.put((byte)0, "Success.");
		this.put((byte)1, "Failed,This baud rate is not supported .");
	}

}
