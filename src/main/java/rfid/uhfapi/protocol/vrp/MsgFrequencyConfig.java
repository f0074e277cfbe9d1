/*
 * Queries or sets the frequency table. The query form sends a lone 0x01, and the set form sends
 * 0x00, an auto-set flag and the raw table bytes. ReceivedInfo splits that layout back into a
 * FrequencyTable.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.FrequencyTable;

public class MsgFrequencyConfig extends RequestMessage {
    public MsgFrequencyConfig() {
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

    public MsgFrequencyConfig(FrequencyTable frequencyTable) {
        // A null table gives a two-byte payload holding only the marker and flag; a 5-byte table
        // gives 7.
        payload = new byte[frequencyTable.FreqTable != null ? frequencyTable.FreqTable.length + 2 : 2];
        payload[0] = 0x00;
        payload[1] = (byte) (frequencyTable.IsAutoSet ? 1 : 0);
        if (payload.length > 2) {
            for (int i = 0; i < frequencyTable.FreqTable.length; i++) {
                payload[2 + i] = frequencyTable.FreqTable[i];
            }
        }
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public FrequencyTable getFreqInfo() {
            FrequencyTable freqTable = new FrequencyTable();
            if (buff.length >= 2) {
                // Only a flag byte of exactly 1 counts as auto-set.
                freqTable.IsAutoSet = buff[1] == 1;
            }
            if (buff.length > 2) {
                // FreqTable stays unset when nothing follows the flag byte.
                freqTable.FreqTable = new byte[buff.length - 2];
                for (int i = 2; i < buff.length; i++) {
                    freqTable.FreqTable[i - 2] = buff[i];
                }
            }
            return freqTable;
        }
    }
}
