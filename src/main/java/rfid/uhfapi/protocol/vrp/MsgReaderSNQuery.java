/*
 * Decodes the reader serial number from a ReceivedInfo that getReceivedMessage builds over payload
 * once and caches.
 */
package rfid.uhfapi.protocol.vrp;

import java.io.UnsupportedEncodingException;
import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: read reader SN
 */
public class MsgReaderSNQuery extends RequestMessage {
  @Override
  public ReceivedInfo getReceivedMessage(){
    if(recvInfo==null){
      if(payload==null)return null;
      recvInfo=new ReceivedInfo(payload);;
    }
    return (ReceivedInfo)recvInfo;
  }
  public class ReceivedInfo extends ReceivedMessageBase {
    public ReceivedInfo(byte[] buff) {
        super(buff);
    }
    /**
  	 * Readers equipment SN
     */
    public String getReaderSN(){
    	// Every byte of the buffer, including byte 0, is decoded as ASCII; fewer than ten bytes or
    	// an encoding failure returns an empty string.
    	if(buff.length>=10){
          try {
            return new String(this.buff,"ascii");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
          }
        }else{
          return "";
        }
    }
  }

}
