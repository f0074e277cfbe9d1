/*
 * Builds bitmap file bytes from a raw buffer of three-byte pixels: BGR2BMP copies a fixed 54-byte
 * header, swaps bytes within each pixel, lays out 126 rows at a 308-byte stride and can write the
 * result to a file. Both native libraries load once, when the class initializes.
 */
package com.example.libdecodewlt;

import java.io.File;
import java.io.FileOutputStream;

public class RAW2BMP {
    static {
        System.loadLibrary("HSRAW2BMP");
        System.loadLibrary("wlt2bmp");
    }

    public native static int HS_RAW2BMP(byte[] img, byte[] pbtRBuf, int nDataSize);
    public static final  byte[] bmpHeader = {(byte)0x42 ,(byte)0x4D, (byte)0xCE ,(byte)0x97 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0 
                                  ,(byte)0x0  ,(byte)0x36 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x28 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x66 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x7e
                                  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x1 ,(byte)0x0  ,(byte)0x18 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0 ,(byte)0x0
                                  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0 ,(byte)0x0 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0 ,(byte)0x0 ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0
                                  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0  ,(byte)0x0};

    public static void BGR2BMP(byte[] RawData, byte[] BmpData, String bmpfile) {
        int i = 0;
        // BmpData needs at least 54 + 125*308 + 306 = 38860 bytes, and RawData at least 306*126 =
        // 38556.
        for (i = 0; i < 54; i++) {BmpData[i] = bmpHeader[i];}
        byte[] tmpdata = new byte[306*126];
        for(i = 0; i < 306*126; i+= 3) {
            // Swaps the first and third byte of each three-byte group; the middle byte stays in
            // place.
            tmpdata[i] = RawData[i + 2];
            tmpdata[i + 2] = RawData[i];
            tmpdata[i + 1] = RawData[i + 1 ];
        }

        for(i = 0; i < 126; i++)
        {
            // Row i starts at 54 + i*308, so the two bytes after each 306-byte row keep whatever
            // BmpData held.
            System.arraycopy(tmpdata, i * 306, BmpData, 54+(i *308), 306);
        }

        // An empty path skips the write, but BmpData is already filled.
        if("".equals(bmpfile)){
            return;
        }
        // File errors are printed, not thrown; close runs even if write fails.
        try{
            File bmpFile=new File(bmpfile);
            FileOutputStream  outstream = new FileOutputStream(bmpFile);

            try {
                outstream.write(BmpData,0,BmpData.length);
                outstream.flush();
            } finally {
                outstream.close();
            }
        }catch (Exception e) {e.printStackTrace();}
    }

}
