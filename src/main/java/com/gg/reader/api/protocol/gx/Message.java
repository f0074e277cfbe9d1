package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * A reader message. On the wire: header 0x5A; a 32-bit control word (bit 13 RS485, bits 8-11 the
 * category, bits 0-7 the id); the RS485 address byte when bit 13 is set; 16-bit data length;
 * data; CRC-16 (polynomial 0x1021, start 0) of everything after the header.
 */
public class Message {
    public static final byte HEADER = 0x5A;

    public MsgType msgType;
    public int dataLen;
    public byte[] cData;
    public int rs485Address;
    private byte rtCode;
    private String rtMsg;

    /** Builds cData from the fields; a message without fields has an empty payload. */
    public void pack() {
        cData = new byte[0];
        dataLen = 0;
    }

    public void ackPack() {
    }

    /** Reads the reply's cData into the fields. */
    public void ackUnpack() {
    }

    public byte[] toBytes(boolean isRs485) {
        BitBuffer bb = BitBuffer.allocateDynamic();
        bb.putInt(HEADER, 8);
        bb.putInt(isRs485 ? 1 : 0, 19);
        bb.putInt(Integer.parseInt(msgType.mt_8_11, 2), 5);
        bb.put(msgType.msgId, 8);
        if (isRs485) bb.putInt(rs485Address, 8);
        byte[] data = cData == null ? new byte[0] : cData;
        bb.putInt(data.length, 16);
        bb.put(data);
        byte[] frame = bb.asByteArray();
        bb.putInt(crc16(frame, 1, frame.length), 16);
        return bb.asByteArray();
    }

    /**
     * Reads the frame that starts at off: the message, or null when the bytes there are no frame.
     * length[0] gets the frame's size, 0 while it is still incomplete.
     */
    public static Message fromBytes(byte[] buf, int off, int[] length) {
        length[0] = 0;
        if (buf[off] != HEADER || buf.length - off < 7) return null;
        BitBuffer bb = BitBuffer.wrap(buf);
        bb.position(off * 8 + 8);
        boolean rs485 = bb.getIntUnsigned(19) == 1;
        Message m = new Message();
        m.msgType = new MsgType();
        int category = bb.getIntUnsigned(5);
        m.msgType.mt_8_11 = String.format("%4s", Integer.toBinaryString(category)).replace(' ', '0');
        m.msgType.msgId = bb.getByte();
        if (rs485 && buf.length - off < 8) return null;
        if (rs485) m.rs485Address = bb.getIntUnsigned(8);
        int head = bb.position() / 8 + 2 - off;
        if (buf.length - off < head + 2) return null;
        m.dataLen = bb.getIntUnsigned(16);
        if (buf.length - off < head + m.dataLen + 2) return null;
        m.cData = bb.get(new byte[m.dataLen]);
        length[0] = head + m.dataLen + 2;
        return crc16(buf, off + 1, off + head + m.dataLen) == bb.getIntUnsigned(16) ? m : null;
    }

    static int crc16(byte[] b, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    public byte getRtCode() {
        return rtCode;
    }

    public void setRtCode(byte rtCode) {
        this.rtCode = rtCode;
    }

    public String getRtMsg() {
        return rtMsg;
    }

    public void setRtMsg(String rtMsg) {
        this.rtMsg = rtMsg;
    }
}
