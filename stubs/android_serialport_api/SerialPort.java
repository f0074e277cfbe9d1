// Stand-in for android_serialport_api.SerialPort, a native (JNI) serial-port library that no
// registry serves: opens the device node as plain file streams, without setting the baud rate.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort implements SerialPortInterface {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        outputStream = new FileOutputStream(device, true);
        inputStream = new FileInputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
