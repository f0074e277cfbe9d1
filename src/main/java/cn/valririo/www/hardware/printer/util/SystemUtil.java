/*
 * Static helpers for setting up network printers on Android. They find the device's own IPv4
 * address, trying Wi-Fi first and then an interface named eth*. They also check IP strings, test
 * whether a printer accepts a TCP connection, start a test print on a background thread, and ping
 * an address through a shell ping process capped at about 2 seconds. consumeProcessOutput and
 * printStreamLines drain a child process's streams so pingLocalIp can read its exit code.
 * isLocalIp depends on getLocalIP, which falls back to getIPAddress. Log output goes through
 * PrinterManager.printerLogExt.
 */
package cn.valririo.www.hardware.printer.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.PrintLabelByNet;
import cn.valririo.www.hardware.printer.oject.TscTestJob;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.NetTestPrintTask;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class SystemUtil {

    /**
     * 读取进程的输出流和错误流，防止阻塞自身流
     */
    public static void consumeProcessOutput(Process p) {
        // Standard output is read to its end before the error stream is started, and each call
        // blocks until its stream is closed.
        printStreamLines(p.getInputStream(), System.out);
        printStreamLines(p.getErrorStream(), System.err);
    }

    public static void printStreamLines(InputStream is, PrintStream out) {
        // Uses the platform default charset; readLine strips line terminators and println adds
        // them back.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                out.println(line);
            }
        } catch (IOException e) {
            // A read error ends the copy early, and the stream is still closed in the finally
            // block.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeKeyboard(View view) {
        if (null != view) {
            // Any failure, such as a missing service or window token, is swallowed, so callers
            // never see an exception.
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 获取以太网接口的IPv4地址
     *
     * @param useIPv4 未使用
     * @return IP
     */
    public static String getIPAddress(boolean useIPv4) {
        // Returns the first IPv4 address of the first interface whose name starts with "eth" and
        // has one, in enumeration order. Interfaces with other names are skipped and the boolean
        // parameter is ignored. The result is null when nothing matches or enumeration throws, for
        // example when getNetworkInterfaces returns null and Collections.list fails.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            if (ListUtil.listIsNotNull(interfaces)) {
                for (NetworkInterface intf : interfaces) {
                    if (intf.getName() != null && intf.getName().startsWith("eth")) {
                        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                        for (InetAddress addr : addrs) {
                            if (addr instanceof Inet4Address) {
                                return addr.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取IP
     *
     * @return IP
     */
    public static String getLocalIP() {
        // PrinterConfig.app must already be set, or this line throws.
        WifiManager wifiManager = (WifiManager) PrinterConfig.app.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                int ipAddress = wifiInfo.getIpAddress();

                if (ipAddress != 0) {
                    return (ipAddress & 0xFF) + "." +
                            ((ipAddress >> 8) & 0xFF) + "." +
                            ((ipAddress >> 16) & 0xFF) + "." +
                            (ipAddress >> 24 & 0xFF);
                }
            }
        }
        // Reached when Wi-Fi is off, has no connection info or has no address; the fallback may
        // return null.
        return getIPAddress(true);
    }

    public static boolean isIp(String ip) {
        if (ip == null) {
            return false;
        }
        Pattern pattern = Pattern
                .compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        return pattern.matcher(ip).matches();
    }

    /**
     * 是否是本地ip
     */
    public static boolean isLocalIp(String ip) {
        boolean localIp = false;
        // Loopback is recognised only as this exact string.
        if (ip.equals("127.0.0.1")) {
            localIp = true;
        } else {
            String localIP = SystemUtil.getLocalIP();
            // A null result or the wifi_not_open resource text counts as no local address, leaving
            // the result false.
            if (localIP != null && !localIP.equals(PrinterConfig.app.getString(R.string.wifi_not_open))) {
                localIp = ip.equals(localIP);
            }
        }

        return localIp;
    }

    public static boolean isPrinterReachable(String ipAddress) {
        boolean isReachable = true;
        // Reachability means a TCP connect to port 9100 succeeds within 2000 ms, so the call
        // blocks the calling thread for up to 2 seconds.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ipAddress, 9100), 2000); // 2秒超时
        } catch (IOException e) {
            // The failure reason goes to the printer log, not to the caller.
            isReachable = false;
            String msg = "连接打印机失败: " + e.getMessage();
            PrinterManager.printerLogExt.offerLog(msg);
        } finally {
            try {
                // Close runs whether or not connect succeeded.
                if(!socket.isClosed()){
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isReachable;
    }

    /**
     * Starts the print on a new thread and returns true at once, so the return value says nothing
     * about whether printing worked; any mode other than 1 runs NetTestPrintTask.
     */
    @NonNull
    public static boolean testIpPrint(@NonNull String ip, int mode) {
        // mode 1 is a label printer: it gets a TSC test label instead of the ESC/POS test page
        new Thread(mode != 1 ? new NetTestPrintTask(ip) : () -> {
            // The instance initializer sets printerIpStr before initPrinter runs.
            PrintLabelByNet printer = new PrintLabelByNet(-1) {{ printerIpStr = ip; }};
            try {
                printer.initPrinter();
                printer.print(new TscTestJob());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // completePrint sits after the catch, so it runs even when initPrinter or print
            // throws.
            printer.completePrint();
        }).start();
        return true;
    }

    public static boolean pingLocalIp(String ip) {
        PrinterManager.printerLogExt.out("pingLocalIp");

        // Devices whose manufacturer or model contains this string skip the ping and are reported
        // reachable.
        boolean isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung") || Build.MODEL.toLowerCase().contains("samsung");

        if (isSamsung) {
            return true;
        }

        // An address that fails isIp returns false without starting a process.
        if (!isIp(ip)) {
            return false;
        }

        // Single-element arrays and the AtomicBoolean carry results from the worker thread.
        // isFinished is set only after an exit code is read, so a failed exec leaves it false and
        // the wait below runs to its timeout.
        final boolean[] result = {false};
        final AtomicBoolean isFinished = new AtomicBoolean(false);
        final Process[] process = {null};
        // Two packets, 8-byte payload, 0.2 s interval, 1 s wait per reply, 2 s overall deadline,
        // summary-only output.
        final String command = "ping -c 2 -s 8 -i 0.2 -W 1 -w 2 -q " + ip;
        final long startTime = System.currentTimeMillis();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    process[0] = Runtime.getRuntime().exec(command);
                    if (process[0] != null) {
                        // Output is drained before waitFor so the child cannot stall on a full
                        // pipe.
                        SystemUtil.consumeProcessOutput(process[0]);
                        int exitValue = process[0].waitFor();

                        // Only exit code 0 counts as reachable.
                        if (exitValue == 0) {
                            result[0] = true;
                        } else {
                            result[0] = false;
                        }

                        isFinished.set(true);
                    } else {
                        throw new IOException("open process error 1");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    result[0] = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    result[0] = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    result[0] = false;
                } finally {
                    if (process[0] != null) {
                        // The process is destroyed whichever way the worker ends.
                        process[0].destroy();
                    }
                }
            }
        });
        thread.start();

        // Polls every 10 ms. After 2000 ms it destroys the process and returns result as it
        // stands, which is false unless the worker already set it. The worker thread is never
        // joined.
        while (true) {
            if (!isFinished.get()) {
                if (System.currentTimeMillis() - startTime > 2000) {
                    try {
                        if (process[0] != null) {
                            process[0].destroy();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                SystemClock.sleep(10);
            } else {
                break;
            }
        }
        PrinterManager.printerLogExt.out("ping reult = " + result[0]);
        PrinterManager.printerLogExt.out("pingLocalIp time = " + (System.currentTimeMillis() - startTime));
        return result[0];
    }
}
