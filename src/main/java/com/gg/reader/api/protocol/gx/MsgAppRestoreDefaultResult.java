/*
 * Maps each return code of the restore-default reply to its text, for ackUnpack() to use.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class MsgAppRestoreDefaultResult extends Hashtable<Byte, String> {
	public MsgAppRestoreDefaultResult() {
		put((byte) 0x00, "Success.");
		put((byte) 0x01, "Other error.");
	}
}
