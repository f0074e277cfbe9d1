package com.example.libdecodewlt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class RAW2BMPTest {
    /**
     * A 102 x 126 BGR photo is written as a 24-bit BMP file: 54-byte header, each row padded to 308
     * bytes, each pixel's blue and red swapped. The decoder (the stand-in) answers that it cannot decode.
     */
    @Test
    public void bgrPhotoIsWrittenAsBmpFile() throws Exception {
        byte[] raw = new byte[306 * 126];
        for (int i = 0; i < raw.length; i++) raw[i] = (byte) (i * 7);
        File file = File.createTempFile("photo", ".bmp");
        RAW2BMP.BGR2BMP(raw, new byte[54 + 308 * 126], file.getPath());
        ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(54 + 308 * 126, bmp.capacity());
        assertEquals(0x4D42, bmp.getShort(0));
        assertEquals(bmp.capacity(), bmp.getInt(2));
        assertEquals(54, bmp.getInt(10));
        assertEquals(102, bmp.getInt(18));
        assertEquals(126, bmp.getInt(22));
        assertEquals(24, bmp.getShort(28));
        int row = 54 + 308 * 125, pixel = 306 * 125 + 3 * 101;
        assertEquals(raw[pixel + 2], bmp.get(row + 303));
        assertEquals(raw[pixel + 1], bmp.get(row + 304));
        assertEquals(raw[pixel], bmp.get(row + 305));
        assertEquals(0, bmp.get(row + 306));
        file.delete();

        assertEquals(-1, RAW2BMP.HS_RAW2BMP(new byte[1024], new byte[54 + 308 * 126], 1024));
    }
}
