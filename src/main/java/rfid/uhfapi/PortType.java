package rfid.uhfapi;

/**
 * Port type
 */
public enum PortType
    {
        /**
         * Each port class sets its constant in its single-argument constructor.
         */
        RS232,
        RS485,
        //TcpClient is a TCP communication protocol
        TcpClient,
        //Serial port wrapper
        SerialPortWrapper,
    }
