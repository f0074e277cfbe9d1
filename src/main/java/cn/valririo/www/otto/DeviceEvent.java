/*
 * Holds one device state change as plain mutable fields. A poster fills what it knows through the
 * setters and a receiver reads it back through the getters. Nothing is checked or defaulted, so an
 * unset field reads as 0, 0L or null.
 */
package cn.valririo.www.otto;

/**
 * Device state posted on the bus. device: 0 printer, 20 any USB device. type: 0 connecting,
 * 1 ready or registered, 3 disconnected, 4 error, 10 unknown USB printer, 11 attached,
 * 12 detached, 14 card reader.
 */
public class DeviceEvent {
    private int device;
    private int type;
    private int status;
    /**
     * A long, unlike the int codes above; no accessor here limits its range.
     */
    private long index;
    private String deviceName;
    private String showName;
    private String msg;
    /**
     * Untyped payload, so each receiver must know what the poster stored and cast it.
     */
    private Object data;

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
