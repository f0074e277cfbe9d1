/*
 * Holds the tag filter, access password and loop flag, and the memory areas to write.
 */
package rfid.uhfapi.entities;

public class WriteTagParameter {
    public boolean IsLoop;
    public byte[] AccessPassword = new byte[4];
    public TagParameter SelectTagParam;
    public TagParameter[] WriteDataAry;
}
