// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), which no registry here serves:
// finds USB devices with a CDC data or vendor-specific interface and drives them as CDC-ACM serial
// ports (SET_LINE_CODING for the parameters, bulk transfers on that interface for the data).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsbSerialProber {
    private static final UsbSerialProber prober = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return prober;
    }

    /**
     * Unlike the library, which picks a chip-specific driver (FTDI, CP21xx, CH34x, Prolific or
     * CDC-ACM) for each device, this stub drives every match as CDC-ACM, using the device's first
     * CDC data or vendor-specific interface.
     */
    public List<UsbSerialDriver> findAllDrivers(UsbManager manager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (final UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                final UsbInterface data = device.getInterface(i);
                if (data.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA || data.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC) {
                    final UsbSerialPort port = new CdcAcmPort(data);
                    drivers.add(new UsbSerialDriver() {
                        @Override
                        public UsbDevice getDevice() {
                            return device;
                        }

                        @Override
                        public List<UsbSerialPort> getPorts() {
                            return Collections.singletonList(port);
                        }
                    });
                    break;
                }
            }
        }
        return drivers;
    }

    private static final class CdcAcmPort implements UsbSerialPort {
        private final UsbInterface data;
        private UsbDeviceConnection connection;
        private UsbEndpoint in;
        private UsbEndpoint out;

        CdcAcmPort(UsbInterface data) {
            this.data = data;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (!connection.claimInterface(data, true)) {
                throw new IOException("claim failed");
            }
            this.connection = connection;
            for (int i = 0; i < data.getEndpointCount(); i++) {
                UsbEndpoint e = data.getEndpoint(i);
                if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (e.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = e;
                    } else {
                        out = e;
                    }
                }
            }
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // The library sends 1 for one and a half stop bits (3) and rejects values it does not
            // know, while this stub sends any value but 2 as one stop bit.
            byte stop = (byte) (stopBits == 2 ? 2 : 0);
            byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24), stop, (byte) parity, (byte) dataBits};
            if (connection.controlTransfer(0x21, 0x20, 0, 0, coding, coding.length, 1000) < 0) {
                throw new IOException("set line coding failed");
            }
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            int n = connection.bulkTransfer(in, dest, dest.length, timeout);
            return Math.max(n, 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection.bulkTransfer(out, src, src.length, timeout) < 0) {
                throw new IOException("write failed");
            }
        }

        @Override
        public void close() throws IOException {
            connection.releaseInterface(data);
            connection.close();
        }
    }
}
