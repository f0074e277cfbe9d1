package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

//日志 GPI电平状态
public class LogAppAllGpiState extends Message {
    //gpi电平
    public int gpiPortLevel;

    public int getGpiPortLevel() {
        return gpiPortLevel;
    }

    public void setGpiPortLevel(int gpiPortLevel) {
        this.gpiPortLevel = gpiPortLevel;
    }

    public String readerSerialNumber;

    public String getReaderSerialNumber() {
        return readerSerialNumber;
    }

    public void setReaderSerialNumber(String readerSerialNumber) {
        this.readerSerialNumber = readerSerialNumber;
    }

    public LogAppAllGpiState() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 =  "0001";
            this.msgType.msgId = 2;
            this.dataLen = 0;
        } catch (Exception e) {
        }

    }

    @Override
    public void ackPack() {
        BitBuffer bitBuffer = BitBuffer.allocateDynamic();

        bitBuffer.putLong(gpiPortLevel,32);

        this.cData = bitBuffer.asByteArray();
        this.dataLen = this.cData.length;
    }

    @Override
    public void ackUnpack() {
        // An empty payload leaves gpiPortLevel unchanged.
        if (null == this.cData || this.cData.length <= 0) {
            return;
        }
        BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
        bitBuffer.position(0);
        gpiPortLevel = bitBuffer.getIntUnsigned(32);
    }



    /**
     * Sets a marker bit just above the wanted width so leading zeros survive, then drops it. A long
     * is used so that width 32 keeps its marker above bit 31. E.g. bit 4, level 5:
     * 10101 becomes "0101".
     */
    public String toBinaryString(int bit) {
        return toBinaryString(gpiPortLevel, bit);
    }

    public String toBinaryString(int dt31,int bit) {
        return Long.toBinaryString((dt31 & 0xFFFFFFFFL) | 1L << bit).substring(1);
    }

    @Override
    public void pack() {
        super.pack();
    }
}
