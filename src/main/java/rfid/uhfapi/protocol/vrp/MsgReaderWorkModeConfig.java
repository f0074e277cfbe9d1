package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.WorkMode;

/**
 * Description: Reader work mode configuration
 * PAYLOAD: 1/2/3 bytes
 */
public class MsgReaderWorkModeConfig extends RequestMessage {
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
  	 * Reader work mode
     */
    public WorkMode getReaderWorkMode(){
    	if(this.buff.length>=2){
          // Byte 1 indexes WorkMode.values() directly, so a value outside the enum's range throws
          // ArrayIndexOutOfBoundsException.
          return WorkMode.values()[this.buff[1]];
        }else{
          return  WorkMode.NormalMode;
        }
    }
    /**
     * Memory bank used in automatic scan mode; 1 when not present.
     */
    public byte getTagMemoryBank(){
    	if(this.buff.length>=3){
          return this.buff[2];
        }else{
          return 1;
        }
    }
  }
  /**
   *
   * @param WorkMode Work Mode
   * @param MemoryBank Memory bank
   */
  public MsgReaderWorkModeConfig(WorkMode WorkMode,byte MemoryBank){
    int len;
    // The parameter named WorkMode hides the enum type, so the constant is reached by its full
    // name. Only AutoScanMode sends the memory bank byte; for other modes MemoryBank is ignored.
    if(WorkMode==rfid.uhfapi.entities.WorkMode.AutoScanMode) {
        len = 3;
    }else{
        len = 2;
    }

    payload=new byte[len];
    payload[0]= 0;
    payload[1]=(byte)WorkMode.ordinal();
    if(len==3)payload[2]=MemoryBank;
  }
  /**
   * Read Reader work Mode
   */
  public MsgReaderWorkModeConfig(){
    // Query form: flag 1 alone.
    payload=new byte[1];
    payload[0]= 1;
  }
}
