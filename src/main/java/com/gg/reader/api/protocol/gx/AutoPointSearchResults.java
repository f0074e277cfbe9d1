/*
 * Maps the one-byte result code of the automatic antenna scan reply to readable text, 0 success, 1
 * failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.HashMap;

/**
 * 自动扫描天线结果集合
 */

@SuppressWarnings("serial")
public final class AutoPointSearchResults extends HashMap<Byte, String> {
    /**
     * 初始化了自动扫描的结果集合
     */
    public AutoPointSearchResults() {
        this.put((byte) 0x00, "Success.");
        this.put((byte) 0x01, "failure.");
    }
}
