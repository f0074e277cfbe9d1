/*
 * Encodes a TID read request as a one-byte mode followed by a one-byte length. It can decode those
 * two bytes back into the fields.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class ParamEpcReadTid extends Parameter {
    public int mode;
    public int len;
    public ParamEpcReadTid() {
    }

    public ParamEpcReadTid(int mode, int len){
        this.mode = mode;
        this.len = len;
    }

    /**
     * mode is taken as a signed byte, so 0x80 and above come out negative, while len is masked to
     * 0..255.
     */
    public ParamEpcReadTid(byte[] hexData){
        if(hexData != null && hexData.length != 0){
            this.mode = hexData[0];
            this.len = hexData[1] & 0xff;
        }
    }

    public int getLen() {
        return len;
    }

    public int getMode() {
        return mode;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Both fields are written as 8 bits, giving a two-byte parameter with mode first.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putLong(this.mode,8);
        buffer.putLong(this.len,8);
        return buffer.asByteArray();
    }
}
