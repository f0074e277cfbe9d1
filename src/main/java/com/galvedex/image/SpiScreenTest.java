/*
 * Activity whose send methods open the SPI device node /dev/spidev1.0 as a plain file stream, try
 * to read a bitmap pixel, and then flush and close the stream in a finally block if it was opened;
 * a static helper concatenates byte arrays.
 */
package com.galvedex.image;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpiScreenTest extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No bitmap is loaded here, so reading it is skipped
        Bitmap bitmap = null;
        if (bitmap != null) {
            bitmap.getPixel(0,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void sendDrawData() {
        FileOutputStream mFileOutputStream = null;
        // An open failure is only printed, leaving the stream null so the finally block skips
        // flush and close.
        try {
            mFileOutputStream = new FileOutputStream(new File("/dev/spidev1.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // No bitmap is loaded here, so reading it fails
            Bitmap bitmap = null;
            bitmap.getPixel(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close errors are printed and swallowed, so no IOException reaches the
            // caller.
            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns a new array holding byte_1 followed by byte_2; lengths 3 and 2 give length 5, with
     * byte_2 starting at index 3. A null argument throws before any copy is made.
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Same open, read and close sequence as sendDrawData.
     */
    public void sendDrawDataOriginal() {
        FileOutputStream mFileOutputStream = null;
        try {
            mFileOutputStream = new FileOutputStream(new File("/dev/spidev1.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // No bitmap is loaded here, so reading it fails
            Bitmap bitmap = null;
            bitmap.getPixel(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
