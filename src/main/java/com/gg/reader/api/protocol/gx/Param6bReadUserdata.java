/*
 * Encodes a 6B user-data read range as two single bytes, start then length. It can also decode
 * those two bytes back into the fields.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class Param6bReadUserdata extends Parameter {
    public int start;
    public int len;
    public Param6bReadUserdata() {
    }

    public Param6bReadUserdata(int start, int len){
        this.start = start;
        this.len = len;
    }

    /**
     * Bytes are masked to 0..255; one-byte input sets only start and leaves len at 0.
     */
    public Param6bReadUserdata(byte[] hexData){
        if(hexData != null && hexData.length != 0){
            this.start = hexData[0] & 0xff;
            if (hexData.length > 1) {
                this.len = hexData[1] & 0xff;
            }
        }
    }

    public int getLen() {
        return len;
    }

    public int getStart() {
        return start;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Writes start and len as 8 bits each, so {0x02, 0x10} decodes to start 2, len 16 and packs
     * back to the same two bytes.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putLong(this.start,8);
        buffer.putLong(this.len,8);
        return buffer.asByteArray();
    }
}
