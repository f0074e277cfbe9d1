/*
 * Describes an RS232 port as "name,baud", e.g. "COM3" with R115200 gives "COM3,115200". Both
 * constructors set the type RS232 through the one-argument constructor.
 */
package rfid.uhfapi;

public class Rs232Port extends IPort
    {
        //        RS232串口
    public Rs232Port(String portName, BaudRate baudRate)
            {
        this("");
        connStr = portName + "," + baudRate.toString().substring(1);
    }

    public Rs232Port(String portName)
            {
        super(portName);
        port = PortType.RS232;
    }
}
