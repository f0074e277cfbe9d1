/*
 * Queries or sets the device heartbeat: a lone 0x01 queries it, the set form sends 0x00, an enable
 * flag and a 16-bit big-endian interval, and ReceivedInfo reads both back.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

/**
 * 设置位置设备心跳
 */
public class MsgKeepAliveConfig extends RequestMessage {
    public MsgKeepAliveConfig() {
        payload = new byte[1];
        payload[0] = 0x01;

    }

	/**
	 * Only the set constructor creates OnExecuted, so for a query message there is nothing to
	 * unhook.
	 */
	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		if (OnExecuted != null)
		{
			OnExecuted.removeEvent(e);
		}
	}
	
	public final Event e = new Event(this, "MsgKeepAliveConfig_OnExecuted");

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null) {
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    /**
     * @param isEnable 是否打开心跳功能
     * @param interval 发送间隔
     */
    public MsgKeepAliveConfig(boolean isEnable, int interval) {
        payload = new byte[1 + 3];
        payload[0] = 0x00;
        payload[1] = (byte) (isEnable ? 1 : 0);
        payload[2] = (byte) (interval >> 8);
        payload[3] = (byte) (interval & 0xff);
        
        // Registers this message's event on a new OnExecuted handler.
        OnExecuted = new EventHandler();
        OnExecuted.addEvent(e);
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        public boolean getIsEnable() {
            // The byte is signed, so 0x01 to 0x7F count as enabled, while 0x80 to 0xFF read as
            // negative and give false.
            return buff.length >= 2 && buff[1] > 0;
        }

        public int getInterval() {
            return buff.length >= 4 ? ((buff[2] & 0xff) << 8) + (buff[3] & 0xff) : 0;
        }
    }
}
