/*
 * A command sent to the reader that also parses its reply. The constructor picks msgType by simple
 * class name, and getTransmitterData builds and stores the escaped frame through GetMsgBuff.
 * setReceivedData checks the reply's length, CRC and type before setting status, payload and
 * errInfo, and clone resets this same object.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ResultCode;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.core.ErrInfo;
import rfid.uhfapi.core.ErrorCodeTable;
import rfid.uhfapi.core.ReaderCommand;
import rfid.uhfapi.core.ReaderMessage;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.utils.EventHandler;
import rfid.uhfapi.utils.SLog;

public class RequestMessage extends ProtocolMessage implements ReaderCommand {
	protected EventHandler OnExecuted;
	protected EventHandler OnExecuting;
	protected boolean isReturn = true;
	protected ReceivedMessageBase recvInfo;
	protected int timeout = 1000;
	protected byte[] rxData = null;
	protected ErrInfo errInfo;
	protected ResultCode statusCode = ResultCode.Timeout;
	protected byte[] txData = null;

	public RequestMessage() {
		// The name comes from the default toString form class@hash, so a subclass toString without
		// an @ makes getMessageType throw; a name missing from MessageTypeTable leaves msgType at
		// 0.
		String fullName = getMessageType();
		String typeName = fullName.substring(fullName.lastIndexOf('.') + 1);
		if (MessageTypeTable.messageTypes.containsKey(typeName)) {
			msgType = MessageTypeTable.messageTypes.get(typeName);
		}
	}

	// region Triger事件
	@Override
	public void TrigerOnExecuted(AbstractReader reader) {
		try {
			if (OnExecuted != null) {
				OnExecuted.notifyX(reader);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void TrigerOnExecuting(AbstractReader reader) {
		try {
			if (this.OnExecuting != null) {
				this.OnExecuting.notifyX(reader);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	// endregion

	@Override
	public ErrInfo getErrorInfo() {
		// While no reply has set a status, errInfo is replaced by the FF00 entry, with empty text
		// if ErrorCodeTable lacks one.
		if (statusCode == ResultCode.Timeout) {
			if (ErrorCodeTable.errorMessages.containsKey("FF00")) {
				errInfo = new ErrInfo("FF00", ErrorCodeTable.errorMessages.get("FF00"));
			} else {
				errInfo = new ErrInfo("FF00", "");
			}
		}

		SLog.Debug("errInfo:" + errInfo);
		return errInfo;
	}

	@Override
	public boolean getIsReturn() {
		return this.isReturn;
	}

	public void setIsReturn(boolean value) {
		this.isReturn = value;
	}

	@Override
	public int getMessageID() {
		int writeID = msgType;
		if (this.isExtended) {
			// Type 0x0102 at address 0x05 gives 0x010205, the value FrameUtil.getFrameMessageId
			// reads from an extended frame.
			writeID = (writeID << 8) + (extAddress & 255);
		}

		return writeID;
	}

	public String getMessageType() {
		String str = this.toString();
		return str.substring(0, str.indexOf("@"));
	}

	public byte[] getReceivedData() {
		return rxData;
	}
	

	public ReceivedMessageBase getReceivedMessage() {
		return recvInfo;
	}

	@Override
	public ResultCode getStatus() {
		return this.statusCode;
	}

	@Override
	public int getTimeout() {
		return this.timeout;
	}

	@Override
	public byte[] getTransmitterData() {
		return (txData = super.GetMsgBuff());
	}

	@Override
	public void setReceivedData(byte[] value) {
		rxData = value;
		// value must start at the control byte, with header and escapes removed, since
		// isValidFrame reads the length at fixed offsets; rxData is kept even when the frame is
		// rejected.
		if (FrameUtil.isValidFrame(value)) {
			// The shift drops the address byte, so only the message type has to match; a frame of
			// another type changes nothing but rxData.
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
					// The length field covers two type bytes, the status byte and the payload, so
					// a field of 5 leaves a 2-byte payload.
					len = bodyLength - 3;
					payload = new byte[Math.max(len, 0)];
					if (len > 0) {
						System.arraycopy(value, index, payload, 0, len);
					}
				} else {
					statusCode = ResultCode.Failed;
					len = bodyLength - 3;
					if (len >= 0) {
						payload = new byte[len];
						if (len > 0) {
							System.arraycopy(value, index, payload, 0, len);
						}

						String code;
						// Status 63 means the first payload byte, when one precedes the CRC, names
						// the error; 0xF2 becomes "F2" and the CRC error text.
						if (recvStatusCode == 63) {
							if (index < value.length - 2) {
								code = FrameUtil.toHexByte(value[index]);
								if (ERROR_DICTIONARY.containsKey(code)) {
									errInfo = new ErrInfo(code, ERROR_DICTIONARY.get(code));
								} else {
									errInfo = new ErrInfo(code, "未定义错误：" + code);
								}
							}
						} else {
							code = FrameUtil.toHexByte(recvStatusCode);
							errInfo = new ErrInfo(code, "未定义错误：" + code);
						}
					} else {
						// A length field under 3 keeps the old payload and reports the status byte
						// as a loopback error.
						String code = FrameUtil.toHexByte(recvStatusCode);
						errInfo = new ErrInfo(code, "数据回环");
					}
				}
			}

		}
	}

	@Override
	public void setStatus(ResultCode value) {
		this.statusCode = value;
	}

	@Override
	public void setTimeout(int value) {
		this.timeout = value;
	}
	
	public void setTransmitterData(byte[] value){
		this.txData=value;
	}

	@Override
	public ReaderMessage clone() {
		// Returns this rather than a new object; payload and errInfo keep their last values.
		this.statusCode = ResultCode.Timeout;
		this.rxData = null;
		return this;
	}
}
