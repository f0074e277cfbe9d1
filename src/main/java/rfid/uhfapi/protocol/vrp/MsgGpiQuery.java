/*
 * Asks for the input level of one GPI port with 0x01 and the port number, and turns the payload
 * back into a port number and a GpioLevel.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.GpioLevel;
import rfid.uhfapi.entities.GpioLevelParameter;

/**
 * 读取 GPI 输入电平
 */
public class MsgGpiQuery extends RequestMessage {

    public MsgGpiQuery() {
    }

    /**
     * @param portNo 引脚编号
     */
    public MsgGpiQuery(byte portNo) {
        payload = new byte[2];
        payload[0] = 0x01;
        payload[1] = portNo;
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

        public GpioLevelParameter getGpiLevel() {
            GpioLevelParameter gpoLevel = new GpioLevelParameter();
            if (buff.length >= 3) {
                gpoLevel.PortNO = buff[1];
                GpioLevel[] levels = GpioLevel.values();
                // The level byte is read unsigned and used as an index into GpioLevel's
                // declaration order; an index past the last constant, or a buffer under three
                // bytes, leaves Level unset.
                int index = buff[2] & 0xff;
                if (index < levels.length) {
                    gpoLevel.Level = levels[index];
                }
            }
            return gpoLevel;
        }
    }
}
