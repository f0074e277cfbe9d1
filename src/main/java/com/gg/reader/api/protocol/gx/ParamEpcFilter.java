package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;

/**
 * Tag filter: area (EnumG.ParamFilterArea_*), start bit, then the match data with its length in
 * bits.
 */
public class ParamEpcFilter extends Parameter {
    public int area = EnumG.ParamFilterArea_EPC;
    public int bitStart;
    public String hexData = "";

    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.putInt(area, 8);
        buffer.putInt(bitStart, 16);
        buffer.putInt(hexData.length() * 4, 8);
        buffer.put(HexUtils.hexString2Bytes(hexData));
        return buffer.asByteArray();
    }
}
