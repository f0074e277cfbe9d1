/*
 * Queries or sets one GPO port's output level. The query sends 0x01 and the port, and the set form
 * sends 0x00, the port and the level's ordinal. ReceivedInfo reads the port and level back from
 * the same positions.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.GpioLevel;
import rfid.uhfapi.entities.GpioLevelParameter;

public class MsgGpoConfig extends RequestMessage {

    public MsgGpoConfig() {
    }

    /**
     * @param portNo 引脚编号
     */
    public MsgGpoConfig(byte portNo) {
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

    public MsgGpoConfig(GpioLevelParameter gpioLevelParameter) {
        payload = new byte[3];
        payload[0] = 0x00;
        payload[1] = gpioLevelParameter.PortNO;
        // Level must not be null; its ordinal is the wire value, so the GpioLevel declaration
        // order fixes the encoding.
        payload[2] = (byte) gpioLevelParameter.Level.ordinal();
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public GpioLevelParameter getGpoLevel() {
            GpioLevelParameter gpoLevel = new GpioLevelParameter();
            if (buff.length >= 3) {
                gpoLevel.PortNO = buff[1];
                GpioLevel[] levels = GpioLevel.values();
                int index = buff[2] & 0xff;
                // An index outside GpioLevel, or a buffer under three bytes, leaves Level unset.
                if (index < levels.length) {
                    gpoLevel.Level = levels[index];
                }
            }
            return gpoLevel;
        }
    }
}
