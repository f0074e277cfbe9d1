/*
 * Builds a power-on request: byte 0 is 1 and bytes 1-8 form a mask with one bit per enabled
 * antenna.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.entities.AntennaStatus;

/**
 * Description: Power on
 */
public class MsgPowerOn extends RequestMessage {
  /**
   * Open the specified port list
   * @param antennaList Antenna list
   */
  public MsgPowerOn(AntennaStatus[] antennaList){
    payload=new byte[9];
    payload[0]=1;
    for(AntennaStatus status:antennaList ){
        if(status.IsEnable){
          //如果为启用状态就打开该链路
          byte antNO=status.AntennaNO;
          // Disabled entries and antennas outside 1-64 are skipped, and OR makes duplicates
          // harmless. Antenna 10 gives index 1 and bit 1, so payload[2] gets 0x02. Antenna 8 takes
          // the modByte==0 branch and sets bit 7 of payload[1].
          if(antNO>0&&antNO<65){
            int modByte=antNO%8;
            int index=antNO/8;
            if(modByte==0){
                modByte=8;
                index -=1;
            }
            modByte-=1;
            byte temp=(byte)(1<<modByte);
            payload[1+index]|=temp;
          }
        }
    }

  }
}
