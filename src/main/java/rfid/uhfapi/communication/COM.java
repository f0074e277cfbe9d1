package rfid.uhfapi.communication;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rfid.uhfapi.core.ReaderCommunication;
import rfid.uhfapi.core.Util;
import rfid.uhfapi.utils.ErrorLevel;
import rfid.uhfapi.utils.SLog;
import rfid.uhfapi.utils.ThreadSignal;

/// <summary>
    /// The serial port is opened and sent
    /// </summary>
    public class COM extends ReaderCommunication
     {
        /// <summary>
        /// Serial port
        /// </summary>
        public SerialPort serialPort = null;
        /// <summary>
        /// Port name
        /// </summary>
        public String portName = "COM3";
        /// <summary>
        /// Port number
        /// </summary>
        public  int portNumber = 3;
        /// <summary>
        /// The baud rate
        /// </summary>
        public int baudRate = 115200;

        /// <summary>
        /// The input stream
        /// </summary>
        public InputStream inputStream;
        /// <summary>
        /// Output streams
        /// </summary>
        protected OutputStream mOutputStream;

        /// <summary>
        /// Send lock
        /// </summary>
        public final Object writeLock = new Object();

        /// <summary>
        /// Receive a thread
        /// </summary>
        public Thread readThread = null;
        /// <summary>
        /// The thread signal
        /// </summary>
        public ThreadSignal signal = null;

        /// <summary>
        /// The receiving thread is running
        /// </summary>
        public volatile  Boolean running = false;

        /// <summary>
        /// Connect the device
        /// </summary>
        /// <returns>Whether it has been connected to success</returns>
        @Override
        public boolean Open(String connStr)
        {
            // Expects "name,baud" as Rs232Port builds it; missing fields keep the defaults COM3
            // and 115200. A non-numeric baud throws NumberFormatException, which the IOException
            // catch below does not handle.
            // A port whose reader thread has already ended is released before opening again.
            if (serialPort != null && readThread != null && !readThread.isAlive())
            {
                Close();
            }
            String[] param = connStr.split(",");

            if (param.length >= 1)
                portName = param[0];
            if (param.length >= 2)
                baudRate = Integer.parseInt(param[1]);
            try
            {
                // "COMn" names map to the device /dev/ttyMTn
                if (portName.indexOf("COM") != -1)
                {
                    // Everything after the first three characters must be an integer; COM3 opens
                    // /dev/ttyMT3.
                    portNumber = Integer.parseInt(portName.substring(3));
                    serialPort = new SerialPort(new File("/dev/ttyMT" + portNumber), baudRate, 0);
                }
                else
                {
                    serialPort = new SerialPort(new File(portName), baudRate, 0);
                }
                mOutputStream = serialPort.getOutputStream();
                inputStream = serialPort.getInputStream();
            }
            catch (IOException e)
            {
                Util.logAndTriggerApiErr(this.readerName, "FF01", e.toString(), ErrorLevel.Error);
                // Clearing serialPort makes the check below return false after the error is
                // reported.
                serialPort = null;
            }
            if (null == serialPort)
            {
                return false;
            }
            isConnected = true;
            mOutputStream = serialPort.getOutputStream();
            inputStream = serialPort.getInputStream();
            // Only one reader thread is started; calling Open again while it exists reuses it.
            if (readThread == null)
            {
                synchronized (lockThread)
                {
                    // run() takes the read loop on the thread held in readThread, set before start.
                    threadName = "threadRun";
                    readThread = new Thread(this);
                    readThread.start();//Take over the receiving thread
                }
            }

            return true;
        }

        /**
         * Shut down the connection
         */
        @Override
        public void Close()
        {
            // Clearing the flag first lets the read loop exit on its next check.
            isConnected  = false ;

            if (serialPort != null)
            {
                // The reader sets this signal in its finally block, which ends the wait below
                // early; otherwise Close waits up to 2 seconds.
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
                    // Interrupting after the wait also stops a reader that did not finish in time.
                    readThread.interrupt();
                }

                try
                {
                    // Nulling mOutputStream makes a later Send return 0 instead of writing to a
                    // closed stream.
                    if (inputStream != null)
                    {
                        inputStream.close();
                        inputStream = null;
                    }
                    if (mOutputStream != null)
                    {
                        mOutputStream.close();
                        mOutputStream = null;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (null != serialPort)
                {
                    serialPort.close();
                    serialPort = null;
                }

                readThread = null;
                signal = null;
            }
        }
        @Override
        public int Send(byte[] cmd)
        {
            // Returns the number of bytes written, or 0 on any failure; errors are reported, not
            // thrown.
            if (serialPort == null)
            {
                isConnected = false;
                Util.logAndTriggerApiErr(this.readerName, "FF04", "", ErrorLevel.Warn);
                return 0;
            }
            if (cmd != null)
            {
                // Serialises writes so commands from different threads are not interleaved.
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

            // The same Runnable serves both: the read thread runs the receive loop, the other process().
            switch (Thread.currentThread() == readThread ? "threadRun" : this.threadName)
            {

                case "threadRun":
                    running = true;
                    try
                    {
                        // When nothing is waiting, available() is 0 and reading into an empty
                        // array returns 0 at once, so the loop polls without blocking.
                        while (isConnected && !readThread.isInterrupted())
                        {
                            byte[] data;
                            if (inputStream != null)
                            {
                                data = new byte[inputStream.available()];
                                int size; //Bytes received
                                size = inputStream.read(data);
                                if (size > 0)
                                {
                                    // read may return fewer bytes than available() reported, so
                                    // the copy is trimmed to the actual count.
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
                        // However the loop ends, the input is closed, the connection marked down,
                        // and a waiting Close released.
                        try
                        {
                            if (inputStream != null)
                            {
                                inputStream.close();
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        isConnected = false;
                        // Null unless Close has started waiting.
                        if (signal != null)
                        {
                            signal.set();
                        }
                        running = false;
                    }
                    break;
                case "threadProcess":
                    process();
                    break;
                default:
                    break;
            }
        }

    }
