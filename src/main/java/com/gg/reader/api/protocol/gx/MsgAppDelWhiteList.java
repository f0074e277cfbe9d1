/*
 * Builds an application-type delete-whitelist request with no body, and turns a one-byte reply
 * into rtCode plus a text from DelWhiteListResultMessages.
 */
package com.gg.reader.api.protocol.gx;

/**
 * <p>
 * 应用消息-删除白名单<br>
 * <p>
 *
 */
public class MsgAppDelWhiteList extends Message {

    public MsgAppDelWhiteList() {
        super();
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            this.msgType.msgId = EnumG.AppMid_DelWhiteList;
            // Zero length means the request carries no body.
            this.dataLen = 0;

        } catch (Exception ex) {
        }
    }

    public MsgAppDelWhiteList(byte[] data) {
        this();
    }

    @Override
    public void ackUnpack() {
        DelWhiteListResultMessages resultMessages = new DelWhiteListResultMessages();
        // Unlike the clear-cache reply, exactly one byte is required; any other length leaves
        // rtCode and rtMsg as they were.
        if (this.cData != null && this.cData.length == 1) {
            byte code = this.cData[0];
            this.setRtCode(code);
            if (resultMessages.containsKey(this.cData[0])) {
                this.setRtMsg(resultMessages.get(this.cData[0]));
            }
        }

    }

    @Override
    public void pack() {
        super.pack();
    }
}
