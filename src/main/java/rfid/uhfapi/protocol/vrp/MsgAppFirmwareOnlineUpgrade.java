/*
 * Carries one packet of firmware upgrade data: a big-endian 32-bit address followed by up to 200
 * data bytes. The reply gives an address back in the same form.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/*
 * 在线升级固件程序
 */
public class MsgAppFirmwareOnlineUpgrade extends RequestMessage {

	public class ReceivedInfo extends ReceivedMessageBase {
		public ReceivedInfo(byte[] buff) {
			super(buff);
		}

		/**
		 * 获取升级数据的地址
		 */
		public int getFrameAddress()
		{
			int ret = 0;
			// A reply under 4 bytes gives 0, and an address with the top bit set comes out
			// negative as an int.
			if (buff.length >= 4)
				ret = ((buff[0] & 0xFF) << 24) 	+
					  ((buff[1] & 0xFF) << 16) +
					  ((buff[2] & 0xFF)<< 8) + 
					  (buff[3] & 0xFF);
			return ret;
		}
		
	}

	public MsgAppFirmwareOnlineUpgrade() 
	{
	}

	/**
	 * 写在线升级升级程序代码或数据（分包）
	 */
	public MsgAppFirmwareOnlineUpgrade(int Address,byte[] Data)
	{
		// Invalid data is rejected with an IllegalArgumentException, so construction stops.
		if((Data==null) || (Data.length > 200))
		{
			throw new IllegalArgumentException("升级数据长度不合法,其范围应在1-200字节");
		}
		
		
		payload = new byte[Data.length + 4];

		// Example: address 0x00010200 is written as 00 01 02 00.
		payload[0] = (byte) ((Address >> 24) & 0xFF);
		payload[1] = (byte) ((Address >> 16) & 0xFF);
		payload[2] = (byte) ((Address >> 8) & 0xFF);
		payload[3] = (byte) (Address & 0xFF);
		
		System.arraycopy(Data, 0, payload, 4, Data.length);
		
	}
	
	@Override
	public ReceivedInfo getReceivedMessage() 
	{
		if (this.recvInfo == null) {
			if (payload == null)
				return null;
			
			this.recvInfo = new ReceivedInfo(payload);
		}
		return (ReceivedInfo) this.recvInfo;
	}

}
