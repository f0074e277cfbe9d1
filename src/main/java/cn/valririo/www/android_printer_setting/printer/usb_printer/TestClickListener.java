/*
 * Forwards a tap on a row's test button to the owning adapter's listener, passing the USB device
 * captured when this listener was built.
 */
package cn.valririo.www.android_printer_setting.printer.usb_printer;

import android.hardware.usb.UsbDevice;
import android.view.View;

public final class TestClickListener implements View.OnClickListener {

    public final UsbPrinterAdapter.ViewHolder holder;
    public final UsbDevice device;

    public TestClickListener(UsbPrinterAdapter.ViewHolder holder, UsbDevice device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        holder.getAdapter().clickListener.OnTestClick(device);
    }
}
