/*
 * Builds a raster bitmap print command: an eight-byte header carrying the row width in bytes and
 * the height as little-endian pairs, followed by one bit per pixel, row by row, top to bottom.
 */
package cn.valririo.www.hardware.printer.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EpsonBitmapUtil {

    /**
     * 生成打印Bitmap的命令
     * @param bitmap 要打印的Bitmap
     * @return byte[] 打印命令字节数组
     * @throws IOException 如果写入字节流失败则抛出异常
     */
    public static byte[] createPrintBitmapCommand(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            // A null bitmap gives null rather than a command.
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 1. 计算Bitma每行的字节
        int bytesPerRow = (width + 7) / 8;

        // 2. 初始化打印命令
        ByteArrayOutputStream commandOutput = new ByteArrayOutputStream();
        // 写入指令GS v0
        commandOutput.write(0x1D);
        commandOutput.write(0x76);
        commandOutput.write(0x30);
        commandOutput.write(0x00);

        // 写入每行字节
        commandOutput.write(bytesPerRow & 0xFF);
        // Low byte first: 13 bytes per row is written as 13, 0, and height 300 as 44, 1.
        commandOutput.write((bytesPerRow >> 8) & 0xFF);

        // 写入图像高度
        commandOutput.write(height & 0xFF);
        commandOutput.write((height >> 8) & 0xFF);

        // 3. 生成点阵数据
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bytesPerRow; x++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    // Bit 0 is pixel x * 8, so 0x80 marks the leftmost pixel; at width 100 the
                    // last four bits of each row's 13th byte have no pixel and stay 0.
                    int pixelX = x * 8 + bit;
                    if (pixelX < width) {
                        // Pure black with alpha 255 prints, while mid-grey 128 or any pixel with
                        // alpha 128 or less stays blank.
                        int pixel = bitmap.getPixel(pixelX, y);
                        // 不透明且颜色较深的像素才打印
                        if (Color.alpha(pixel) > 128 && Color.red(pixel) < 128 && Color.green(pixel) < 128 && Color.blue(pixel) < 128) {
                            b |= (0x80 >> bit);
                        }
                    }
                }
                // 将字节添加到输出中
                commandOutput.write(b);
            }
        }

        // 4. 返回最终命令
        return commandOutput.toByteArray();
    }
}
