/*
 * Queries or sets the IP address, subnet and gateway. The query is a lone 0x01, and the set form
 * is 0x00 followed by the bytes IpParameter builds from the three strings. ReceivedInfo turns
 * bytes 1 to 12 back into strings through IpParameter.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.IpParameter;

/**
 * 获取 IP 地址设置
 */
public class MsgIpAddressConfig extends RequestMessage {

    public MsgIpAddressConfig() {
        payload = new byte[1];
        payload[0] = 0x01;
    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo == null && payload != null) {
            recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) recvInfo;
    }

    public MsgIpAddressConfig(String ip, String subnet, String gateway) {
        payload = new byte[13];
        payload[0] = 0x00;
        IpParameter ipParameter = new IpParameter();
        ipParameter.IP = ip;
        ipParameter.Subnet = subnet;
        ipParameter.Gateway = gateway;
        byte[] data = ipParameter.getData();
        // The payload has room for 12 data bytes after the marker; a longer result makes arraycopy
        // throw.
        System.arraycopy(data, 0, payload, 1, data.length);
    }

    public class ReceivedInfo extends ReceivedMessageBase {
        public String ip = "";
        public String subnet = "";
        public String gateway = "";

        public ReceivedInfo(byte[] buff) {
            super(buff);
            byte[] ipData = new byte[12];
            // The buffer must hold at least 13 bytes, or arraycopy throws
            // IndexOutOfBoundsException before any field is set.
            System.arraycopy(buff, 1, ipData, 0, 12);
            IpParameter ipParameter = new IpParameter();
            ipParameter.setData(ipData);
            ip = ipParameter.IP;
            subnet = ipParameter.Subnet;
            gateway = ipParameter.Gateway;
        }

        public String getGateway() {
            return gateway;
        }

        public String getIP() {
            return ip;
        }

        public String getSubnet() {
            return subnet;
        }
    }
}
