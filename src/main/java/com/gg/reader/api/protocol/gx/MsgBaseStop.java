/*
 * Defines the base-type stop command, which has no payload. The first byte of the reply is stored
 * as the return code and mapped to text through StopResults.
 */
package com.gg.reader.api.protocol.gx;

/**
 * 停止操作指令
 */
public class MsgBaseStop extends Message {
    /**
     * The byte array is ignored, so this gives the same message as the no-argument constructor.
     */
    public MsgBaseStop(byte[] data) {
        this();
    }

    /**
     * 停止操作构造
     */
    public MsgBaseStop() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_BASE;
            this.msgType.msgId = (byte) EnumG.BaseMid_Stop;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * 设置错误码
     */
    @Override
    public void ackUnpack() {
        StopResults results = new StopResults();
        if (this.cData != null && this.cData.length > 0) {
            // Only the first reply byte is read; any later bytes are ignored.
            this.setRtCode(this.cData[0]);
            if (results.containsKey(this.cData[0]))
                this.setRtMsg(results.get(this.cData[0]));
        }
    }

    @Override
    public void pack() {
        super.pack();
    }
}
