/*
 * Encodes a user-data-bank read range as a 16-bit start address followed by an 8-bit length, three
 * bytes in total. The byte[] constructor reads the same layout back.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class ParamEpcReadUserdata extends Parameter {
    public int start;
    public int len;
    public ParamEpcReadUserdata() {
    }

    public ParamEpcReadUserdata(int start, int len){
        this.start = start;
        this.len = len;
    }

    /**
     * Null or empty input leaves start and len at 0; otherwise both are read unsigned, 16 bits
     * then 8.
     */
    public ParamEpcReadUserdata(byte[] hexData){
        if(hexData != null && hexData.length != 0){
            BitBuffer buffer = BitBuffer.wrap(hexData);
            buffer.position(0);
            this.start = buffer.getIntUnsigned(16);
            this.len = buffer.getIntUnsigned(8);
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
     * For example, start 4 with len 2 packs to three bytes; the order must stay start first, then
     * len.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putLong(this.start,16);
        buffer.putLong(this.len,8);
        return buffer.asByteArray();
    }
}
