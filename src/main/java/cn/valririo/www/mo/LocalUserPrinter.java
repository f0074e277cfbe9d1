/*
 * Serializable record of a printer registered on the device. It wraps an SdkUserPrinter together
 * with device-side settings: IP, device type code, kitchen and KDS flags, and the bakeKds string.
 * createGeneralKitchenPrinter builds a default kitchen entry. The custom readObject reads fields
 * by name, so a stream that stored a syncUserPrinter field instead of userPrinter still loads,
 * with that object converted to SdkUserPrinter through Gson JSON.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.vo.SdkUserPrinter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 注册的网络和本地打印机
 *
 */
public class LocalUserPrinter implements Serializable {
    private static final long serialVersionUID = -4066323243366882636L;

    /**
     * Codes stored in deviceType.
     */
    public static final int DEVICE_TYPE_PRINTER = 0;
    public static final int DEVICE_TYPE_DSP = 1;
    public static final int DEVICE_TYPE_PRINTER_XP = 2;
    public static final int DEVICE_TYPE_CLOUD = 3;
    public static final int DEVICE_TYPE_BLE = 4;
    public static final int DEVICE_TYPE_BAKE_KDS = 5;

    public static final int PRINT_TYPE_EACH = 0;
    public static final int PRINT_TYPE_ALL = 1;

    public SdkUserPrinter userPrinter;
    /**
     * 网络打印机专用Ip
     */
    public String ip;
    /**
     * 是否是XP机器自带打印机,0普通打印机，1DSP,2XP机器自带
     */
    public int deviceType;

    /**
     * 后厨是否使用小票打印机
     */
    public int kitchenUseReceiptPrinter;

    /**
     * kds出单是否显示物料名称
     */
    public int kdsShowMaterial;

    /**
     * 烘焙打印机KDSUID列表
     */
    public String bakeKds;

    public String getBakeKds() {
        return bakeKds;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getIp() {
        return ip;
    }

    public int getKdsShowMaterial() {
        return kdsShowMaterial;
    }

    public int getKitchenUseReceiptPrinter() {
        return kitchenUseReceiptPrinter;
    }

    public SdkUserPrinter getUserPrinter() {
        return userPrinter;
    }

    public void setBakeKds(String bakeKds) {
        this.bakeKds = bakeKds;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKdsShowMaterial(int kdsShowMaterial) {
        this.kdsShowMaterial = kdsShowMaterial;
    }

    public void setKitchenUseReceiptPrinter(int kitchenUseReceiptPrinter) {
        this.kitchenUseReceiptPrinter = kitchenUseReceiptPrinter;
    }

    public void setUserPrinter(SdkUserPrinter userPrinter) {
        this.userPrinter = userPrinter;
    }

    public static LocalUserPrinter createGeneralKitchenPrinter() {
        SdkUserPrinter userPrinter = new SdkUserPrinter();
        // Needs PrinterConfig.sdkUserId and PrinterConfig.app set; each entry built here gets the
        // fixed uid 10000.
        userPrinter.setUserId(PrinterConfig.sdkUserId);
        userPrinter.setUid(10000L);
        userPrinter.setName(PrinterConfig.app.getString(R.string.general_kitchen_printer));
        userPrinter.setPrintType(PRINT_TYPE_ALL);
        LocalUserPrinter localUserPrinter = new LocalUserPrinter();
        localUserPrinter.setUserPrinter(userPrinter);
        // The IP is set to an empty string rather than left null.
        localUserPrinter.setIp("");
        return localUserPrinter;
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Fields are read by name, so defaults given below apply to any field absent from the
            // stream.
            ObjectInputStream.GetField fields = in.readFields();
            // getField returns null when the stream's class description lacks that name, and
            // checking first avoids the IllegalArgumentException that fields.get throws for an
            // unknown field.
            Object syncUserPrinter = fields.getObjectStreamClass().getField("syncUserPrinter") != null ? fields.get("syncUserPrinter", null) : null;
            SdkUserPrinter commonUseUserPrinter = (SdkUserPrinter) fields.get("userPrinter", null);
            ip = (String) fields.get("ip", null);
            deviceType = fields.get("deviceType", 0);
            kitchenUseReceiptPrinter = fields.get("kitchenUseReceiptPrinter", 0);
            kdsShowMaterial = fields.get("kdsShowMaterial", 0);
            bakeKds = (String) fields.get("bakeKds", null);
            // A stored userPrinter wins. Otherwise syncUserPrinter is written to JSON and parsed
            // as SdkUserPrinter, so only fields whose JSON names match carry over.
            if (commonUseUserPrinter != null) {
                userPrinter = commonUseUserPrinter;
            } else if (syncUserPrinter != null) {
                String json = PrinterConfig.gson.toJson(syncUserPrinter);
                userPrinter = PrinterConfig.gson.fromJson(json, SdkUserPrinter.class);
            } else {
                userPrinter = null;
            }
        } catch (Exception e) {
            // Any exception is printed and rethrown as an IOException, so no partly read object
            // is returned.
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    @Override
    public String toString() {
        // Leaves out kitchenUseReceiptPrinter, kdsShowMaterial and bakeKds.
        return "LocalUserPrinter{" +
                "userPrinter=" + userPrinter +
                ", ip='" + ip + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }

}
