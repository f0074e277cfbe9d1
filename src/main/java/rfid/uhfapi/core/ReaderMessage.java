/*
 * A message exchanged with a reader: its ID, result status, error info, and a setter that
 * processes received bytes.
 */
package rfid.uhfapi.core;

import rfid.uhfapi.ResultCode;

public interface ReaderMessage {
    public int getMessageID();
    public ResultCode getStatus();
    public void setReceivedData(byte[] receivedData);//将接收的源数据进行逻辑处理
    public ErrInfo getErrorInfo();
    public void setStatus(ResultCode value);
}
