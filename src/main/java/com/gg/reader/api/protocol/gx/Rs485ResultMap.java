/*
 * Maps reply codes of MsgAppSetRs485 to text: 0 for success, 1 for any other error.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class Rs485ResultMap extends Hashtable<Byte, String> {
	/**
	 * 初始化. 0-成功; 1-其他错误.
	 */
	public Rs485ResultMap() {
		super();
		this.put((byte)0, "Success.");
		this.put((byte)1, "Other error.");
	}

}
