/*
 * Gets or sets the read and stop intervals: a lone 0x01 queries them, and the set form sends 0x00
 * and then each time as a 16-bit big-endian value.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * 获取间隔时间
 */
public class MsgIntervalTimeConfig extends RequestMessage {

    public MsgIntervalTimeConfig() {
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

    public MsgIntervalTimeConfig(int readTime, int stopTime) {
        payload = new byte[1 + 4];
        payload[0] = 0x00;
        // Values above 65535 lose their high bits.
        payload[1] = (byte) (readTime >> 8);
        payload[2] = (byte) (readTime & 0xff);
        payload[3] = (byte) (stopTime >> 8);
        payload[4] = (byte) (stopTime & 0xff);
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public int getReadTime() {
            return buff.length >= 3 ? ((buff[1] & 0xff) << 8) + (buff[2] & 0xff) : 0;
        }

        public int getStopTime() {
            // This length is checked apart from the read time, so a three- or four-byte buffer
            // gives a read time but a stop time of 0.
            return buff.length >= 5 ? ((buff[3] & 0xff) << 8) + (buff[4] & 0xff) : 0;
        }
    }
}
