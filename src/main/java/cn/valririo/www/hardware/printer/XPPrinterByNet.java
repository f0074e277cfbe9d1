/*
 * Buffers a kitchen print job instead of sending it: getPrinterOutputStream hands out a
 * ListOutputStream that stores each write in pendingChunks, which onNetPrint resets before
 * delegating to the superclass. completePrint then joins the chunks into one buffer and sends the
 * status query through writeRaw, which writes to the superclass's real stream. It reads 4-byte
 * replies with readResponse, waits while certain status bits are set, writes the whole buffer in
 * one call, and polls the status again to decide the result. retryCount bounds the attempts, and
 * both branches of completePrint end by closing the printer.
 */
package cn.valririo.www.hardware.printer;

import android.os.SystemClock;

import cn.valririo.www.hardware.printer.oject.EscTestJob;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.service.fun.PrinterSystemExt;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class XPPrinterByNet extends PrintKitchenByNet {
    public static final byte[] EMPTY_BYTES = new byte[]{};
    /** GS a n: turns on automatic status back; the printer answers with 4 status bytes. */
    public static final byte[] XP_PRINTER_QUERY_STATUS = new byte[]{0x1D, 0x61, 0x0F};
    /**
     * Counts failed passes of completePrint's outer loop, which runs only while this is at most 2,
     * so any value of 3 or more stops further passes.
     */
    public int retryCount = 0;
    /**
     * Created anew by initPrinter and returned by getPrinterOutputStream, so job bytes land in
     * pendingChunks rather than on the socket.
     */
    public ListOutputStream bufferStream;
    /**
     * Recreated for each job by onNetPrint; ListOutputStream adds to it, so onNetPrint must run
     * before any job bytes are written.
     */
    public ArrayList<byte[]> pendingChunks;

    public XPPrinterByNet(long intervalTime) {
        super(intervalTime);
    }

    @Override
    public synchronized void closePrinter() {
        PrinterManager.printerLogExt.offerLog("XPPrinterByNet closePrinter");
        // 3 is above the loop bound of 2, so a completePrint loop that checks retryCount after
        // this call exits.
        retryCount = 2 + 1;
        super.closePrinter();
    }

    @Override
    public boolean completePrint() {
        PrinterManager.printerLogExt.out("chlll >>>>KitchenOrder write");
        PrinterManager.printerLogExt.offerLog("XPPrinterByNet completePrint");
        retryCount = 0;
        // No collected chunks means nothing to send: the printer is closed and false is returned.
        if (pendingChunks != null && pendingChunks.size() != 0) {
            // Two passes: the first sums the chunk lengths, the second copies each chunk at a
            // running offset; chunks of 3 and 5 bytes give an 8-byte buffer with the second chunk
            // starting at offset 3.
            int totalSize = 0;
            for (int i = 0; i < pendingChunks.size(); i += 1) {
                totalSize += pendingChunks.get(i).length;
            }
            byte[] allPendingDataBuffer = new byte[totalSize];
            int destPos = 0;
            for (int i = 0; i < pendingChunks.size(); i += 1) {
                byte[] chunk = pendingChunks.get(i);
                System.arraycopy(chunk, 0, allPendingDataBuffer, destPos, chunk.length);
                destPos += chunk.length;
            }
            // The result; it becomes true once the buffer is written, and the polling after the
            // write can set it back to false.
            boolean isQueryXPAloneFormat = false;
            // At most three passes, for retryCount 0, 1 and 2; each failed status write or read
            // adds one.
            while (retryCount <= 2) {
                if (!writeRaw(XP_PRINTER_QUERY_STATUS)) {
                    PrinterManager.printerLogExt.out("chlll writeRaw XP_PRINTER_QUERY_STATUS fail");
                    retryCount += 1;
                } else {
                    byte[] queryXPStatusReadBuffer = new byte[4];
                    if (!readResponse(queryXPStatusReadBuffer)) {
                        retryCount += 1;
                    } else {
                        PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                        // Used only to judge whether a failed read means the connection is gone.
                        SocketWrapper socketWrapper = getSocketWrapper();
                        InputStream readInputStream = getPrinterInputStream();
                        boolean canWriteData = true;
                        // The inner loop waits on the status, writes the data, then polls; it ends
                        // by a break or by canWriteData turning false.
                        while (canWriteData) {
                            PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                            //状态第4字节第6位置位时，先读取直到错误位清除
                            if (((queryXPStatusReadBuffer[3] >> 6) & 1) == 1) {
                                PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                                while (true) {
                                    // True when any of these bit combinations in the first three
                                    // status bytes is set; while it holds, or the reply is all
                                    // zero, raw replies keep being read from the stream.
                                    boolean isNeedSendX1D = ((queryXPStatusReadBuffer[0] >> 5) & 1) == 1
                                            || ((queryXPStatusReadBuffer[1] >> 5) & 1) == 1
                                            || ((queryXPStatusReadBuffer[1] >> 6) & 1) == 1
                                            || (((queryXPStatusReadBuffer[2] >> 2) & 1) == 1 && ((queryXPStatusReadBuffer[2] >> 3) & 1) == 1)
                                            || (((queryXPStatusReadBuffer[2] >> 1) & 1) == 1 && (queryXPStatusReadBuffer[2] & 1) == 1);

                                    if (isNeedSendX1D || Arrays.equals(queryXPStatusReadBuffer, new byte[4])) {
                                        queryXPStatusReadBuffer = new byte[4];
                                        try {
                                            PrinterManager.printerLogExt.out("");
                                            // A negative count marks end of stream and becomes an
                                            // EOFException so that the handler below treats it as
                                            // a lost connection; any other exception on a usable
                                            // socket just leads to another read.
                                            if (readInputStream.read(queryXPStatusReadBuffer) < 0) {
                                                throw new EOFException();
                                            }
                                            PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                                        } catch (Exception e) {
                                            PrinterManager.printerLogExt.out("", e.getMessage());
                                            if (e instanceof EOFException || null == socketWrapper || !socketWrapper.isUsable()) {
                                                logConnectError(currentPrintJob);
                                                // 3 is above the outer loop bound, so no further
                                                // pass is tried.
                                                this.retryCount = 3;
                                                canWriteData = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (!canWriteData) {
                                    break;
                                }
                                // After re-querying, replies are read until bit 6 of the fourth
                                // byte is clear and bit 5 is set; a failed read clears
                                // canWriteData.
                                if (writeRaw(XP_PRINTER_QUERY_STATUS) && readResponse(queryXPStatusReadBuffer)) {
                                    PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                                    while (true) {
                                        if (((queryXPStatusReadBuffer[3] >> 6) & 1) != 0 || ((queryXPStatusReadBuffer[3] >> 5) & 1) != 1) {
                                            if (!readResponse(queryXPStatusReadBuffer)) {
                                                canWriteData = false;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    // Two more query and reply rounds must succeed, or the inner
                                    // loop ends without writing the data. When the fourth byte's
                                    // bit 6 was clear, this whole block is skipped and the data is
                                    // written at once.
                                    if (!writeRaw(XP_PRINTER_QUERY_STATUS) || !readResponse(queryXPStatusReadBuffer) || !writeRaw(XP_PRINTER_QUERY_STATUS) || !readResponse(queryXPStatusReadBuffer)) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            // The whole joined job goes out in one writeRaw call; if that fails,
                            // the break below ends the inner loop with the result still false.
                            if (canWriteData && writeRaw(allPendingDataBuffer)) {
                                isQueryXPAloneFormat = true;
                                queryXPStatusReadBuffer = new byte[4];
                                // If no full reply follows the write, the inner loop ends with the
                                // result still true, so the job counts as sent.
                                if (!readResponse(queryXPStatusReadBuffer)) {
                                    break;
                                }
                                // Allows up to 6 waits of 500 ms each while bit 5 of the third
                                // byte stays clear.
                                int retryReadTime = 6;
                                //按状态第3字节第6、5位决定重新读取、等待或结束
                                while (!Arrays.equals(queryXPStatusReadBuffer, new byte[4])) {
                                    PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(queryXPStatusReadBuffer));
                                    // Third byte bit 6 set: read a fresh reply and mark the result
                                    // false; if that read fails, polling ends with false.
                                    if (((queryXPStatusReadBuffer[2] >> 6) & 1) == 1) {
                                        queryXPStatusReadBuffer = new byte[4];
                                        if (!readResponse(queryXPStatusReadBuffer)) {
                                            isQueryXPAloneFormat = false;
                                            break;
                                        }
                                        isQueryXPAloneFormat = false;
                                        continue;
                                    } else if (((queryXPStatusReadBuffer[2] >> 5) & 1) == 0) {
                                        try {
                                            SystemClock.sleep(500);
                                            PrinterManager.printerLogExt.out("chllll inputStream.available() ====", readInputStream.available());
                                            if (readInputStream.available() > 0) {
                                                readInputStream.read(queryXPStatusReadBuffer);
                                            }
                                            --retryReadTime;
                                            PrinterManager.printerLogExt.out("chllll >> retryReadTime==", retryReadTime);
                                            if (retryReadTime == 0) {
                                                isQueryXPAloneFormat = true;
                                                break;
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            PrinterManager.printerLogExt.out("chlll available IOException");
                                            // An IOException clears isInitedOK, yet the job is
                                            // still counted as sent.
                                            this.isInitedOK = false;
                                            isQueryXPAloneFormat = true;
                                            break;
                                        }
                                        isQueryXPAloneFormat = true;
                                        continue;
                                    } else {
                                        // Bit 5 set and bit 6 clear: polling ends with false.
                                        PrinterManager.printerLogExt.out("");
                                        isQueryXPAloneFormat = false;
                                        break;
                                    }
                                }

                                PrinterManager.printerLogExt.out("", isQueryXPAloneFormat);
                                // On true, clearing canWriteData makes the continue below leave
                                // the inner loop; on false, the inner loop runs again and may
                                // write the whole buffer a second time.
                                if (isQueryXPAloneFormat) {
                                    canWriteData = false;
                                }
                                continue;
                            }
                            break;
                        }
                        // Success leaves the outer loop; otherwise this pass counts as one more
                        // failure.
                        if (isQueryXPAloneFormat) {
                            break;
                        }
                        this.retryCount = retryCount + 1;
                    }
                }
            }
            if (isQueryXPAloneFormat) {
                if (this.retryCount > 2) {
                    this.retryCount = retryCount - 1;
                }
            } else {
                this.retryCount = 2;
            }
            // The connection is closed on both success and failure; closePrinter also raises
            // retryCount to 3.
            closePrinter();
            PrinterManager.printerLogExt.out("KitchenOrder write end");
            return isQueryXPAloneFormat;
        } else {
            closePrinter();
            return false;
        }
    }

    /**
     * Makes a single read call and returns true only if it fills the whole buffer; a short read,
     * end of stream or a missing stream gives false. For example, 2 bytes read into a 4-byte
     * buffer return false even though the first two bytes were overwritten. An IOException also
     * clears isInitedOK.
     */
    public final boolean readResponse(byte[] buffer) {
        PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(buffer));
        InputStream inputStream = this.getPrinterInputStream();
        if (inputStream != null) {
            try {
                int res = inputStream.read(buffer);
                PrinterManager.printerLogExt.out("chlll readRaw res: ", res);
                return res == buffer.length;
            } catch (IOException e) {
                e.printStackTrace();
                PrinterManager.printerLogExt.out("chlll readRaw IOException");
                this.isInitedOK = false;
                return false;
            }
        }
        return false;
    }


    /**
     * Calls super.getPrinterOutputStream, bypassing the override below, so the status queries and
     * the joined buffer reach the socket rather than pendingChunks. Each write is flushed; an
     * IOException clears isInitedOK and gives false.
     */
    public final boolean writeRaw(byte[] command) {
        PrinterManager.printerLogExt.out("chlll writeRaw: ", PrinterSystemExt.bytes2HexString(command));
        OutputStream outputStream = super.getPrinterOutputStream();
        this.getPrinterInputStream();
        if (outputStream != null) {
            try {
                outputStream.write(command);
                outputStream.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                PrinterManager.printerLogExt.out("chlll writeRaw IOException");
                this.isInitedOK = false;
            }
        }
        return false;
    }

    @Override
    public synchronized OutputStream getPrinterOutputStream() {
        return this.bufferStream;
    }
    @Override
    public boolean initPrinter() {
        // Makes a fresh buffer on each init; testIp runs only for a non-empty string that
        // SystemUtil.isIp accepts. The method returns true after the INIT_DELAY_TIME sleep.
        bufferStream = new ListOutputStream();
        if (!printerIpStr.equals("") && SystemUtil.isIp(printerIpStr)) {
            testIp(printerIpStr);
        }
        SystemClock.sleep(INIT_DELAY_TIME);
        return true;
    }
    @Override
    public boolean onNetPrint(PrintJob printJob) throws Exception {
        // A fresh list for each job keeps chunks from an earlier job from being sent again; an
        // unusable socket is only logged, and the job still goes to the superclass.
        pendingChunks = new ArrayList<>();
        SocketWrapper socketWrapper = getSocketWrapper();
        if (null == socketWrapper || !socketWrapper.isUsable()) {
            logConnectError(printJob);
        }
        return super.onNetPrint(printJob);
    }
    public static void logConnectError(PrintJob printJob) {
        PrinterManager.printerLogExt.out("", "connectError>>>>>>>>>>>>>", printJob.getUid());
    }
    public void setIp(String ip) {
        printerIpStr = ip;
    }
    public void testPrint() {
        // Prints an EscTestJob on an executor thread; any exception is printed and dropped.
        PrinterManager.printerSystemExt.threadExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    print(new EscTestJob());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An inner class, so its writes reach the enclosing instance's pendingChunks.
     */
    public final class ListOutputStream extends OutputStream {
        @Override
        public final void write(int oneByte) throws IOException {
        }
        @Override
        public final void write(byte[] buffer, int offset, int count) throws IOException {
            PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(buffer));
            // Stores a copy of just the given range of the buffer.
            pendingChunks.add(Arrays.copyOfRange(buffer, offset, offset + count));
        }
        @Override
        public final void write(byte[] buffer) throws IOException {
            PrinterManager.printerLogExt.out("", PrinterSystemExt.bytes2HexString(buffer));
            // Stores the caller's array itself, not a copy, so later changes to that array change
            // what completePrint sends.
            pendingChunks.add(buffer);
        }
    }
}
