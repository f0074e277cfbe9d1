package rfid.uhfapi.core;

/**
 * A reply's payload; each message's ReceivedInfo reads its fields from buff.
 */
public class ReceivedMessageBase {
    public byte[] buff;

    public ReceivedMessageBase(byte[] buff) {
        this.buff = buff;
    }
}
