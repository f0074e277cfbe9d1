/*
 * Builds an application-type request with no body that asks to clear cached tag data, and turns
 * the reply code byte into rtCode plus a text from ClearCacheResultMessages.
 */
package com.gg.reader.api.protocol.gx;

/**
 * <p>
 * 应用消息-清除缓存<br>
 * <p>
 *
 */
public class MsgAppClearCacheData extends Message {

    public MsgAppClearCacheData() {
        super();
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            this.msgType.msgId = EnumG.AppMid_ClearCacheTagData;
            // No request body: the message type and id alone identify the command.
            this.dataLen = 0;

        } catch (Exception ex) {
        }
    }

    public MsgAppClearCacheData(byte[] data) {
        this();
    }

    @Override
    public void ackUnpack() {
        ClearCacheResultMessages cacheResultMessages = new ClearCacheResultMessages();
        // Only the first byte is read as the result code. A code missing from the table sets
        // rtCode but leaves rtMsg as it was.
        if (this.cData != null && this.cData.length > 0) {
            byte code = this.cData[0];
            this.setRtCode(code);
            if (cacheResultMessages.containsKey(this.cData[0])) {
                this.setRtMsg(cacheResultMessages.get(this.cData[0]));
            }
        }
    }

    @Override
    public void pack() {
        super.pack();
    }
}
