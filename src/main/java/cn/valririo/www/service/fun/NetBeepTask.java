/*
 * Runnable that opens a TCP connection to one host, writes printer commands and text, then closes
 * the stream and socket. An I/O error is only printed and never rethrown, so the caller cannot see
 * that the print failed.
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

/**
 * Sends the beep command and the test text to a network printer on port 9100. Unlike
 * NetTestPrintTask, it sends no feed or cut.
 */
public final class NetBeepTask implements Runnable{
    public final String host;

    public NetBeepTask(String host) {
        this.host = host;
    }

    @Override
    public final void run(){
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            // The connect waits at most 3000 ms. This is blocking network I/O, so run the task off
            // Android's main thread.
            socket = new Socket();
            SocketAddress myServerAddr = new InetSocketAddress(host, PrintByNet.PORT);
            socket.setKeepAlive(true);
            socket.connect(myServerAddr, 3000);
            outputStream = socket.getOutputStream();
            AbstractPrinter printer = new PrintByNet(0);
            // The beep goes out first, then the test line. GBK encoding can throw
            // UnsupportedEncodingException, which is an IOException, so it reaches the same catch.
            outputStream.write(printer.BEEP_CMD);
            String text = PrinterConfig.app.getString(R.string.printer_test) + printer.LF;
            outputStream.write(text.getBytes("GBK"));
            outputStream.write(text.getBytes("GBK"));
            outputStream.write(text.getBytes("GBK"));
            // Flush before the finally block closes anything, so the buffered bytes reach the
            // printer.
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the socket. Closing a socket's stream also closes the
            // socket, and a second close on a closed socket has no effect.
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
