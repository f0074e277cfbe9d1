/*
 * Builds a 14-byte request carrying a level byte and a 96-bit antenna bitmap, taken either from a
 * boolean list or from antenna numbers starting at 1. It also turns a reply payload into a record
 * with a file status and an EPC. getReceivedMessage parses the payload through ReceivedInfo once
 * and caches the result in recvInfo, so later calls return the same object.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.Util;
import rfid.uhfapi.entities.RxdFileEPCData_YRF853;
import rfid.uhfapi.entities.SelectReadEPCParameter_YRF853;

public class MsgSelectReadEPC_YRF853 extends rfid.uhfapi.protocol.vrp.RequestMessage {
    public MsgSelectReadEPC_YRF853() {
        super();
    }

    public MsgSelectReadEPC_YRF853(SelectReadEPCParameter_YRF853 parameter) {
        this.isReturn = false;
        // Byte 0 is fixed at 1 and byte 1 holds the level. Bytes 2 to 13 form the 96-bit antenna
        // bitmap, most significant bit first.
        this.payload = new byte[14];
        this.payload[0] = 1;
        this.payload[1] = (byte) ((parameter.Level & 0xff));

        // 天线号注册
        int i = 0;
        // Entry i of Antenna maps to byte 2 + i/8, bit 7 - i%8, so entry 9 sets 0x40 in byte 3.
        // Entries after the 96th are ignored because the bitmap has no room for them.
        for (boolean b : parameter.Antenna) {
            int n = i / 8;
            int m = i % 8;
            m = 7 - m;

            int sel = 0x01 << m;
            if (b) this.payload[2+n] = (byte) (payload[2+n] | sel);

            i++;

            if (i >= 96) break;
        }
    }

    public MsgSelectReadEPC_YRF853(int level, int[] antennaNumbers) {
        this.isReturn = false;
        this.payload = new byte[14];
        this.payload[0] = 1;
        this.payload[1] = (byte) (level & 0xff);

        // antenna numbers start at 1; number n sets bit (n - 1) counted from the high bit of byte 2
        for (int antenna : antennaNumbers) {
            int n = antenna / 8;
            int m = antenna % 8;
            // A multiple of 8 goes to the low bit of the previous byte: 8 gives n=0, m=8 and sets
            // 0x01 in byte 2, while 9 sets 0x80 in byte 3. Valid numbers are 1 to 96; 0 or
            // anything above 96 indexes outside the payload and throws
            // ArrayIndexOutOfBoundsException.
            if (m == 0) {
                n--;
                m = 8;
            }

            int sel = 0x01 << (8 - m);
            this.payload[2+n] = (byte) (payload[2+n] | sel);
        }
    }

    public class ReceivedInfo extends rfid.uhfapi.core.ReceivedMessageBase {
        public ReceivedInfo(byte[] receivedMessage)
        {
            super(receivedMessage);

            // A reply shorter than the 4 header bytes leaves tagData null.
            if(buff.length < 4) return;

            tagData = new RxdFileEPCData_YRF853();

            tagData.Level = (byte)(receivedMessage[0] & 0xff);
            tagData.Antenna = (byte)(receivedMessage[1] & 0xff);
            tagData.FileStatus = (byte)(receivedMessage[2] & 0xff);
            // Status codes 1 to 5 each get a fixed Chinese label. Any other code leaves
            // FileStatusStr unset, while FileStatus still holds the raw byte.
            switch (tagData.FileStatus)
            {
                case 1:
                    tagData.FileStatusStr = "无登记无档案";
                    break;
                case 2:
                    tagData.FileStatusStr = "无登记有档案";
                    break;
                case 3:
                    tagData.FileStatusStr = "有登记档案正常";
                    break;
                case 4:
                    tagData.FileStatusStr = "有登记无档案";
                    break;
                case 5:
                    tagData.FileStatusStr = "有登记档案替换";
                    break;
            }

            int epcLen = receivedMessage[3] & 0xff; // epc长度
            // If the EPC is cut short, EPC and EpcStrCode stay unset, but the header fields
            // already filled remain.
            if(receivedMessage.length < 4 + epcLen) return;
            tagData.EPC = new byte[epcLen];
            System.arraycopy(receivedMessage, 4, tagData.EPC, 0, epcLen);
            tagData.EpcStrCode = Util.ConvertByteArrayToHexString(tagData.EPC);
        }

        public RxdFileEPCData_YRF853 getTagData() { return  tagData; }

        public RxdFileEPCData_YRF853 tagData;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {

        if (recvInfo == null) {
            if (payload == null) { return null;};
            recvInfo = new ReceivedInfo(payload);
        }
        return  (ReceivedInfo)recvInfo;
    }
}
