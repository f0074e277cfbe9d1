package com.gg.reader.api.protocol.gx;

/**
 * Message type: the category as 4 binary digits (bits 8-11 of the control word, EnumG.MSG_TYPE_BIT_*)
 * and the message id within it (bits 0-7).
 */
public class MsgType {
    public String mt_8_11 = "0000";
    public byte msgId;
}
