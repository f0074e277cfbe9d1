/*
 * Drives one network kitchen printer or KDS, whose address and display name the constructor picks
 * from PrinterConfig by uid: slots 0 to 3 are fixed, 10000 is the general kitchen printer, and any
 * other uid is looked up in localUserPrinters. initPrinter only probes the address with testIp and
 * waits, so readiness is read from the inherited isInitedOK flag. onNetPrint sends KDS jobs
 * itself: it writes GB18030 text, waits for a RECEIVE_SUCCESS reply, reports status 1 or 4 and
 * closes the connection. Other jobs go to the superclass, and equals also compares index and IP.
 */
package cn.valririo.www.hardware.printer;

import android.os.SystemClock;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintKitchenByNet extends PrintByNet {
    public static final String RECEIVE_SUCCESS = "receiveSuccess";
    public static final String NAME_0 = PrinterConfig.app.getString(R.string.kichen_all);
    public static final String NAME = PrinterConfig.app.getString(R.string.printer_name_kitchen);

    public String printerName;

    public PrintKitchenByNet(long uid) {
        super(3);
        printerName = NAME;
        // index keeps the uid, so equals can tell apart two slots that share one IP.
        index = uid;
        if (uid == 0) {
            printerIpStr = PrinterConfig.kitchenPrinterIp;
            printerName = NAME_0;
        } else if (uid == 1) {
            printerIpStr = PrinterConfig.kitchenPrinter1Ip;
            printerName = printerName + "1";
        } else if (uid == 2) {
            printerIpStr = PrinterConfig.kitchenPrinter2Ip;
            printerName = printerName + "2";
        } else if (uid == 3) {
            printerIpStr = PrinterConfig.kitchenPrinter3Ip;
            printerName = printerName + "3";
        } else if (uid != 10000L) {
            for (LocalUserPrinter localUserPrinter : PrinterConfig.localUserPrinters) {
                if (localUserPrinter.getUserPrinter().getUid() == uid) {
                    printerName = localUserPrinter.getUserPrinter().getName();
                    printerIpStr = localUserPrinter.getIp();
                    break;
                }
            }
        } else {
            // uid 10000L takes both the IP and the name from generalKitchenPrinter.
            printerIpStr = PrinterConfig.generalKitchenPrinter.getIp();
            printerName = PrinterConfig.generalKitchenPrinter.getUserPrinter().getName();
        }
        PrinterManager.printerLogExt.out("DDDDD PrintKitchenByNet " + uid + " printerIpStr = " + printerIpStr);

    }

    @Override
    public String getName() {
        return printerName;
    }

    @Override
    public String getShowName() {
        return getName();
    }

    @Override
    public boolean hasPrinter() {

        return isInitedOK;
    }

    @Override
    public boolean initPrinter() {

        // An empty or non-IP address skips testIp, yet the method still sleeps and returns true,
        // so callers must check isInitedOK to know whether the probe worked.
        if (!printerIpStr.equals("")) {
            if (SystemUtil.isIp(printerIpStr)) {
                testIp(printerIpStr);
            }
        }
        SystemClock.sleep(INIT_DELAY_TIME);
        return true;
    }

    @Override
    public boolean isConnected() {
        return isInitedOK;
    }

    @Override
    public boolean isInitedOK() {
        return isInitedOK;
    }

    @Override
    public boolean onNetPrint(PrintJob printJob) throws Exception {

        if (printJob.getIsKdsJob()) {
            OutputStream os = getPrinterOutputStream();
            if (os == null) {
                throw new IOException("KDS打印>> 无法连接KDS，输出流=null");
            }

            PrinterManager.printerLogExt.out("KitchenOrder write");

            String orderText;
            boolean isConnect = false;
            long jobUid = printJob.getUid();

            // Only the first string that toPrintStrings returns is sent to the KDS.
            orderText = printJob.toPrintStrings(this).get(0);
            // GB18030 bytes carry the Chinese order text, and the LF after it ends the message.
            os.write(orderText.getBytes("GB18030"));
            os.write(LF_CMD);

            os.flush();
            try {
                // the KDS answers with RECEIVE_SUCCESS once the order is accepted
                InputStream inputStream = getPrinterInputStream();
                // The buffer holds exactly the 14 ASCII bytes of RECEIVE_SUCCESS; e.g. if the
                // first read returns "receiv" (6), the loop asks for the remaining 8.
                byte[] reads = new byte[RECEIVE_SUCCESS.length()];
                int length = inputStream.read(reads);
                // A reply split across packets is read on only while it matches the start of
                // RECEIVE_SUCCESS, so a shorter other reply is not waited on.
                while (length > -1 && length < reads.length && RECEIVE_SUCCESS.startsWith(new String(reads, 0, length))) {
                    int n = inputStream.read(reads, length, reads.length - length);
                    if (n < 0) {
                        break;
                    }
                    length += n;
                }
                PrinterManager.printerLogExt.out("PrintKitchenByNet read = " + length);

                // A length of -1 means the stream ended before any byte came back.
                if (length > -1) {
                    String receive = new String(reads, 0, length);
                    PrinterManager.printerLogExt.out("PrintKitchenByNet result = " + receive);
                    // Only an exact match counts; a reply cut short, such as "receiv" followed by
                    // end of stream, reports status 4.
                    if (receive.equals(RECEIVE_SUCCESS)) {
                        sendPrinterStatus(1);
                        isConnect = true;
                    } else {
                        sendPrinterStatus(4);
                    }

                    PrinterManager.printerLogExt.offerLog("KDS打印>>" + orderText + ",打印结果：" + receive);
                } else {
                    sendPrinterStatus(4);
                    PrinterManager.printerLogExt.infoLog("KDS打印>>uid:" + jobUid + ",打印结果：失败read=-1");
                }

            } catch (IOException e) {
                e.printStackTrace();
                sendPrinterStatus(4);
                PrinterManager.printerLogExt.infoLog("KDS打印>>uid:" + jobUid + ",打印结果：Exception " + e.getMessage());
            }

            PrinterManager.printerLogExt.out("isConnect = " + isConnect);
            // After a write succeeds, the connection is closed whatever the reply was.
            closePrinter();
            PrinterManager.printerLogExt.out("KitchenOrder write end");
            return isConnect;
        } else {
            // Jobs not marked as KDS jobs use the inherited network printing.
            return super.onNetPrint(printJob);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Besides super.equals, both objects must have the same index and the same non-null IP.
        if (super.equals(o)) {
            PrintKitchenByNet network = (PrintKitchenByNet) o;
            String ip = network.printerIpStr;
            if (ip == null) {
                return false;
            }

            if (network.index != index) {
                return false;
            }
            return ip.equals(printerIpStr);
        }
        return false;
    }
}
