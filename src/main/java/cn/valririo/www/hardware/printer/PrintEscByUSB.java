package cn.valririo.www.hardware.printer;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.deviceInterface.UsbDeviceInterface;
import cn.valririo.www.valririo_printer_base.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * ESC/POS printer on a direct USB bulk OUT endpoint.
 */
public class PrintEscByUSB extends AbstractEscPrinter implements UsbDeviceInterface {
    public static final String NAME = PrinterConfig.app.getString(R.string.printer_name_usb_receipt);
    public final UsbManager usbManager;
    public final UsbDevice usbDevice;
    public UsbBulkStream outputStream;

    public PrintEscByUSB(Context context, UsbDevice usbDevice) {
        connectType = PrinterDevice.CONNECT_TYPE_USB;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.usbDevice = usbDevice;
        lineWidth = Constants.getLineWidth();
    }

    /**
     * Sends data in pieces of at most 16 KiB; returns the bytes sent, or -1 when a piece fails.
     */
    public static int usbBulkTransfer(UsbDeviceConnection connection, UsbEndpoint endpoint, byte[] data, int timeout) {
        for (int sent = 0; sent < data.length; sent += 16384) {
            if (connection.bulkTransfer(endpoint, data, sent, Math.min(16384, data.length - sent), timeout) < 0) {
                return -1;
            }
        }
        return data.length;
    }

    @Override
    public boolean initPrinter() {
        outputStream = UsbBulkStream.open(usbManager, usbDevice, false);
        isInitedOK = outputStream != null;
        sendPrinterStatus(isInitedOK ? 1 : 4);
        return isInitedOK;
    }

    @Override
    public void closePrinter() {
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }
        isInitedOK = false;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public InputStream getPrinterInputStream() {
        return null;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return outputStream;
    }

    @Override
    public UsbDevice getTargetUsbDevice() {
        return usbDevice;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && usbDevice.equals(((PrintEscByUSB) o).usbDevice);
    }

    /**
     * Bulk OUT stream of the device's first interface with one; for a USB-serial bridge it first
     * sets the line to 9600 8N1.
     */
    public static final class UsbBulkStream extends OutputStream {
        final UsbDeviceConnection connection;
        final UsbInterface usbInterface;
        final UsbEndpoint endpoint;

        UsbBulkStream(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint endpoint) {
            this.connection = connection;
            this.usbInterface = usbInterface;
            this.endpoint = endpoint;
        }

        public static UsbBulkStream open(UsbManager manager, UsbDevice device, boolean serial) {
            UsbDeviceConnection connection = manager.openDevice(device);
            if (connection == null) {
                return null;
            }
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT
                            && connection.claimInterface(usbInterface, true)) {
                        if (serial) {
                            connection.controlTransfer(0x21, 0x22, 0, 0, null, 0, 200);
                            connection.controlTransfer(0x21, 0x20, 0, 0, new byte[]{(byte) 0x80, 0x25, 0, 0, 0, 0, 8}, 7, 200);
                        }
                        return new UsbBulkStream(connection, usbInterface, endpoint);
                    }
                }
            }
            connection.close();
            return null;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (usbBulkTransfer(connection, endpoint, Arrays.copyOfRange(b, off, off + len), 4000) < 0) {
                throw new IOException("usb write failed");
            }
        }

        @Override
        public void close() {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
    }
}
