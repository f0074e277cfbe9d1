/*
 * Asks for the connection state of 64 antenna ports and turns the 8-byte reply bitmask into 64
 * AntennaConnectionStatus entries.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.AntennaConnectionStatus;

/*
 * 查询状态端口状态
 */
public class MsgAntennaStatusQuery extends RequestMessage {

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public AntennaConnectionStatus[] getAntennaStatusAry() {
            AntennaConnectionStatus[] ary = null;
            // Unlike MsgAntennaConfig there is no leading byte: bit 0 of buff[7] is antenna 1 and
            // bit 7 of buff[0] is antenna 64. A buffer under 8 bytes gives null.
            if (buff.length >= 8) {
                ary = new AntennaConnectionStatus[64];
                int n = 0;
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        AntennaConnectionStatus status = new AntennaConnectionStatus();
                        ary[n++] = status;
                        status.AntennaNO = (byte) n;
                        // 位被置位表示该天线连接异常
                        status.IsNormal = (buff[7 - i] & (1 << j)) <= 0;
                    }
                }
            }
            return ary;
        }
    }

    /**
     * payload is not set here; until a reply fills it, getReceivedMessage wraps the empty payload.
     */
    public MsgAntennaStatusQuery() 
    {
    }

    /**
     * Wraps payload once and caches the result in recvInfo.
     */
    @Override
    public ReceivedInfo getReceivedMessage() {
        if (this.recvInfo == null) 
        {
            if (payload == null)
                return null;

            this.recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) this.recvInfo;
    }
}
