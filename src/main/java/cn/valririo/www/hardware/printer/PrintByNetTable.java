/*
 * Network table printer that takes its address from the table IP setting, probes it during
 * initialization and identifies itself by a fixed resource name.
 */
package cn.valririo.www.hardware.printer;

import android.os.SystemClock;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.PrinterManager;

public class PrintByNetTable extends PrintByNet {
    public static final String printerName = PrinterConfig.app.getString(R.string.printer_name_table);

    public PrintByNetTable(int printerType) {
        super(printerType);
    }

    @Override
    public boolean equals(Object o) {
        // The other object is cast and its address compared only when the parent's check passes; a
        // null address on the other object yields false.
        if (super.equals(o)) {
            String ip = ((PrintByNetTable) o).printerIpStr;
            if (ip != null) {
                return ip.equals(printerIpStr);
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return printerName;
    }

    @Override
    public boolean initPrinter() {
        printerIpStr = PrinterConfig.tableIp;

        PrinterManager.printerLogExt.out("DDDDD printerIpStr = " + printerIpStr);
        // An empty or malformed address skips the probe, yet the method still waits and reports
        // success.
        if (!printerIpStr.equals("")) {
            if (SystemUtil.isIp(printerIpStr)) {
                testIp(printerIpStr);
            }
        }
        SystemClock.sleep(INIT_DELAY_TIME);

        return true;
    }
}
