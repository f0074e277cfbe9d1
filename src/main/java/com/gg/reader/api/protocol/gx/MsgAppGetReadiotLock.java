/*
 * Answers a lock-state query. The constructor sets the app message type and id, and pack sends an
 * empty body. ackUnpack turns each reply byte into one unsigned lock state appended to lockState.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

import java.util.ArrayList;

/**
 * 查询读写器锁的状态
 */
public class MsgAppGetReadiotLock  extends Message {
    //锁状态      8 bits×n
    public ArrayList<Integer> lockState = new ArrayList<>();


    @Override
    public void pack() {

    }

    @Override
    public void ackUnpack() {
        if (cData != null && cData.length > 0) {
            BitBuffer buf = BitBuffer.wrap(cData);
            buf.position(0);
            // There is one entry per payload byte, so a 3-byte reply adds three states. A second
            // call appends to the existing list instead of replacing it.
            for (int i = 0; i < cData.length; i++) {
                lockState.add(buf.getIntUnsigned(8));
            }
            setRtCode((byte) 0x00);
        }
    }

    public ArrayList<Integer> getLockState() {
        return lockState;
    }

    public void setLockState(ArrayList<Integer> lockState) {
        // ackUnpack appends to whichever list was set last.
        this.lockState = lockState;
    }

    public MsgAppGetReadiotLock() {
        try {
            msgType = new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            msgType.msgId = (byte) EnumG.AppMid_GetReadiotLock;
            dataLen = 0;
        } catch (Exception ex) {

        }
    }
}
