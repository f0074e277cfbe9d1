/*
 * Describes an RS485 node by its frequency area; getAddress and sendWithTimeout throw
 * NullPointerException whenever called.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReaderCommand;
import rfid.uhfapi.entities.FrequencyArea;

public class Rs485Item {
	public FrequencyArea frequencyArea;

	public byte getAddress() {
		throw new NullPointerException();
	}

	public boolean sendWithTimeout(ReaderCommand cmd, int timeoutMS) {
		throw new NullPointerException();
	}
}
