/*
 * Base class for a UHF reader that owns a ReaderCommunication channel. Connect picks a
 * communication class by reflection from the port and opens it. It then hooks this reader's two
 * Event objects into the channel's receive and buffer lists, starts the decode thread and can
 * verify the link with a test command. Send writes a command's bytes and, for commands that expect
 * a reply, blocks until the channel signals the registered request or the timeout runs out.
 * Disconnect undoes these steps and drops the channel, so Send and getIsConnected report failure
 * until Connect runs again.
 */
package rfid.uhfapi.core;

import android.util.Log;

import rfid.uhfapi.IPort;
import rfid.uhfapi.ResultCode;
import rfid.uhfapi.entities.ConnectResponse;
import rfid.uhfapi.protocol.vrp.Decode;
import rfid.uhfapi.utils.ErrorLevel;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;
import rfid.uhfapi.utils.SLog;
import rfid.uhfapi.utils.ThreadSignal;

public abstract class AbstractReader {

    /**
     * The field is static, so it is shared by every reader instance; its handlers receive the API
     * name and error from each TrigerApiException call.
     */
    public static EventHandler OnApiException=new EventHandler();
    public static void TrigerApiException(String ApiName, ErrInfo e) {
        try {
            if (OnApiException != null) {
                OnApiException.notifyX(ApiName,e);
            }
        } catch (Exception e1) {
            // Exceptions thrown by a handler are printed and swallowed, so reporting one error
            // never raises a second one in the caller.
            e1.printStackTrace();
        }
    }

    /**
     * 模块型号
     */
    public String ModelNumber = "unknown";
    /**
     * 模块名称
     */
    public String ReaderName = "Device1";

    /**
     * Null until Connect builds it and again after Disconnect; each send path checks it and
     * returns false when it is null.
     */
    protected ReaderCommunication iComm;
    /**
     * Read only by Connect for the port type and connection string, so replacing it affects the
     * next Connect, not the current channel.
     */
    protected IPort commPort;

    public AbstractReader() {
    }

    public AbstractReader(String readerName, IPort commPort) {
        this.ReaderName = readerName;
        this.commPort = commPort;
    }

    public AbstractReader(String readerName) {
        this.ReaderName = readerName;
    }


    /**
     * A non-null command makes Connect test the link with it; the base null skips the test.
     * Connect calls this once for the null check and again on each attempt, judging each returned
     * command by its own status.
     */
    public ReaderCommand getConnectMessage() {
        return null;
    }

    /**
     * A non-null command is sent by Disconnect before closing, but only while the channel is still
     * marked connected.
     */
    public ReaderCommand getDisconnectMessage() {
        return null;
    }


    public EventHandler baseReaderMessageReceived=new EventHandler();

    // 事件按方法名回调
    public final Event msgReceivedEvent = new Event(this, "iComm_MsgReceivedEvent");

    /**
     * Reached through msgReceivedEvent, whose string must match this method name; it relays each
     * decoded message to baseReaderMessageReceived and swallows handler exceptions.
     */
    public void iComm_MsgReceivedEvent(ReaderMessage message) {
        try {
            if (baseReaderMessageReceived != null) {
                baseReaderMessageReceived.notifyX(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EventHandler OnBufferReceived = new EventHandler();
    public final Event buffReceivedEvent = new Event(this, "iComm_BuffReceivedEvent");

    /**
     * Reached through buffReceivedEvent by the same name matching, and relays raw received buffers
     * to OnBufferReceived.
     */
    public void iComm_BuffReceivedEvent(byte[] buff) {
        try {
            if (this.OnBufferReceived != null) {
                this.OnBufferReceived.notifyX(buff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response starts as failed with code FF01 and an empty message; only the end of this
     * method marks it successful and clears the error.
     */
    public ConnectResponse Connect() {
        ConnectResponse connectResponse = new ConnectResponse();
        connectResponse.ErrorInfo = new ErrInfo("FF01", "");
        try {
            String portType = this.commPort.getPort().toString();
            // Both serial variants share one communication class, so their names collapse to COM
            // before the lookup.
            if (portType.equals("RS232") || portType.equals("RS485")) {
                portType = "COM";
            }
            if (portType.equals("SerialPortWrapper")) {
                // The class name comes from the third comma-separated field of the connection
                // string, e.g. "path,baud,some.Class" loads some.Class; fewer fields throw into
                // the catch below.
                Class<?> commClass = Class.forName(commPort.getConnStr().split(",")[2]);
                this.iComm = (ReaderCommunication) commClass.newInstance();
            } else {
                // A missing class, or one that is not a ReaderCommunication, fails into the catch
                // with no channel opened, so nothing needs closing there.
                Class<?> commClass = Class.forName("rfid.uhfapi.communication." + portType);
                this.iComm = (ReaderCommunication) commClass.newInstance();
            }
        } catch (Exception ex) {
            Util.logAndTriggerApiErr(ReaderName, "FF01", ex.getMessage(),
                    ErrorLevel.Fatal);
            connectResponse.IsSucessed = false;
            connectResponse.ErrorInfo.setErrMsg(ex.getMessage());
            return connectResponse;

        }
        if (this.iComm != null){
            try{
                // A fresh decoder is attached on every Connect, with the reader name that Send
                // puts into its log lines.
                this.iComm.iProcess = Decode.class.newInstance();
                this.iComm.readerName = ReaderName;
                String connStr = this.commPort.getConnStr();
                if (connStr == null) {
                    connStr = "";
                }
                // A false Open returns the FF01 response without closing or unhooking anything,
                // since no handlers have been registered yet.
                boolean retOpen = this.iComm.Open(connStr);
                if (retOpen){
                    // 添加数据接收、数据接收缓存的事件
                    this.iComm.receiveEvents.addEvent(msgReceivedEvent);
                    this.iComm.bufferEvents.addEvent(buffReceivedEvent);

                    // 启动接收数据解码、处理线程
                    this.iComm.runProcessThread();

                    // With no connect message the link counts as tested. Otherwise up to two
                    // attempts of 200 ms are made: timeout then timeout gives retryCount 2 and
                    // failure, while a first reply, or a reply after one timeout, ends the loop
                    // with a result.
                    boolean retTest = true;
                    if (getConnectMessage() != null) {
                        int retryCount = 0;
                        while (retryCount < 2) {
                            ReaderCommand msg = getConnectMessage();
                            retTest = Send(msg,200);
                            if ( msg.getStatus() == ResultCode.Timeout ) {
                                retryCount++;
                                // 连续两次超时则测试失败
                                if (retryCount == 2) {
                                    retTest = false;
                                    break;
                                }
                            } else {
                                // 数据回环则测试失败，其余情况视为通过
                                if (!retTest && msg.getErrorInfo().getErrMsg().equals("数据回环")){
                                    retTest = false;
                                    break;
                                }
                                else {
                                    // Any other non-timeout outcome passes even when Send returned
                                    // false, so an error reply from the device still counts as a
                                    // working link.
                                    retTest = true;
                                    break;
                                }

                            }
                        }
                        if (!retTest) {
                            connectResponse.IsSucessed = false;
                            connectResponse.ErrorInfo.setErrMsg("协议消息测试失败");
                            // isConnected is still false here, so Disconnect skips the disconnect
                            // message and only closes and unhooks the channel.
                            this.Disconnect();
                            return connectResponse;
                        }
                    }
                    // Set only after the test, so getIsConnected stays false during it; Send
                    // itself never checks this flag.
                    this.iComm.isConnected = true;
                }
                else {
                    connectResponse.IsSucessed = false;
                    return connectResponse;
                }
            }
            catch (Exception e) {
                // Failures after the class is created, including from Open or the test, close the
                // channel through Disconnect before returning the message.
                Util.logAndTriggerApiErr(ReaderName, "FF01", ReaderName + ":" + e.toString(), ErrorLevel.Error);
                this.Disconnect();
                connectResponse.IsSucessed = false;
                connectResponse.ErrorInfo.setErrMsg(ReaderName + ":" + e.toString());
                return connectResponse;
            }
        }
        else {
            connectResponse.IsSucessed = false;
            return connectResponse;
        }

        connectResponse.IsSucessed = true;
        connectResponse.ErrorInfo= new ErrInfo("","");
        return connectResponse;
    }

    public void Disconnect() {
        if (iComm != null) {
            if (iComm.isConnected) {
                if (getDisconnectMessage() != null) {
                    // The flag is cleared before the message goes out, which Send ignores; the 50
                    // ms pause then runs before Close.
                    iComm.isConnected = false;
                    Send(getDisconnectMessage(),500);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            iComm.isConnected = false;
        }
        if (iComm != null) {
            iComm.Close();
            if (iComm.receiveEvents != null) {
                iComm.receiveEvents.removeEvent(msgReceivedEvent);
            }
            if (iComm.bufferEvents != null) {
                iComm.bufferEvents.removeEvent(buffReceivedEvent);
            }
        }
        if (iComm != null) {
            if (iComm.threadProcess != null) {
                if (iComm.threadProcess.isAlive()) {
                    iComm.isConnected = false;
                    iComm.setBuff(new byte[]{0, 0});
                }
            }
        }
        // Dropping the channel makes later Send calls and getIsConnected return false until
        // Connect builds a new one.
        iComm = null;
    }


    /**
     * True only when every byte is written and, for a command that expects a reply, that reply
     * arrives within its timeout with status Success. A null command, a throwing OnExecuting
     * handler or a missing channel return false without firing OnExecuted.
     */
    public boolean Send(ReaderCommand cmd){

        boolean ret = false;

        if (cmd == null) {
            return false;
        }

        try {
            cmd.TrigerOnExecuting(this);
        } catch (Exception e) {
            SLog.Debug(this.ReaderName + ":" + e.getMessage());
            return false;
        }

        if (this.iComm == null) {
            return false;
        }

        int timeout = cmd.getTimeout();
        int sent = -1;
        byte[] data = cmd.getTransmitterData();
        Log.d(iComm.protocolName,"["+iComm.readerName + "]发送数据："+Util.ConvertByteArrayToHexWordString(data));
        SLog.Debug( "TXD:" + Util.ConvertByteArrayToHexString(data));
        if (cmd.getIsReturn()) {

            // sendLock allows one request and reply exchange at a time on this channel;
            // receiveLock guards currentRequest, the slot through which the waiting command and
            // its reply signal are reached.
            synchronized (iComm.sendLock) {
                synchronized (iComm.receiveLock) {
                    ReaderCommunication.Request request = iComm.new Request();
                    iComm.currentRequest = request;
                    request.command = cmd;
                    request.replySignal = new ThreadSignal(false);
                }

                sent = iComm.Send(data);

                // A partial or failed write skips the wait, returns false and leaves the command's
                // status unchanged.
                if ((sent > 0) && (sent == data.length)) {
                    ret = false;
                    try {
                        ret = iComm.currentRequest.replySignal.waitOne(timeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (ret) {
                        if (cmd.getStatus() == ResultCode.Success) {
                            ret = true;
                        }
                        else {
                            ret = false;
                        }
                    }
                    else {
                        // A wait that ended through a stop request is not marked as Timeout.
                        if (!iComm.stopRequested) {
                            cmd.setStatus(ResultCode.Timeout);
                        }
                    }
                }
                synchronized (iComm.receiveLock) {
                    // Once the slot is cleared, a reply that arrives after a timeout finds no
                    // current request.
                    iComm.currentRequest = null;
                }

            }

        }
        else {
            sent = iComm.Send(data);
            if (sent > 0 && sent == data.length) {
                ret = true;
            }
        }

        // Both flags are reset after every command that reaches the channel, whatever its outcome.
        if (iComm.stopRequested) {
            iComm.stopRequested = false;
        }
        if (iComm.busy) {
            iComm.busy = false;
        }

        cmd.TrigerOnExecuted(this);
        return ret;

    }
    /**
     * The timeout is stored on the command itself, so later plain Send calls with the same command
     * keep it.
     */
    public Boolean Send(ReaderCommand cmd, int timeout) {
        cmd.setTimeout(timeout);
        return Send(cmd);
    }

    /**
     * A raw write with no command events, locks or reply matching; true only when every byte is
     * written.
     */
    public boolean Send(byte[] data){
        // 判断串口有没有打开
        if (iComm == null) {
            return false;
        }

        if (data == null) {
            return false;
        }
        int ret = iComm.Send(data);
        if ((ret > 0) && (ret == data.length)) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * If the reader is collected while it still holds a channel, both Event objects are detached
     * from that channel's lists.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (iComm != null) {
            if (iComm.receiveEvents != null) {
                iComm.receiveEvents.removeEvent(msgReceivedEvent);
            }
        }
        if (iComm != null) {
            if (iComm.bufferEvents != null) {
                iComm.bufferEvents.removeEvent(buffReceivedEvent);
            }
        }
    }

    public Boolean getIsConnected() {
        if (iComm != null) {
            return iComm.isConnected;
        }
        else {
            return false;
        }
    }

    /**
     * Has no effect without a channel, so the value is not kept for the next Connect.
     */
    public void setIsConnected(boolean value) {
        if (this.iComm != null) {
            this.iComm.isConnected = value;
        }
    }


    public IPort getCommPort() {
        return commPort;
    }
    public void setCommPort(IPort commPort) {
        this.commPort = commPort;
    }


}
