/*
 * Decodes the reader version reply through a cached ReceivedInfo. The buffer splits into three
 * ASCII fields from byte 0: model in bytes 0-5, hardware version in bytes 6-9 and software version
 * in bytes 10-15.
 */
package rfid.uhfapi.protocol.vrp;

import java.io.UnsupportedEncodingException;
import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: read reader version
 */
public class MsgReaderVersionQuery extends RequestMessage {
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
  	 * Model
     */
    public String getModelNumber(){
    	// Unlike the capability query, the model starts at byte 0 here. Each getter checks only
    	// that its own field fits, so a ten-byte buffer yields the model and hardware version but
    	// an empty software version.
    	if(buff.length>=6){
          byte[] tempBuff= new byte[6];
          System.arraycopy(this.buff,0,tempBuff,0,tempBuff.length);
          try {
            return new String(tempBuff,"ascii");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
        // Reached both when the buffer is too short and when decoding fails.
        return "";
    }
    /**
  	 * hardware version
     */
    public String getHardwareVersion(){
    	if(buff.length>=10){
          byte[] tempbuff=new byte[4];
          System.arraycopy(this.buff,6,tempbuff,0,tempbuff.length);
          try {
            return new String(tempbuff,"ascii");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
          }
        }
        return "";
    }

    /**
  	 * Software Version
     */
    public String getSoftwareVersion(){
    	if(buff.length>=16){
          byte[] tempBuffer = new byte[6];
          System.arraycopy(this.buff, 10, tempBuffer, 0, tempBuffer.length);
          try {
            return new String(tempBuffer,"ascii");
          }catch(UnsupportedEncodingException e){
              e.printStackTrace();
          }
        }
        return "";
    }
  }

}
