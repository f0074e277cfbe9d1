/*
 * Describes a TCP reader endpoint as "host:port", e.g. "host" and 6000 give "host:6000". Both
 * constructors set the type TcpClient.
 */
package rfid.uhfapi;

public class TcpClientPort extends IPort
    {
        //        关联以太网设备
    public TcpClientPort(String ipPort, int port)
            {
        this("");
        connStr = ipPort + ":" + port;
    }

    public TcpClientPort(String connStr)
            {
        super(connStr);
        port = PortType.TcpClient;
    }
}
