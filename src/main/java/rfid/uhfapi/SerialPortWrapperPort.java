/*
 * Describes a wrapped serial port as "name,baud,setParam", e.g. baud R9600 contributes "9600". The
 * three-argument constructor chains through the one-argument one, so the type is always
 * SerialPortWrapper.
 */
package rfid.uhfapi;

public class SerialPortWrapperPort extends IPort
    {
        //        SerialPortWrapper
    public SerialPortWrapperPort(String portName, BaudRate baudRate, String setParam)
            {
        this("");
        connStr = portName + "," + baudRate.toString().substring(1) + "," + setParam;
    }

    public SerialPortWrapperPort(String portName)
            {
        super(portName);
        port = PortType.SerialPortWrapper;
    }

}
