/*
 * Serial transport whose streams come from a subclass. startRfid caches both streams, sets
 * isConnected and starts one read thread on run(). That thread polls the input and passes each
 * chunk to setBuff in the base class. Send writes commands under writeLock. stopRfid clears
 * isConnected, waits up to 2 s on signal for the loop's finally, then interrupts and drops the
 * thread.
 */
package rfid.uhfapi.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rfid.uhfapi.core.ReaderCommunication;
import rfid.uhfapi.core.Util;
import rfid.uhfapi.utils.ErrorLevel;
import rfid.uhfapi.utils.SLog;
import rfid.uhfapi.utils.ThreadSignal;

public  abstract  class SerialPortWrapper extends ReaderCommunication
{
    /**
     * Filled by startRfid from the abstract getters; Send and the read loop use only these fields.
     */
    protected InputStream mInputStream;
    protected OutputStream mOutputStream;


    /// <summary>
    /// Send lock
    /// </summary>
    public  final Object writeLock = new Object();




    /// <summary>
    /// Receive a thread
    /// </summary>
    public  Thread readThread = null;
    /// <summary>
    /// The thread signal
    /// </summary>
    public ThreadSignal signal = null;

    /// <summary>
    /// The receiving thread is running
    /// </summary>
    public volatile  Boolean running = false;

   /**
    * Returning null from either getter makes startRfid return false without starting a thread.
    */
   abstract public InputStream getInputStream();
    abstract public  OutputStream getOutputStream();

    @Override
    public int Send(byte[] cmd)
    {
        // Returns 0 for any unsent command and cmd.length on success.
        if (!isConnected )
        {
            Util.logAndTriggerApiErr(this.readerName, "FF04", "", ErrorLevel.Warn);
            return 0;
        }
        if (cmd != null)
        {
            // One writer at a time, so the bytes of two commands never interleave on the port.
            synchronized (writeLock)
            {

                try
                {
                    if (mOutputStream == null)
                    {
                        return 0;// The command to send an error is returned here when the output stream is closed by other threads
                    }
                    mOutputStream.write(cmd);
                    mOutputStream.flush();

                    return cmd.length;



                }
                catch (IOException e)
                {
                    Util.logAndTriggerApiErr(this.readerName, "FF01", e.getMessage(), ErrorLevel.Error);
                    return 0;
                }


            }
        }
        else
        {
            Util.logAndTriggerApiErr(this.readerName, "FF05", "", ErrorLevel.Info);
            return 0;
        }
    }

    /**
     * The contents of the execution thread
     * */
    @Override
    public void run()
    {

        // The read thread runs the receive loop, any other thread process().
        switch (Thread.currentThread() == readThread ? "threadRun" : this.threadName)
        {

            case "threadRun":
                // stopRfid waits on signal only while this is true.
                running = true;
                try
                {
                    while (isConnected && !readThread.isInterrupted())
                    {
                        byte[] data;
                        if (mInputStream != null)
                        {
                            // If nothing is waiting, the array has length 0 and read returns 0 at
                            // once, so the loop polls again without blocking.
                            data = new byte[mInputStream.available()];
                            int size; //Bytes received
                            size = mInputStream.read(data);
                            if (size > 0)
                            {
                                // Copies only the bytes actually read, e.g. 5 of an 8-byte buffer.
                                byte[] _data = new byte[size];
                                System.arraycopy(data, 0, _data, 0, size);
                                super.setBuff(_data);
                                SLog.Debug("COM:RXD[" + Util.ConvertByteArrayToHexString(_data) + "]");
                            }
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Runs on loop exit, break or IOException. Clearing isConnected makes Send
                    // refuse, and set() releases a waiting stopRfid.
                    try
                    {
                        if (mInputStream != null)
                        {
                            mInputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    isConnected = false;
                    // Null when the loop ends without stopRfid, e.g. after an IOException.
                    if (signal != null)
                    {
                        signal.set();
                    }
                    running = false;
                }
                break;
            case "threadProcess":
                // Any other thread whose threadName is "threadProcess" runs the base class's
                // process().
                process();
                break;
            default:
                break;
        }
    }

    public boolean startRfid()
    {
        mOutputStream= getOutputStream();
          mInputStream= getInputStream();
        // Both streams are required.
        if (mOutputStream == null||mInputStream==null)
        {
            return false;
        }
        isConnected = true;
        // At most one read thread; while one exists, a later call only refreshes the streams and
        // flag.
        if (readThread == null)
        {
            synchronized (lockThread)
            {
                threadName = "threadRun";
                // readThread is assigned before start, so the new thread's identity check selects
                // the read loop.
                readThread = new Thread(this);
                readThread.start();//Take over the receiving thread
            }
        }
        return  true;
    }

    public void stopRfid()
    {
        if (!isConnected)
        {
            return;
        }
        // Cleared first so the loop's condition fails on its next pass.
        isConnected = false;

        // Created before checking running so the loop's finally finds it. The wait returns when
        // set() is called, or after 2000 ms.
        signal = new ThreadSignal(false);
        if (running)
        {
            try
            {
                signal.waitFor(2000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if (readThread != null)
        {
            // Interrupt also stops the loop through its isInterrupted check.
            readThread.interrupt();
        }


        // mOutputStream is never closed here; only the loop's finally closes mInputStream.
        readThread = null;
        signal = null;

    }

}
