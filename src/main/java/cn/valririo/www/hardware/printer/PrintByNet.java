package cn.valririo.www.hardware.printer;

import android.os.SystemClock;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.deviceInterface.NetDeviceInterface;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.valririo_printer_base.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * ESC/POS printer on the network, port 9100, reached through SocketPool. printerType is the job
 * type: 0 receipt, 1 table, 2 delivery, 3 kitchen.
 */
public class PrintByNet extends AbstractEscPrinter implements NetDeviceInterface {
    public static final int PORT = 9100;
    protected static final long INIT_DELAY_TIME = 100;
    protected String printerIpStr = "";
    protected SocketWrapper socketWrapper;

    public PrintByNet(int printerType) {
        jobType = printerType;
        connectType = PrinterDevice.CONNECT_TYPE_NET;
        initLineWidth(printerType);
        String ip = printerType == 0 ? PrinterConfig.receiptIp : printerType == 2 ? PrinterConfig.deliveryReceiptIp : null;
        if (ip != null) {
            printerIpStr = ip;
        }
    }

    /**
     * Probes the printer (with the real-time status query when checkNetPrinterByCmd) and reports
     * it ready (1) or failed (4).
     */
    public boolean testIp(String ip) {
        isInitedOK = SocketPool.checkConnected(ip, PORT, PrinterConfig.checkNetPrinterByCmd ? new RealTimeStateNopHandler() : null);
        sendPrinterStatus(isInitedOK ? 1 : 4);
        return isInitedOK;
    }

    @Override
    public boolean initPrinter() {
        if (SystemUtil.isIp(printerIpStr)) {
            testIp(printerIpStr);
        }
        SystemClock.sleep(INIT_DELAY_TIME);
        return true;
    }

    public synchronized SocketWrapper getSocketWrapper() {
        if (socketWrapper == null || !socketWrapper.isUsable()) {
            socketWrapper = SocketPool.getSocket(getIp(), PORT);
        }
        return socketWrapper;
    }

    @Override
    public synchronized OutputStream getPrinterOutputStream() {
        SocketWrapper wrapper = getSocketWrapper();
        return wrapper.isUsable() ? wrapper.getOutputStream() : null;
    }

    @Override
    public synchronized InputStream getPrinterInputStream() {
        SocketWrapper wrapper = getSocketWrapper();
        return wrapper.isUsable() ? wrapper.getInputStream() : null;
    }

    @Override
    public boolean print(PrintJob printJob) throws Exception {
        return onNetPrint(printJob);
    }

    public boolean onNetPrint(PrintJob printJob) throws Exception {
        if (isInitedOK() && getPrinterOutputStream() == null) {
            isInitedOK = false;
        }
        return super.print(printJob);
    }

    @Override
    public boolean completePrint() {
        boolean ok = socketWrapper == null || super.completePrint();
        closePrinter();
        return ok;
    }

    @Override
    public synchronized void closePrinter() {
        if (socketWrapper != null) {
            socketWrapper.close();
            SocketPool.removeSocket(socketWrapper);
            socketWrapper = null;
        }
    }

    @Override
    public String getName() {
        return getString(R.string.printer_name_net_receipt);
    }

    @Override
    public String getIp() {
        return printerIpStr;
    }

    @Override
    public int getPort() {
        return PORT;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((PrintByNet) o).jobType == jobType;
    }
}
