/*
 * Decodes an RFID status reply through a cached ReceivedInfo. Byte 0 indexes RfidStatus, byte 1
 * AirProtocol and byte 2 FrequencyArea, and the rest describes 64 antennas. Each enum getter falls
 * back to a fixed constant when its byte is missing.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.AirProtocol;
import rfid.uhfapi.entities.AntennaPowerStatus;
import rfid.uhfapi.entities.FrequencyArea;
import rfid.uhfapi.entities.RfidStatus;

/**
 * Description: RFID status query.
 */
public class MsgRfidStatusQuery extends RequestMessage {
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
	 * Current working status
	 */
    public RfidStatus getStatus() {
        if(buff.length>=1) {
            // A byte that is negative or past the last constant makes the values() lookup throw
            // ArrayIndexOutOfBoundsException; the other enum getters behave the same way.
            return RfidStatus.values()[buff[0]];
        }else{
                return RfidStatus.Idle;
            }
    }

    /**
  	 * Air protocol
     */
    public AirProtocol getProtocol(){
      if(buff.length>=2){
          return  AirProtocol.values()[buff[1]];
      }else {
          return AirProtocol.ISO18000_6C;
      }
    }

    /**
     * Frequency band
     */
    public FrequencyArea getUhfBand() {
        if(buff.length>=3) {
            return FrequencyArea.values()[buff[2]];
        }else{
            return FrequencyArea.FCC;
        }
    }

    /**
	 * Enable state and power value for each of the 64 antennas.
	 * Enable bits are in bytes 3..10 (byte 10 holds antennas 1-8); power values follow from byte 11.
	 */
    public AntennaPowerStatus[] getAntennas(){
      if(buff.length>=11) {
        AntennaPowerStatus[] lst = new AntennaPowerStatus[64];
        int mask;
        int powerIndex = 11;
        // Group a covers antennas 8a+1 to 8a+8 and tests bit i of byte 10-a, so antenna 9 is group
        // 1, bit 0 of byte 9. Bit 7 still tests true, because the byte widens with its sign and
        // the mask keeps only bit 7.
        for (int a = 0; a < 8; a++) {
          for (int i = 0; i < 8; i++) {
            AntennaPowerStatus item = new AntennaPowerStatus();
            lst[a * 8 + i] = item;
            item.AntennaNO = (byte) (a * 8 + i + 1);
            mask = 1 << i;
            item.IsEnable=((mask & buff[10-a])>0);
            // Powers are read in antenna order for as long as the buffer lasts; an eleven-byte
            // buffer leaves every PowerValue at its default.
            if (buff.length > powerIndex) {
              item.PowerValue = buff[powerIndex];
              powerIndex += 1;
            }
          }
        }
        return lst;
      }else{
        return null;
      }
    }


  }

}
