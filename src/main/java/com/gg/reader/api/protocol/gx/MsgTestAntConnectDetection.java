/*
 * Defines the test-type antenna connection check. The request optionally carries an 8-bit
 * threshold, and the reply returns the antenna count and a 32-bit status bitmask. thresholdValue
 * uses Integer.MAX_VALUE to mean unset. pack and ackPack both write tag 1 and the threshold only
 * when it has been changed from that value. The byte-array constructor parses the same tag layout
 * back into the field. ackUnpack fills antCount and status and always sets return code 0.
 * toBinaryBuilder then turns status into a zero-padded bit string, one character per antenna.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * 天线检测指令
 */
public class MsgTestAntConnectDetection extends Message {
    /**
     * 天线数量
     */
    public int antCount;
    /**
     * 天线状态
     */
    public int status;

    /**
     * 阀值
     */
    public int thresholdValue = Integer.MAX_VALUE;

    /**
     * 天线检测指令实例化
     */
    public MsgTestAntConnectDetection() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_TEST;
            this.msgType.msgId = EnumG.TestMid_AntConnectDetection;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * 根据字节数组实例化
     *
     * @param data 字节数组
     */
    public MsgTestAntConnectDetection(byte[] data) {
        this();
        if (data != null) {
            try {
                if (data.length > 0) {
                    BitBuffer bitBuffer = BitBuffer.wrap(data);
                    bitBuffer.position(0);
                    // The loop reads one tag byte per pass until the bit position reaches the end
                    // of the data. Tag 1 also takes one value byte. Any other tag consumes only
                    // its own byte.
                    while (bitBuffer.position() / 8 < data.length) {
                        byte nx = bitBuffer.getByte();
                        switch (nx) {
                            case 1:
                                this.thresholdValue = bitBuffer.getIntUnsigned(8);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void ackPack() {
        try {
            BitBuffer builder = BitBuffer.allocateDynamic();
            if (Integer.MAX_VALUE != this.thresholdValue) {
                builder.putInt(0x01, 8);
                builder.putInt(this.thresholdValue, 8);
            }
            this.cData = builder.asByteArray();
            this.dataLen = cData.length;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 转换方法
     */
    @Override
    public void ackUnpack() {
        if (cData != null && this.cData.length > 0) {
            BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
            bitBuffer.position(0);
            // The reply layout is 1 byte of antenna count, then 4 bytes of status.
            this.antCount = bitBuffer.getIntUnsigned(8);
            this.status = bitBuffer.getIntUnsigned(32);
            this.setRtCode((byte) 0);
        }
    }

    /**
     * 获得天线数量
     *
     * @return 天线数量
     */
    public int getAntCount() {
        return antCount;
    }

    /**
     * 获得天线状态
     *
     * @return 天线状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获得阀值
     *
     * @return 阀值
     */
    public int getThresholdValue() {
        return thresholdValue;
    }

    /**
     * 转换
     */
    @Override
    public void pack() {
        try {
            BitBuffer builder = BitBuffer.allocateDynamic();
            if (Integer.MAX_VALUE != this.thresholdValue) {
                builder.putInt(0x01, 8);
                builder.putInt(this.thresholdValue, 8);
            }
            this.cData = builder.asByteArray();
            this.dataLen = cData.length;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置天线数量
     *
     * @param antCount 天线数量
     */
    public void setAntCount(int antCount) {
        this.antCount = antCount;
    }

    /**
     * 设置天线状态
     *
     * @param status 天线状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置阀值
     *
     * @param thresholdValue 阀值
     */
    public void setThresholdValue(int thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    /**
     * 转换构造字符串
     *
     * @param antCount 天线数量
     * @return 字符串
     */
    public StringBuilder toBinaryBuilder(int antCount) {
        // Integer.toBinaryString drops leading zeros, so the string is padded on the left to
        // antCount characters. The highest bit comes first and bit 0 comes last. A count shorter
        // than the string leaves it as is.
        String intString = Integer.toBinaryString(this.status);
        StringBuilder builder = new StringBuilder(intString);
        if (antCount - intString.length() > 0) {
            // Padding is done by reversing, appending zeros and reversing back. For example,
            // status 5 with 4 antennas gives "101", then "1010", then "0101".
            builder.reverse();
            String str = "%0" + ((antCount - intString.length())) + "d";
            builder.append(String.format(str, 0));
            builder.reverse();
        }
        return builder;
    }

    /**
     * 天线值转二进制
     *
     * @return 天线值转二进制
     */
    public StringBuilder toBinaryBuilder() {
        return this.toBinaryBuilder(this.antCount);
    }
}
