/*
 * Carries a battery reading (metered voltage, charge percentage and charging state) in an app-type
 * message. The constructor sets the message type and id, and pack adds no body. ackPack writes the
 * three fields into cData, and ackUnpack or the byte[] constructor reads them back in the same
 * order and widths.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * 获取机场信息
 */
public class MsgAppGetLxAirPortParam extends Message {
    public int voltage;        //电池计量电压值     16 bits
    public int electricQuantity;    //电池计量百分比       8 bits
    public int chargeState;         //充电状态            8 bits

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(int electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    @Override
    public void pack() {

    }

    @Override
    public void ackPack() {
        try {
            BitBuffer buf = BitBuffer.allocateDynamic();
            // The order and widths (16, 8, 8 bits) must match both readers below, which gives a
            // 4-byte payload.
            buf.putInt(voltage, 16);
            buf.putInt(electricQuantity, 8);
            buf.putInt(chargeState, 8);
            cData = buf.asByteArray();
            // dataLen follows the packed size, 4 bytes for these three fields.
            dataLen = cData.length;
        } catch (Exception e) {
        }
    }

    @Override
    public void ackUnpack() {
        // Null or empty cData leaves the fields and the return code untouched.
        if (cData != null && cData.length > 0) {
            BitBuffer buf = BitBuffer.wrap(cData);
            buf.position(0);
            voltage = buf.getIntUnsigned(16);
            electricQuantity = buf.getIntUnsigned(8);
            chargeState = buf.getIntUnsigned(8);
            // A zero return code is set only after a non-empty payload has been read.
            setRtCode((byte) 0x00);
        }
    }

    public MsgAppGetLxAirPortParam() {
        try {
            msgType = new MsgType();
            msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            msgType.msgId = (byte) EnumG.AppMid_GetLxAirportParam;
            dataLen = 0;
        } catch (Exception ex) {

        }
    }

    @Override
    public String toString() {
        return "MsgAppGetLxAirPortParam{" +
                "voltage=" + voltage +
                ", electricQuantity=" + electricQuantity +
                ", chargeState=" + chargeState +
                '}';
    }

    public MsgAppGetLxAirPortParam(byte[] data) {
        this();
        // This uses the same layout as ackUnpack but sets no return code. A read failure is
        // swallowed, so fields read before it keep their values and the rest stay 0.
        if (data != null && data.length > 0) {
            try {
                BitBuffer buf = BitBuffer.wrap(data);
                buf.position(0);
                voltage = buf.getIntUnsigned(16);
                electricQuantity = buf.getIntUnsigned(8);
                chargeState = buf.getIntUnsigned(8);
            } catch (Exception ex) {
            }
        }
    }
}
