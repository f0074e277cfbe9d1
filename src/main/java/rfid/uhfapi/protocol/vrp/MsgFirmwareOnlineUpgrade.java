/*
 * Wraps one firmware upgrade frame as a 4-byte big-endian frame number followed by the frame data,
 * and reads the frame number back from the first four bytes of the payload.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

public class MsgFirmwareOnlineUpgrade extends RequestMessage {
    public MsgFirmwareOnlineUpgrade() {
    }

    public MsgFirmwareOnlineUpgrade(int frameNO, byte[] frameData) {
        // frameData must not be null; its length sets the payload size.
        payload = new byte[4 + frameData.length];
        payload[0] = (byte) (frameNO >> 24); // 升级编号 H
        payload[1] = (byte) (frameNO >> 16 & 0xff); // 升级编号 M
        payload[2] = (byte) (frameNO >> 8 & 0xff); // 升级编号 L
        payload[3] = (byte) (frameNO & 0xff); //升级编号
        System.arraycopy(frameData, 0, payload, 4, frameData.length);
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null)
            recvInfo = new ReceivedInfo(payload);
        return (ReceivedInfo) recvInfo;
    }

    public class ReceivedInfo extends ReceivedMessageBase {

        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        /**
         * 获取服务器收到的帧编号
         *
         * @return 帧编号
         */
        public int getFrameAddress() {
            // Example: bytes 00 00 01 02 give 258; buffers under four bytes give 0.
            return buff.length >= 4 ? ((buff[0] & 0xff) << 24) + ((buff[1] & 0xff) << 16) + ((buff[2] & 0xff) << 8) + (buff[3] & 0xff) : 0;
        }
    }
}
