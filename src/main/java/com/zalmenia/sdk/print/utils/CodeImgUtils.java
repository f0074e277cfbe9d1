/*
 * Encodes content into a barcode or QR code with ZXing and returns it as a Bitmap of black modules
 * on a transparent background, optionally with the content drawn centred below as a caption. QR
 * output is cropped to the area of set modules, dropping its margin; other formats keep the
 * encoder's full matrix. The caption strip's height comes from the measured bounds of the text at
 * the given size.
 */
package com.zalmenia.sdk.print.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class CodeImgUtils {

    private static final String TAG = "KM_CodeImgUtils";

    /**
     * 条形码生成
     * @param content   内容
     * @param fontSize  文字大小
     */
    public static Bitmap createBarCodeBitmap(Context con , String content, float fontSize , BarcodeFormat codeformat , boolean showText) {

        // UTF-8 lets non-ASCII content be encoded.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = null;

        try {
            // A 1000 by 250 size is requested, and any encoding failure is rethrown as
            // IllegalArgumentException naming the format.
            matrix = new MultiFormatWriter().encode(content, codeformat, 1000, 250, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("Cannot encode content as " + codeformat, e);
        }

        // getEnclosingRectangle returns left, top, width and height of the set modules, and the
        // copy starts from that left and top offset.
        if (codeformat == BarcodeFormat.QR_CODE) {
            int[] rec = matrix.getEnclosingRectangle();   //获取二维码图案能占用的实际区域大小
            int resWidth = rec[2] + 1;       //rec数组中第三个元素是宽度
            int resHeight = rec[3] + 1;
            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 使用二维码图片源文件中的实际宽度和高度来创建
            resMatrix.clear();
            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    if (matrix.get(i + rec[0], j + rec[1])) {
                        resMatrix.set(i, j);       //把BitMatrix修改成0像素宽度的了
                    }
                }
            }
            matrix = resMatrix;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Elements start at 0, which is fully transparent, so only set modules become opaque
        // black.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        Log.i(TAG , "Bitmap W="+bitmap.getWidth()+","+bitmap.getHeight());

        if(showText){
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Paint text size is in pixels, so fontSize is pixels here.
            paint.setTextSize(fontSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect rect = new Rect();
            // A null content throws here when length() is called.
            paint.getTextBounds(content, 0, content.length(), rect);
            Log.i(TAG , "width="+w+","+h+",Rect="+rect.left+","+rect.right+","+rect.top+","+rect.bottom);
            // Text bounds are measured around the baseline, so bottom minus top is the full text
            // height.
            int captionHeight = rect.bottom-rect.top;
            Bitmap textbitmap = Bitmap.createBitmap(w, h+captionHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textbitmap);
            canvas.drawBitmap(bitmap, 0, 0f, null);
            // CENTER alignment puts the text's middle at w/2, and the baseline sits on the
            // bitmap's bottom edge.
            canvas.drawText(content, w/2, h+captionHeight, paint);
            return textbitmap;
        }

        // Without a caption the result is a same-size copy of the bitmap.
        Bitmap textbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textbitmap);
        canvas.drawBitmap(bitmap, 0, 0f, null);

        return textbitmap ;

    }

}
