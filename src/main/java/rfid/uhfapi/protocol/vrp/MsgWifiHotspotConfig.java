/*
 * Queries or sets the Wi-Fi hotspot name and password. A set payload is 0, the SSID length byte,
 * the SSID bytes, the password length byte and the password bytes; a query sends the single byte
 * 1. ReceivedInfo reads the same layout from byte 1 onward.
 */
package rfid.uhfapi.protocol.vrp;

import android.text.TextUtils;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * WIFI热点管理消息
 */
public class MsgWifiHotspotConfig extends RequestMessage {

    //#region 获取WIFI热点名称和密码消息
    public MsgWifiHotspotConfig() {
        payload = new byte[1] ;
        payload[0] = 1;
    }
    //#endregion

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
        public int ssidLength = 0;
        public String ssid="";
        public String password="";
        /**
         * 从收到的数据中获取WIFI热点名称(SSID)
         */
        public String getSSID() {
            return ssid;
        }

        /**
         *  从收到的数据中获取WIFI热点密码
         */
        public String getPassword() {
            return password;
        }

        public ReceivedInfo(byte[] buff) {
            super(buff);
            // For example [x, 3, a, b, c, 2, p, q] gives SSID "abc" and password "pq"; a field
            // whose declared length runs past the buffer keeps its empty default.
            if (buff.length >= 2) {
                ssidLength = buff[1] & 0xFF;
                if (buff.length >= 2 + ssidLength)
                    ssid = new String(buff,2, ssidLength);
            }
            if (buff.length >= 3 + ssidLength) {
                int passwordLength = buff[2 + ssidLength] & 0xFF;
                if (buff.length >= 3 + ssidLength + passwordLength)
                    password = new String(buff,3 + ssidLength, passwordLength);
            }
        }
    }
    //#endregion

    //#region 设置WIFI热点名和密码消息
    /**
     * 设置WIFI热点名和密码
     *
     * @param ssid 指定WIFI热点名称<br/>
     * @param password 指定WIFI热点密码(为空时发送空密码)<br/>
     */
    public MsgWifiHotspotConfig(String ssid,String password) {
        // Strings are encoded with the platform default charset, and each length is stored in a
        // single byte.
        byte[] ssidBytes = ssid.getBytes();
        byte[] passwordBytes = new byte[0];
        // A null or empty password is sent with length zero and no password bytes.
        if (!TextUtils.isEmpty(password))
            passwordBytes = password.getBytes();

        payload= new byte[3 + ssidBytes.length + passwordBytes.length];
        payload[0] = 0;
        payload[1] = (byte)ssidBytes.length;
        System.arraycopy(ssidBytes, 0, payload, 2, ssidBytes.length);
        payload[2 + ssidBytes.length] = (byte)passwordBytes.length;
        System.arraycopy(passwordBytes, 0, payload, 3 + ssidBytes.length, passwordBytes.length);
    }
    //#endregion

}
