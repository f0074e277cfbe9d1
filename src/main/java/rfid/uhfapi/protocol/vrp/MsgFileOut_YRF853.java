/*
 * Builds the two-byte file-out request, layer then antenna, each kept to its low 8 bits. The array
 * constructor puts the last antenna in this message's own payload. When more than one antenna is
 * given, it hooks the OnExecuting event so that MsgFileOut_YRF853_OnExecuting sends one extra
 * message through the reader for each other antenna. finalize unhooks that event again.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.entities.FileOutParameter_YRF853;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

public class MsgFileOut_YRF853 extends RequestMessage {

    public MsgFileOut_YRF853() {

    }

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		if (OnExecuting != null)
		{
			OnExecuting.removeEvent(e);
		}
	}
	
	/**
	 * Named after the handler method MsgFileOut_YRF853_OnExecuting below.
	 */
	public final Event e = new Event(this, "MsgFileOut_YRF853_OnExecuting");

    public MsgFileOut_YRF853(int layerNo) {
        payload = new byte[2];
        payload[0] = (byte) (layerNo & 0xff); // layer no
        payload[1] = 0;
    }

    public MsgFileOut_YRF853(FileOutParameter_YRF853 fileOutParameter) {
        payload = new byte[2];
        payload[0] = (byte) (fileOutParameter.Level & 0xff); // layer no
        payload[1] = (byte) (fileOutParameter.Antenna & 0xff); // antenna no
    }

    public MsgFileOut_YRF853(int layerNo, int antennaNO) {
        payload = new byte[2];
        payload[0] = (byte) (layerNo & 0xff); // layer no
        payload[1] = (byte) (antennaNO & 0xff); // antenna no
    }

    public MsgFileOut_YRF853(int layerNo, int[] beAccepteds) {
        if (beAccepteds != null && beAccepteds.length > 0) {
            // A single antenna needs no extra sends, so no event is hooked.
            if (beAccepteds.length > 1)
            {
	            this.beAccepteds = beAccepteds;
	            OnExecuting = new EventHandler();
	            OnExecuting.addEvent(e);              
            }
            
            payload = new byte[2];
            payload[0] = (byte) (layerNo & 0xff); // layer no
            // Example: {1, 2, 3} puts antenna 3 here, and the handler sends 1 and 2.
            payload[1] = (byte) (beAccepteds[beAccepteds.length - 1] & 0xff); // antenna no
        }
    }

    /** Set only when more than one antenna is given. */
    public int[] beAccepteds;

    /** Sends a file-out for each antenna but the last, which this message carries. */
    public void MsgFileOut_YRF853_OnExecuting(AbstractReader reader) {
        for (int i = 0; i < beAccepteds.length - 1; i++) {
            // Masking with 0xff turns the stored layer byte back into a value from 0 to 255 before
            // the message is rebuilt.
            reader.Send(new MsgFileOut_YRF853(payload[0] & 0xff, beAccepteds[i]));
        }
    }
}
