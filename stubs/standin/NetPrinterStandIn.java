// Stand-in for a network receipt/label printer (a device): a TCP server on port 9100 that keeps
// every byte it receives and answers as a ready printer: 1 status byte for the ESC/POS real-time
// status query (DLE EOT n), its automatic status (4 zero bytes unless set) for the automatic status
// back (GS a n), closing the connection then if set to, and, once that is on, 4 zero bytes after
// each cut (GS V). Raster image data (GS v 0, ESC *) is skipped when scanning.
// Run it with: java stubs/standin/NetPrinterStandIn.java
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NetPrinterStandIn implements Runnable {
    public final String host;
    public final ServerSocket server;
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** Reply to DLE EOT n: 0x12 is a ready printer. */
    public volatile int realTimeStatus = 0x12;
    /** Reply to GS a n, and whether the printer drops the connection after it. */
    public volatile byte[] autoStatus = new byte[4];
    public volatile boolean closeAfterAutoStatus;

    public NetPrinterStandIn(String host, int port) throws IOException {
        this.host = host;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port));
        Thread t = new Thread(this, "net-printer-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts on port 9100 of a loopback address (127.0.0.x) that no other run on this machine
     * holds, so that test runs side by side do not collide.
     */
    public static NetPrinterStandIn onFreeLoopbackAddress() throws IOException {
        for (long i = ProcessHandle.current().pid(); ; i++) {
            try {
                return new NetPrinterStandIn("127.0.0." + (1 + i % 250), 9100);
            } catch (java.net.BindException e) {
                // held by another run
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new NetPrinterStandIn("0.0.0.0", 9100);
        Thread.sleep(Long.MAX_VALUE);
    }

    public synchronized byte[] bytes() {
        return received.toByteArray();
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("closed");
        }
        synchronized (this) {
            received.write(b);
        }
        return b;
    }

    private void skip(InputStream in, long n) throws IOException {
        for (long i = 0; i < n; i++) {
            next(in);
        }
    }

    private void serve(Socket socket) {
        boolean asb = false;
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            while (true) {
                int b = next(in);
                if (b == 0x10 && next(in) == 0x04) {
                    next(in);
                    out.write(realTimeStatus);
                } else if (b == 0x1D) {
                    int c = next(in);
                    if (c == 0x61) {
                        asb = next(in) != 0;
                        out.write(autoStatus);
                        if (closeAfterAutoStatus) {
                            return;
                        }
                    } else if (c == 0x56) {
                        next(in);
                        if (asb) {
                            out.write(new byte[4]);
                        }
                    } else if (c == 0x76 && next(in) == 0x30) {
                        next(in);
                        int x = next(in) | next(in) << 8;
                        int y = next(in) | next(in) << 8;
                        skip(in, (long) x * y);
                    }
                } else if (b == 0x1B && next(in) == 0x2A) {
                    int m = next(in);
                    int n = next(in) | next(in) << 8;
                    skip(in, (long) n * (m >= 32 ? 3 : 1));
                }
                out.flush();
            }
        } catch (IOException e) {
            // connection closed by the client
        }
    }
}
