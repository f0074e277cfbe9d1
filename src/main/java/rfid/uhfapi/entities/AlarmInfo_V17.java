/*
 * Unpacks alarm flags and a temperature field from a three-byte alarm block; byte 0 is not read,
 * and the no-argument constructor leaves every flag false and the temperature zero.
 */
package rfid.uhfapi.entities;

public class AlarmInfo_V17 {
    public boolean Alarm_Voice;
    public boolean Alarm_Light;
    public boolean Alarm_Shock;
    public boolean Alarm_Dismantle;
    public boolean Alarm_LowPower;
    public byte Temperature;
    public boolean Alarm_HighTemperature;

    public AlarmInfo_V17(byte[] data){
        this.Alarm_HighTemperature = (data[1] & 0x40)>0;
        // Takes the low six bits of byte 1 and shifts them left by two, so 0x05 gives 20; inputs
        // of 0x20 or more land at 0x80 or above and read back negative as a Java byte.
        this.Temperature = (byte)((data[1]&0x3F)<<2);

        this.Alarm_Voice = (data[2] & 0x10)>0;
        this.Alarm_Light = (data[2] & 0x08)>0;

        this.Alarm_Shock = (data[2] & 0x04)>0;
        this.Alarm_Dismantle = (data[2] & 0x02)>0;
        this.Alarm_LowPower = (data[2]&0x01)>0;
    }
    public AlarmInfo_V17(){

    }
}
