/*
 * A sendable reader message: it supplies transmit bytes, a settable timeout, whether a reply is
 * expected, and execution hooks.
 */
package rfid.uhfapi.core;

public interface ReaderCommand extends ReaderMessage {
    public void TrigerOnExecuting(AbstractReader reader);
    public void TrigerOnExecuted(AbstractReader reader);
    public byte[] getTransmitterData();
    public int getTimeout();
    public boolean getIsReturn();

    public void setTimeout(int value);
}
