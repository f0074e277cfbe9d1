/*
 * Shares one SocketWrapper per "host:port" key across threads in a static map, so a burst of print
 * requests to one printer waits on a single connection attempt. getSocket hands out a freshly
 * connected wrapper or claims an idle one through acquireState, and falls back to the shared
 * unavailableSocket. checkConnected probes a printer by connecting, sending a nop and closing
 * again, then answers from the wrapper's lastConnectTime and printerStateError. Map reads and
 * writes hold the socketMap monitor, while connecting and waiting happen outside it so other keys
 * are not blocked.
 */
package cn.valririo.www.hardware.printer;

import android.util.Log;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.Closeable;
import java.util.HashMap;

public class SocketPool {
    public static final HashMap<String, SocketWrapper> socketMap = new HashMap<>();
    public static final SocketWrapper unavailableSocket = new SocketWrapper();

    /**
     * Removes the entry only if it is still this exact object, so a thread holding a stale wrapper
     * cannot evict a newer one stored under the same key. unavailableSocket has a null key and is
     * ignored.
     */
    public static void removeSocket(SocketWrapper socket) {
        if (socket.key != null) {
            synchronized (socketMap) {
                // check and remove
                SocketWrapper old = socketMap.get(socket.key);
                if (old == socket) {
                    socketMap.remove(socket.key);
                }
            }
        }
    }

    public static boolean checkConnected(String host, int port, SocketNopHandler nopHandler) {
        String key = host + ":" + port;
        SocketWrapper socket;
        boolean needConnect = false;

        synchronized (socketMap) {
            socket = socketMap.get(key);
            // A closed entry is reused as a cached result only inside a window: 5 s after a
            // printer state error, 15 s otherwise. For example, if the last connect was 8 s ago,
            // an entry with an error is replaced and reconnected, and one without an error is
            // reused.
            if (socket != null && socket.state.get() >= 2) {
                int reuseWindow = socket.printerStateError ? 5000 : 15000;
                // A lastConnectTime of 0 means the wrapper never connected, so it is always
                // replaced.
                if (socket.lastConnectTime <= 0
                        || !(socket.lastConnectTime + reuseWindow > System.currentTimeMillis())) {
                    socket = null;
                }
            }
            if (socket == null) {
                socket = new SocketWrapper(host, port);
                socketMap.put(key, socket); // 放入一个socket锁, 是为了解决发送大量打印请求时, 多线程都在等待连接。 现在变成只有一个连接，其他在等待其连接完成
                needConnect = true;
            }
        }

        // Only the thread that created the entry connects and probes. Closing afterwards sets
        // state 2 and leaves the entry in the map as the cached answer for later calls.
        if (needConnect) {
            if (socket.connect()) {
                try {
                    // 链路探测
                    if (nopHandler != null) {
                        nopHandler.sendNop(socket);
                    }
                } finally {
                    socket.close();
                }
            }
        } else {
            // Other threads wait up to about 5 s for the creating thread's connect to finish, then
            // read the same wrapper's fields.
            socket.awaitConnecting();
        }

        // 上一次状态错误，要求链路主动探测才能更新成功（即使已经连接网络）或者超过 15s 没有主动刷新。
        return !socket.printerStateError && (socket.lastConnectTime > 0 && socket.lastConnectTime + 15000 > System.currentTimeMillis());
    }

    /**
     * When this thread creates the entry, the wrapper is returned even if connect failed, in which
     * case its state is 3 and its streams are null. Callers should check isUsable or the streams.
     */
    public static SocketWrapper getSocket(String host, int port) {
        String key = host + ":" + port;
        SocketWrapper socket;
        boolean needConnect;
        boolean needRemove;
        // 0: first attempt, 1: retry pending, 2: already retried
        int retryState = 0;
        do {
            if (retryState == 1) {
                retryState = 2;
            }
            needConnect = false;
            needRemove = false;
            synchronized (socketMap) {
                socket = socketMap.get(key);
                // Unlike checkConnected, a closed entry is never reused here and is always
                // replaced by a new wrapper.
                if (socket != null && socket.state.get() >= 2) {
                    // 不可用, 进入锁定
                    socket = null;
                }
                if (socket == null) {
                    socket = new SocketWrapper(host, port);
                    socketMap.put(key, socket); // 放入一个socket锁, 是为了解决发送大量打印请求时, 多线程都在等待连接。 现在变成只有一个连接，其他在等待其连接完成
                    needConnect = true;
                }
            }

            if (needConnect) {
                // On success, connect moves the state from -1 straight to 1, so the connecting
                // thread already holds the claim.
                socket.connect();
            } else {
                // 1 means an idle connection was claimed. 2 means no claim after about 10.5 s or
                // an interrupt, so the caller gets unavailableSocket. 3 means the entry was
                // closed: it is removed and the lookup repeats once, then unavailableSocket is
                // returned.
                int claim = socket.acquireState();
                if (claim == 2) {
                    socket = unavailableSocket;
                } else if (claim == 3) {
                    if (retryState == 0) {
                        retryState = 1;
                    } else {
                        socket = unavailableSocket;
                    }
                    needRemove = true;
                }
            }

            // Dropping the closed entry lets the retry pass put in and connect a fresh wrapper for
            // the key.
            if (needRemove) {
                removeSocket(socket);
            }
        } while (retryState == 1);
        return socket;
    }

    /**
     * Failures are logged and swallowed, so one failing close does not stop
     * SocketWrapper.close(int) from closing the rest.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (PrinterConfig.debugNetPrinterRecordLog) {
                    PrinterManager.printerLogExt.recodeHwLog("打印异常：释放对象异常: " + Log.getStackTraceString(e));
                }
            }
        }
    }

}
