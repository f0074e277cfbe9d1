/*
 * A message from the reader, parsed like RequestMessage.setReceivedData with the same offsets and
 * type check. Unlike there, a length field under 3 leaves an empty payload and no error, an
 * unknown code after status 63 gets null text, and getErrorInfo adds no timeout entry.
 * getReceivedMessage returns null in this class.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ResultCode;
import rfid.uhfapi.core.ErrInfo;
import rfid.uhfapi.core.ReaderMessage;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.utils.EventHandler;

public class ResponseMessage extends ProtocolMessage implements ReaderMessage {
	protected int msgID;
	protected EventHandler OnExecuted;
	protected EventHandler OnExecuting;
	protected ReceivedMessageBase recvInfo;
	protected byte[] rxData = null;
	protected ErrInfo errInfo;
	protected ResultCode statusCode = ResultCode.Timeout;

	public ResponseMessage() {
		String fullName = getMessageType();
		String typeName = fullName.substring(fullName.lastIndexOf('.') + 1);
		// The simple class name from the default toString selects msgType; a name missing from the
		// table leaves it at 0.
		if (MessageTypeTable.messageTypes.containsKey(typeName)) {
			msgType = MessageTypeTable.messageTypes.get(typeName);
		}
	}

	@Override
	public ErrInfo getErrorInfo() {
		return this.errInfo;
	}

	/**
	 * 报文 ID。
	 */
	@Override
	public int getMessageID() {
		int writeID = msgType;
		if (this.isExtended) {
			writeID = (writeID << 8) + (extAddress & 255);
		}

		return writeID;
	}

	/**
	 * 报文对象完整类型描述。
	 */
	public String getMessageType() {
		String str = this.toString();
		return str.substring(0, str.indexOf("@"));
	}

	/**
	 * 接收到的底层数据。
	 **/
	public byte[] getReceivedData() {
		return this.rxData;
	}

	/**
	 * 接收到的Message对象。
	 **/
	public ReceivedMessageBase getReceivedMessage() {
		return null;
	}

	@Override
	public ResultCode getStatus() {
		return this.statusCode;
	}

	public ResultCode getStatusCode() {
		return this.statusCode;
	}

	@Override
	public void setReceivedData(byte[] value) {
		this.rxData = value;
		if (FrameUtil.isValidFrame(value)) {
			// Only frames of this message type, at any address, are parsed; rxData is kept for
			// every frame.
			if (FrameUtil.getFrameMessageId(value) >> (FrameUtil.isExtendedFrame(value) ? 8 : 0) == msgType) {
				msgControl = value[0];
				isExtended = FrameUtil.isExtendedFrame(value);
				int index = 1;
				if (isExtended) {
					extAddress = value[index++];
				}

				bodyLength = ((value[index++] & 255) << 8) + (value[index++] & 255);
				// 跳过报文类型
				index += 2;
				recvStatusCode = value[index++];
				int len;
				if (recvStatusCode == 0) {
					statusCode = ResultCode.Success;
					// The length field minus the type and status bytes; a field of 5 gives a
					// 2-byte payload.
					len = bodyLength - 3;
					payload = new byte[Math.max(len, 0)];
					if (len > 0) {
						System.arraycopy(value, index, payload, 0, len);
					}
				} else {
					statusCode = ResultCode.Failed;
					len = bodyLength - 3;
					payload = new byte[Math.max(len, 0)];
					if (len > 0) {
						System.arraycopy(value, index, payload, 0, len);
					}

					String code;
					if (recvStatusCode == 63) {
						if (index < value.length - 2) {
							code = FrameUtil.toHexByte(value[index]);
							// Map.get returns null for a code outside ERROR_DICTIONARY, so errInfo
							// can carry null text.
							errInfo = new ErrInfo(code, ERROR_DICTIONARY.get(code));
						}
					} else {
						code = FrameUtil.toHexByte(recvStatusCode);
						// Status bytes other than 0 and 63 are reported by their own hex value.
						errInfo = new ErrInfo(code, "未定义错误：" + code);
					}
				}

			}
		}
	}

	@Override
	public void setStatus(ResultCode value) {
		this.statusCode = value;
	}

	public void setStatusCode(ResultCode value) {
		this.statusCode = value;
	}

	@Override
	public ReaderMessage clone() {
		// Resets status and clears rxData on this instance and returns it; payload and errInfo
		// keep their last values.
		this.statusCode = ResultCode.Timeout;
		this.rxData = null;
		return this;
	}
}
