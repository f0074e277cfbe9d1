/*
 * Packs a tid given as a hex string, then a 16-bit pwdIndex, then an 8-bit mode into one byte
 * array. The tid bytes have no length prefix, so their count depends only on the string.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;

public class ParamGJbSimCreatePwd extends  Parameter {
    public String tid;
    public int pwdIndex;
    public int mode;

    public int getMode() {
        return mode;
    }

    public int getPwdIndex() {
        return pwdIndex;
    }

    public String getTid() {
        return tid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPwdIndex(int pwdIndex) {
        this.pwdIndex = pwdIndex;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * For example, a 12-byte tid gives 12 + 2 + 1 = 15 bytes; tid must be set before this is
     * called.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.put(HexUtils.hexString2Bytes(tid));
        buffer.putInt(pwdIndex, 16);
        buffer.putInt(mode, 8);
        return buffer.asByteArray();
    }
}
