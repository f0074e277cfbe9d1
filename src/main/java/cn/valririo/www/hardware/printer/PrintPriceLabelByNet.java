/*
 * Price-label network printer that reuses PrintLabelByNet, pointing it at
 * PrinterConfig.priceLabelIp and naming itself from a string resource.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.valririo_printer_base.R;

public class PrintPriceLabelByNet extends PrintLabelByNet {

    /**
     * Read when the class loads, so PrinterConfig.app must already be set by then.
     */
    public static final String priceLabelName = PrinterConfig.app.getString(R.string.printer_name_price_label);

    public PrintPriceLabelByNet(long index) {
        super(index);
        printerIpStr = PrinterConfig.priceLabelIp;
    }

    @Override
    public String getName() {
        return priceLabelName;
    }
}
