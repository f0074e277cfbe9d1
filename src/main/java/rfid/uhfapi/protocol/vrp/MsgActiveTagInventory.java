/*
 * Builds an inventory request for active tags and parses the reply into RxdActiveTag objects. The
 * reply is a count byte, a length byte, then that many records of that length.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.ArrayList;
import java.util.List;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.RxdActiveTag;

//有源标签盘存

public class MsgActiveTagInventory extends RequestMessage {
	
	public class ReceivedInfo extends ReceivedMessageBase {
		
		public ReceivedInfo(byte[] buff) {
			super(buff);
			if (buff.length >= 2) {
				tagCount = buff[0];
				tagLength = buff[1];
				// Records are read only when the buffer holds all of them. Example: 2, 3 and six
				// more bytes give two tags, read from offsets 2 and 5; a shorter buffer gives
				// none.
				if ((buff.length >= 2 + (tagCount * tagLength))) {
					for (int i=0; i<tagCount; i++)
					{
						byte []b = new byte[tagLength];
						System.arraycopy(buff, 2+i*tagLength, b,0, tagLength);
						
						RxdActiveTag tag = new RxdActiveTag();
						tag.SetData(b);
						tags.add(tag);
					}
				}
			}
		}

		public byte tagCount;	//标签数量
		public byte tagLength;	//标签长度
		
		//搜索到的标签列表
		public final ArrayList tags = new ArrayList();							
		
		/**
		 * 获取盘存到的标签列表
		 */  
		public List<RxdActiveTag> getActiveTagList(){
			return this.tags;
		}

	}


	/**
	 * Antenna number and interval each go in as big-endian 16 bits, so antennaNO 258 gives 0x01
	 * 0x02.
	 */
	public MsgActiveTagInventory(int antennaNO, int interval) {
		isReturn = false;
		payload = new byte[4];
		payload[0] = (byte) (antennaNO >> 8);
		payload[1] = (byte) (antennaNO & 0xFF);
		payload[2] = (byte) (interval >> 8);
		payload[3] = (byte) (interval & 0xFF);
	}
	


	public MsgActiveTagInventory() 
	{
		isReturn = false; 
		
		payload = new byte[4];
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
