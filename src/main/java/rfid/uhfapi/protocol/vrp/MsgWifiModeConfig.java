/*
 * Queries or sets the Wi-Fi TCP mode and server port. A set payload is 0, the mode's ordinal, then
 * the port as two big-endian bytes; a query sends the single byte 1. ReceivedInfo reads the same
 * fields from bytes 1 to 3.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.ReaderTcpMode;

/**
 * WIFI模式管理消息
 */
public class MsgWifiModeConfig extends RequestMessage {

    //#region 获取WIFI模式和端口消息
    /**
     * 获取WIFI模式和端口消息
     */
    public MsgWifiModeConfig() {

        payload = new  byte[1];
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
         * 获取WIFI模式
         *
         * @return 模式
         */
        public ReaderTcpMode getMode(){
            ReaderTcpMode mode = ReaderTcpMode.Server;
            // A missing or out-of-range mode byte reports Server; the mode is mapped by enum
            // declaration order in both directions.
            if (buff.length >= 2 && (buff[1] & 0xFF) < ReaderTcpMode.values().length)
                mode = ReaderTcpMode.values()[buff[1] & 0xFF];
            return mode;
        }
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }
        /**
         * 获取服务器端口号
         */
        public int getServerPortNO() {
            int port = 0;
            if (buff.length >= 4)
                port = ((buff[2] & 0xFF) << 8) + (buff[3] & 0xFF);
            return port;
        }
    }
    //#endregion

    /**
     * 设置WIFI模式和端口
     *
     * @param mode   要指定的模式
     * @param serverPortNO  服务器端口号
     */
    public MsgWifiModeConfig(ReaderTcpMode mode,int serverPortNO){
        payload =  new byte[4];
        payload[0] = 0;
        payload[1] = (byte)mode.ordinal();
        // Only the low 16 bits of the port are sent.
        payload[2] = (byte)(serverPortNO >> 8);
        payload[3] = (byte)(serverPortNO & 0xFF);
    }
}
