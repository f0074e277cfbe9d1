/*
 * Singleton front end that lets an app find, connect to and print on Bluetooth label printers.
 * init takes the default adapter and builds a BwbtReceiver with this manager as its BwbtCallback.
 * The onConnect, onDisConnect, onFindDevice, onScanStop and onStateSwitch events are filtered here
 * and passed on to the app callbacks held in fields, the last one registered for each. Connecting,
 * disconnecting, printing and TID/EPC listeners all go through one BwbtClientService. init must
 * come first: until then the adapter is null, and scan, connect and the enable and disable calls
 * skip their adapter work.
 */
package com.zalmenia.sdk.print.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.zalmenia.sdk.print.bluetooth.callback.BwbtCallback;
import com.zalmenia.sdk.print.bluetooth.callback.ConnectDeviceCallback;
import com.zalmenia.sdk.print.bluetooth.callback.ScanCallback;
import com.zalmenia.sdk.print.bluetooth.callback.StateSwitchCallback;
import com.zalmenia.sdk.print.bluetooth.callback.TidEpcListener;
import com.zalmenia.sdk.print.model.ReturnType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class BwbtManager implements BwbtCallback
{

    /**
     * Context for the permission checks; only the first non-null Application passed to init is
     * kept.
     */
    public Application application;
    /**
     * The one connection holder; isConnection, getConnectDevice and every print call read its
     * state.
     */
    public final BwbtClientService clientService = new BwbtClientService();
    /**
     * Null until init, and stays null if getDefaultAdapter finds no Bluetooth hardware.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Devices reported in the current scan, kept to drop repeats by address; cleared when a new
     * scan starts.
     */
    public final ArrayList scannedDevices = new ArrayList();
    public ScanCallback scanCallback;
    public ConnectDeviceCallback connectDeviceCallback;
    public StateSwitchCallback stateSwitchCallback;
    /**
     * Name of the device last accepted by onConnect, or empty if its name was null; printBitmap
     * checks it for the BAOWEI prefix.
     */
    public String deviceName = "";

    /**
     * 获取默认实例
     *
     * @return 默认实例
     */
    public static BwbtManager getInstance()
    {
        // The instance is built when InstanceHolder is first loaded, so every caller shares one
        // manager and one client service.
        return InstanceHolder.instance;
    }

    /**
     * Connect to The Bluetooth Device
     *
     * @param bluetoothDevice
     * @param connectDeviceCallback
     */
    public void connectDevice(BluetoothDevice bluetoothDevice, ConnectDeviceCallback connectDeviceCallback)
    {
        // Only one link is kept: an open connection is cancelled before the new callback replaces
        // the old one.
        if (isConnection())
        {
            disconnect();
        }
        this.connectDeviceCallback = connectDeviceCallback;
        // Without an adapter the callback is still stored, but no connection is tried and nothing
        // is reported.
        if (bluetoothAdapter != null)
        {
            clientService.init(bluetoothAdapter, bluetoothDevice, connectDeviceCallback);
        }
    }

    /**
     * Close Bluetooth
     */
    public void disableBluetooth(StateSwitchCallback stateSwitchCallback)
    {
        String[] perms = {Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN};
        // Without both permissions the callback gets false at once and is not stored, so later
        // state changes never reach it.
        if (!EasyPermissions.hasPermissions(application, perms))
        {
            stateSwitchCallback.onStateChange(false);
            return;
        }
        this.stateSwitchCallback = stateSwitchCallback;
        // If Bluetooth is already off nothing is reported; otherwise the stored callback hears
        // false only when onStateSwitch sees STATE_OFF.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
        {
            bluetoothAdapter.disable();
        }
    }

    /**
     * DisConnect Bluetooth Connection
     */
    public void disconnect()
    {
        clientService.cancel();
    }

    /**
     * Open Bluetooth
     */
    public void enableBluetooth(StateSwitchCallback stateSwitchCallback)
    {
        String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
        if (!EasyPermissions.hasPermissions(application, perms))
        {
            stateSwitchCallback.onStateChange(false);
            return;
        }
        this.stateSwitchCallback = stateSwitchCallback;

        if (bluetoothAdapter != null)
        {
            // If the adapter is already on, no state change will arrive, so true is reported here.
            if (!bluetoothAdapter.isEnabled())
            {
                bluetoothAdapter.enable();
            } else
            {
                this.stateSwitchCallback.onStateChange(true);
            }
        }

    }

    public BluetoothAdapter getBluetoothAdapter()
    {
        return bluetoothAdapter;
    }

    /**
     * Get the Bluetooth Device corresponding to the Given MAC Address
     *
     * @param macAddress
     * @return
     */
    public BluetoothDevice getBluetoothDevice(String macAddress)
    {
        if (null == bluetoothAdapter)
        {
            Log.e("BW_BwbtManager", "null == mBluetoothAdapter");
            return null;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed MAC address.
        return bluetoothAdapter.getRemoteDevice(macAddress);
    }

    /**
     * Get the Bonded Devices
     *
     * @return
     */
    public List<BluetoothDevice> getBondedDevices()
    {
        Set<BluetoothDevice> bluetoothSet = bluetoothAdapter.getBondedDevices();
        List<BluetoothDevice> bluetoothList = new ArrayList<>(bluetoothSet);
        return bluetoothList;
    }

    /**
     * 获取连接设备信息
     */
    public BluetoothDevice getConnectDevice()
    {
        return clientService.getConnectDevice();
    }

    public BwbtManager init(Application application)
    {
        if (this.application == null && application != null)
        {
            this.application = application;
        }
        // The adapter lookup and receiver creation run once; if getDefaultAdapter returned null, a
        // later init tries again and builds another receiver.
        if (bluetoothAdapter == null)
        {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            new BwbtReceiver(this.application, this);
            Log.i("BW_BwbtManager", "Init success!");
        }
        return this;
    }

    public BwbtManager init(Activity activity)
    {
        return init(activity.getApplication());
    }

    /**
     * Whether Device Connected
     *
     * @return
     */
    public boolean isConnection()
    {
        return clientService.isConnection();
    }

    /**
     * Whether  Bluetooth Enabled
     *
     * @return
     */
    public boolean isEnableBluetooth()
    {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Callback After Connect Bluetooth Device
     *
     * @param device
     */
    @Override
    public void onConnect(BluetoothDevice device)
    {
        // Events for any device other than the one the client service holds are ignored.
        if (connectDeviceCallback == null || !device.equals(clientService.getConnectDevice()))
        {
            return;
        }
        // Nothing is updated, not even the connection flag, when no connect callback is
        // registered or the link is another device's.
        clientService.isConnected = true;
        deviceName = device.getName() != null ? device.getName() : "";
        connectDeviceCallback.connectSuccess(device);
    }

    /**
     * Callback After DisConnect Bluetooth Device
     *
     * @param device
     */
    @Override
    public void onDisConnect(BluetoothDevice device)
    {
        // Another device's link is ignored. The service is cancelled even when no callback is
        // registered.
        if (!device.equals(clientService.getConnectDevice()))
        {
            return;
        }
        // The same cancel as disconnect(), run before the app is told, so isConnection already
        // reflects the drop when disConnect runs.
        clientService.cancel();
        if (connectDeviceCallback != null)
        {
            connectDeviceCallback.disConnect();
        }
    }

    /**
     * Callback After Scan a Bluetooth Device
     *
     * @param device
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onFindDevice(BluetoothDevice device)
    {
        if (scanCallback == null) return;
        if (device == null) return;
        // Duplicate check by address: a printer found twice in one scan is reported only the first
        // time.
        for (int i = 0; i < scannedDevices.size(); i++)
        {
            if (device.getAddress() != null && device.getAddress().equals(((BluetoothDevice) scannedDevices.get(i)).getAddress()))
            {
                return;
            }
        }
        String name = device.getName();
        // A device with no name yet is not recorded, so a later report of it is checked again.
        if (name == null) return;
        Log.d("BW_BwbtManager", "device Name=" + name);
        // Only names starting with BW or BAOWEI are passed on and recorded; other names are
        // checked again on each report.
        if (name.startsWith("BW") || name.startsWith("BAOWEI"))
        {
            scanCallback.onFindDevice(device);
            scannedDevices.add(device);
        }
    }

    /**
     * Callback After Scanned
     */
    @Override
    public void onScanStop()
    {
        if (scanCallback == null)
        {
            return;
        }
        // The live list is passed, not a copy, and the next scan clears it.
        scanCallback.onScanStop(scannedDevices);
    }

    @Override
    public void onStateSwitch(int state)
    {
        if (stateSwitchCallback == null)
        {
            return;
        }
        // Intermediate states such as turning on or turning off are ignored.
        if (state == BluetoothAdapter.STATE_ON)
        {
            stateSwitchCallback.onStateChange(true);
        } else if (state == BluetoothAdapter.STATE_OFF)
        {
            stateSwitchCallback.onStateChange(false);
        }
    }

    /**
     * 打印图片
     *
     * @param bitmap 图片
     * @return 打印结果
     */
    public ReturnType printBitmap(Bitmap bitmap)
    {
        // Empty rfid_data goes to the client service with the bitmap.
        return printBitmap(bitmap, "");
    }

    /**
     * 打印图片
     *
     * @param bitmap    图片
     * @param rfid_data rfid_data
     * @return 打印结果
     */
    public ReturnType printBitmap(Bitmap bitmap, String rfid_data)
    {
        // Connection is checked first, so a null bitmap while disconnected returns
        // BLUE_NO_CONNECTED.
        if (!isConnection())
        {
            return ReturnType.BLUE_NO_CONNECTED;
        }
        if (bitmap == null)
        {
            return ReturnType.NO_BITMAP;
        }
        Bitmap bitmapnew = bitmap;
        // For BAOWEI devices the image is shrunk in both directions; for example 1000 x 500 pixels
        // becomes about 678 x 339.
        if (deviceName.startsWith("BAOWEI"))
        {
            Matrix matrix = new Matrix();
            matrix.postScale(0.6779661f, 0.6779661f);
            bitmapnew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // The bitmap is sent with both offsets 0.
        return clientService.printBitmap(bitmapnew, 0, 0, rfid_data);
    }

    /**
     * 打印图片，多张
     *
     * @param bitmaps 图片列表
     * @return 打印结果
     */
    public ReturnType printBitmap(List<Bitmap> bitmaps)
    {
        // Passes a null rfid_data list, not an empty one.
        return printBitmap(bitmaps, null);
    }

    /**
     * 打印图片，多张
     *
     * @param bitmaps   图片列表
     * @param rfid_data rfid_data
     * @return 打印结果
     */
    public ReturnType printBitmap(List<Bitmap> bitmaps, List<String> rfid_data)
    {
        if (!isConnection())
        {
            return ReturnType.BLUE_NO_CONNECTED;
        }
        if (bitmaps == null || bitmaps.size() == 0)
        {
            return ReturnType.NO_BITMAP;
        }
        List<Bitmap> scaledBitmaps = new ArrayList<>();

        // One scaling matrix is built on the first BAOWEI bitmap and reused for the rest of the
        // list.
        Matrix matrix = null;
        for (Bitmap bitmap : bitmaps)
        {
            Bitmap bitmapnew = bitmap;
            if (deviceName.startsWith("BAOWEI"))
            {
                if (matrix == null)
                {
                    matrix = new Matrix();
                    matrix.postScale(0.6779661f, 0.6779661f);
                }
                bitmapnew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // For other devices the original bitmaps are sent unchanged, in the same order.
            scaledBitmaps.add(bitmapnew);
        }
        return clientService.printBitmap(scaledBitmaps, 0, 0, rfid_data);
    }

    /**
     * 扫描蓝牙设备
     *
     * @param scanCallback
     */
    @SuppressLint("MissingPermission")
    public void scan(ScanCallback scanCallback)
    {
        // The callback is replaced even when no scan starts (no adapter, or discovery already
        // running); then onScanStart is not called and the list is not cleared.
        this.scanCallback = scanCallback;
        if (this.bluetoothAdapter == null)
        {
            return;
        }
        if (this.bluetoothAdapter.isDiscovering())
        {
            return;
        }
        scannedDevices.clear();
        // onScanStart gets startDiscovery's boolean, so false means discovery could not begin.
        scanCallback.onScanStart(this.bluetoothAdapter.startDiscovery());
    }

    /**
     * Send Message
     *
     * @param message
     */
    public void sendMessage(String message)
    {
        clientService.sendMessage(message);
    }

    /**
     * Set the listener for received TID/EPC data
     *
     * @param listener
     */
    public void setTidEpcListener(TidEpcListener listener)
    {
        clientService.setTidEpcListener(listener);
    }

    /**
     * Stop Scan
     */
    @SuppressLint("MissingPermission")
    public void stopScan()
    {
        if (bluetoothAdapter != null)
        {
            if (bluetoothAdapter.isDiscovering())
            {
                // Calling stopScan when no discovery is running does nothing.
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * Remove the TID/EPC listener
     */
    public void removeTidEpcListener()
    {
        clientService.removeTidEpcListener();
    }

    public static final class InstanceHolder
    {
        public static final BwbtManager instance = new BwbtManager();
    }
}
