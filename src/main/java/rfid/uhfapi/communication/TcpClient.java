/*
 * Connects to a reader given as "host:port", splitting at the last colon, with a three-second
 * connect timeout. On success it marks the link connected and starts a thread on this object. That
 * thread passes each chunk read from the socket to setBuff until the stream ends or fails, then
 * reports FF02 if the link is still marked connected. Close clears that flag first, so a
 * deliberate close is not reported as lost. Send writes under a lock and returns the byte count,
 * or 0 after reporting FF01.
 */
package rfid.uhfapi.communication;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import rfid.uhfapi.core.ReaderCommunication;
import rfid.uhfapi.core.Util;
import rfid.uhfapi.utils.ErrorLevel;

/**
 * A reader reached over TCP ("ip:port"): a read thread feeds received bytes to setBuff, and a
 * link lost while connected is reported as FF02.
 */
public class TcpClient extends ReaderCommunication {
    private final Object writeLock = new Object();
    private Thread readThread;

    @Override
    public boolean Open(String hostport) {
        int colon = hostport.lastIndexOf(':');
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(hostport.substring(0, colon),
                    Integer.parseInt(hostport.substring(colon + 1))), 3000);
        } catch (Exception e) {
            Util.logAndTriggerApiErr(readerName, "FF01", e.toString(), ErrorLevel.Error);
            return false;
        }
        isConnected = true;
        readThread = new Thread(this);
        readThread.start();
        return true;
    }

    @Override
    public void run() {
        // run has two roles: the thread started by Open reads the socket, and any other thread
        // calling run goes to process instead.
        if (Thread.currentThread() != readThread) {
            process();
            return;
        }
        byte[] buff = new byte[4096];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buff)) > 0) {
                setBuff(Arrays.copyOf(buff, n));
            }
        } catch (IOException ignored) {
        }
        if (isConnected) {
            isConnected = false;
            Util.logAndTriggerApiErr(readerName, "FF02", "", ErrorLevel.Error);
        }
    }

    @Override
    public void Close() {
        isConnected = false;
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int Send(byte[] bytReq) {
        synchronized (writeLock) {
            try {
                socket.getOutputStream().write(bytReq);
                return bytReq.length;
            } catch (Exception e) {
                Util.logAndTriggerApiErr(readerName, "FF01", e.toString(), ErrorLevel.Error);
                return 0;
            }
        }
    }
}
