/*
 * Carries one tag read: antenna, hub, port, raw RSSI, phase, a module name string and the EPC,
 * TID, user and reserved bank bytes, mostly through plain getters and setters. GetRSSI converts
 * the raw RSSI byte into a signed level, choosing its formula by the module name.
 */
package rfid.uhfapi.entities;

import java.util.regex.Pattern;

public class RxdTagData {
    //region 属性
    /**
     * 天线
     */
    public byte antenna;


    public byte hub;
    public byte port;
    public byte rssi;
    /**
     * -1 marks a phase that was never set.
     */
    public int phase = -1;

    public String mn;
    public byte[] epc;

    public byte[] tid;
    public byte[] user;
    public byte[] Reserved;
    //endregion


    //region 方法
    //region 公共方法

    public byte[] getReserved() {
        return Reserved;
    }

    public void setReserved(byte[] reserved) {
        Reserved = reserved;
    }

    /**
     * 获取RSSI有效值
     */
    public double GetRSSI(){
        if (this.mn != null && this.mn.length() > 0) {
            // Names matching RM8 or RF8, then two non-space characters, then C, treat the byte as
            // a signed value, so 0xC8 gives 200 - 256 = -56.
            if (Pattern.matches("^RM8\\S{2}C$", this.mn)
                    || Pattern.matches("^RF8\\S{2}C$", this.mn)) {
                return (rssi & 0xFF) - 256;
            }
        }

        int irssi = rssi & 0xFF;

        // Other names use the top five bits as a power-of-two exponent and the low three as an
        // eighths fraction: 0x43 gives 2^8 × 1.375 = 352, and 20·log10(352) - 110 ≈ -59.1.
        double p =  irssi >> 3;
        p = Math.pow(2, p);
        double mantissa = irssi & 0x07;
        p *= (1 + mantissa/Math.pow(2, 3));
        return 20 * Math.log10(p) - 110;
    }
    public void setEPC(byte[] epc) {
        this.epc = epc;
    }
    public byte[] getEPC(){
        return epc;
    }
    public void setTID(byte[] tid) {
        this.tid = tid;
    }
    public byte[] getTID(){
        return tid;
    }
    public void setUser(byte[] user) {
        this.user = user;
    }
    public byte[] getUser(){
        return user;
    }
    public void setAntenna(byte antenna) {
        this.antenna = antenna;
    }
    public byte getAntenna() {
        return antenna;
    }
    public void setHub(byte hub) {
        this.hub = hub;
    }
    public byte getHub() {
        return hub;
    }
    public void setPort(byte port) {
        this.port = port;
    }
    public byte getPort() {
        return port;
    }
    public void setRSSI(byte rssi){
        this.rssi = rssi;
    }
    /**
     * Returns the raw byte; GetRSSI gives the converted level.
     */
    public byte getRSSI(){
        return rssi;
    }
    public void setPhase(int phase){
        this.phase = phase;
    }
    public  int getPhase(){
        return phase;
    }
    //endregion
    //endregion
}
