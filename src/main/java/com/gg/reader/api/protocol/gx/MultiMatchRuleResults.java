/*
 * Maps the status byte of the multi-level filter rule reply to readable text, 0 success, 1 fail.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

/**
 * 设置多层筛选规则结果集合
 */

@SuppressWarnings("serial")
public final class MultiMatchRuleResults extends Hashtable<Byte, String> {
    /**
     * 初始化设置多层筛选规则结果
     */
    public MultiMatchRuleResults() {
        this.put((byte) 0x00, "Success.");
        this.put((byte) 0x01, "Fail.");
    }
}
