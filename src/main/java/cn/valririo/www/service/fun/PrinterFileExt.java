/*
 * Abstract file hooks: save a Bitmap under a filename, or check whether that filename exists.
 */
package cn.valririo.www.service.fun;

import android.graphics.Bitmap;

import java.io.IOException;

public abstract class PrinterFileExt {

    public abstract void save2File(Bitmap bitmap, String filename) throws IOException;
    public abstract boolean isFileExists(String filename);
}
