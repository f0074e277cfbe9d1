/*
 * Maps reply codes of MsgAppSetReadiotLock to text: 0 for success, 1 for a failed setting.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class ReadiotLockResultMap extends Hashtable<Byte, String> {
	/**
	 * 初始化. 0-成功; 1-设置失败.
	 */
	public ReadiotLockResultMap() {
		super();
		this.put((byte)0, "Success.");
		this.put((byte)1, "Set Fail.");
	}

}
