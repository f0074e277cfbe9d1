/*
 * Base class for a reader connection that a subclass opens, closes and sends on. A subclass feeds
 * received byte chunks through setBuff into a bounded queue, and a worker thread started by
 * runProcessThread drains that queue in process while isConnected is true. The FrameProcessor
 * splits each chunk into frames. A frame whose message ID matches the pending currentRequest
 * completes that request and wakes the waiting sender, and every other frame is parsed and raised
 * on receiveEvents. After each chunk the raw bytes also go to bufferEvents. receiveLock guards the
 * match against currentRequest.
 */
package rfid.uhfapi.core;

import android.util.Log;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import rfid.uhfapi.utils.EventHandler;
import rfid.uhfapi.utils.SLog;
import rfid.uhfapi.utils.ThreadSignal;

public abstract class ReaderCommunication implements Runnable{

    protected FrameProcessor iProcess;
    public final String protocolName="Protocol";         //日志标签
    protected volatile Boolean isConnected=false;         //读写器通讯连接状态

    public final EventHandler receiveEvents=new EventHandler();    //接收到消息时触发此事件
    public final EventHandler bufferEvents=new EventHandler();     //接收到所有数据时触发此事件(包含正常消息和其他异常消息)

    public final Object sendLock = new Object();    //发送数据锁
    public final Object receiveLock = new Object(); //接收数据锁


    protected Thread threadProcess;  // 处理线程

    protected Socket socket;
    protected String readerName;

    public abstract boolean Open(String hostport);

    public class Request
    {
        public ThreadSignal replySignal=null;
        public ReaderCommand command=null;
        /**
         * Set once a reply is matched, so a later frame with the same ID is not taken as a second
         * reply.
         */
        public volatile Boolean received=false;
    }
    public Request currentRequest;

    public volatile Boolean stopRequested=false;
    public volatile Boolean busy = false;

    public abstract void Close();
    public abstract int Send(byte[] bytReq);



    /**
     * Holds up to 1024 chunks; setBuff blocks while it is full and getBuff blocks while it is
     * empty.
     */
    public final LinkedBlockingQueue<byte[]> receiveQueue = new LinkedBlockingQueue<>(1024);

    protected volatile  String threadName = "threadProcess";

    protected  Object lockThread = new Object();

    public byte[] getBuff(){

        try {
            // take blocks until a chunk arrives, so process re-checks isConnected only after the
            // next chunk; an interrupt makes this return null instead.
            return receiveQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null ;
    }

    public void process() {
        while (isConnected) {
            byte[] res = getBuff();
            List<byte[]> msgList = iProcess.splitFrames(res);      //过滤出标准消息
            if (msgList != null && msgList.size() > 0) {
                for (int i=0;i<msgList.size();i++) {
                    Log.d(protocolName, "["+readerName+"]接收数据：" + Util.ConvertByteArrayToHexWordString(msgList.get(i)));
                    ReaderMessage msg = null;
                    // Taking receiveLock keeps the received check and its update together with any
                    // other holder of the lock, so a reply is taken at most once.
                    synchronized (receiveLock) {
                        //获取当前请求，并找出匹配的消息ID
                        Boolean condition = (currentRequest != null && !currentRequest.received &&
                                iProcess.parseMessageId(msgList.get(i)) == currentRequest.command.getMessageID());
                        if (condition) {
                            currentRequest.command.setReceivedData(msgList.get(i));
                            currentRequest.received = true;

                            currentRequest.replySignal.signal();
                            // A frame taken as a reply is not raised on receiveEvents.
                            continue;
                        }
                    }
                    try {
                        //匹配合适的消息

                            msg = iProcess.ParseMessageNotification(msgList.get(i));

                            if (receiveEvents != null && msg != null) {
                                receiveEvents.notifyX(msg);
                            }

                    } catch (Exception e) {
                        String strMsg = "";
                        if (msg != null) {
                            strMsg = Integer.toHexString(msg.getMessageID());
                        }
                        // A parsing or handler failure is logged with the message ID in hex when
                        // parsing got that far, and the next frame is still processed.
                        SLog.Error("ICommunication:" + e.getMessage() + "|MsgID:" + strMsg);
                    }

                }
            }

                try {
                    //触发总接收结果,可能含有正常数据和异常数据
                    if (bufferEvents != null) {
                        // The whole chunk, matched replies and unparsed bytes included, is wrapped
                        // in an Object array for the event.
                        bufferEvents.notifyX(new Object[]{res});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        SLog.Debug("ICommunication.process线程退出");
    }



    @Override
    public void run(){
        process();
    }

    public void runProcessThread(){
        synchronized (lockThread){
            try {
                // Waits 10 ms while holding lockThread, then starts a new thread that runs process
                // on this object.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }

            threadName="threadProcess";
            threadProcess = new Thread(this);
            threadProcess.start();
        }
    }


    /**
     * 往缓冲区添加数据
     * @param buff
     */
    public void setBuff(byte[] buff){

        try {
            this.receiveQueue.put(buff);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
