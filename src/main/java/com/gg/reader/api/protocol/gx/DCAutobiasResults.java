/*
 * Maps the one-byte result code of the DC auto-bias test reply to readable text, 0 success, 1
 * failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.HashMap;

/**
 * 直流自动偏置结果集合
 */

@SuppressWarnings("serial")
public final class DCAutobiasResults extends HashMap<Byte, String> {
    /**
     * 初始化结果集合
     */
    public DCAutobiasResults() {
        this.put((byte) 0x00, "Success.");
        this.put((byte) 0x01, "failure.");
    }
}
