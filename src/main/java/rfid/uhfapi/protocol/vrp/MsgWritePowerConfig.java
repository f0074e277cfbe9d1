/*
 * Queries or sets the reader's power as one byte: 1 alone queries it, and 0 followed by the value
 * sets it. ReceivedInfo reads the value from byte 1.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * 读写器功率控制消息
 */
public class MsgWritePowerConfig extends RequestMessage {

    //#region 获取读写器功率消息
    /**
     * 获取读写器功率消息
     */
    public MsgWritePowerConfig() {
        payload =new byte[1];
        payload[0] = 1;
    }
    //#endregion

    //#region 收到消息对象
    @Override
    public ReceivedInfo getReceivedMessage() {
        if(recvInfo != null)
            return (ReceivedInfo)recvInfo;
        if(payload ==null)
            return null;
        recvInfo =new ReceivedInfo(payload);
        return (ReceivedInfo)recvInfo;
    }
    public class ReceivedInfo extends ReceivedMessageBase
    {
        /**
         * 获取读写器功率
         */
        public byte getPower() {
            byte power = 0;
            // The byte is signed, so a value above 127 comes back negative unless masked with
            // 0xFF; a short reply gives 0.
            if (buff.length >= 2)
                power = buff[1];
            return power;
        }
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }
    }
    //#endregion

    /**
     * 设置读写器功率
     *
     * @param power 要设置的读写器功率
     */
    public MsgWritePowerConfig(byte power) {
        payload = new byte[2];
        payload[0] = 0;
        payload[1] = power;
    }
}
