/*
 * Builds the scan mode message: [1] queries the mode, [0, ordinal] sets it, and the cached
 * ReceivedInfo maps byte 1 back to a ScanMode constant.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.ScanMode;

/**
 * Description: Scan mode configuration
 * PAYLOAD: 1/2 bytes
 */
public class MsgScanModeConfig extends RequestMessage {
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
  	 * Scan mode
     */
    public ScanMode getReaderScanMode(){
    	if(buff.length>=2){
          // The byte is used directly as an ordinal, so it must match ScanMode's constant order. A
          // byte out of range throws, and a missing byte gives MutiTag.
          return ScanMode.values()[buff[1]];
        }else{
          return  ScanMode.MutiTag;
        }
    }
  }

  /**
   *
   * @param scanMode Scan mode
   */
  public MsgScanModeConfig(ScanMode scanMode){
    payload=new byte[2];
    payload[0]= 0;
    payload[1]=(byte)(scanMode.ordinal());
  }

  /**
   * Scan mode query
   */
  public MsgScanModeConfig(){
    payload=new byte[1];
    payload[0]= 1;
  }


}
