/*
 * Builds the port dwell time message in two forms. One constructor makes a two-byte request whose
 * first byte is 1 and whose second byte is cmdID. The other makes an eight-byte request: two 0
 * bytes, then three 16-bit big-endian times. getReceivedMessage wraps payload in a ReceivedInfo
 * and caches it in recvInfo, and the getters read the three times back from bytes 2-7.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * Description: Single Port Dwell time configuration
 */
public class MsgPortDwellTimeConfig extends RequestMessage {
  public MsgPortDwellTimeConfig(byte cmdID){
    payload=new byte[2];
    payload[0]=1;
    payload[1]=cmdID;
  }

  @Override
  public ReceivedInfo getReceivedMessage(){
    // Built once and then reused; a null payload returns null and caches nothing.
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
  	 * Packet being worked time(ms):UserTime 2
     */
    public int getUseTime(){
    	if(buff.length>=4){
          // High byte first, each masked to 0-255: bytes 0x03,0xE8 give 3*256+232=1000; a buffer
          // too short for the field gives 0.
          return (buff[2]&0xFF)*256+(buff[3]&0xFF);
        }else{
          return 0;
        }
    }

    /**
  	 * Packet interval time(ms)：MinFreeTime 2
  	 */
    public int getMinFreeTime(){
        if(buff.length>=6){
          return (buff[4]&0xFF)*256+(buff[5]&0xFF);
        }else{
          return 0;
        }
    }
    /**
  	 * Packet interval time(ms)：MaxFreeTime 2
  	 */
    public int getMaxFreeTime(){
        if(buff.length>=8){
          return (buff[6]&0xFF)*256+(buff[7]&0xFF);
        }else{
          return 0;
        }
    }
  }

  /**
   *
   * @param UseTime Packet being worked time(ms):UserTime 2
   * @param MinFreeTime Packet interval time(ms)：MinFreeTime 2
   * @param MaxFreeTime Packet interval time(ms)：MaxFreeTime 2
   */
  public MsgPortDwellTimeConfig(int UseTime,int MinFreeTime,int MaxFreeTime){
    payload=new byte[8];
    payload[0]=0;
    payload[1]=0;
    // Only bits 8-15 survive the byte cast, so a value above 65535 loses its top bits; 1000 is
    // sent as 0x03 then 0xE8.
    payload[2]=(byte)(UseTime>>8);
    payload[3]=(byte)(UseTime&0xFF);
    payload[4]=(byte)(MinFreeTime>>8);
    payload[5]=(byte)(MinFreeTime&0xFF);
    payload[6]=(byte)(MaxFreeTime>>8);
    payload[7]=(byte)(MaxFreeTime&0xFF);
  }

}
