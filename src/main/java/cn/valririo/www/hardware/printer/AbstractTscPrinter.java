/*
 * Turns a TscJob's lines into TSC label commands, each sent as a GBK line ended by CR LF. print
 * checks the printer state, prepares the job and gets its lines. On the first line, and on the
 * first line after each "finish", it opens a label with SIZE, BLINE or GAP, DIRECTION and CLS and
 * resets the vertical position to the top margin. Each other line becomes a BARCODE, QRCODE or
 * TEXT at that position, which then moves down by the item's height, and "finish" sends PRINT with
 * the job's copy count. templateToPrintBitmap separately draws label items into a bitmap at 8 dots
 * per mm.
 */
package cn.valririo.www.hardware.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.oject.TscJob;
import cn.valririo.www.hardware.printer.oject.labelPrint.ReceiptLabelPrintItem;
import cn.valririo.www.hardware.printer.util.EANChecker;
import cn.valririo.www.hardware.printer.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * TSC label printer: SIZE, GAP, DIRECTION and CLS from the job, one TEXT, BARCODE or QRCODE per
 * line, and PRINT at each "finish" line.
 */
public abstract class AbstractTscPrinter extends AbstractPrinter {
    public static final String PRINT_OLD = "PRINT_OLD";
    /** Dots per mm at 203 dpi. */
    public static final int DOTS_PER_MM = 8;

    protected OutputStream outputStream;
    protected InputStream inputStream;
    /** The current job's label width in mm. */
    protected int labelWidth;

    public AbstractTscPrinter() {
        // Label commands end in CR LF. The width gives 24 characters per 40 mm, rounded: a 50 mm
        // label gives 30.5, so 30.
        LF = "\r\n";
        LF_CMD = new byte[]{0x0D, 0x0A};
        lineWidth = (int) (PrinterConfig.labelWidth / 40f * 24 + 0.5);
    }

    protected void command(OutputStream out, String cmd) throws IOException {
        if (out != null) {
            // Every command is terminated here, so callers pass commands without a line end.
            out.write((cmd + "\r\n").getBytes("GBK"));
        }
    }

    public void size(int width, int height) {
        try {
            command(getPrinterOutputStream(), "SIZE " + width + " mm," + height + " mm");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void direction(boolean reversePrint) {
        try {
            // A reversed print sends DIRECTION 0, a normal one DIRECTION 1.
            command(getPrinterOutputStream(), "DIRECTION " + (reversePrint ? 0 : 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printBarcode(String code, int x, int y, int widthIndex, int height) {
        try {
            // EAN13 only when the setting is on and the code passes EAN13Check, otherwise Code
            // 128; height, readable text 1, rotation 0, and widthIndex as both narrow and wide bar
            // width.
            String type = PrinterConfig.labelPrintBarcodeUseEAN13 && EANChecker.EAN13Check(code) ? "EAN13" : "128";
            command(getPrinterOutputStream(), "BARCODE " + x + "," + y + ",\"" + type + "\"," + height + ",1,0," + widthIndex + "," + widthIndex + ",\"" + code + "\"");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printQRCode(String code, int x, int y) {
        try {
            // Error level L, cell width 4, auto mode A, no rotation.
            command(getPrinterOutputStream(), "QRCODE " + x + "," + y + ",L,4,A,0,\"" + code + "\"");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * xSize 1 tall, 2 double, 3 wide, else normal.
     */
    public void printText(OutputStream out, int x, int y, String text, int xSize) throws IOException {
        // xSize 1 gives 1×2, 2 gives 2×2, 3 gives 2×1, any other 1×1.
        int xMul = xSize == 2 || xSize == 3 ? 2 : 1;
        int yMul = xSize == 1 || xSize == 2 ? 2 : 1;
        printText(out, x, y, 0, text, xMul, yMul);
    }

    public void printText(OutputStream out, int x, int y, int font, String text, int xMul, int yMul) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        // Null or empty text sends nothing; each double quote becomes \["] so it does not end the
        // string argument.
        command(out, "TEXT " + x + "," + y + ",\"TSS24.BF2\",0," + xMul + "," + yMul + ",\"" + text.replace("\"", "\\[\"]") + "\"");
    }

    /**
     * x in dots of aligned text (0 left, 1 center, 2 right) on the current label width; small text
     * takes half the width.
     */
    public int getStartX(String text, int align, boolean isSmall) {
        // 8 or 12 dots per character count on a width of 8 dots per mm. For centred text the
        // result is 8 times the dot position, which print divides by 8 again. E.g. 40 mm is 320
        // dots, and 10 normal characters are 120 dots, so centred gives (320−120)/2 = 100,
        // returned as 800.
        int textDots = StringUtil.calculatePrintCnt(text, this) * (isSmall ? 8 : 12);
        int widthDots = labelWidth * DOTS_PER_MM;
        if (align == 1) {
            return Math.max(0, (widthDots - textDots) / 2) * 8;
        } else if (align == 2) {
            return Math.max(0, widthDots - textDots) * 8;
        }
        return PrinterConfig.labelLeftMargin;
    }

    /**
     * Prints one text line: [% %] small, [[ ]] large. Returns the height it takes.
     */
    public int printLineText(OutputStream out, String line, int x, int y) throws IOException {
        // [% %] is only stripped here and prints at normal size; only [[ switches to xSize 2.
        String text = line.replace("[%", "").replace("%]", "").replace("[[", "").replace("]]", "");
        return printLineText(out, text, x, y, line.contains("[[") ? 2 : 0);
    }

    /** Prints text at xSize (see printText). Returns the height it takes. */
    public int printLineText(OutputStream out, String text, int x, int y, int xSize) throws IOException {
        printText(out, x, y, text, xSize);
        // Height is the configured text space plus 30 for normal text, or 50 for any larger size.
        return PrinterConfig.labelTextSpace + (xSize == 0 ? 30 : 50);
    }

    @Override
    public boolean print(PrintJob job) throws Exception {
        if (!(job instanceof TscJob)) {
            // A job of another type fails without any status change.
            return false;
        }
        TscJob tscJob = (TscJob) job;
        if (!getStateBeforePrint(tscJob)) {
            return false;
        }
        tscJob.prepare();
        List<String> strings = tscJob.toPrintStrings(this);
        if (strings == null || strings.isEmpty()) {
            // Nothing is sent for an empty result; the job itself decides whether that counts as
            // success.
            return tscJob.skipWhenNullOrEmpty();
        }
        // Recomputed per job from the job's label width, with the same rounding as the
        // constructor.
        lineWidth = (int) (tscJob.getLabelWidth() / 40f * 24 + 0.5);
        labelWidth = tscJob.getLabelWidth();
        OutputStream out = getPrinterOutputStream();
        boolean started = false;
        int top = PrinterConfig.labelTopMargin;
        for (String str : strings) {
            if (!started) {
                size(tscJob.getLabelWidth(), tscJob.getLabelHeight());
                // A black-mark label uses BLINE with its mark height, otherwise GAP with the gap
                // between labels.
                command(out, tscJob.getLabelBline() ? "BLINE " + tscJob.getLabelBlineHeight() + " mm,0 mm" : "GAP " + tscJob.getLabelGap() + " mm,0 mm");
                direction(tscJob.getReversePrint());
                command(out, "CLS");
                started = true;
                top = PrinterConfig.labelTopMargin;
            }
            if (str.equals("finish")) {
                command(out, "PRINT 1," + tscJob.getPrintCnt());
                // The next line opens a new label; lines after the last "finish" are drawn but no
                // PRINT follows them in this method.
                started = false;
            } else if (str.trim().startsWith("BR###") && str.endsWith("###")) {
                // Placed 10 dots right of the left margin, 48 high with bar width 2, taking 80
                // dots of height.
                printBarcode(str.trim().replace("BR###", "").replace("###", ""), PrinterConfig.labelLeftMargin + 10, top, 2, 48);
                top += 80;
            } else if (str.trim().startsWith("#QRC{") && str.endsWith("}")) {
                printQRCode(str.trim().replace("#QRC{", "").replace("}", ""), PrinterConfig.labelLeftMargin + 10, top);
                // A QR code takes 120 dots of height.
                top += 120;
            } else {
                // Outside advanced mode the line prints as given, left-aligned, with the font
                // taken from an empty string.
                String text = tscJob.isAdvancedMode() ? AdvancedTemplateHelper.Companion.getContent(str, false) : str;
                int align = tscJob.isAdvancedMode() ? AdvancedTemplateHelper.Companion.getAlignType(str) : 0;
                FontType font = AdvancedTemplateHelper.Companion.getFontType(tscJob.isAdvancedMode() ? str : "");
                // -font<middle> is double height only (xSize 1), as on ESC/POS; other font tags print
                // double width too, so the text is measured twice over
                int xSize = !font.getNeedHandle() ? 0 : font.getDoubleHeight() && !font.getDoubleWidth() && !font.getSuperLarge() ? 1 : 2;
                // Text in xSize 2 is measured doubled, so its double width is counted when
                // centring or right-aligning.
                int x = align == 0 ? PrinterConfig.labelLeftMargin : getStartX(xSize == 2 ? text + text : text, align, false) / 8;
                // Normal size goes through the overload that strips [% and [[ markers and may
                // still pick size 2 from [[.
                top += xSize == 0 ? printLineText(out, text, x, top) : printLineText(out, text, x, top, xSize);
            }
        }
        // Status 2 here; printOneJob then flushes and turns it into 3.
        sendJobStatus(tscJob, 2);
        return true;
    }

    /**
     * Draws the label items (JSON array of ReceiptLabelPrintItem) into a bitmap of the label size.
     */
    public static Bitmap templateToPrintBitmap(String itemsJson, int labelWidthMm, int labelHeightMm) {
        ReceiptLabelPrintItem[] items = PrinterConfig.gson.fromJson(itemsJson, ReceiptLabelPrintItem[].class);
        // Items are drawn in the order ReceiptLabelXComparator gives, so later ones paint over
        // earlier ones where they overlap.
        Arrays.sort(items, new ReceiptLabelXComparator());
        // 8 dots per mm: a 40 × 30 mm label is a 320 × 240 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(labelWidthMm * DOTS_PER_MM, labelHeightMm * DOTS_PER_MM, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        for (ReceiptLabelPrintItem item : items) {
            // The display text wins over the plain text, items with neither are skipped, and the
            // size falls back to 24.
            String text = item.getShowText() != null ? item.getShowText() : item.getText();
            if (text == null) {
                continue;
            }
            paint.setTextSize(item.getFontSize() != null ? item.getFontSize() : 24);
            // Positions are in mm, e.g. x 5 is pixel 40; the baseline is pushed down by the text
            // size so y marks roughly the text's top.
            canvas.drawText(text, item.getX() * DOTS_PER_MM, item.getY() * DOTS_PER_MM + paint.getTextSize(), paint);
        }
        return bitmap;
    }
}
