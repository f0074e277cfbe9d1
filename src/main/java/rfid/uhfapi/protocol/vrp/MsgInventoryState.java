package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

public class MsgInventoryState extends RequestMessage {

    /**
     * No constructor sets payload; until a frame fills it, this wraps the empty payload.
     */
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

        /**
         * Reads byte 0 directly, with no lead byte before it; only the exact value 0x01 counts as
         * inventory.
         */
        public boolean getIsInventory() {
            return buff.length >= 1 && buff[0] == 0x01;
        }
    }
}
