/*
 * Builds the session-configuration request and decodes session settings from a reply. The
 * no-argument form sends the single byte 1. The SessionInfo form sends byte 0 followed by the
 * Session and Flag ordinals. getReceivedMessage parses the payload once and caches it.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.entities.Flag;
import rfid.uhfapi.entities.Session;
import rfid.uhfapi.entities.SessionInfo;

public class MsgSessionConfig extends RequestMessage {

    public MsgSessionConfig() {
        super();

        this.payload = new byte[1];
        this.payload[0] = 1;
    }

    public MsgSessionConfig(SessionInfo parameter) {
        super();

        this.payload = new byte[3];

        this.payload[0] = 0;
        // Enum ordinals go on the wire, so reordering the Session or Flag constants changes the
        // bytes that are sent and read back.
        this.payload[1] = (byte) parameter.Session.ordinal();
        this.payload[2] = (byte) parameter.Flag.ordinal();
    }
    public class ReceivedInfo extends rfid.uhfapi.core.ReceivedMessageBase {
        public ReceivedInfo(byte[] receivedMessage) {
            super(receivedMessage);
        }

        public SessionInfo getSessionParam() {
            SessionInfo info = new SessionInfo();
            // A reply under 3 bytes yields a SessionInfo with default fields. A byte beyond an
            // enum's range throws ArrayIndexOutOfBoundsException.
            if(buff.length < 3) return info;

            info.Session = Session.values()[buff[1]];
            info.Flag = Flag.values()[buff[2]];

            return info;
        }
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null) {
            if (payload == null) { return null;};
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }
}
