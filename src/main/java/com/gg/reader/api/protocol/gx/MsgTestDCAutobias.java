/*
 * Defines the test-type DC auto-bias command with no payload. The first reply byte becomes the
 * return code and is mapped to text through DCAutobiasResults.
 */
package com.gg.reader.api.protocol.gx;

/**
 * 直流自动偏置测试指令
 */
public class MsgTestDCAutobias extends Message {
    /**
     * The byte array is ignored; this builds the same message as the no-argument constructor.
     */
    public MsgTestDCAutobias(byte[] data) {
        this();
    }

    /**
     * 直流自动偏置测试指令构造
     */
    public MsgTestDCAutobias() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_TEST;
            this.msgType.msgId = EnumG.TestMid_DCAutobias;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * 设置结果集
     */
    @Override
    public void ackUnpack() {
        DCAutobiasResults results = new DCAutobiasResults();
        if (this.cData != null && this.cData.length > 0) {
            // Codes missing from the map still set the return code but leave the message unset.
            this.setRtCode(this.cData[0]);
            if (results.containsKey(this.cData[0])) {
                this.setRtMsg(results.get(this.cData[0]));
            }
        }
    }

    @Override
    public void pack() {
        super.pack();
    }

}
