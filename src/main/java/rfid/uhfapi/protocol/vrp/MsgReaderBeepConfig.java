/*
 * Builds the beep message: [1] queries it, [0,1] or [0,0] turns the beep on or off, and the cached
 * ReceivedInfo reads the state from byte 1.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: Voice prompt configuration
 * Payload: 1/2 bytes
 */
public class MsgReaderBeepConfig extends RequestMessage {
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
  	 * Beep
     */
    public boolean getIsBeep(){
    	if(buff.length>=2){
          // Only the value 1 counts as on; 0, any other byte, or a buffer too short to hold it
          // reads as off.
          return (buff[1]==1);
        }else{
          return false;
        }
    }
  }

  /**
   * Beep configuration
   * @param IsOpen
   */
  public MsgReaderBeepConfig(boolean IsOpen){
    payload=new byte[2];
    payload[0]= 0;
    payload[1]=(byte)(IsOpen?1:0);
  }

  /**
   * Beep Query
   */
  public MsgReaderBeepConfig(){
    payload=new byte[1];
    payload[0]=1;
  }
}
