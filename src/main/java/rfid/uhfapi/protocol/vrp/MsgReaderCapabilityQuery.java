/*
 * Builds a capability query whose payload is the single byte 1, and decodes the wrapped buffer
 * through a cached ReceivedInfo. After byte 0, the getters expect six ASCII model bytes, then one
 * byte each for antenna count, minimum power and maximum power.
 */
package rfid.uhfapi.protocol.vrp;

import java.io.UnsupportedEncodingException;
import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: Reader capability query. Only inquiry, no configuration.
 */
public class MsgReaderCapabilityQuery extends RequestMessage {
    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null) {
            if (payload == null) return null;
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        /**
         * Model
         */
        public String getModelNumber() {
            // Needs bytes 1-6, so at least seven bytes; a shorter buffer or an encoding failure
            // returns an empty string.
            if (buff.length >= 7) {
                byte[] temp = new byte[6];
                System.arraycopy(buff, 1, temp, 0, temp.length);
                try {
                    return new String(temp, "ascii");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                return "";
            }
        }

        /**
         * Antenna count
         */
        public byte getAntennaCount() {
            if (buff.length >= 8) {
                // Each one-byte field has its own length check, so a short buffer still yields the
                // fields it holds and 0 for the rest; values are returned signed.
                return buff[7];
            } else {
                return 0;
            }
        }

        /**
         * Minimum power value.
         */
        public byte getMinPowerValue() {
            if (buff.length >= 9) {
                return buff[8];
            } else {
                return 0;
            }
        }

        /**
         * Maximum power value：MaxPowerValue 1
         */
        public byte getMaxPowerValue() {
            if (buff.length >= 10) {
                return buff[9];
            } else {
                return 0;
            }
        }
    }

    public MsgReaderCapabilityQuery() {
        payload = new byte[1];
        payload[0] = 1;
    }
}
