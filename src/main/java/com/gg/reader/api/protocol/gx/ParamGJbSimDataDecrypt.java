/*
 * Packs the tid and the data to decrypt, both given as hex strings, back to back as raw bytes. No
 * length field separates them.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;

public class ParamGJbSimDataDecrypt extends Parameter{
    public String tid;
    public String decryptData;

    public String getDecryptData() {
        return decryptData;
    }

    public String getTid() {
        return tid;
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Without a length prefix, the split between tid and data rests only on each string's decoded
     * length.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.put(HexUtils.hexString2Bytes(tid));
        buffer.put(HexUtils.hexString2Bytes(decryptData));
        return buffer.asByteArray();
    }
}
