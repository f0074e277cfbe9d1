/*
 * Base for port descriptions. It holds a connection string, which starts empty, and a PortType,
 * which stays null unless a subclass constructor sets it.
 */
package rfid.uhfapi;

public abstract class IPort
     {
        protected String connStr = "";

        public IPort()
        {
        }

        public String getConnStr()
{
    return connStr;
}

        protected PortType port;
        public PortType getPort()
{
    return port;
}

        public IPort(String connStr)
        {
            this.connStr = connStr;
        }
    }
