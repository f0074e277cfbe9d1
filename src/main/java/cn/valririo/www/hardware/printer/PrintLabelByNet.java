/*
 * Drives a TSC label printer at a network address by borrowing a PrintByNet's pooled socket
 * instead of opening its own. The address is read from PrinterConfig when the object is built.
 * initPrinter checks the address and reports a status, and the stream, finish and close calls are
 * all passed to the inner PrintByNet link.
 */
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
    /**
     * Used only for its pooled socket to printerIpStr, port 9100, as a network receipt printer
     * keeps one.
     */
    private final PrintByNet link = new PrintByNet(-1) {
        // Overridden so the link reads printerIpStr at each call, so a later change to that field
        // is followed by the link.
        @Override
        public String getIp() {
            return PrintLabelByNet.this.printerIpStr;
        }
    };

    public PrintLabelByNet(long index) {
        this.index = index;
        connectType = PrinterDevice.CONNECT_TYPE_NET;
        printerIpStr = PrinterConfig.receiptLabelIp;
    }

    @Override
    public boolean initPrinter() {
        // False for a malformed address without touching the pool, because && stops before
        // checkConnected runs.
        isInitedOK = SystemUtil.isIp(printerIpStr) && SocketPool.checkConnected(printerIpStr, PrintByNet.PORT, null);
        sendPrinterStatus(isInitedOK ? 1 : 4);
        SystemClock.sleep(PrintByNet.INIT_DELAY_TIME);
        // Returns true whatever the check found; the outcome is left in isInitedOK and in the
        // status sent above.
        return true;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return link.getPrinterOutputStream();
    }

    @Override
    public InputStream getPrinterInputStream() {
        return link.getPrinterInputStream();
    }

    @Override
    public boolean completePrint() {
        return link.completePrint();
    }

    @Override
    public void closePrinter() {
        link.closePrinter();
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
