/*
 * Builds the continuous inventory parameter message: [1] reads the settings, and an eight-byte
 * form writes 0 followed by seven parameter bytes. The cached ReceivedInfo passes bytes 1-7 of the
 * wrapped buffer to ReadTagCfgParam.setParam.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.ReadTagCfgParam;

/**
 * Description: Continuous inventory parameter configuration
 * Payload: 1/8 bytes
 */
public class MsgReadTagCfgParamConfig extends RequestMessage {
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
  	 * Continuous inventory parameter configuration
     */
    public ReadTagCfgParam getReadTagConfig(){
    	ReadTagCfgParam readTagConfig;
      // Needs the header byte plus all seven parameter bytes; any shorter buffer gives null.
      if(buff.length>=8){
        readTagConfig=new ReadTagCfgParam();
        byte[] paramBytes=new byte[7];
        System.arraycopy(buff,1,paramBytes,0,paramBytes.length);
        readTagConfig.setParam(paramBytes);
      }else{
        readTagConfig=null;
      }
      return readTagConfig;
    }
  }
  public MsgReadTagCfgParamConfig(ReadTagCfgParam readTagCfgParam){
    payload=new byte[8];
    payload[0]= 0;
    // Enum fields are sent as their ordinal, so reordering those enums' constants changes the
    // bytes on the wire; the byte fields are copied unchanged.
    payload[1]=(byte)readTagCfgParam.Session_1.ordinal();
    payload[2]=(byte)readTagCfgParam.Flag_1.ordinal();
    payload[3]=readTagCfgParam.Time_1;
    payload[4]=(byte)readTagCfgParam.Session_2.ordinal();
    payload[5]=(byte)readTagCfgParam.Flag_2.ordinal();
    payload[6]=readTagCfgParam.Time_2;
    payload[7]=readTagCfgParam.LoopCount;
  }

  public MsgReadTagCfgParamConfig(){
    payload=new byte[1];
    payload[0]= 1;
  }
}
