/*
 * Runnable that prints a test receipt on one network printer. It connects with a 3000 ms timeout,
 * sends the beep, writes the localized test line three times in GBK, feeds four lines and sends
 * the cut command. Errors are printed and swallowed, and the stream and socket are always closed.
 */
package cn.valririo.www.service.fun;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.PrintByNet;
import cn.valririo.www.valririo_printer_base.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public final class NetTestPrintTask implements Runnable {
    public final String host;

    public NetTestPrintTask(String host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            socket = new Socket();
            SocketAddress myServerAddr = new InetSocketAddress(host, PrintByNet.PORT);
            socket.setKeepAlive(true);
            socket.connect(myServerAddr, 3000);
            outputStream = socket.getOutputStream();
            // The PrintByNet instance is used only to read its command byte fields.
            AbstractPrinter printer = new PrintByNet(0);
            outputStream.write(printer.BEEP_CMD);
            // The text needs PrinterConfig.app to be set. Because it ends with printer.LF, each of
            // the three copies prints on its own line.
            String text = PrinterConfig.app.getString(R.string.printer_test) + printer.LF;
            outputStream.write(text.getBytes("GBK"));
            outputStream.write(text.getBytes("GBK"));
            outputStream.write(text.getBytes("GBK"));
            // The four LF_CMD writes feed paper after the text and before CUT_RECEIPT_CMD.
            outputStream.write(printer.LF_CMD);
            outputStream.write(printer.LF_CMD);
            outputStream.write(printer.LF_CMD);
            outputStream.write(printer.LF_CMD);
            outputStream.write(printer.CUT_RECEIPT_CMD);
            outputStream.flush();
        } catch (IOException e) {
            // Connect, encoding and write failures all land here, and the remaining writes are
            // skipped.
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
