/*
 * A received record: level, antenna, file status byte and text, and the EPC.
 */
package rfid.uhfapi.entities;

public class RxdFileEPCData_YRF853 {
    public byte Level;
    public byte Antenna;
    public byte FileStatus;
    public String FileStatusStr;
    public String EpcStrCode;
    public byte[] EPC;
}
