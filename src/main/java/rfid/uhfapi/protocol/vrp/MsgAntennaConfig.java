/*
 * Builds the request that reads or sets which of 64 antennas are enabled. The antennas are packed
 * as a bitmask in bytes 1-8 after a leading 0x00, and the reply is decoded with the same layout.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.AntennaStatus;

/*
 * 设置读取天线参数
 */
public class MsgAntennaConfig extends RequestMessage {

    // 解析接收到的数据报文
    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public AntennaStatus[] getAntennaStatusAry() {
            AntennaStatus[] ary = null;
            // A buffer under 9 bytes gives null. aryIdx is increased before AntennaNO is set, so
            // entries are numbered 1-64, with bit 0 of buff[8] as antenna 1.
            if (buff.length >= 9) {
                ary = new AntennaStatus[64];
                int aryIdx = 0;
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        AntennaStatus status = new AntennaStatus();
                        ary[aryIdx++] = status;
                        status.AntennaNO = (byte) aryIdx;
                        status.IsEnable = (buff[8 - i] & (1 << j)) > 0;
                    }
                }
            }
            return ary;
        }
    }

    public MsgAntennaConfig() {
        payload = new byte[1];
        payload[0] = 0x01;
    }

    //参数:天线状态, 如果某一天线状态的IsEnable为true，则使能该天线
    public MsgAntennaConfig(AntennaStatus[] status) {
        payload = new byte[9];
        payload[0] = 0x00;

        for (AntennaStatus stat : status) {
            if ( stat.IsEnable) {
                // Disabled entries and numbers outside 1-64 leave their bits clear.
                if ((stat.AntennaNO > 0) && (stat.AntennaNO < 65)) {
                    // Antenna n goes to bit (n-1)%8 of byte 8-(n-1)/8. Example: 8 gives i=0 and
                    // j=1, which is corrected to bit 7 of payload[8]; 9 gives bit 0 of payload[7];
                    // 64 gives bit 7 of payload[1].
                    int i = stat.AntennaNO % 8;        //位
                    int j = stat.AntennaNO / 8;        //字节
                    if (i == 0) {
                        j--;
                        i = 8;
                    }
                    byte mask = (byte) (1 << (i - 1));

                    payload[8 - j] |= mask;
                }
            }
        }
    }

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
