/*
 * Encodes a reserved-bank read range as a 16-bit start address and an 8-bit length, three bytes in
 * total. It decodes that same layout from bytes.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class ParamEpcReadReserved extends Parameter {
    public int start;
    public int len;
    public ParamEpcReadReserved() {
    }

    public ParamEpcReadReserved(int start, int len){
        this.start = start;
        this.len = len;
    }

    /**
     * Reads start as 16 unsigned bits and len as 8 unsigned bits; null or empty input keeps both
     * at 0.
     */
    public ParamEpcReadReserved(byte[] hexData){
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
     * The field widths here must match the byte[] constructor, or a packed value would not decode
     * back to the same start and len.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putLong(this.start,16);
        buffer.putLong(this.len,8);
        return buffer.asByteArray();
    }
}
