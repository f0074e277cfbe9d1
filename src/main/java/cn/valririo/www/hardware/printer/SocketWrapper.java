/*
 * Holds one TCP connection to a network printer, plus a state number that pool threads use to pass
 * the connection between them. A wrapper starts at -2; connect moves it to -1, then to 1 on
 * success or 3 on failure. close() moves any value below 2 to 2, and acquireState claims a
 * connection by switching 0 to 1. Values 2 and above are never changed by this code. Threads
 * waiting in acquireState or awaitConnecting sleep on lock and are woken by notifyWaiters after a
 * close or a failed connect. The no-argument constructor makes a wrapper that starts in state 2,
 * with no host or key.
 */
package cn.valririo.www.hardware.printer;

import android.os.SystemClock;
import android.util.Log;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 打印机错误情况下，不见断开连接。除非5s后。
 */
public class SocketWrapper implements Closeable {
    /**
     * Used only for wait and notifyAll; the other fields are not guarded by it.
     */
    public final Object lock = new Object();
    public final AtomicInteger state;
    public String host;
    public Socket socket;
    public OutputStream outputStream;
    public InputStream inputStream;
    public String key;
    /**
     * Set only by a successful connect; 0 means no connect succeeded. SocketPool.checkConnected
     * reads it.
     */
    public long lastConnectTime = 0;
    /**
     * Once set it stays true for this wrapper, and it shortens the reuse window in
     * SocketPool.checkConnected to 5 s.
     */
    public boolean printerStateError = false;

    /**
     * Starting at 2 makes isUsable false and makes acquireState return 3 at once.
     */
    public SocketWrapper() {
        state = new AtomicInteger(2);
    }

    public SocketWrapper(String host, int port) {
        this.key = host + ":" + port;
        this.host = host;
        // A negative state keeps awaitConnecting waiting until connect settles the state.
        state = new AtomicInteger(-2);
    }


    /**
     * Writes in slices of printerPageSize KB. For example, with a size of 4, 10000 bytes go out as
     * 4096, 4096 and 1808. Empty data writes nothing.
     */
    public static void sendChunkedData(OutputStream outputStream, byte[] data) throws IOException {
        int offset = 0;
        int perSize = PrinterConfig.printerPageSize * 1024;
        while (offset < data.length) {
            int n = Math.min(perSize, data.length - offset);
            outputStream.write(data, offset, n);
            offset += n;
        }
    }

    public final boolean connect() {
        String host = this.host;
        boolean success = false;
        try {
            // Moves only from -2, so a state already changed by close is left alone.
            state.compareAndSet(-2, -1);
            this.socket = new Socket();
            // Always dials port 9100, whatever port formed the key, with a 15 s connect timeout.
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, 9100);
            this.socket.connect(inetSocketAddress, 15000);
            this.socket.setSendBufferSize(512);
            // With linger on, closing the socket can block for up to 10 s while unsent data is
            // flushed.
            this.socket.setSoLinger(true, 10);
            this.socket.setTcpNoDelay(true);
            this.socket.setKeepAlive(true);
            this.outputStream = this.socket.getOutputStream();
            this.inputStream = this.socket.getInputStream();
            success = true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (PrinterConfig.debugNetPrinterRecordLog) {
                PrinterManager.printerLogExt.recodeHwLog("打印失败：连接[" + host + "]异常: " + Log.getStackTraceString(e));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            if (PrinterConfig.debugNetPrinterRecordLog) {
                PrinterManager.printerLogExt.recodeHwLog("打印失败：连接[" + host + "]异常: " + Log.getStackTraceString(ex));
            }
        } finally {
            // Any exception still reaches this block. On success, waiters are not notified;
            // awaitConnecting sees the non-negative state at its next poll. On failure, the
            // streams are closed with final state 3 and waiters are woken.
            if (success) {
                state.compareAndSet(-1, 1);
                lastConnectTime = System.currentTimeMillis();
            } else {
                close(3);
                notifyWaiters();
            }
        }
        return success;
    }

    public final void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Returns 1 after claiming state 0. Returns 2 after 21 waits of up to 500 ms without a claim
     * (about 10.5 s), or at once when the thread is interrupted. Returns 3 as soon as state is 2 or
     * above.
     */
    public final int acquireState() {
        int count = 0;
        while (state.get() < 2) {
            // The compare-and-set lets only one of several waiting threads take an idle
            // connection.
            if (state.compareAndSet(0, 1)) {
                return 1;
            }
            synchronized (lock) {
                try {
                    lock.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (PrinterConfig.debugNetPrinterRecordLog) {
                        PrinterManager.printerLogExt.recodeHwLog("打印异常：等待打印机[" + this.host + "]的连接状态被中断: " + Log.getStackTraceString(e));
                    }
                    Thread.currentThread().interrupt();
                    return 2;
                }
            }
            if (count++ >= 20) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public void close() {
        try {
            close(2);
        } finally {
            notifyWaiters();
        }
    }

    /**
     * True only for state 0 or 1.
     */
    public final boolean isUsable() {
        int rs = state.get();
        return rs >= 0 && rs < 2;
    }

    /**
     * Streams are closed in every case, but the state changes only when it is below 2 and
     * finalState is 2 or above. Close(3) on state -1 gives 3. The compare-and-set uses the value
     * just read, so a concurrent change takes priority.
     */
    public final void close(int finalState) {
        SocketPool.closeQuietly(inputStream);
        inputStream = null;
        SocketPool.closeQuietly(outputStream);
        outputStream = null;
        SocketPool.closeQuietly(socket);
        socket = null;

        int rs = state.get();
        if (rs < 2) {
            if (finalState >= 2) {
                state.compareAndSet(rs, finalState);
            }
        }
    }

    /**
     * Returns at once when state is non-negative, meaning connect finished with success or
     * failure. Otherwise it polls and gives up after about 5 s, or at once when interrupted.
     */
    public final void awaitConnecting() {
        int rs = state.get();
        if (rs >= 0) {
            return;
        }
        int interval = 500;
        long start = System.currentTimeMillis();
        while (true) {
            // The wait grows with elapsed time, capped at 500 ms and at least 1 ms. After 200 ms
            // it waits 199 ms; after 600 ms it waits 500 ms.
            int time = (int) (System.currentTimeMillis() - start - 1);
            if (time > interval) {
                time = interval;
            }
            // wait(0) would block indefinitely and a negative timeout throws
            if (time < 1) {
                time = 1;
            }
            synchronized (lock) {
                try {
                    lock.wait(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (PrinterConfig.debugNetPrinterRecordLog) {
                        PrinterManager.printerLogExt.recodeHwLog("打印异常：等待打印机[" + this.host + "]的连接状态被中断: " + Log.getStackTraceString(e));
                    }
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            rs = state.get();
            // Keeps polling while the state is negative and less than 5 s have passed.
            if (rs < 0 && System.currentTimeMillis() - start < 5000) {
                if (!(5000 + start > System.currentTimeMillis())) {
                    break;
                }
                continue;
            }
            break;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Polls available(), sleeping 50 ms when nothing is buffered, until len bytes arrive or
     * timeout ms pass. A short result throws. With len 0 it makes one pass and returns.
     */
    public void read(byte[] response, int off, int len, int timeout) throws IOException {
        int n;
        long start = System.currentTimeMillis();

        int index = off;
        int remaining = len;
        do {
            if ((n = inputStream.available()) > 0) {
                if (n > remaining) {
                    n = remaining;
                }
                inputStream.read(response, index, n);
                remaining -= n;
                index += n;
            } else {
                SystemClock.sleep(50);
            }
        } while (remaining > 0 && System.currentTimeMillis() - start < timeout);

        if (remaining > 0) {
            throw new IOException("Read data from Printer timeout!");
        }
    }

    public void setPrinterStateError() {
        this.printerStateError = true;
    }
}
