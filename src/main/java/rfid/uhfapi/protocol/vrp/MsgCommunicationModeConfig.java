/*
 * Builds the request that reads the communication mode (a lone 0x01) or sets it (0x00 plus a mode
 * byte). The reply's mode is byte 1, or 0 when the reply is shorter.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

//通讯方式设置
public class MsgCommunicationModeConfig extends  RequestMessage {
    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public byte getMode() {
            byte b = 0;
            if (buff.length >= 2)
                b = buff[1];
            return b;
        }
    }

    public MsgCommunicationModeConfig() {
        payload = new byte[1];
        payload[0] = 0x01;
    }

    //参数: 通讯方式
    public MsgCommunicationModeConfig(byte mode) {
        payload = new byte[2];
        payload[0] = 0x00;
        payload[1] = mode;
    }

    /**
     * Wraps payload once, and later calls return the cached object.
     */
    @Override
    public ReceivedInfo getReceivedMessage() {
        if (this.recvInfo == null) {
            if (payload == null)
                return null;

            this.recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) this.recvInfo;
    }
}
