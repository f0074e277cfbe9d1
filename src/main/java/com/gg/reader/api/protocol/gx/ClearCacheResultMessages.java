/*
 * Maps each clear-cache reply code byte to its text: 0 means success and 1 means failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.HashMap;

/**
 * <p>
 * description:清除缓存响应消息结果
 * </p>
 *
 */
public final class ClearCacheResultMessages extends HashMap<Byte, String> {

    public ClearCacheResultMessages() {
        put((byte) 0, "Clear Success.");
        put((byte) 1, "Clear failure.");
    }

}
