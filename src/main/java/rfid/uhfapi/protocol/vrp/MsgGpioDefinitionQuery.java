/*
 * Queries how the GPIO ports are defined with a lone 0x01, and maps each payload byte after the
 * first to one port.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.GpioDefinition;
import rfid.uhfapi.entities.GpioInfo;

public class MsgGpioDefinitionQuery extends RequestMessage {
    public MsgGpioDefinitionQuery() {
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

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public GpioInfo[] getGpioInformation() {
            GpioInfo[] gpioInfo;
            if (buff.length > 1) {
                // Port numbers are 1-based positions: a four-byte buffer yields ports 1 to 3, each
                // byte converted by GpioDefinition.valueOf.
                gpioInfo = new GpioInfo[buff.length - 1];
                for (int i = 1; i < buff.length; i++) {
                    gpioInfo[i - 1] = new GpioInfo();
                    gpioInfo[i - 1].PortNO = (byte) i;
                    gpioInfo[i - 1].Definition = GpioDefinition.valueOf(buff[i]);
                }
            } else {
                // A buffer of one byte or less gives null rather than an empty array.
                gpioInfo = null;
            }
            return gpioInfo;
        }
    }
}
