/*
 * Maps each return code of the breakpoint-resume reply to its text, for ackUnpack() to use.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class MsgAppSetBreakpointResumeResult extends Hashtable<Byte, String> {
	public MsgAppSetBreakpointResumeResult() {
		put((byte) 0x00, "Success.");
		put((byte) 0x01, "Set Fail.");
	}
}
