/*
 * Builds the request that reads the air protocol (0x01) or sets it (0x00 plus a protocol), and
 * reads the protocol back from byte 1 of the reply.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.AirProtocol;

/*
 * 设置读取协议类型
 */
public class MsgAirProtocolConfig extends RequestMessage {

	public class ReceivedInfo extends ReceivedMessageBase {
		public ReceivedInfo(byte[] buff) {
			super(buff);
		}

		public AirProtocol getProtocol() {
			AirProtocol p = AirProtocol.ISO18000_6C;
			// The wire value is the AirProtocol ordinal, so reordering that enum changes what is
			// sent. A reply under 2 bytes gives ISO18000_6C.
			if (buff.length >= 2)
				p = AirProtocol.values()[(int) buff[1]];
			return p;
		}
	}

	public MsgAirProtocolConfig() {
		payload = new byte[1];
		payload[0] = 0x01;
	}

	//设置读取协议类型
	public MsgAirProtocolConfig(AirProtocol protocol) {
		payload = new byte[2];
		payload[0] = 0x00;
		payload[1] = (byte) protocol.ordinal();
	}

	@Override
	public ReceivedInfo getReceivedMessage() {
		if (recvInfo == null) {
			if (payload == null)
				return null;

			recvInfo = new ReceivedInfo(payload);
		}
		return (ReceivedInfo) recvInfo;
	}

}
