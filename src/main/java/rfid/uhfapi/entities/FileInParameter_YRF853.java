/*
 * Carries a level, an antenna and an EPC byte array.
 */
package rfid.uhfapi.entities;

public class FileInParameter_YRF853 {
    public int Level;
    public int Antenna;
    public byte[] EPC;
}
