/*
 * A tag selection filter plus a four-byte kill password array.
 */
package rfid.uhfapi.entities;

public class KillTagParameter {
    public TagParameter SelectTagParam;
    public byte[] KillPassword = new byte[4];
}
