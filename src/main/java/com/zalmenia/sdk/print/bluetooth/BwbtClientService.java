/*
 * Drives a Bluetooth serial printer over an RFCOMM socket opened with the SPP UUID: init connects
 * the socket, and a ConnectThread takes its streams, writes jobs and reads every byte the printer
 * sends back. printBitmap turns a bitmap into a 1-bit raster behind a 1D 76 30 command header,
 * optionally followed by RFID bytes. It sends the raster in 128-byte packets and pauses in
 * isWaitPrint while the printer's last byte is 255. The reader thread stores replies in
 * receivedBytes, shared with the sending thread under the list's own lock, and passes each frame
 * ending in three 0xFA bytes to parseFrame, which reports TID and EPC hex strings to the listener.
 * printBitmap needs isConnected true and a socket already connected by init; it and sendMessage
 * start the reader thread on demand, and cancel tears it all down.
 */
package com.zalmenia.sdk.print.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.zalmenia.sdk.print.bluetooth.callback.ConnectDeviceCallback;
import com.zalmenia.sdk.print.bluetooth.callback.TidEpcListener;
import com.zalmenia.sdk.print.model.ReturnType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BwbtClientService {
    private final static String TAG = "BW_ClientService";
    /**
     * Serial Port Profile UUID; init opens the RFCOMM socket to the device's service record with
     * it.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Only cancel assigns it in this class, resetting it to false; printBitmap refuses to send
     * unless it is true.
     */
    public boolean isConnected = false;

    public BluetoothAdapter adapter;
    public BluetoothSocket socket;
    public BluetoothDevice device;
    public ConnectDeviceCallback callback;
    public ConnectThread connectThread = null;
    /**
     * Guarded by synchronizing on the list itself, because the reader thread appends while
     * printBitmap clears it and isWaitPrint reads its last element.
     */
    public final ArrayList<Integer> receivedBytes = new ArrayList<>(); // 用于存储读取的数据后面判断有没有打印完成
    /**
     * Touched only by the reader thread, so unsynchronized; it may hold stray bytes before a
     * header, which is why parseFrame searches backward.
     */
    public final ArrayList<Integer> frameBuffer = new ArrayList<>();   // 用于解析帧
    /**
     * Count of consecutive 0xFA bytes just read; any other byte resets it to 0, and reaching 3
     * ends a frame.
     */
    public int endMarkerCount = 0;
    /**
     * Volatile because callers set it while the reader thread reads it; while non-null, the list
     * printBitmap also waits 3 s after each label.
     */
    public volatile TidEpcListener tidEpcListener;
    /**
     * Holds the streams of one connected socket: callers write through it, and as a thread it
     * reads replies until stopped, end of stream or an I/O error. An ended instance is not
     * restarted; startConnectThread builds a new one.
     */
    public final class ConnectThread extends Thread {
        public InputStream inputStream = null;
        public OutputStream outputStream = null;
        /**
         * Set by close, which a failed write also calls; run exits on it and printBitmap turns it
         * into PRINT_ERROR after sending.
         */
        public boolean stopped = false;
        public BluetoothSocket socket;

        @SuppressLint("MissingPermission")
        public ConnectThread(BluetoothSocket socket) {
            this.socket = socket;
        }
        /**
         * Marks the thread stopped, then closes and drops input stream, output stream and socket
         * in that order; errors are only logged.
         */
        public final void close() {
            try {
                stopped = true;
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }

                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }

                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
                Log.e(TAG, "Errr=" + e.toString());

            }
        }
        // 将数据写入输出流中
        public final void write(byte[] data) {
            // One blocking stream write. Any failure, including streams not yet taken by open,
            // closes the thread, so later writes do nothing but log and printBitmap sees stopped.
            Log.i(TAG, "Write data to printer.");
            if (outputStream == null) {
                Log.e(TAG, "null == connectOutStream");
                close();
                return;
            }
            try {
                outputStream.write(data);
                Log.i(TAG, "connected发送数据！！！");
            } catch (IOException e) {
                Log.e(TAG, "Errr=" + e.toString());
                close();
            }
        }

        // 刷新输出流
        public final void flush() {
            // Unlike write, a failure here is logged but does not close the thread.
            try {
                if (outputStream != null) {
                    outputStream.flush();
                }
                Log.i(TAG, "connected发送数据！！！");
            } catch (IOException e) {
                Log.e(TAG, "Errr=" + e.toString());
            }
        }

        // 解析标签反馈的TID/EPC
        public final void parseFrame(ArrayList<Integer> frame) {
            // Expected layout: one byte, FE FE 52, length byte L, L data bytes, FA FA FA; data is
            // 01 x 00 02 tidLen TID 03 epcLen EPC. A missing listener, fewer than 7 bytes or no
            // header returns silently; a later mismatch reports ("", "", false).
            if (frame.size() < 7) return;
            // Read once into a local so a concurrent removeTidEpcListener cannot null it partway
            // through the parse.
            TidEpcListener tidEpcListener = BwbtClientService.this.tidEpcListener;
            if (tidEpcListener == null) return;
            // 只允许从帧尾开始寻找完整的帧，即查找第三个0xFA结束位
            int end = frame.size() - 1;
            if (frame.get(end) != 0xFA || frame.get(end - 1) != 0xFA || frame.get(end - 2) != 0xFA) {
                return; // 没有找到3个0xFA结束标记，跳过
            }
            // 从后向前找到起始位 0x52 0xFE 0xFE 紧邻
            int headerStart = -1;
            // Scanning from the end picks the header nearest the trailer, skipping earlier junk in
            // the buffer; j >= 3 keeps the byte before FE FE 52 inside the list.
            for (int j = end - 3; j >= 0; --j) {
                if (j >= 3 &&
                        frame.get(j) == 0x52 &&           // 0x52
                        frame.get(j - 1) == 0xFE &&       // 0xFE
                        frame.get(j - 2) == 0xFE) {       // 0xFE
                    headerStart = j - 3;                  // 帧起始位置
                    break;
                }
            }

            if (headerStart == -1) return; // 没找到有效起始位

            // 提取帧范围
            List<Integer> frameData = frame.subList(headerStart, end + 1);
            if (frameData.size() < 6) return;
            int declaredLen = frameData.get(4);  // 数据区长度字段
            // A frame is its data field plus eight fixed bytes: four header bytes, the length byte
            // and three 0xFA. Passing this check makes size at least 8, so index 7 read below
            // exists. A negative length cannot occur, as only bytes 0 to 255 are appended.
            if (declaredLen < 0 || declaredLen + 8 != frameData.size()) {
                tidEpcListener.onTidEpcReceived("", "", false);
                return;
            }
            // 判断TID/EPC字段
            int dataStart = 5;
            int idx = dataStart;
            String tid = "";
            String epc = "";
            // Example: 19 bytes with L = 11 and data 01 00 00 02 02 AB CD 03 02 12 34 pass every
            // check and report ("ABCD", "1234", true). The byte at index 6 is never examined.
            if (frameData.get(idx) == 0x01 && frameData.get(idx + 2) == 0x00) {
                // TID数据：02 长度 数据
                idx += 3;
                if(idx >= frameData.size() || frameData.get(idx) != 0x02){
                    tidEpcListener.onTidEpcReceived("","", false);
                    return;
                }
                idx = idx+1;
                if (idx >= frameData.size()) {
                    tidEpcListener.onTidEpcReceived("","", false);
                    return;
                }
                int tidLen = frameData.get(idx);
                // Rejects a TID length running past the list; each byte becomes two uppercase hex
                // digits, so 0xAB gives "AB".
                if (tidLen < 0 || idx + 1 + tidLen > frameData.size()) {
                    tidEpcListener.onTidEpcReceived("","", false);
                    return;
                }
                StringBuilder tidBuilder = new StringBuilder();
                for(int i = idx+1;i<idx+1+tidLen;i++){
                    int tmpData = frameData.get(i);
                    tidBuilder.append(String.format("%02X",tmpData));
                }
                tid = tidBuilder.toString();
                // 接下来是EPC数据：03 长度 数据
                idx = idx + tidLen+1;
                if(idx + 1 >= frameData.size() || frameData.get(idx) != 0x03){
                    tidEpcListener.onTidEpcReceived("","", false);
                    return;
                }
                // 数据体长度
                int epcLen = frameData.get(idx+1);
                if (epcLen < 0 || idx + 2 + epcLen > frameData.size()) {
                    tidEpcListener.onTidEpcReceived("","", false);
                    return;
                }
                StringBuilder epcBuilder = new StringBuilder();
                // 解析EPC数据
                for(int i = idx+2;i<idx+2+epcLen;i++){
                    int epcItem = frameData.get(i);
                    epcBuilder.append(String.format("%02X",epcItem));
                }
                epc = epcBuilder.toString();
                if(tidEpcListener != null){
                    tidEpcListener.onTidEpcReceived(tid,epc,true);
                }
            }else {
                tidEpcListener.onTidEpcReceived("","", false);
            }
        }
        // Takes the socket's streams before the thread starts, so a write right after start()
        // finds them. On failure the thread is closed and false returned.
        public final boolean open() {
            if (socket == null) {
                Log.e(TAG, "null == mBluetoothDevice");
                close();
                return false;
            }
            InputStream input;
            OutputStream output;
            try {
                // Check device whether connect successfully.
                if (!socket.isConnected()) {
                    Log.i(TAG, "连接打印机失败.");
                    close();
                    return false;
                } else {
                    // Get input stream from printer.
                    input = socket.getInputStream();
                    // Get output stream to printer.
                    output = socket.getOutputStream();

                    Log.i(TAG, "成功连接打印机.");
                }

            } catch (IOException e) {
                Log.e(TAG, "连接打印机失败.err=" + e.toString());
                close();
                return false;
            }

            if (input == null) {
                Log.e(TAG, "连接打印机失败.input is null");
                close();
                return false;
            }

            if (output == null) {
                Log.e(TAG, "连接打印机失败.output is null");
                close();
                return false;
            }
            inputStream = input;
            outputStream = output;
            return true;
        }

        /**
         * Reads one byte at a time with a blocking read. End of stream (-1) or an IOException ends
         * the loop without setting stopped; the thread is then not alive and the next
         * startConnectThread replaces it.
         */
        @Override
        public final void run() {
            while (!stopped) {
                if (inputStream == null) continue;
                int data;
                try {
                    data = inputStream.read();
                    if (data == -1) break;
                    Log.i(TAG, "Server中蓝牙读取到的数据为" + data);
                    synchronized (receivedBytes) {
                        receivedBytes.add(data);
                    }
                    // 解析帧数据
                    frameBuffer.add(data);
                    // Example: bytes FA 05 FA FA FA move the counter 1, 0, 1, 2, 3, so the frame
                    // ends at the third FA in a row.
                    if(data == 0xFA){
                        endMarkerCount++;
                    }else{
                        endMarkerCount = 0;
                    }
                    // 检查是否已经收到了3个0xFA作为一帧的结束标志
                    if (endMarkerCount == 3) {
                        // 解析当前缓冲区中的帧数据
                        parseFrame(new ArrayList<>(frameBuffer));
                        // parseFrame got a copy, so clearing here cannot disturb it; counter and
                        // buffer both restart for the next frame.
                        endMarkerCount = 0;
                        frameBuffer.clear();
                    }
                } catch (IOException e) {
                    break;
                }
            }
        }
    }

    public BluetoothDevice getConnectDevice() {
        return device;
    }

    /**
     * Connects synchronously: BluetoothSocket.connect blocks the calling thread until it connects
     * or fails. The same address as the current device is reported as success without
     * reconnecting; a different one tears the old connection down first. Any failure clears
     * adapter and device and calls connectError; a successful connect returns with no callback.
     */
    public void init(final BluetoothAdapter adapter, BluetoothDevice device, ConnectDeviceCallback callback) {
        this.callback = callback;
        BluetoothSocket tmp = null;
        // 防止重复连接
        if (this.device != null) {
            if (this.device.getAddress().equals(device.getAddress())) {
                this.callback.connectSuccess(this.device);
                return;
            } else {
                // 如果链接蓝牙地址不一致，就需要重新链接
                cancel();
            }
        }
        this.adapter = adapter;
        this.device = device;
        try {
            tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            this.adapter = null;
            this.device = null;
            this.callback.connectError(e);
            return;
        }
        this.socket = tmp;
        try {
            // A running discovery scan slows RFCOMM connection attempts, so it is stopped before
            // connect.
            if (this.adapter.isDiscovering()) {
                this.adapter.cancelDiscovery();
            }
            this.socket.connect();
        } catch (IOException e) {
            try {
                this.socket.close();
            } catch (IOException closeError) {
                Log.e(TAG, closeError.toString());
            }
            this.adapter = null;
            this.device = null;
            this.callback.connectError(e);
        }

    }

    /**
     * Stops the reader thread, closes the socket, then clears adapter, device and isConnected, so
     * the next init with any address connects afresh.
     */
    public void cancel() {
        try {
            if (this.connectThread != null) {
                this.connectThread.close();
                this.connectThread = null;
            }

            if (this.socket != null) {
                this.socket.close();
            }

            this.adapter = null;
            this.device = null;
            this.isConnected = false;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public boolean isConnection() {
        return isConnected;
    }

    /**
     * 判断字符串是否只由十六进制字符组成
     */
    public boolean isHex(String str) {
        // The pattern needs at least one character, so "" is not hex; "0a1F" passes, "0x1F" fails.
        if (str == null) {
            return false;
        }
        return str.matches("[0-9A-Fa-f]+");
    }

    /**
     * Prints in order, pairing bitmap i with rfids.get(i), or with "" (no RFID) when the list is
     * shorter or null. Stops at the first result other than NO_ERROR and returns it; otherwise
     * returns NO_ERROR, which an empty list also gives.
     */
    public ReturnType printBitmap(List<Bitmap> bitmaps, int left, int top, List<String> rfids) {
        if (!isConnection()) {
            return ReturnType.BLUE_NO_CONNECTED;
        }

        int len = (rfids == null ? 0 : rfids.size());
        ReturnType results = ReturnType.NO_ERROR;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bp = bitmaps.get(i);
            results = printBitmap(bp, left, top,
                    (i < len ? rfids.get(i) : ""));
            // 设置了标签监听时等待反馈
            if (tidEpcListener != null) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (ReturnType.NO_ERROR != results) {
                break;
            }
        }
        return results;
    }

    public void setTidEpcListener(TidEpcListener listener) {
        this.tidEpcListener = listener;
    }

    public void removeTidEpcListener() {
        this.tidEpcListener = null;
    }
    // 连接或输入输出流未就绪时启动读写线程: an ended thread cannot be started again, so a new one,
    // holding the socket's streams, takes its place.
    private void startConnectThread() {
        if (null == connectThread || !connectThread.isAlive()) {
            connectThread = new ConnectThread(socket);
            // If open fails, the unstarted thread stays in connectThread; it is not alive, so the
            // next call tries again.
            if (connectThread.open()) {
                connectThread.start();
            }
        }
    }

    // 发送信息时延迟
    public void sendMessage(String message) {
        // Encodes the text with the platform default charset and writes it raw. An interrupt
        // during the pause restores the interrupt flag and still sends.
        startConnectThread();
        // 发送前延迟100毫秒
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Log.e(TAG, "延迟发送被中断", e);
            Thread.currentThread().interrupt();
        }
        this.connectThread.write(message.getBytes());
    }

    /**
     * Returns BLUE_NO_CONNECTED when isConnected is false, PRINT_ERROR when interrupted or when a
     * failed write stopped the thread, and NO_ERROR otherwise.
     */
    public ReturnType printBitmap(Bitmap bp, int left, int top, String rfid) {
        Log.i(TAG, "start printBitmap");
        if (!isConnection()) {
            return ReturnType.BLUE_NO_CONNECTED;
        }

        startConnectThread();

        // bp is drawn on white with its top-left at (left, top). Parts pushed past the
        // edge are clipped because newBp keeps bp's size. Drawing onto opaque white leaves every
        // pixel opaque.
        Bitmap newBp = Bitmap.createBitmap(bp.getWidth(), bp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newBp);
        cv.drawColor(0xFFFFFFFF);// 填充颜色
        cv.drawBitmap(bp, left, top, null);//在 left，top坐标开始画入bp

        byte[] data = null;
        if (newBp != null) {
            /**
             * 获取灰度数据
             */
            int width = newBp.getWidth();
            int height = newBp.getHeight();

            int[] pix = new int[width * height];
            byte[] grayPixels = new byte[width * height];
            int[] grayPixelsInt = new int[width * height];
            // 宽度除以8 向上取整
            int imageW = (width - 1) / 8 + 1;
            newBp.getPixels(pix, 0, width, 0, 0, width, height);
            int curIndex = 0;
            // pix 数组中每个元素是 ARGB 值
            Log.e(TAG, " result:" + Integer.toString(pix[0], 16));
            // 第一步灰度化
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int color = pix[curIndex];
                    //透明度
                    int alpha = (color & 0xFF000000) >> 24;
                    //红色
                    int red = ((color & 0x00FF0000) >> 16);
                    //绿色
                    int green = ((color & 0x0000FF00) >> 8);
                    // Integer luma: white (255,255,255) gives (56100 + 128) >> 8 = 219, plus 16 is
                    // 235; black gives 16.
                    int gray = ((red * 66 + green * 129 + (color & 0xFF) * 25 + 128) >> 8) + 16;
                    if (gray < 0) {
                        gray = 0;
                    } else if (gray > 255) {
                        gray = 255;
                    }
                    // 按有符号字节判断，大于127的灰度值视为白色
                    grayPixels[curIndex] = (byte) ((byte) gray > 0 ? 1 : 0);
                    curIndex++;
                }
            }
            // 第二步像素点变为二进制数据 转换点状图
            data = new byte[imageW * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Dots are packed most significant bit first: pixel j = 10 sets mask 0x20 in
                    // byte 1 of its row. Bits past the width stay 0.
                    if (grayPixels[j + i * width] > 0) {
                        data[j / 8 + i * imageW] |= (byte) (0x80 >> (j % 8));
                    } else {
                        data[j / 8 + i * imageW] &= (byte) (~(0x80 >> (j % 8)));
                    }
                }
            }
        }

        // 位图打印命令头：1D 76 30 模式 xL xH yL yH，x 为每行字节数，y 为行数
        int widthBytes = (bp.getWidth() - 1) / 8 + 1;
        int bpHeight = bp.getHeight();
        byte[] ppsSoft = {0x1D,0x76,0x30,0x08, (byte) (widthBytes%256),(byte)(widthBytes/256),
                (byte)((bpHeight)%256),(byte) ((bpHeight)/256)};
       Log.e(TAG,"看看修改前的pps_soft:"+ Arrays.toString(ppsSoft));
        boolean needRfid = true;
        // The mode byte stays 0x08 without a usable RFID (null, empty or not hex), becomes 0x09
        // for exactly 24 hex digits, else 0x0C with a ninth byte counting 4-digit groups.
        if(rfid == null || rfid.equals("") || !isHex(rfid)){
            needRfid = false;
        }else {
            // 如果是24位就 不用后续操作了
            if (rfid.length() == 24) {
                Log.e(TAG, "rfid长度为24");
                ppsSoft[3] = (byte) 0x09;
            } else {
                // 如果不是24位
                Log.e(TAG, "rfid长度并非24：" + rfid.length());
                ppsSoft[3] = (byte) 0x0C;
                // Example: "ABCDE" has remainder 1, is padded to "ABCDE000" and gives 2 groups;
                // "ABCD1234" gives 2 without padding.
                int groupCount = rfid.length() / 4;
                int remainder = rfid.length() % 4;
                if (remainder != 0) {
                    // 末尾补0，使长度为4的倍数
                    int paddedLen = 4 - remainder + rfid.length();
                    StringBuilder sb = new StringBuilder(paddedLen);
                    sb.append(rfid);
                    while (sb.length() < paddedLen) {
                        sb.append('0');
                    }
                    rfid = sb.toString();
                    groupCount = paddedLen / 4;
                }
                ppsSoft = Arrays.copyOf(ppsSoft, 9);
                ppsSoft[ppsSoft.length - 1] = (byte) groupCount; // rfid按4位一组的组数
            }
            Log.e(TAG,"看看修改后的pps_soft:"+ Arrays.toString(ppsSoft));
        }
        try {
            Log.e(TAG, "当前connectState的数据为:");
            // Send data to printer.
            synchronized (receivedBytes) {
                // Clearing first makes isWaitPrint judge only replies to this job.
                receivedBytes.clear();
            }
            // Send order is header, pause and wait, optional RFID bytes, then the raster; each
            // wait holds while the printer's last byte is 255.
            connectThread.write(ppsSoft);
            Thread.sleep(100);
            isWaitPrint();
            if (needRfid) {
                // 将字符串分割成两个字符一组
                Log.e(TAG, "修改前的rfid值为:" + rfid);
                ArrayList<Byte> epcBytes = new ArrayList<>();
                // The length here is always even (24 or a multiple of 4), so every substring has
                // two digits. isHex already rejected non-hex input, so parseInt cannot
                // fail.
                for (int k = 0; k < rfid.length(); k += 2) {
                    String hexByte = rfid.substring(k, k + 2 > rfid.length() ? rfid.length() : k + 2);
                    Log.e(TAG, "hexPair:" + hexByte);
                    // "FF" parses to 255 and is stored as byte -1; "ABCDE000" yields AB CD E0 00.
                    int value = Integer.parseInt(hexByte, 16);
                    Log.e(TAG, "value:" + value);
                    epcBytes.add((byte) value);
                }
                byte[] newRfid = new byte[epcBytes.size()];
                for (int g = 0; g < epcBytes.size(); g++) {
                    newRfid[g] = epcBytes.get(g);
                }
                Log.e(TAG, "修改后的rfid值为:" + Arrays.toString(newRfid));
                connectThread.write(newRfid);
                Thread.sleep(100);
            }
            // 将数据分割成每次最多发送 128 个数据
            int packageSize = data.length / 128;
            if (data.length % 128 > 0) packageSize++;
            for (int i = 0; i < packageSize; i++) {
                connectThread.write(dispatchPrintSomeLines(i * 128, (i + 1) * 128 > data.length ? data.length : (i + 1) * 128, data));
                Thread.sleep(6);
                // 判断是否能不能发送下一组数据！！！
                isWaitPrint();
            }
            connectThread.flush();
            Thread.sleep(100);
            // A failed write closes the thread, so stopped is how a send failure surfaces here.
            if (connectThread.stopped) {
                return ReturnType.PRINT_ERROR;
            }
        } catch (InterruptedException e) {
            Log.e(TAG, e.toString());
            return ReturnType.PRINT_ERROR;
        }
        return ReturnType.NO_ERROR;
    }
 /**
  * Copies sum from start up to but not including end into a new array; end must not be less than
  * start.
  */
 private byte[] dispatchPrintSomeLines(int start, int end, byte[] sum) {

        byte[] data = new byte[end - start];

        for (int j = 0, k = start; k < end; j++, k++) {
            data[j] = sum[k];
        }

        return data;
    }
    // 等待能够发送下一组数据：最后收到的字节为255时继续等待
    public void isWaitPrint(){
        // Returns at once when nothing has been received or the last byte is not 255. While it is
        // 255 it polls every 20 ms, re-reading the newest byte each time, and gives up once
        // waitNum passes 1000, about 20 seconds. Interrupts are printed and otherwise ignored.
        int lastData = 0;
        int waitNum = 0;
        while (true) {
            int size;
            synchronized (receivedBytes) {
                size = receivedBytes.size();
                if (size > 0) lastData = receivedBytes.get(size - 1);
            }
            if (size > 0) {
                if(lastData == 255) {
                    waitNum++;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(waitNum > 1000) break;
            }
            if (lastData != 255) break;
        }
    }
}
