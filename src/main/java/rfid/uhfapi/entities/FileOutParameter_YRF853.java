/*
 * Carries a level and an antenna as two int fields.
 */
package rfid.uhfapi.entities;

public class FileOutParameter_YRF853 {
    public int Level;
    public int Antenna;
}
