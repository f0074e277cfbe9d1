/*
 * Maps reply result codes to text for set commands: 0x00 reports success and 0x01 a failed set.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

/**
 * 协议对照的返回结果消息
 */
public final class ResultMessages extends Hashtable<Byte,String> {
    public ResultMessages()
    {
        this.put((byte)0x00,"Success.");
        this.put((byte)0x01,"Set Fail.");
    }

}
