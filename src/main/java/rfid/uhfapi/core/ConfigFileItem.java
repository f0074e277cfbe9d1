/*
 * Holds one reader's configuration entry: its name, port type, protocol, connection string,
 * inventory setting and an address byte array.
 */
package rfid.uhfapi.core;

public class ConfigFileItem {
    public String readerName = "Reader1";
    public String portType = "RS232";
    public String protocol = "vrp";
    /**
     * These defaults are stored exactly as written, while values from the full constructor and the
     * setters pass through Util.XmlStringReplace first.
     */
    public String connStr="/dev/ttyMT3,115200";

    public String inventoryConfig = "1";

    /**
     * The array is stored and returned as the same reference, with no XmlString handling, so later
     * changes by a caller show through.
     */
    public byte[] addressList;

    public ConfigFileItem() {
    }

    public ConfigFileItem(String readerName, String portType, String protocol, String connStr, String inventoryConfig) {
        this.readerName = Util.XmlStringReplace(readerName);
        this.portType = Util.XmlStringReplace(portType);
        this.protocol = Util.XmlStringReplace(protocol);
        this.connStr = Util.XmlStringReplace(connStr);
        this.inventoryConfig = Util.XmlStringReplace(inventoryConfig);
    }



    public byte[] getAddressList() {
        return addressList;
    }

    /**
     * Each string getter returns the stored field passed through Util.XmlString, so reading a
     * public field directly can give a different string than its getter.
     */
    public String getConnStr() {
        return Util.XmlString(connStr);
    }



    public String getInventoryConfig() {
        return Util.XmlString(inventoryConfig);
    }

    public String getPortType() {
        return Util.XmlString(portType);
    }

    public String getProtocol() {
        return Util.XmlString(protocol);
    }

    public String getReaderName() {
        return Util.XmlString(readerName);
    }

    public void setAddressList(byte[] addressList) {
        this.addressList = addressList;
    }

    public void setConnStr(String connStr) {
        this.connStr = Util.XmlStringReplace(connStr);
    }



    public void setInventoryConfig(String inventoryConfig) {
        this.inventoryConfig = Util.XmlStringReplace(inventoryConfig);
    }

    public void setPortType(String portType) {
        this.portType = Util.XmlStringReplace(portType);
    }

    public void setProtocol(String protocol) {
        this.protocol = Util.XmlStringReplace(protocol);
    }

    public void setReaderName(String readerName) {
        this.readerName = Util.XmlStringReplace(readerName);
    }
}
