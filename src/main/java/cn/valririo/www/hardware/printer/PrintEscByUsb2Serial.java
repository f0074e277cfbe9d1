/*
 * Drives a receipt printer attached through a USB-to-serial adapter, sending ESC command bytes
 * over a bulk OUT endpoint. initPrinter must run first: it opens the device, claims interface 0,
 * sends two class control requests with up to ten tries each, then creates the UsbOutputStream and
 * sets ready. The inner stream uses the outer connection and device, finds the first bulk OUT
 * endpoint of interface 0 on its first write, caches it, and passes each buffer to
 * PrintEscByUSB.usbBulkTransfer with a 4000 ms timeout. hasPrinter, isConnected and isInitedOK all
 * return the same ready flag.
 */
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
import cn.valririo.www.service.fun.PrinterManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口打印
 * USB转串口
 */

public class PrintEscByUsb2Serial extends AbstractEscPrinter implements UsbDeviceInterface {
    /**
     * Read from string resources through PrinterConfig.app when the class is initialised, so that
     * context has to be set before this class is first used.
     */
    public static final String NAME = PrinterConfig.app.getString(R.string.printer_name_usb_serial_receipt);
    public final UsbManager usbManager;
    public final UsbDevice usbDevice;
    public UsbDeviceConnection connection;
    /**
     * Stays null until initPrinter succeeds; cutReceipt and getPrinterOutputStream use it as it
     * stands.
     */
    public UsbOutputStream outputStream;
    /**
     * Becomes true only after initPrinter has passed every step.
     */
    public boolean ready = false;

    public PrintEscByUsb2Serial(Context context, UsbDevice usbDevice) {
        super();
        connectType = PrinterDevice.CONNECT_TYPE_USB;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.usbDevice = usbDevice;
        lineWidth = Constants.getLineWidth();
    }


    @Override
    public void closePrinter() {
        // An IOException from close is printed rather than thrown to the caller.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cutReceipt() {
        try {
            // The global halfCut setting picks the half-cut or full-cut command for every receipt.
            if (PrinterConfig.halfCut) {
                outputStream.write(CUT_HALF_RECEIPT_CMD);
            } else {
                outputStream.write(CUT_RECEIPT_CMD);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public final class UsbOutputStream extends OutputStream {

        public UsbEndpoint endpoint = null;

        /**
         * Returns the cached endpoint if one is set. Otherwise it returns null when the device has
         * no interface, the claim fails, or interface 0 has no bulk OUT endpoint. A null result is
         * not cached, so the next write searches again.
         */
        public final UsbEndpoint findOutEndpoint() {
            if (endpoint == null) {
                if (usbDevice.getInterfaceCount() == 0) {
                    return null;
                }
                UsbInterface usbInterface = usbDevice.getInterface(0);

                // Passing true forces the claim, taking the interface from any kernel driver bound
                // to it.
                if (connection.claimInterface(usbInterface, true)) {
                    for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                                && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            this.endpoint = endpoint;
                            break;
                        }
                    }
                }
            }

            return endpoint;
        }

        @Override
        public final void write(int oneByte) throws IOException {
        }

        @Override
        public final void write(byte[] buffer) throws IOException {
            PrinterManager.printerLogExt.out("XXXXX PrintEscByUsb2Serial write byte[]");
            // An empty buffer returns before any endpoint lookup or transfer.
            if (buffer.length == 0) {
                return;
            }

            UsbEndpoint endOut = findOutEndpoint();
            PrinterManager.printerLogExt.out("XXXXX PrintEscByUsb2Serial endOut = " + endOut);
            // If no endpoint is found, the bytes are dropped without an exception.
            if (endOut != null) {
                PrintEscByUSB.usbBulkTransfer(connection, endOut, buffer, 4000);
            }
        }

        @Override
        public final void write(byte[] buffer, int offset, int count) throws IOException {
            PrinterManager.printerLogExt.out("XXXXX PrintEscByUsb2Serial write byte[] count");
            if (buffer.length == 0) {
                return;
            }
            // Rejects ranges past the end. With length 10, offset 8 and count 3, the sum 11
            // exceeds 10 and throws. An offset equal to the length throws even when count is 0.
            if (buffer.length <= offset || buffer.length < count || buffer.length < (offset + count)) {
                throw new IOException("打印长度出错");
            }

            // The range is copied into its own array because the bulk transfer sends a whole
            // array.
            byte[] slice = new byte[count];
            System.arraycopy(buffer, offset, slice, 0, count);

            UsbEndpoint endOut = findOutEndpoint();
            PrinterManager.printerLogExt.out("XXXXX PrintEscByUsb2Serial endOut = " + endOut);
            if (endOut != null) {
                PrintEscByUSB.usbBulkTransfer(connection, endOut, slice, 4000);
            }

        }
    }


    public UsbDevice getDev() {
        return usbDevice;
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
    public boolean hasPrinter() {
        return ready;
    }

    /**
     * Checks only that a device was given, not that it answers.
     */
    public boolean hasSerialPrinter() {
        return usbDevice != null;
    }

    @Override
    public boolean initPrinter() {
        if (!hasSerialPrinter()) {
            return false;
        }
        PrinterManager.printerLogExt.out("XXXXX initPrinter start");
        // On re-initialisation, the earlier connection is closed before a new one is opened.
        if (connection != null) {
            connection.close();
        }
        connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            return false;
        }
        PrinterManager.printerLogExt.out("XXXXX initPrinter start 111");
        if (usbDevice.getInterfaceCount() == 0) {
            return failInit();
        }
        if (!connection.claimInterface(usbDevice.getInterface(0), true)) {
            return failInit();
        }
        // control line state request, retried up to 10 times
        int tries = 10;
        while (tries > 0) {
            // Any nonzero result counts as a failed try; tries reaching 0 means all ten tries
            // failed.
            if (connection.controlTransfer(0x21, 34, 0, 0, null, 0, 200) != 0) {
                tries--;
            } else {
                break;
            }
        }
        if (tries == 0) {
            return failInit();
        }
        // line coding: 9600 baud, 8 data bits
        byte[] setupData = new byte[]{(byte) (0x80), 0x25, 0x00, 0x00, 0x00, 0x00, 0x08};
        tries = 10;
        while (tries > 0) {
            // Here only a negative result counts as a failure, since controlTransfer returns the
            // number of bytes moved or a negative error.
            if (connection.controlTransfer(0x21, 0x20, 0, 0, setupData, 7, 200) < 0) {
                tries--;
            } else {
                break;
            }
        }
        if (tries == 0) {
            return failInit();
        }
        PrinterManager.printerLogExt.out("XXXXX initPrinter start 444");
        outputStream = new UsbOutputStream();
        ready = true;
        PrinterManager.printerLogExt.out("XXXXX initPrinter end");
        return true;
    }

    /**
     * Closes the connection but leaves the field and ready unchanged, so the caller sees false.
     */
    private boolean failInit() {
        connection.close();
        return false;
    }

    @Override
    public boolean isConnected() {
        return ready;
    }

    @Override
    public boolean isInitedOK() {
        return ready;
    }
}
