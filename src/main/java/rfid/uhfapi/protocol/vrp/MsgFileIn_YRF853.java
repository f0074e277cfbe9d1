/*
 * Builds the request that puts a file's EPC at a layer and antenna, laid out as layer, antenna,
 * EPC length, then the EPC bytes. Given a list of chunks, this message carries the last one and
 * keeps the list for its executing handler.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.List;

import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.entities.FileInParameter_YRF853;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

//文件放入

public class MsgFileIn_YRF853 extends RequestMessage {
	public final Event executingEvent = new Event(this,
			"MsgFileIn_YRF853_OnExecuting");

	public List<byte[]> chunks;	//分包数据
	


	public MsgFileIn_YRF853() {

	}

	public MsgFileIn_YRF853(int LayerNO,int AntennaNO,byte []EPC)
	{
		int len = EPC.length;
		
		payload = new byte[len+3];
		
		payload[0] = (byte)(LayerNO&0xFF);
		payload[1] = (byte)(AntennaNO&0xFF);
		payload[2] = (byte)(len&0xFF);
		
		System.arraycopy(EPC, 0, payload, 3, len);
	}
	
	
	public MsgFileIn_YRF853(FileInParameter_YRF853 in_) {
		
		byte[] dataBytes = in_.EPC;
		int len = dataBytes.length;
		payload = new byte[len+3];
    	
    	payload[0] = (byte)(in_.Level &0xFF);
    	payload[1] = (byte)(in_.Antenna&0xFF);
    	payload[2] = (byte)(len&0xFF);
    	
		System.arraycopy(dataBytes, 0, payload, 3, len);
		
	}

	// 增加分包放标签
	public MsgFileIn_YRF853(int LayerNO,int AntennaNO, List<byte[]> data) {
		int chunkCount = data.size();

		// An empty list leaves payload unset, and a single chunk is sent with no handler.
		if (chunkCount > 0) {
			if (chunkCount > 1) {
				this.chunks = data;

				this.OnExecuting = new EventHandler();
				this.OnExecuting.addEvent(this.executingEvent);
			}
			
			byte[] dataBytes = data.get(data.size() - 1);
			int len = dataBytes.length;
			payload = new byte[len+3];
	    	
	    	payload[0] = (byte)(LayerNO &0xFF);
	    	payload[1] = (byte)(AntennaNO&0xFF);
	    	payload[2] = (byte)(len&0xFF);
	    	
			System.arraycopy(data.get(data.size() - 1), 0, payload, 3, len);
			
		}

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();

		if (this.OnExecuting != null) {
			this.OnExecuting.removeEvent(this.executingEvent);
		}
	}
	

	/** Sends every chunk but the last, which this message carries, each as its own file-in. */
	public void MsgFileIn_YRF853_OnExecuting(AbstractReader reader) {
		for (int i = 0; i < chunks.size() - 1; i++) {
			// Goes through the three-argument byte[] constructor, so the new messages register no
			// handler of their own. payload[0] is a signed byte: layer 200 is stored as -56, and
			// the & 0xFF in that constructor turns it back into 200.
			reader.Send(new MsgFileIn_YRF853(payload[0], payload[1], chunks.get(i)));
		}
	}
}
