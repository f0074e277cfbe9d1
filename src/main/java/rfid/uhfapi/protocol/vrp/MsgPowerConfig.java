/*
 * Builds the all-antenna power message. The no-argument form sends the single byte 1 to read
 * powers, and the array form sends 0 followed by one power byte per antenna. getReceivedMessage
 * wraps payload in a cached ReceivedInfo, whose getPowers maps byte i to antenna i.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.AntennaPower;

/**
 * Description: Power configuration of all ports
 */
public class MsgPowerConfig extends RequestMessage {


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
         * Read aerial power
         *
         */
        public AntennaPower[] getPowers() {
            AntennaPower[] powers = null;
            if (buff.length >= 2) {
                // One entry per byte after the first: buff [0,30,25] gives antenna 1 power 30 and
                // antenna 2 power 25; fewer than two bytes returns null, not an empty array.
                powers = new AntennaPower[buff.length - 1];
                for (int i = 1; i < buff.length; i++) {
                    AntennaPower power = new AntennaPower();
                    powers[i - 1] = power;
                    power.AntennaNO = (byte) i;
                    power.PowerValue = buff[i];
                }
            }
            return powers;
        }
    }


    /**
     * Configuration of the power to all antennas
     *
     * @param values,值大小为天线的个数，第一个为天线1功率，依此类推。
     */
    public MsgPowerConfig(byte[] values) {
        // Antenna order follows the array index, shifted by one for the leading 0; an empty array
        // sends just [0].
        payload = new byte[values.length + 1];
        payload[0] = 0;
        for (int i = 0; i < values.length; i++) {
            payload[i + 1] = values[i];
        }
    }

    /**
     * Read all antenna ports
     */
    public MsgPowerConfig() {
        payload = new byte[1];
        payload[0] = 1;
    }

}
