/*
 * A level plus one boolean per antenna position.
 */
package rfid.uhfapi.entities;

public class SelectReadEPCParameter_YRF853 {
    public int Level;
    public boolean[] Antenna;
}
