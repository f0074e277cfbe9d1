/*
 * Encodes two one-byte settings, fastId then tagFoucs, into a two-byte parameter. It can decode
 * the same two bytes back into the fields.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

public class ParamFastId extends Parameter {
    public int fastId;
    public int tagFoucs;
    public ParamFastId() {
    }

    public ParamFastId(int fastId, int tagFoucs){
        this.fastId = fastId;
        this.tagFoucs = tagFoucs;
    }

    /**
     * Neither byte is masked, so values 0x80 and above come out negative; null or empty input
     * keeps both at 0.
     */
    public ParamFastId(byte[] hexData){
        if(hexData != null && hexData.length != 0){
            this.fastId = hexData[0];
            this.tagFoucs = hexData[1];
        }
    }

    public int getFastId() {
        return fastId;
    }

    public void setFastId(int fastId) {
        this.fastId = fastId;
    }

    public int getTagFoucs() {
        return tagFoucs;
    }

    public void setTagFoucs(int tagFoucs) {
        this.tagFoucs = tagFoucs;
    }

    /**
     * Each field is written as 8 bits in the order fastId, tagFoucs, matching the decode order.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putInt(this.fastId,8);
        buffer.putInt(this.tagFoucs, 8);
        return buffer.asByteArray();
    }
}
