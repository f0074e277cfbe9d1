/*
 * Maps e-book transfer reply result codes to text: 0x00 reports success and 0x01 failure.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

/**
 * 协议对照的返回结果消息
 */
public final class EBookTransferResultMessages extends Hashtable<Byte,String>{

    public EBookTransferResultMessages()
    {

        this.put((byte)0x00,"Success.");
        this.put((byte)0x01,"Fail.");
    }

}
