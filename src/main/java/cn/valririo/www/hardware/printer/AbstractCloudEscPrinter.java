/*
 * Collects each print job as one text string and sends it through a cloud printer manager instead
 * of writing bytes to a stream. The overridden output methods (printContent, printCenter,
 * printRight, cutReceipt, printFootSpace) all append to the shared contentBuilder. print clears it
 * before the superclass runs, and startPrint hands the finished text to the manager and clears it
 * again. The reply callback checks the body by brand code; on failure or a request error it marks
 * the job for retry and reports printer status 4. Call print before startPrint, since startPrint
 * sends nothing and returns false when the builder is empty.
 */
package cn.valririo.www.hardware.printer;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.cloud.CloudPrinterManagerFactory;
import cn.valririo.www.hardware.printer.cloud.ICloudPrinterManager;
import cn.valririo.www.hardware.printer.cloud.PrintCallback;
import cn.valririo.www.hardware.printer.deviceInterface.CloudDeviceInterface;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.StringUtil;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.cloudPrint.ChaseResponse;
import cn.valririo.www.vo.cloudPrint.FeieResponse;
import cn.valririo.www.vo.cloudPrint.XPPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyResponse;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 云小票机Printer基类
 */
public abstract class AbstractCloudEscPrinter extends AbstractEscPrinter implements CloudDeviceInterface {

    /*
     * 打印对应的SdkCloudPrinter
     */
    protected SdkCloudPrinter cloudPrinter;
    /*
     * 打印内容拼接
     */
    protected StringBuilder contentBuilder = new StringBuilder(2048);
    /*
     * 打印管理
     */
    protected ICloudPrinterManager cloudPrinterManager;
    /*
     * 是否初始化完毕
     */
    protected boolean isInitedOk;
    protected final String NAME_RECEIPT = "收银云小票机";
    protected final String NAME_TABLE = "压桌单云小票机";
    protected final String NAME_DELIVERY = "配送单云小票机";

    /**
     * 云打印机构造函数
     * @param jobType 打印类型
     * @param cloudPrinter 对应的云打印机
     */
    public AbstractCloudEscPrinter(int jobType, SdkCloudPrinter cloudPrinter) {
        // There is no byte stream for these printers (both stream getters return null), so
        // streamed printing is switched off.
        isStreamPrint = false;
        connectType = 5;
        this.jobType = jobType;
        this.cloudPrinter = cloudPrinter;
        isInitedOk = true;
        // The index follows the printer uid, clamped so any uid below 1 (0 or -5, say) becomes 0.
        index = cloudPrinter.getUid();
        index = (index < 1) ? 0 : index;
        // Any uid above 1000 (1001, or 10000) counts here; it only matters when jobType is neither
        // 1 nor 2.
        boolean isKitchen = cloudPrinter.getUid() > 1000;


        // The manager is looked up once from the factory for this cloudPrinter and reused by every
        // later startPrint.
        cloudPrinterManager = CloudPrinterManagerFactory.INSTANCE.get(cloudPrinter);
        if (jobType == 1) {
            // MAX_LINE is set only for jobType 1: MAX_BUFFER_SIZE divided by 32 when isW58Table is
            // set, otherwise by 42; other job types keep the inherited value.
            MAX_LINE = PrinterConfig.isW58Table ? MAX_BUFFER_SIZE / 32 : MAX_BUFFER_SIZE / 42;
            // 58mm打印机宽度 32个字符，80mm打印机宽度 48个字符
            lineWidth = (PrinterConfig.isW58Table ? 32 : 48);

        } else if (jobType == 2) {

            // Delivery jobs use 32 characters when isW58Delivery is set, otherwise 48.
            lineWidth = (PrinterConfig.isW58Delivery ? 32 : 48);
        } else if (isKitchen) {

            lineWidth = (PrinterConfig.isW58Kichen ? 32 : 48);
        } else {

            // Jobs that are neither table, delivery nor kitchen take the shared width from
            // Constants.
            lineWidth = Constants.getLineWidth();
        }
        // printFootSpace adds one more LF after these, so one foot line gives two trailing line
        // feeds.
        footSpaceLines = 1;

        // Beep and left-align markers are emptied, so any code that appends them adds nothing to
        // the cloud text.
        BEEP = "";
        BEEP_CMD = new byte[0];
        ALIGN_LEFT_STR = "";
        ALIGN_LEFT = new byte[0];
        setAutoCutLine(true);
    }

    /**
     * 云打印机裁剪
     */
    @Override
    public void cutReceipt() {
        // The cut marker is appended only when CUT_RECEIPT holds text; an empty or null marker
        // adds nothing.
        if (StringUtil.isStringNotNull(CUT_RECEIPT)) {
            contentBuilder.append(CUT_RECEIPT);
        }
    }

    /**
     * 云打印机更改字体到云打印模板内容
     * @param fontType 字体类型
     * @param contentStr 内容
     * @return 打印字符串
     */
    @Override
    public String getFontTypeWrap(FontType fontType, String contentStr) {
        // Super-large wins over the other flags. Double width alone matches no branch and returns
        // the text unchanged; double height alone gives DH_STR + text + CLR_H_STR.
        if (fontType.getSuperLarge()) {
            contentStr = SUPER_STR + contentStr + CLR_HW_STR;
        } else {
            if (fontType.getDoubleHeight() && fontType.getDoubleWidth()) {
                contentStr = DHDW_STR + contentStr + CLR_HW_STR;
            } else if (fontType.getDoubleHeight()) {
                contentStr = DH_STR + contentStr + CLR_H_STR;
            }
        }
        return contentStr;
    }

    @Override
    public String getName() {
        // Job type 1 gives the table name and 2 the delivery name. Other types look up a
        // configured printer name by uid, falling back to the receipt name when none is found.
        int jobType = this.jobType;
        if (jobType == 1) {
            return NAME_TABLE;
        } else if (jobType == 2) {
            return NAME_DELIVERY;
        } else {
            String name = null;
            long uid = cloudPrinter.getUid();
            // Uid 10000 reads the name from the general kitchen printer config rather than from
            // the local list.
            if (uid == 10000) {
                //总单功能
                name = PrinterConfig.generalKitchenPrinter.getUserPrinter().getName();
            } else {
                // A linear scan over the configured printers; the first one whose uid matches
                // supplies the name.
                for (LocalUserPrinter localUserPrinter : PrinterConfig.localUserPrinters) {
                    if (localUserPrinter.getUserPrinter().getUid() == uid) {
                        name = localUserPrinter.getUserPrinter().getName();
                        break;
                    }
                }
            }
            if (name != null) {
                return name;
            }
        }

        return NAME_RECEIPT;
    }

    /**
     * 云打印机无输入流
     */
    @Override
    public InputStream getPrinterInputStream() {
        // Both stream getters return null, so callers must not write to or read from them for this
        // printer.
        return null;
    }

    /**
     * 云打印机无输出流
     */
    @Override
    public OutputStream getPrinterOutputStream() {
        return null;
    }

    /**
     * 获取云打印机 配置
     */
    @Override
    public SdkCloudPrinter getSdkCloudPrinter() {
        return cloudPrinter;
    }

    @Override
    public String getShowName() {
        // Unlike getName, this reads localized app string resources and depends only on the job
        // type, not on the uid.
        int jobType = this.jobType;
        if (jobType == 1) {
            return PrinterConfig.app.getString(R.string.printer_name_table);
        } else if (jobType == 2) {
            return PrinterConfig.app.getString(R.string.printer_name_delivery);
        } else {
            return PrinterConfig.app.getString(R.string.printer_name_receipt);
        }
    }

    /**
     * 打印前判断打印机状态，云小票机判断初始化是否成功
     *
     * @param printJob 打印任务
     */
    @Override
    public boolean getStateBeforePrint(PrintJob printJob) {
        // When the check fails, both the printer and the job get status 4, and returning false
        // stops the job before anything is built.
        if (!isInitedOK()) {
            sendPrinterStatus(4);
            sendJobStatus(printJob, 4);
            return false;
        }
        return true;
    }

    /**
     * 云打印机无开钱箱
     */
    @Override
    public void openDrawer() {
    }

    /**
     * 云打印机不存在输出流，内容都写入 contentBuilder
     *
     * @param printJob 打印任务
     */
    @Override
    public boolean print(PrintJob printJob) throws Exception {
        // The builder is cleared first so text left from an earlier job is not sent with this one.
        contentBuilder.setLength(0);
        super.print(printJob);
        // Returns true whenever the superclass call does not throw.
        return true;
    }

    /**
     * 云小票机打印条形码，获取 code 以及对应的 text
     *
     * @param code
     */
    @Override
    public void printBarcodeWithBottomText(String code) {
        // Every "_WAIMAI_" substring is removed before use, so the barcode and the centred text
        // below it show the same value.
        code = code.replace("_WAIMAI_", "");
        printBarcode(code, 0, PrinterManager.codeEncoder.getDefaultDimension());
        // printCenter here only appends to the builder; any exception is printed and not rethrown,
        // so the barcode already appended stays.
        try {
            printCenter(null, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 云打印机不打印图片
     */
    @Override
    public int printBmp(OutputStream targetOutputStream, Bitmap bitmap, int alignMode) {
        // Bitmaps are dropped: nothing is appended, and 0 is returned.
        return 0;
    }

    /**
     * 云打印机打印居中文本
     *
     * @param centerText
     */
    @Override
    public boolean printCenter(OutputStream targetOutputStream, String centerText) {
        // The text is wrapped in the centre start and end markers; the stream argument is ignored.
        contentBuilder.append(ALIGN_CENTER_STR).append(centerText).append(ALIGN_CENTER_END_STR);
        return true;
    }

    /**
     * 将内容写入到 contentBuilder中
     *
     * @param content
     */
    @Override
    public boolean printContent(OutputStream targetOutputStream, String content) {
        contentBuilder.append(content);
        return true;
    }

    /**
     * 云打印机添加 尾部空行
     *
     * @param printJob
     */
    @Override
    public void printFootSpace(PrintJob printJob) {
        // With footSpaceLines 1 this loop adds one LF and the line after it adds another, two in
        // total.
        for (int i = 0; i < footSpaceLines; i++) {
            contentBuilder.append(LF);
        }
        contentBuilder.append(LF);
    }

    /**
     * 云打印机打印靠右文本
     *
     * @param rightText
     */
    @Override
    public boolean printRight(OutputStream targetOutputStream, String rightText) {
        contentBuilder.append(ALIGN_RIGHT_STR).append(rightText).append(ALIGN_RIGHT_END_STR);
        return true;
    }

    /**
     * 云打印机不需要重置
     */
    @Override
    public void resetPrinter() {
    }

    /**
     * 云打印机无需延时
     *
     * @param lstScript
     * @param sleep
     * @param beep
     */
    @Override
    public void sleepAfterPrint(List<String> lstScript, int sleep, boolean beep) {

    }

    /**
     * 发起打印任务，调取对应接口发送打印内容
     */
    @Override
    public boolean startPrint(final PrintJob printJob) {
        PrinterManager.printerLogExt.out("CloudEscPrinter startPrint");
        // An empty builder means nothing was printed, so no request is made and false is returned.
        if (contentBuilder.length() > 0) {
            cloudPrinterManager.printReceipt(cloudPrinter, contentBuilder.toString(), new PrintCallback() {
                @Override
                public final void onErrorResponse(@NotNull Exception exception, String s) {
                    // A failed request resets the job status to 0 and flags it for retry, then
                    // reports printer status 4.
                    printJob.setStatus(0);
                    printJob.setRetryPrint(true);
                    sendPrinterStatus(4);
                }

                @Override
                public final void onResponse(@NotNull String s) {
                    // Status starts true, so a brand code outside 1 to 4 is treated as success
                    // without parsing.
                    boolean status = true;
                    Type type = null;

                    PrinterManager.printerLogExt.out("CloudEscPrinter response = " + s);
                    try {
                        // Brand 1 succeeds when the data field is non-empty, brands 2 and 3 when
                        // their error or code string is "0", and brand 4 when its integer code is
                        // 0.
                        switch (cloudPrinter.getBrand()) {
                            case 1:
                                // 飞鹅小票机
                                type = new TypeToken<FeieResponse<String>>() {
                                }.getType();
                                FeieResponse<String> feieResponse = PrinterConfig.gson.fromJson(s, type);
                                String msg = feieResponse.getData();
                                if (StringUtil.isNullOrEmpty(msg)) {
                                    status = false;
                                }
                                break;
                            case 2:
                                // 易联云小票机
                                type = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                                }.getType();
                                YlyResponse<YlyPrintResponse> ylyResponse = PrinterConfig.gson.fromJson(s, type);
                                String error = ylyResponse.getError();
                                if (!"0".equals(error)) {
                                    status = false;
                                }
                                break;
                            case 3:
                                // 创识小票机
                                ChaseResponse chaseResponse = PrinterConfig.gson.fromJson(s, ChaseResponse.class);
                                String code = chaseResponse.getCode();
                                if (!"0".equals(code)) {
                                    status = false;
                                }
                                break;
                            case 4:
                                // 芯烨小票机
                                XPPrintResponse xpPrintResponse = PrinterConfig.gson.fromJson(s, XPPrintResponse.class);
                                int codeInt = xpPrintResponse.getCode();
                                if (codeInt != 0) {
                                    status = false;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A body that fails to parse, or parses to null so a getter throws, is
                        // logged with the job's content and counted as failure.
                        logCloudPrinterError(AbstractCloudEscPrinter.this, cloudPrinter.getBrand(), s, printJob);
                        status = false;
                    }

                    if (!status) {
                        String str = null;
                        // This label is used only in the failure log line below; it stays null for
                        // brands outside 1 to 4.
                        switch (cloudPrinter.getBrand()) {
                            case 1:
                                str = "飞蛾";
                                break;
                            case 2:
                                str = "易联云";
                                break;
                            case 3:
                                str = "创识 ";
                                break;
                            case 4:
                                str = "芯烨 ";
                                break;
                        }
                        // On failure the handling matches onErrorResponse, after logging the brand
                        // label and the raw reply.
                        PrinterManager.printerLogExt.recodeHwLog(str + "打印失败：" + s);
                        printJob.setStatus(0);
                        printJob.setRetryPrint(true);
                        sendPrinterStatus(4);
                    }
                }
            });
            // After the request is handed to the manager, it waits 100 ms, then clears the
            // builder. The method returns true whatever the reply turns out to be.
            SystemClock.sleep(100);
            contentBuilder.setLength(0);
            return true;
        }
        return false;
    }


    /**
     * Writes two log entries: the brand label with the raw reply and the job name, then the job's
     * full printed strings rendered for the given printer. Unknown brand codes take the default
     * label.
     */
    public static void logCloudPrinterError(AbstractPrinter printer, int brand, @NonNull String response, PrintJob job) {
        String typeStr = "";
        switch (brand) {
            case 1:
                typeStr = "飞鹅小票机";
                break;
            case 2:
                typeStr = "易联云小票机";
                break;
            case 3:
                typeStr = "创识小票机";
                break;
            case 4:
                typeStr = "芯烨小票机";
                break;
            default:
                typeStr = "未知小票机";
                break;
        }
        PrinterManager.printerLogExt.offerLog(typeStr + "返回：" + response
                + "，打印：" + job.getName());

        PrinterManager.printerLogExt.offerLog(typeStr + "打印内容：" + job.toPrintStrings(printer));
    }

}
