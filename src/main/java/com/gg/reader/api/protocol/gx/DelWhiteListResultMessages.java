/*
 * Maps each delete-whitelist reply code byte to its text: 0 means success and 1 means delete
 * failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

/**
 * <p>
 * 删除白名单响应消息结果<br>
 * <p>
 *
 */
public final class DelWhiteListResultMessages extends Hashtable<Byte, String> {

    public DelWhiteListResultMessages() {

        put((byte) 0, "Success.");
        put((byte) 1, "Delete Failure.");
    }

}
