/*
 * Queries or sets a single Wi-Fi status byte: 1 alone queries it, and 0 followed by the value sets
 * it. ReceivedInfo reads the value from byte 1.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * WIFI状态管理消息
 */
public class MsgWifiStatusConfig extends RequestMessage {

    //#region 获取WIFI状态消息
    public MsgWifiStatusConfig() {
        payload = new byte[1] ;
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
    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }
        /**
         * 获取WIFI状态
         */
        public byte getStatus() {
            byte status = 0;
            // A reply shorter than two bytes reports 0, the same value a real status of 0 gives.
            if (buff.length >= 2)
                status = buff[1];
            return status;
        }
    }
    //#endregion

    /**
     * 设置WIFI状态
     * @param status 要指定的状态
     */
    public MsgWifiStatusConfig(byte status){
        payload = new byte[2];
        payload[0] = 0;
        payload[1] = status;
    }
}
