/*
 * Splits received bytes into frames, reads each frame's message ID, and parses notification
 * frames.
 */
package rfid.uhfapi.core;

import java.util.List;

public interface FrameProcessor {
    public List<byte[]> splitFrames(byte[] dataBuff);
    public int parseMessageId(byte[] dataBuff);
    public ReaderMessage ParseMessageNotification(byte[] dataBuff);

}
