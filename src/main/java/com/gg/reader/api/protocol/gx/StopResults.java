/*
 * Maps the status byte of the stop reply to readable text, 0 success, 1 failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.HashMap;

/**
 * 停止操作结果
 */

@SuppressWarnings("serial")
public final class StopResults extends HashMap<Byte, String> {
    public StopResults() {
        this.put((byte) 0x00, "Success.");
        this.put((byte) 0x01, "Stop failure.");
    }
}
