/*
 * Every method is synchronized on the buffer itself, so a link thread can write while the receive
 * task reads.
 */
package com.gg.reader.api.utils;

/**
 * A fixed-size circular byte queue between a transport that writes and a reader thread.
 */
public class RingBuffer {
    private final byte[] buff;
    private int head;
    private int count;

    public RingBuffer(int capacity) {
        buff = new byte[capacity];
    }

    public synchronized int getDataCount() {
        return count;
    }

    public synchronized void WriteBuffer(byte[] src, int off, int len) {
        for (int i = 0; i < len; i++) {
            buff[(head + count) % buff.length] = src[off + i];
            // Once full, count stays at capacity and head advances. Each new byte then overwrites
            // the oldest one.
            if (count < buff.length) {
                count++;
            } else {
                head = (head + 1) % buff.length;
            }
        }
    }

    /** Takes every byte held. */
    public synchronized byte[] ReadAll() {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) out[i] = buff[(head + i) % buff.length];
        // Advancing head past everything read keeps later writes contiguous with no copying.
        head = (head + count) % buff.length;
        count = 0;
        return out;
    }
}
