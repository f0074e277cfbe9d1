/*
 * Builds the four-byte file-conflict light request (marker, layer, antenna and on flag) and reads
 * the same layout back through ReceivedInfo, which wraps this message's own payload.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * 文件冲突吗灯
 */
public class MsgFileWrongLight_YRF853 extends RequestMessage {
    public MsgFileWrongLight_YRF853() { }

    public MsgFileWrongLight_YRF853(int layerNO, int antennaNO, boolean isOn) {
        payload = new byte[4];
        // Lead byte 0x00 goes before the values, unlike the lone 0x01 that the query constructors
        // in these files send.
        payload[0] = 0x00;
        payload[1] = (byte) (layerNO & 0xFF); // layer no
        payload[2] = (byte) (antennaNO & 0xFF); // antenna no
        payload[3] = (byte) (isOn ? 1 : 0);
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null) {
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public boolean IsOn() {
            // Only a byte of exactly 1 reads as on; short buffers give false here, and the getters
            // below give 0.
            return buff.length >= 4 && buff[3] == 0x01;
        }

        public int getAntennaNO() {
            return buff.length >= 3 ? (buff[2] & 0xFF) : 0;
        }

        public int getLayerNO() {
            return buff.length >= 2 ? (buff[1] & 0xFF) : 0;
        }
    }
}
