/*
 * Keeps a printer's job queue and the daemon worker that takes jobs from it and runs each through
 * printOneJob. printOneJob initialises the printer if needed and sets the job to status 1. It then
 * calls the subclass's print, which sets 2 after sending, and flushes through completePrint. Last,
 * it turns a job still at 1 or 2 into 3 on success or 4 on failure. Subclasses supply the name,
 * streams, close and print, and overwrite the empty command strings and bytes and the "\n" line
 * feed in their constructors.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Base of every printer: its job queue and the worker thread that prints it, the command
 * strings and bytes, and the status reports.
 */
public abstract class AbstractPrinter {
    protected long index;
    public int lineWidth = 32;
    protected int connectType = PrinterDevice.CONNECT_TYPE_NONE;
    protected int jobType;
    protected boolean isInitedOK;
    protected long lastCheckTime;
    protected PrintJob currentPrintJob;
    protected PrintUtil printUtil;
    public final LinkedBlockingQueue<PrintJob> printJobs = new LinkedBlockingQueue<>();
    public List<SupportPrintType> supportPrintTypes = new ArrayList<>();
    /**
     * Also the stop signal: the worker loops only while this field is its own thread, so clearing
     * it ends the loop even when the interrupt is swallowed inside a job.
     */
    protected volatile Thread worker;

    public String LF = "\n";
    public byte[] LF_CMD = {0x0A};
    public String DHDW_STR = "";
    public String CLR_HW_STR = "";
    public String DH_STR = "";
    public String CLR_H_STR = "";
    public String BEEP = "";
    public byte[] BEEP_CMD = new byte[0];
    public String CUT_RECEIPT = "";
    public byte[] CUT_RECEIPT_CMD = new byte[0];

    public abstract String getName();

    public String getShowName() {
        return getName();
    }

    public abstract InputStream getPrinterInputStream();

    public abstract OutputStream getPrinterOutputStream();

    public abstract void closePrinter();

    public abstract boolean print(PrintJob job) throws Exception;

    public boolean initPrinter() {
        return true;
    }

    public boolean hasPrinter() {
        return isInitedOK();
    }

    public boolean isConnected() {
        return isInitedOK();
    }

    public boolean isInitedOK() {
        return isInitedOK;
    }

    /**
     * 0 when initialised, else 3; this base version never returns -1.
     */
    public int getStatus() {
        return isInitedOK() ? 0 : 3;
    }

    public long getIndex() {
        return index;
    }

    public String getString(int resId) {
        return PrinterConfig.app.getString(resId);
    }

    public boolean completePrint() {
        OutputStream os = getPrinterOutputStream();
        try {
            if (os != null) {
                os.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onFinishOneJob() {
    }

    public boolean test(boolean disposable) {
        PrinterConfig.printerManager.registPrinter(this);
        return true;
    }

    public void sendPrinterStatus(int type) {
        PrinterManager.printerSystemExt.sendPrinterStatus(this, type, null);
    }

    /**
     * A printer still making its connection (status -1, as a Bluetooth one) is waited for up to
     * 30 s, as PrintByBle.test does. A printer that is not ready fails the job (status 4) and
     * reports itself failed.
     */
    public boolean getStateBeforePrint(PrintJob printJob) throws InterruptedException {
        // 300 tries of 100 ms make the 30 s limit; the wait ends early once initialised or once
        // the status leaves -1. With the base getStatus the loop never runs.
        for (int i = 0; i < 300 && !isInitedOK() && getStatus() == -1; i++) {
            Thread.sleep(100);
        }
        if (!isInitedOK()) {
            sendPrinterStatus(4);
            sendJobStatus(printJob, 4);
            return false;
        }
        return true;
    }

    public void sendJobStatus(PrintJob job, int status) {
        if (job != null) {
            job.setStatus(status);
        }
    }

    /**
     * Starts the worker that takes the queued jobs one by one.
     */
    public synchronized void start() {
        // A second call is a no-op while a worker exists, and synchronized stops two callers from
        // both starting one.
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (worker == Thread.currentThread()) {
                    try {
                        // Polling with a timeout instead of blocking means the loop checks the
                        // worker field again at least every 200 ms.
                        PrintJob job = printJobs.poll(200, TimeUnit.MILLISECONDS);
                        if (job != null) {
                            printOneJob(job);
                        }
                    } catch (InterruptedException e) {
                        // The interrupt sent by stop ends the thread here when it arrives while
                        // waiting on the queue.
                        return;
                    }
                }
            }
        }, "printer-" + getClass().getSimpleName());
        // Daemon, so a worker that was never stopped does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Closes the printer. A BLE printer drops its connection instead, and its worker connects
     * again for the next job.
     */
    public void shutdown() {
        closePrinter();
    }

    /**
     * Stops the worker and shuts the printer down: it is no longer registered.
     */
    public void stop() {
        Thread t = worker;
        // Cleared before the interrupt, so the loop exits after the current job even if
        // printOneJob caught the InterruptedException.
        worker = null;
        if (t != null) {
            t.interrupt();
        }
        shutdown();
    }

    protected void printOneJob(PrintJob job) {
        currentPrintJob = job;
        boolean ok = false;
        try {
            // initPrinter's result is ignored; the state check inside print decides whether the
            // job goes ahead.
            if (!isInitedOK()) {
                initPrinter();
            }
            sendJobStatus(job, 1);
            ok = print(job);
            onFinishOneJob();
            // completePrint is evaluated first, so the stream is flushed even when print returned
            // false.
            ok = completePrint() && ok;
        } catch (Exception e) {
            PrinterManager.printerLogExt.out("print error " + getName(), e);
            // Marking the printer uninitialised makes the next job call initPrinter again.
            isInitedOK = false;
            closePrinter();
            sendPrinterStatus(4);
        }
        // A job that print already failed with 4 keeps that status; only 1 or 2 is turned into a
        // final result.
        if (job.getStatus() == 1 || job.getStatus() == 2) {
            sendJobStatus(job, ok ? 3 : 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by class alone: two instances of the same printer class are equal and hash
        // alike whatever their index or state.
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
