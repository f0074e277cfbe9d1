/*
 * Builds the Q value message: [1] reads Q, [0, Q] sets it, and the cached ReceivedInfo reads Q
 * from byte 1 of the wrapped payload.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: EPC C1GEN2 Q value configuration
 * PAYLOAD: 1/2 bytes
 */
public class MsgQValueConfig extends RequestMessage {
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
  	 * Q value:QValue
     */
    public byte getQ(){
    	// A one-byte buffer, such as the read request itself, reports 0.
    	if(buff.length>=2){
          return buff[1];
        }else{
          return 0;
        }
    }
  }

  /**
   *
   * @param QValue Q value:QValue
   */
  public MsgQValueConfig(byte QValue){
    payload=new byte[2];
    payload[0]=0;
    payload[1]=QValue;
  }

  /**
   * Read Q value
   */
  public MsgQValueConfig(){
    payload=new byte[1];
    payload[0]=1;
  }
}
