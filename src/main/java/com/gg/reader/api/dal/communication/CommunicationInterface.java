/*
 * Splits received bytes into messages and matches replies to the single pending synchronous
 * request. A link implementation writes incoming bytes into ringBuffer. The task that startProcess
 * starts drains the buffer, keeps any partial frame for the next round, and passes each complete
 * frame to received. A request waiting in GClient.sendSynMsg is woken when received copies a reply
 * with the same id and category into it.
 */
package com.gg.reader.api.dal.communication;

import com.gg.reader.api.protocol.gx.Message;
import com.gg.reader.api.utils.RingBuffer;
import com.gg.reader.api.utils.ThreadPoolUtils;

import java.net.Socket;
import java.util.Arrays;

/**
 * A byte link to a reader. The link writes what it receives into ringBuffer under
 * lockRingBuffer; startProcess reads it back, cuts it into messages and hands a reply to the
 * message that waits for it (synMsg).
 */
public abstract class CommunicationInterface {
    /**
     * 1048576 bytes; when full, RingBuffer overwrites the oldest bytes, so a slow reader loses old
     * data instead of blocking the link.
     */
    public final RingBuffer ringBuffer = new RingBuffer(1048576);
    public final Object lockRingBuffer = new Object();
    /**
     * Must be true before startProcess, or the task ends at once. Setting it false ends the loop
     * within about a second.
     */
    public volatile boolean keepReceived;
    public boolean isRs485;
    /**
     * Only one request can wait at a time. A second sendSynMsg replaces this field, and the first
     * caller then times out.
     */
    public volatile Message synMsg;

    public abstract boolean open(String address, int port);

    public abstract boolean open(String params);

    public abstract boolean open(String address, int port, int timeout);

    public abstract void open();

    public abstract boolean open(Socket socket);

    public abstract void close();

    public abstract void dispose();

    public abstract boolean setBufferSize(int size);

    public abstract void send(Message msg);

    public abstract void send(byte[] data);

    public abstract int receive(byte[] dst);

    public void startProcess() {
        ThreadPoolUtils.run(() -> {
            byte[] pending = new byte[0];
            int[] len = new int[1];
            while (keepReceived) {
                byte[] got;
                synchronized (lockRingBuffer) {
                    try {
                        // The one-second bound lets the loop recheck keepReceived even if no data
                        // arrives.
                        if (ringBuffer.getDataCount() == 0) lockRingBuffer.wait(1000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the receive task for good.
                        return;
                    }
                    got = ringBuffer.ReadAll();
                    // Wakes any other thread waiting on the lock after the buffer is emptied.
                    lockRingBuffer.notifyAll();
                }
                pending = Arrays.copyOf(pending, pending.length + got.length);
                System.arraycopy(got, 0, pending, pending.length - got.length, got.length);
                int off = 0;
                while (off < pending.length) {
                    // Parsing is tried only at a header byte; other bytes are skipped one at a
                    // time.
                    Message m = pending[off] == Message.HEADER ? Message.fromBytes(pending, off, len) : null;
                    // A frame that has started but is incomplete (null with length 0) stops the
                    // scan, so its bytes stay in pending until more arrive.
                    if (m == null && len[0] == 0 && pending[off] == Message.HEADER) break;
                    // A frame that fails its CRC also returns null, but with a nonzero length.
                    // Only one byte is skipped, so the scan resyncs on the next 0x5A found inside
                    // it.
                    off += m == null ? 1 : len[0];
                    if (m != null) received(m);
                }
                // Keeps the unconsumed tail, at most a partial frame, for the next round.
                pending = Arrays.copyOfRange(pending, off, pending.length);
            }
        });
    }

    void received(Message m) {
        Message waiting = synMsg;
        // Matches on id and category only, so any frame of that type is taken as the reply.
        if (waiting != null && waiting.msgType.msgId == m.msgType.msgId
                && waiting.msgType.mt_8_11.equals(m.msgType.mt_8_11)) {
            synchronized (waiting) {
                // Rechecks under the lock because the sender may have timed out and cleared synMsg
                // since it was read above.
                if (synMsg != waiting) return;
                waiting.cData = m.cData;
                waiting.dataLen = m.dataLen;
                waiting.ackUnpack();
                // Clearing synMsg is how sendSynMsg tells that the reply came.
                synMsg = null;
                waiting.notifyAll();
            }
        }
    }
}
