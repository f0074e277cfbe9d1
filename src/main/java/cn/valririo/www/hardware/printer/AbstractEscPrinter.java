package cn.valririo.www.hardware.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.EpsonBitmapUtil;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ESC/POS printer: renders the lines of a job (plain, advanced template or as one image) to the
 * printer stream, then feeds, cuts and opens the drawer as the job asks.
 */
public abstract class AbstractEscPrinter extends AbstractPrinter {
    public static final String RAM_BITMAP = "###RAM_BITMAP###";
    private static final Pattern IMAGE_RANGE = Pattern.compile("-#\\((\\d+),(\\d+)\\)#");

    public boolean printAsImage;
    protected boolean isStreamPrint = true;
    protected float maxImagePercent = 1.0f;
    protected int MAX_BUFFER_SIZE = 4096;
    protected int MAX_LINE = MAX_BUFFER_SIZE / 32;
    protected int footSpaceLines = 4;
    protected boolean autoCutLine;

    public String ALIGN_LEFT_STR = "\u001Ba\u0000";
    public byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public String ALIGN_CENTER_STR = "\u001Ba\u0001";
    public byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    // ESC a takes effect only at the start of a line, so the reset to left follows the line feed
    public String ALIGN_CENTER_END_STR = LF + ALIGN_LEFT_STR;
    public byte[] ALIGN_CENTER_END = ALIGN_LEFT;
    public String ALIGN_RIGHT_STR = "\u001Ba\u0002";
    public byte[] ALIGN_RIGHT = {0x1B, 0x61, 0x02};
    public String ALIGN_RIGHT_END_STR = LF + ALIGN_LEFT_STR;
    public byte[] ALIGN_RIGHT_END = ALIGN_LEFT;
    public String SUPER_STR = "\u001D!\"";
    public byte[] SUPER_BYTES = {0x1D, 0x21, 0x22};
    public byte[] DHDW_BYTES = {0x1D, 0x21, 0x11};
    public byte[] CLR_HW_BYTES = {0x1D, 0x21, 0x00};
    public byte[] DH_BYTES = {0x1D, 0x21, 0x01};
    public byte[] CLR_H_BYTES = {0x1D, 0x21, 0x00};
    public byte[] CUT_HALF_RECEIPT_CMD = {0x1D, 0x56, 0x01};
    public byte[] OPEN_DRAWER_CMD = {0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF};
    public byte[] RESET_CMD = {0x1B, 0x40};

    public AbstractEscPrinter() {
        DHDW_STR = "\u001D!\u0011";
        CLR_HW_STR = "\u001D!\u0000";
        DH_STR = "\u001D!\u0001";
        CLR_H_STR = "\u001D!\u0000";
        BEEP = "\u001BB\u0003\u0002";
        BEEP_CMD = new byte[]{0x1B, 0x42, 0x03, 0x02};
        CUT_RECEIPT = "\u001DV\u0000";
        CUT_RECEIPT_CMD = new byte[]{0x1D, 0x56, 0x00};
    }

    public void setAutoCutLine(boolean autoCutLine) {
        this.autoCutLine = autoCutLine;
    }

    /**
     * Characters per line for a job type: 1 table, 2 delivery, 3 kitchen, others the receipt width.
     */
    public void initLineWidth(int jobType) {
        if (jobType == 1) {
            lineWidth = PrinterConfig.isW58Table ? 32 : 48;
        } else if (jobType == 2) {
            lineWidth = PrinterConfig.isW58Delivery ? 32 : 48;
        } else if (jobType == 3) {
            lineWidth = PrinterConfig.isW58Kichen ? 32 : 48;
        } else {
            lineWidth = Constants.getLineWidth();
        }
    }

    @Override
    public boolean print(PrintJob printJob) throws Exception {
        if (!getStateBeforePrint(printJob)) {
            return false;
        }
        printAsImage = isStreamPrint && (PrinterConfig.printAsImage || PrinterConfig.forcePrintAsImage);
        List<String> lines = printJob.toPrintStrings(this);
        OutputStream os = getPrinterOutputStream();
        if (lines != null && !lines.isEmpty()) {
            for (int t = 0; t < printJob.getPrintTimes(); t++) {
                resetPrinter();
                printLines(printJob, os, lines);
                printFootSpace(printJob);
                cutReceipt();
            }
        }
        if (printJob.isNeedOpenDrawer()) {
            openDrawer();
        }
        sleepAfterPrint(lines, PrinterConfig.printerSpeed, false);
        sendJobStatus(printJob, 2);
        return startPrint(printJob);
    }

    protected void printLines(PrintJob printJob, OutputStream os, List<String> lines) throws Exception {
        AdvancedTemplateHelper helper = printJob.isAdvancedMode() ? new AdvancedTemplateHelper(this) : null;
        List<String> imageLines = new ArrayList<>();
        for (String line : lines) {
            if (RAM_BITMAP.equals(line)) {
                printImageLines(os, imageLines);
                printBmp(os, printJob.getRamBitmap(), 1);
                continue;
            }
            List<String> outs = helper == null ? Collections.singletonList(line) : helper.handle(line);
            if (outs == null) {
                continue;
            }
            for (String out : outs) {
                if (out.contains("_WAIMAI_")) {
                    printImageLines(os, imageLines);
                    printBarcodeWithBottomText(AdvancedTemplateHelper.Companion.getContent(line.replace(LF, ""), false).trim());
                    break; // the line's later pieces are the code's cut-off end
                } else if (printAsImage) {
                    imageLines.add(out);
                } else {
                    printContent(os, out);
                }
            }
        }
        printImageLines(os, imageLines);
    }

    /** Prints the image lines gathered so far as one bitmap and empties the list. */
    private void printImageLines(OutputStream os, List<String> imageLines) {
        if (!imageLines.isEmpty()) {
            int result = printBmp(os, textToBitmap(imageLines), 1);
            imageLines.clear();
            if (result != 0) {
                throw new IllegalStateException("Image lines could not be sent to the printer");
            }
        }
    }

    /**
     * Draws the lines (with their -font<, -align< and -#(start,end)# tags) into one bitmap as wide
     * as the printer's image width.
     */
    protected Bitmap textToBitmap(List<String> lines) {
        int width = PrinterManager.getImageWidth(this);
        int normal = width / lineWidth * 2;
        List<String> rows = new ArrayList<>();
        for (String line : lines) {
            for (String row : (line.endsWith(LF) ? line.substring(0, line.length() - LF.length()) : line).split(LF, -1)) {
                rows.add(row);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        int height = 0;
        for (String row : rows) {
            height += drawRow(null, paint, row, 0, width, normal);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (String row : rows) {
            y += drawRow(canvas, paint, row, y, width, normal);
        }
        return bitmap;
    }

    /**
     * Draws one row at y (only measures it where canvas is null), each segment wrapped onto extra
     * lines where wider than its range; returns the row's height.
     */
    private int drawRow(Canvas canvas, Paint paint, String row, int y, int width, int normal) {
        int h = rowHeight(row, normal);
        int lines = 1;
        Matcher m = IMAGE_RANGE.matcher(row);
        int start = 0;
        while (true) {
            boolean found = m.find();
            String segment = found ? row.substring(start, m.start()) : row.substring(start);
            int left = found ? Integer.parseInt(m.group(1)) : 0;
            int right = found ? Integer.parseInt(m.group(2)) : width;
            FontType font = AdvancedTemplateHelper.Companion.getFontType(segment);
            paint.setTextSize(font.getSuperLarge() ? normal * 3 : font.getDoubleHeight() ? normal * 2 : normal);
            paint.setTextScaleX(font.getDoubleHeight() && !font.getDoubleWidth() && !font.getSuperLarge() ? 0.5f : 1f);
            paint.setFakeBoldText(font.isBold());
            String text = AdvancedTemplateHelper.Companion.getContent(segment, false);
            int line = 0;
            do {
                String part = text.substring(0, Math.min(text.length(), Math.max(1, paint.breakText(text, true, right - left, null))));
                text = text.substring(part.length());
                float w = paint.measureText(part);
                int align = AdvancedTemplateHelper.Companion.getAlignType(segment);
                float x = align == AdvancedTemplateHelper.ALIGN_TYPE_CENTER ? left + (right - left - w) / 2
                        : align == AdvancedTemplateHelper.ALIGN_TYPE_RIGHT ? right - w : left;
                lines = Math.max(lines, ++line);
                if (canvas != null) {
                    canvas.drawText(part, x, y + h * line - paint.descent(), paint);
                }
            } while (!text.isEmpty());
            if (!found) {
                break;
            }
            start = m.end();
        }
        return h * lines;
    }

    private int rowHeight(String row, int normal) {
        FontType font = AdvancedTemplateHelper.Companion.getFontType(row);
        return (font.getSuperLarge() ? normal * 3 : font.getDoubleHeight() ? normal * 2 : normal) + 4;
    }

    public boolean startPrint(PrintJob printJob) {
        return true;
    }

    public void resetPrinter() throws IOException {
        write(RESET_CMD);
    }

    protected void write(byte[] bytes) throws IOException {
        OutputStream os = getPrinterOutputStream();
        if (os != null && bytes != null && bytes.length > 0) {
            os.write(bytes);
        }
    }

    public boolean printContent(OutputStream os, String content) throws Exception {
        if (os == null) {
            return false;
        }
        os.write(content.getBytes("GBK"));
        return true;
    }

    public boolean printCenter(OutputStream os, String centerText) throws Exception {
        return printContent(os, ALIGN_CENTER_STR + centerText + ALIGN_CENTER_END_STR);
    }

    public boolean printRight(OutputStream os, String rightText) throws Exception {
        return printContent(os, ALIGN_RIGHT_STR + rightText + ALIGN_RIGHT_END_STR);
    }

    /**
     * type 0 barcode, otherwise QR code.
     */
    public void printBarcode(String content, int type, int dimension) {
        Bitmap bitmap = type == 0 ? PrinterManager.codeEncoder.createEANCode(content)
                : PrinterManager.codeEncoder.createQRCode(content, dimension);
        printBmp(getPrinterOutputStream(), bitmap, 1);
    }

    public void printBarcode(String content, int type) {
        printBarcode(content, type, PrinterManager.codeEncoder.getDefaultDimension());
    }

    public void printBarcodeWithBottomText(String code) {
        code = code.replace("_WAIMAI_", "");
        printBarcode(code, 0);
        try {
            printCenter(getPrinterOutputStream(), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bitmap as raster (GS v 0 when printImageUseNewCmd, else ESC * bands), scaled down
     * to maxImagePercent of the image width where wider; 0 = ok.
     */
    public int printBmp(OutputStream os, Bitmap bmp, int alignMode) {
        if (os == null || bmp == null) {
            return 1;
        }
        int maxWidth = (int) (PrinterManager.getImageWidth(this) * maxImagePercent);
        if (bmp.getWidth() > maxWidth) {
            bmp = Bitmap.createScaledBitmap(bmp, maxWidth, bmp.getHeight() * maxWidth / bmp.getWidth(), true);
        }
        try {
            os.write(alignMode == 1 ? ALIGN_CENTER : alignMode == 2 ? ALIGN_RIGHT : ALIGN_LEFT);
            os.write(PrinterConfig.printImageUseNewCmd ? EpsonBitmapUtil.createPrintBitmapCommand(bmp) : bitmapToEscStar(bmp));
            os.write(ALIGN_LEFT);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Old image command: ESC * 33 in 24-dot bands, each ended by a line feed.
     */
    public static byte[] bitmapToEscStar(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x33);
        out.write(24);
        for (int top = 0; top < h; top += 24) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(33);
            out.write(w & 0xFF);
            out.write((w >> 8) & 0xFF);
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < h) {
                            int p = bmp.getPixel(x, y);
                            if (Color.alpha(p) > 128 && Color.red(p) < 128 && Color.green(p) < 128 && Color.blue(p) < 128) {
                                b |= 0x80 >> bit;
                            }
                        }
                    }
                    out.write(b);
                }
            }
            out.write(0x0A);
        }
        out.write(0x1B);
        out.write(0x32);
        return out.toByteArray();
    }

    public void printImage(PrintJob printJob, SdkPrinterImage printerImage, OutputStream os, String tag) {
    }

    public void printFootSpace(PrintJob printJob) throws IOException {
        for (int i = 0; i < footSpaceLines; i++) {
            write(LF_CMD);
        }
    }

    public void cutReceipt() {
        try {
            write(PrinterConfig.halfCut ? CUT_HALF_RECEIPT_CMD : CUT_RECEIPT_CMD);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cutEndReceipt() {
        cutReceipt();
    }

    public void openDrawer() {
        if (PrinterConfig.disableOpenDrawer) {
            return;
        }
        try {
            write(OPEN_DRAWER_CMD);
            if (PrinterManager.printerSystemExt.openDrawerWithEvent()) {
                PrinterManager.printerSystemExt.openDrawerEvent();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits after sending in proportion to the lines and printerSpeed (lines per second), and beeps
     * when asked.
     */
    public void sleepAfterPrint(List<String> lstScript, int sleep, boolean beep) {
        if (beep) {
            try {
                write(BEEP_CMD);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (lstScript != null && sleep > 0 && sleep != Integer.MAX_VALUE) {
            SystemClock.sleep(Math.min(2000, lstScript.size() * 1000L / sleep));
        }
    }

    public String getFontTypeWrap(FontType fontType, String contentStr) {
        if (fontType.getSuperLarge()) {
            return SUPER_STR + contentStr + CLR_HW_STR;
        } else if (fontType.getDoubleHeight() && fontType.getDoubleWidth()) {
            return DHDW_STR + contentStr + CLR_HW_STR;
        } else if (fontType.getDoubleHeight()) {
            return DH_STR + contentStr + CLR_H_STR;
        }
        return contentStr;
    }

    public int getFontTypeCnt(FontType fontType, int cnt) {
        if (fontType.getSuperLarge()) {
            return cnt * 3;
        }
        return fontType.getDoubleWidth() ? cnt * 2 : cnt;
    }
}
