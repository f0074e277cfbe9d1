/*
 * Gets or sets the filtering time: the no-argument form sends a lone 0x01, the int form sends 0x00
 * and then the time as a 16-bit big-endian value, and ReceivedInfo reads it back.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

public class MsgFilteringTimeConfig extends RequestMessage {

    public MsgFilteringTimeConfig() {
        payload = new byte[1];
        payload[0] = 0x01;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null) {
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public MsgFilteringTimeConfig(int time) {
        payload = new byte[3];
        payload[0] = 0x00;
        payload[1] = (byte) (time >> 8);
        // Only the low 16 bits survive: 300 becomes 0x01, 0x2C.
        payload[2] = (byte) (time & 0xff);
    }

    public class ReceivedInfo extends ReceivedMessageBase {

        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public int getTime() {
            return buff.length >= 3 ? ((buff[1] & 0xff) << 8) + (buff[2] & 0xff) : 0;
        }
    }
}
