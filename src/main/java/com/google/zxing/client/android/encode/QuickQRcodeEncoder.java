/*
 * Builds QR code bitmaps through QRCodeEncoder, with default sizes picked from the configured
 * ticket template. It can also overlay a logo, scaled to one sixth of the code's width, at the
 * centre. The resource-id overloads decode the drawable and pass it to the Bitmap version of
 * addLogo. Encoding failures print the WriterException and yield null.
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import androidx.annotation.DrawableRes;

import cn.valririo.www.app.PrinterConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class QuickQRcodeEncoder {

    /**
     * 为二维码添加logo图标
     *
     * @param qr   原始的二维码位图
     * @param logo logo图标
     * @return 带logo的二维码位图
     */
    public static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        //获取原始图片与水印图片的宽与高 s
        if (qr == null) {
            // A null QR gives null, while a null or empty logo returns the QR unchanged.
            return null;
        }

        if (logo == null) {
            return qr;
        }

        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }

        //为了防止图片大小不一，按照比例缩放
        float scaleFactor = 1F * qrWidth / 6F / logoWidth;
        // Draws onto a new bitmap, so the QR bitmap passed in is not painted on.
        Bitmap bmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(qr, 0, 0, null);
            // Scaling about the centre, and then drawing the logo centred in unscaled coordinates,
            // leaves it centred at one sixth of the width. For example, a 300-pixel QR with a
            // 100-pixel logo gives a scale of 0.5. The logo drawn over 100–200 maps to 125–175,
            // which is 50 pixels wide. The height uses the same factor, so the aspect ratio is
            // kept.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);


            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure returns the plain QR rather than null.
            bmp = qr;
            e.printStackTrace();
        }

        return bmp;
    }

    public static Bitmap createQRCode(String text) {
        return createQRCode(text, getDefaultDimension());
    }

    public static int getDefaultDimension() {
        // Gives 230 pixels for the "58mm" template in any case and 300 otherwise. ticketTemp must
        // not be null.
        return PrinterConfig.ticketTemp.equalsIgnoreCase("58mm") ? 230 : 300;
    }

    public static int getQRMaxWidth() {
        // Gives 464 for the "58mm" template and 640 otherwise.
        return PrinterConfig.ticketTemp.equalsIgnoreCase("58mm") ? 464 : 640;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String text, int dimension) {
        Bitmap finalBitmap = null;
        try {
            // Passes null as the error correction level, unlike createTwQRCode, which passes L
            // explicitly.
            QRCodeEncoder qrEncoder = new QRCodeEncoder(text, dimension, BarcodeFormat.QR_CODE, null, 0);

            finalBitmap = qrEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return finalBitmap;
    }

    /**
     * Returns null when the encoder throws WriterException.
     */
    public static Bitmap createQRCode128(String text) {
        try {
            QRCodeEncoder qrEncoder = new QRCodeEncoder(text, getDefaultDimension(), BarcodeFormat.QR_CODE);
            return qrEncoder.a();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成二维码，纠错等级为L
     */
    public static Bitmap createTwQRCode(String text, int dimension) {
        try {
            QRCodeEncoder qrEncoder = new QRCodeEncoder(text, dimension, BarcodeFormat.QR_CODE, ErrorCorrectionLevel.L, 0);
            return qrEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成有Logo的二维码
     *
     * @param text       文本
     * @param resourceId logo drawable id
     */
    public static Bitmap createQRCodeWithLogo(String text, @DrawableRes int resourceId) {
        Bitmap qr = createQRCode(text, getDefaultDimension());
        return addLogo(qr, resourceId);
    }

    /**
     * 为二维码添加logo图标
     *
     * @param qr         原始的二维码位图
     * @param resourceId logo图标 drawable id
     * @return 带logo的二维码位图
     */
    public static Bitmap addLogo(Bitmap qr, @DrawableRes int resourceId) {
        // If the resource cannot be decoded, decodeResource yields null, and addLogo then returns
        // the QR without a logo.
        return addLogo(qr, BitmapFactory.decodeResource(PrinterConfig.app.getResources(), resourceId));

    }
}
