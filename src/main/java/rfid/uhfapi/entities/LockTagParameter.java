/*
 * Holds the tag filter, the four-byte access password, and the lock type and bank.
 */
package rfid.uhfapi.entities;

public class LockTagParameter {
    public TagParameter SelectTagParam;
    public byte[] AccessPassword = new byte[4];
    public LockType LockType;
    public LockBank LockBank;
}
