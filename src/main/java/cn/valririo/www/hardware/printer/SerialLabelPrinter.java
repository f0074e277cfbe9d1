/*
 * Drives a label printer attached to a serial device file, keeping its port, streams and ready
 * flag in fields inherited from AbstractTscPrinter. initPrinter calls getSerialPort, which opens
 * the device at PrinterConfig.labelBaudRate only when the file exists and is writable, then takes
 * the port's streams. isInitedOK becomes true only when both the port and the output stream exist.
 * getStatus, hasPrinter, hasSerialPrinter, isConnected and isInitedOK all answer from that flag.
 * closePrinter releases the streams and the port and clears the flag, so initPrinter must run
 * again before the streams can be used.
 */
package cn.valririo.www.hardware.printer;

import android_serialport_api.SerialPort;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.deviceInterface.SerialPortDeviceInterface;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialLabelPrinter extends AbstractTscPrinter implements SerialPortDeviceInterface {
    public static final String DEFAULT_SERIAL_LABEL_PRINTER = "/dev/ttySerialLabelPrinter";
    /**
     * Read once, from the app's string resources, when the object is built; getName returns it.
     */
    protected String NAME = PrinterConfig.app.getString(R.string.printer_name_serial_label);
    public SerialPort serialPort = null;
    protected String serialLabelPath;

    /**
     * Only records the path; no port is opened until initPrinter or getSerialPort runs.
     */
    public SerialLabelPrinter(String serialLabelPath) {
        this.serialLabelPath = serialLabelPath;
        connectType = PrinterDevice.CONNECT_TYPE_COM;

        lineWidth = Constants.getLineWidth();
        lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void closePrinter() {
        closeSerialPort();
    }

    /**
     * Each stream and the port are set to null after closing, so a later getSerialPort opens them
     * again. A second call finds everything null and only clears isInitedOK.
     */
    public void closeSerialPort() {
        if (serialPort != null) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                outputStream = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                inputStream = null;
            }

            serialPort.close();
            serialPort = null;
        }

        isInitedOK = false;
    }

    public boolean controlCMD(byte[] data) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        Class clazz = obj.getClass();
        return clazz == SerialLabelPrinter.class;
    }

    @Override
    public String getName() {
        PrinterManager.printerLogExt.out("serialLabelPath getName " + serialLabelPath);
        // Only the default path is checked for existence, so a missing default device yields null
        // while a missing custom path still returns NAME.
        if (serialLabelPath.equals(DEFAULT_SERIAL_LABEL_PRINTER) && !new File(serialLabelPath).exists()) {
            return null;
        }
        return NAME;
    }

    @Override
    public InputStream getPrinterInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return outputStream;
    }

    /**
     * Synchronized so the null check and the opening of the port happen as one step, and two
     * threads cannot both open the device.
     */
    public synchronized void getSerialPort() {
        PrinterManager.printerLogExt.out("SerialPrinter getSerialPort = " + serialLabelPath);
        if (serialPort == null) {
            File file = new File(serialLabelPath);
            // 确保文件可读写权限
            if (file.exists() && file.canWrite()) {
                PrinterManager.printerLogExt.out("SerialPrinter labelBaudRate = " + PrinterConfig.labelBaudRate);
                // A failure here is only printed and leaves serialPort null, which leads to the
                // status report below.
                try {
                    serialPort = new SerialPort(new File(serialLabelPath), PrinterConfig.labelBaudRate, 0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Streams are fetched only when they are missing, so repeated calls on an open port keep
        // the same streams.
        if (outputStream == null && serialPort != null) {
            outputStream = serialPort.getOutputStream();
        }
        if (inputStream == null && serialPort != null) {
            inputStream = serialPort.getInputStream();
        }
        PrinterManager.printerLogExt.out("mSerialPort = " + serialPort);
        // Every call that ends without a port sends status code 4 and clears the ready flag.
        if (serialPort == null) {
            isInitedOK = false;
            sendPrinterStatus(4);
        }
    }

    @Override
    public String getSerialPortPath() {
        return serialLabelPath;
    }

    @Override
    public int getStatus() {
        // Gives 0 when initialized and 3 otherwise, taken straight from isInitedOK.
        if (isInitedOK) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public boolean hasPrinter() {
        return isInitedOK;
    }

    public boolean hasSerialPrinter() {
        return isInitedOK;
    }

    @Override
    public boolean initPrinter() {
        // The outcome is recorded only in isInitedOK. The method returns true on every path, so
        // callers must check hasPrinter or isInitedOK.
        getSerialPort();
        if (serialPort != null && outputStream != null) {
            isInitedOK = true;
        } else {
            isInitedOK = false;
        }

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
    public void shutdown() {
        super.shutdown();
    }
}
