package cn.valririo.www.hardware.printer;

import android.os.SystemClock;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.deviceInterface.NetDeviceInterface;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.valririo_printer_base.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * TSC label printer on the network, port 9100, reached through SocketPool.
 */
public class PrintLabelByNet extends AbstractTscPrinter implements NetDeviceInterface {
    protected String printerIpStr;
    protected SocketWrapper socketWrapper;

    public PrintLabelByNet(long index) {
        this.index = index;
        connectType = PrinterDevice.CONNECT_TYPE_NET;
        printerIpStr = PrinterConfig.receiptLabelIp;
    }

    @Override
    public boolean initPrinter() {
        isInitedOK = SystemUtil.isIp(printerIpStr) && SocketPool.checkConnected(printerIpStr, PrintByNet.PORT, null);
        sendPrinterStatus(isInitedOK ? 1 : 4);
        SystemClock.sleep(PrintByNet.INIT_DELAY_TIME);
        return true;
    }

    public synchronized SocketWrapper getSocketWrapper() {
        if (socketWrapper == null || !socketWrapper.isUsable()) {
            socketWrapper = SocketPool.getSocket(printerIpStr, PrintByNet.PORT);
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
        return getString(R.string.printer_name_net_label);
    }

    @Override
    public String getIp() {
        return printerIpStr;
    }

    @Override
    public int getPort() {
        return PrintByNet.PORT;
    }
}
