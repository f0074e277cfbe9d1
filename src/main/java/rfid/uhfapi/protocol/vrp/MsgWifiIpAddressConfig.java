/*
 * Queries or sets the Wi-Fi IP address, subnet mask and gateway. The address block is the twelve
 * bytes after the leading byte (0 to set, 1 to query), converted by IpParameter in both
 * directions. The (ip, no) constructor sends only the address, with subnet and gateway 0.0.0.0. It
 * also registers executingEvent, which finalize removes. The three-string constructor sends all
 * three values and registers nothing.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.entities.IpParameter;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

/**
 * WiFi IP地址管理消息
 */
public class MsgWifiIpAddressConfig extends RequestMessage {

    /**
     * 获取WiFi IP地址消息
     */
    public MsgWifiIpAddressConfig() {
        payload = new byte[1] ;
        payload[0] = 1;
    }

    //#region 收到消息对象

    @Override
    public ReceivedInfo getReceivedMessage() {
        if(recvInfo != null)
            return (ReceivedInfo)recvInfo;
        if(payload ==null)
            return null;
        recvInfo =new ReceivedInfo(payload);
        return (ReceivedInfo)recvInfo;
    }
    public class ReceivedInfo extends ReceivedMessageBase
    {
        /**
         * 获取IP地址
         */
        public String getIP() {

            return ip;
        }
        public String ip="";

        /**
         * 获取子网掩码
         */
        public String getSubnet() {

            return subnet;
        }
        public String subnet="";
        /**
         * 获取网关
         */
        public String getGateway() {

            return gateway;
        }
        public String gateway="";

        public ReceivedInfo(byte[] buff) {
            super(buff);
            // A reply shorter than 13 bytes leaves all three strings empty.
            if (buff.length >= 13) {
                byte[] list = new byte[12];
                System.arraycopy(buff, 1, list, 0, 12);
                IpParameter param = new IpParameter();
                param.setData(list);
                ip = param.IP;
                subnet = param.Subnet;
                gateway = param.Gateway;
            }
        }
    }
    //#endregion


    // #region 事件处理器
    public final Event executingEvent = new Event(this, "MsgWifiIpAddressConfig_OnExecuting");
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if(OnExecuting != null){
            OnExecuting.removeEvent(executingEvent);
        }
    }
    // #endregion 事件处理器

    /**
     * 设置IP地址
     *
     * @param ip 要指定的IP地址
     * @param no 未使用
     */
    public MsgWifiIpAddressConfig(String ip,int no) {
        // The payload has room for twelve bytes after the leading byte, so getData must return no
        // more than that.
        payload = new byte[13];
        payload[0] = 0;
        IpParameter param = new IpParameter();
        param.IP = ip;
        param.Subnet = "0.0.0.0";
        param.Gateway = "0.0.0.0";
        byte[] data = param.getData();
        System.arraycopy(data, 0, payload, 1, data.length);
        // Only this constructor registers the pre-send event.
        OnExecuting = new EventHandler();
        OnExecuting.addEvent(executingEvent);
    }

    /**
     * 设置WiFiIP地址
     *
     * @param ip      主机IP地址
     * @param subnet  子网掩码
     * @param gateway 网关
     */
    public MsgWifiIpAddressConfig(String ip, String subnet, String gateway) {
        payload = new byte[13];
        payload[0] = 0;
        IpParameter param = new IpParameter();
        param.IP = ip;
        param.Subnet = subnet;
        param.Gateway = gateway;
        byte[] data = param.getData();
        System.arraycopy(data, 0, payload, 1, data.length);
    }
}
