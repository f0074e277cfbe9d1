/*
 * Builds the RSSI threshold message: [1] reads the threshold, [0, value] sets it, and the cached
 * ReceivedInfo returns byte 1 as an unsigned 0-255 value.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: RSSI threshold configuration
 * Payload: 1/2 bytes
 */
public class MsgRssiThresholdConfig extends RequestMessage {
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
	 * The RSSI threshold value.
	 */
    public int getRSSI(){
    	if(buff.length>=2){
          return (buff[1]&0xFF);
        }else{
          return 0;
        }
    }
  }

  /**
   * Setting up RSSI threshold
   * @param RSSI RSSI value
   */
  public MsgRssiThresholdConfig(int RSSI){
    payload=new byte[2];
    payload[0]=0;
    // Only the low eight bits are sent, so 300 goes out as 44 and reads back as 44, and -1 becomes
    // 255.
    payload[1]=(byte)(RSSI&0xFF);
  }

  public MsgRssiThresholdConfig(){
    payload=new byte[1];
    payload[0]=1;
  }
}
