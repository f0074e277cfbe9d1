package rfid.uhfapi.entities;

import rfid.uhfapi.protocol.vrp.VarIntEncoder;

/**
 * A tag memory area: bank, word pointer and data. As a select filter the data is the mask.
 */
public class TagParameter {
    public MemoryBank MemoryBank;
    public int Ptr;
    public byte[] TagData = new byte[0];

    /**
     * Select block: bank, var-int pointer, mask length in bits, mask. No filter is a zero bank
     * byte alone.
     */
    public static byte[] getSelectBuff(TagParameter p) {
        if (p == null) {
            return new byte[1];
        }
        byte[] ptr = VarIntEncoder.encodeVarInt(p.Ptr);
        byte[] buff = new byte[ptr.length + 2 + p.TagData.length];
        buff[0] = (byte) p.MemoryBank.ordinal();
        System.arraycopy(ptr, 0, buff, 1, ptr.length);
        buff[ptr.length + 1] = (byte) (p.TagData.length * 8);
        System.arraycopy(p.TagData, 0, buff, ptr.length + 2, p.TagData.length);
        return buff;
    }
}
