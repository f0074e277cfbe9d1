/*
 * Builds the request that reads or sets which extra fields the reader reports with tags (antenna
 * number, RSSI, phase) and applies a successful set to the Reader. The no-argument form sends 0x01
 * alone. The setting forms send 0x00 followed by one flag byte per field, and attach an executed
 * handler that copies the sent flags into the Reader.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ResultCode;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

// 设置读取标签域内容
public class Msg6CTagFieldConfig extends RequestMessage {

	// 注册事件
	public Event executedEvent = null;

	/**
	 * Set only by the three-flag constructor, while executedEvent is set only by the two-flag one,
	 * so at most one of them is non-null.
	 */
	public Event executedEvent2 = null;

	// 解析接收到的报文
	public class ReceivedInfo extends ReceivedMessageBase {
		public ReceivedInfo(byte[] buff) {
			super(buff);
		}

		/**
		 * 是否启用天线号
		 */
		public boolean getIsEnableAntenna() {
			// Flags start at byte 1 of the reply, with byte 0 before them.
			if (buff.length >= 3) {
				return (buff[1] != 0);
			}
			return false;
		}

		/**
		 * 是否启用接收信号强度指示
		 */
		public boolean getIsEnableRSSI() {
			if (buff.length >= 3) {
				return (buff[2] != 0);
			}
			return false;
		}

		/**
		 * 是否启用相位值
		 */
		public boolean getIsEnablePhase() {
			if (buff.length >= 4) {
				return (buff[3] != 0);
			}
			return false;
		}

	}

	public Msg6CTagFieldConfig() {
		payload = new byte[] { 0x01 };
	}

	/*
	 * 设置读取标签域内容
	 */
	public Msg6CTagFieldConfig(boolean antenna, boolean rssi) {
		payload = new byte[3];
		payload[0] = 0x00;
		payload[1] = (byte) (antenna ? 1 : 0);
		payload[2] = (byte) (rssi ? 1 : 0);

		// The Event gets this object and the name of the handler method below,
		// Msg6CTagFieldConfig_OnExecuted.
		this.OnExecuted = new EventHandler();
		this.executedEvent = new Event(this, "Msg6CTagFieldConfig_OnExecuted");
		this.OnExecuted.addEvent(this.executedEvent);
	}

	/*
	 * 设置读取标签域内容
	 */
	public Msg6CTagFieldConfig(boolean antenna, boolean rssi, boolean phase) {
		payload = new byte[4];
		payload[0] = 0x00;
		payload[1] = (byte) (antenna ? 1 : 0);
		payload[2] = (byte) (rssi ? 1 : 0);
		payload[3] = (byte) (phase ? 1 : 0);

		this.OnExecuted = new EventHandler();
		this.executedEvent2 = new Event(this, "Msg6CTagFieldConfig_OnExecuted2");
		this.OnExecuted.addEvent(this.executedEvent2);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();

		if (OnExecuted != null) {
			if (executedEvent != null) {
				OnExecuted.removeEvent(executedEvent);
			}

			if (executedEvent2 != null) {
				OnExecuted.removeEvent(executedEvent2);
			}
		}
	}

	/**
	 * Wraps payload on the first call and caches the result in recvInfo, so later changes to
	 * payload are not seen.
	 */
	@Override
	public ReceivedInfo getReceivedMessage() {
		if (this.recvInfo == null) {
			if (payload == null)
				return null;

			this.recvInfo = new ReceivedInfo(payload);
		}
		return (ReceivedInfo) this.recvInfo;
	}

	/** After a successful set the reader takes the antenna and RSSI flags that were sent. */
	public void Msg6CTagFieldConfig_OnExecuted(AbstractReader reader) {
		if (statusCode == ResultCode.Success) {
			// Reads the flags back from the decoded sent frame, not from the reply. The offsets
			// assume two bytes follow the payload: with payload 00 a r, a is at length-4 and r at
			// length-3.
			byte[] sent = Decode.decodeFrame(txData).frame;
			((Reader) reader).isEnableAntenna = sent[sent.length - 4] != 0;
			((Reader) reader).isEnableRSSI = sent[sent.length - 3] != 0;
		}
	}

	/** As Msg6CTagFieldConfig_OnExecuted, with the phase flag too. */
	public void Msg6CTagFieldConfig_OnExecuted2(AbstractReader reader) {
		if (statusCode == ResultCode.Success) {
			// With a four-byte payload each flag sits one byte earlier: antenna at length-5 and
			// phase at length-3.
			byte[] sent = Decode.decodeFrame(txData).frame;
			((Reader) reader).isEnableAntenna = sent[sent.length - 5] != 0;
			((Reader) reader).isEnableRSSI = sent[sent.length - 4] != 0;
			((Reader) reader).isEnablePhase = sent[sent.length - 3] != 0;
		}
	}
}
