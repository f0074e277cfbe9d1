/*
 * Reads and writes integers of any width from 1 to 64 bits at a bit cursor, most significant bit
 * first. Message and ParamEpcFilter build frames with allocateDynamic plus put calls, and
 * fromBytes parses with wrap plus get calls. size records the furthest bit written, or the whole
 * array for a wrapped one, and bounds both reads and asByteArray.
 */
package com.gg.reader.api.utils;

import java.util.Arrays;

/**
 * A byte buffer addressed in bits, most significant bit first. position counts bits; a buffer
 * from allocateDynamic grows as it is written.
 */
public class BitBuffer {
    private byte[] data;
    private int position;
    /**
     * High-water mark in bits. Moving position back and writing never lowers it.
     */
    private int size;

    private BitBuffer(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public static BitBuffer allocateDynamic() {
        // Starts at 16 bytes with size 0; put grows it.
        return new BitBuffer(new byte[16], 0);
    }

    public static BitBuffer wrap(byte[] bytes) {
        // Wraps the caller's array without copying, so writes change it until a growth copy
        // detaches it.
        return new BitBuffer(bytes, bytes.length * 8);
    }

    public int position() {
        return position;
    }

    public void position(int bits) {
        position = bits;
    }

    public byte[] asByteArray() {
        // Rounds up to whole bytes, for example 19 bits give 3 bytes. Bits past size in the last
        // byte are zero only if never written.
        return Arrays.copyOf(data, (size + 7) / 8);
    }

    /** Writes the low bits of v, highest first. */
    public void put(long v, int bits) {
        if ((position + bits + 7) / 8 > data.length) {
            // Doubles the array, or grows to the exact need if doubling is not enough.
            data = Arrays.copyOf(data, Math.max(data.length * 2, (position + bits + 7) / 8));
        }
        for (int i = bits - 1; i >= 0; i--, position++) {
            // Bit 0 of each byte is its top bit. Position 10 gives mask 0x20 in byte 1.
            int mask = 0x80 >> (position % 8);
            if (((v >> i) & 1) != 0) data[position / 8] |= mask;
            else data[position / 8] &= ~mask;
        }
        size = Math.max(size, position);
    }

    public void put(byte[] src) {
        put(src, 8);
    }

    public void put(byte[] src, int bitsPerElement) {
        // Each byte is widened with its sign, but only the low bitsPerElement bits are written.
        for (byte b : src) put(b, bitsPerElement);
    }

    public void putInt(int v, int bits) {
        put(v, bits);
    }

    public void putLong(long v, int bits) {
        put(v, bits);
    }

    public long getLongUnsigned(int bits) {
        // Reading past size throws, and position stays where it was.
        if (position + bits > size) throw new IndexOutOfBoundsException("bit " + position + "+" + bits);
        long v = 0;
        for (int i = 0; i < bits; i++, position++) {
            v = (v << 1) | ((data[position / 8] >> (7 - position % 8)) & 1);
        }
        return v;
    }

    /** Reads bits as a two's-complement number of that width. */
    public long getLong(int bits) {
        long v = getLongUnsigned(bits);
        // Sign-extends: reading 4 bits 1010 gives 10, then 10 - 16 = -6. A 64-bit read is already
        // signed.
        return bits < 64 && (v >> (bits - 1)) != 0 ? v - (1L << bits) : v;
    }

    public int getInt(int bits) {
        return (int) getLong(bits);
    }

    public int getIntUnsigned(int bits) {
        return (int) getLongUnsigned(bits);
    }

    public byte getByte() {
        return getByte(8);
    }

    public byte getByte(int bits) {
        return (byte) getLongUnsigned(bits);
    }

    public byte getByteUnsigned(int bits) {
        // Same truncation as getByte; the name's unsigned part changes nothing in Java's signed
        // byte.
        return (byte) getLongUnsigned(bits);
    }

    public byte[] get(byte[] dst) {
        for (int i = 0; i < dst.length; i++) dst[i] = getByte();
        return dst;
    }
}
