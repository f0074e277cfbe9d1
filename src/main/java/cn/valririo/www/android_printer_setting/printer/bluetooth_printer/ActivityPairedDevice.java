/*
 * Lists the classic Bluetooth devices bonded to this phone and opens an RFCOMM connection to the
 * one tapped. The connection is kept in the shared PrinterConfig.bluetoothSocket, and its address
 * is kept through ManagerData. onResume rebuilds the list each time the page comes forward, and it
 * clears the shared socket and the saved address when nothing is bonded. A tap picks a service
 * UUID, replaces the shared socket, and hands the blocking connect to a worker thread in
 * connectDevice. That thread reports back through the handler with message codes, and the handler
 * refreshes the list, dismisses the loading dialog and shows a toast.
 */
package cn.valririo.www.android_printer_setting.printer.bluetooth_printer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import cn.valririo.www.android_printer_setting.databinding.ActivityBluetoothPrinterSelectBinding;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.utils.KxtKt;
import cn.valririo.www.view.LoadingDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * @类名描述:配对打印机页面
 */

public class ActivityPairedDevice extends Activity {

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Holds the BluetoothDevice entries in the order getBondedDevices returned them, and is null
     * when nothing is bonded. Item-click positions index into this list, so it must be the same
     * list the current adapter was built from.
     */
    public ArrayList pairedDevices;
    public LoadingDialog loadingDialog;
    public ActivityBluetoothPrinterSelectBinding binding;
    /**
     * Created along with the activity, so messages sent from connectDevice's worker thread are
     * handled on the thread that built the activity, where views can be touched.
     */
    public final BaseHandler handler = new BaseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*通过Binding对象去设置页面布局*/
        binding = ActivityBluetoothPrinterSelectBinding.inflate(getLayoutInflater());
        /*设置ContentView*/
        setContentView(binding.getRoot());
        setViews();
    }

    @Override
    public void onResume() {
        // Fetched again on every resume, so bonds added or removed in system settings, which the
        // button opens, show up on return.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevicesSet = bluetoothAdapter.getBondedDevices();
            if (pairedDevicesSet != null && pairedDevicesSet.size() > 0) {
                pairedDevices = new ArrayList(pairedDevicesSet);
                AdapterBluetooth adapter = new AdapterBluetooth(this, pairedDevices);
                binding.allreadyPairBluetoothDeviceLv.setAdapter(adapter);
                binding.operationBluetoothBtn.setText(getString(R.string.bluetooth_printer_update_str));
            } else {
                pairedDevices = null;
                binding.operationBluetoothBtn.setText(getString(R.string.bluetooth_printer_add_str));
                binding.allreadyPairBluetoothDeviceLv.setAdapter(null);
                // With no bonded device, any open shared socket and the saved address are dropped,
                // so no printer connection stays recorded.
                closeSharedSocket();
                ManagerData.saveBtAddr("");
            }
        } else {
            KxtKt.showToast(this, R.string.has_no_bluetooth);
        }
        super.onResume();
    }

    public class BaseHandler extends Handler {
        /**
         * handleMessage ignores every message once this referenced activity has been collected.
         */
        protected final WeakReference<Activity> mActivity;

        public BaseHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                // Sent right after the socket is created, before the connect starts; it cancels a
                // discovery that is still running.
                case 76495:
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    break;
                // Connect succeeded. A new adapter reads PrinterConfig.bluetoothSocket again at
                // construction, so the newly connected device gets its mark.
                case 764953:
                    AdapterBluetooth adapter = new AdapterBluetooth(ActivityPairedDevice.this, pairedDevices);
                    binding.allreadyPairBluetoothDeviceLv.setAdapter(adapter);
                    loadingDialog.dismiss();
                    KxtKt.showToast(ActivityPairedDevice.this, R.string.printer_connect_success);
                    break;
                // Connect failed. The unconnected socket is closed and cleared before the user is
                // told.
                case 764954:
                    closeSharedSocket();
                    loadingDialog.dismiss();
                    KxtKt.showToast(ActivityPairedDevice.this, R.string.printer_connect_fail);
                    break;
                // Disconnect notice. The list is rebuilt so its mark follows whatever the shared
                // socket now holds.
                case 764952:
                    AdapterBluetooth adp = new AdapterBluetooth(ActivityPairedDevice.this, pairedDevices);
                    binding.allreadyPairBluetoothDeviceLv.setAdapter(adp);
                    loadingDialog.dismiss();
                    KxtKt.showToast(ActivityPairedDevice.this, R.string.printer_disconnect);
                    break;
                default:
                    break;
            }
        }

        public void release() {
            mActivity.clear();
        }
    }

    @SuppressLint("NewApi")
    public void setViews() {
        binding.titleTv.getPaint().setFakeBoldText(true);
        binding.backTv.setOnClickListener(v -> finish());

        // Pairing itself happens in the system Bluetooth settings; onResume reloads the bonded
        // list when the user comes back.
        binding.operationBluetoothBtn.setOnClickListener(v -> {
            try {
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 点击已经配对设备进行连接
        binding.allreadyPairBluetoothDeviceLv.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes pairedDevices, which matches the adapter set in onResume or in the
            // handler.
            BluetoothDevice bt = (BluetoothDevice) pairedDevices.get(position);
            BluetoothClass bluetoothClass = bt.getBluetoothClass();
            int deviceClass = bluetoothClass.getDeviceClass();
            PrinterManager.printerLogExt.out("KKKKKK deviceClass = " + deviceClass);

            // If the tapped device's address is the saved one and a shared socket exists, only a
            // toast is shown and nothing reconnects.
            if (bt.getAddress().equals(ManagerData.getBtAddr()) && PrinterConfig.bluetoothSocket != null) {
                KxtKt.showToast(ActivityPairedDevice.this, R.string.printer_has_connected);
                return;
            }

            // spp协议
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            // 获取UUID
            ParcelUuid[] uuids = bt.getUuids();
            // The default is the SPP UUID. If the device advertises UUIDs and none of them equals
            // it in lowercase string form, the first advertised UUID is used instead. For example,
            // a device listing only an unrelated UUID X is connected with X. With no advertised
            // UUIDs, the default stays.
            if (uuids != null && uuids.length > 0) {
                int sppFound = 0;
                for (int i = 0, len = uuids.length; i < len; i++) {
                    ParcelUuid parcelUuid = uuids[i];
                    PrinterManager.printerLogExt.out("KKKKKKKK parcelUuid = " + parcelUuid);
                    if (parcelUuid.toString().toLowerCase().equals("00001101-0000-1000-8000-00805f9b34fb")) {
                        sppFound = 1;
                        break;
                    }
                }

                // 没有取到spp时使用第一个UUID
                if (sppFound != 1) {
                    uuid = uuids[0].getUuid();
                }
            }

            try {
                // The previous socket is closed and cleared first, so at most one shared socket is
                // open. If createRfcommSocketToServiceRecord then throws, the field stays null.
                closeSharedSocket();
                PrinterConfig.bluetoothSocket = bt.createRfcommSocketToServiceRecord(uuid);
                handler.sendEmptyMessage(76495);
                // connect
                PrinterManager.printerLogExt.out("KKKKKKK bluetoothDevice.getBondState() = " + bt.getBondState());
                // Bonded devices connect at once. Otherwise createBond is called through
                // reflection, and a connect is tried only when it returns true.
                if (bt.getBondState() == BluetoothDevice.BOND_BONDED) {
                    PrinterManager.printerLogExt.out("strat connectDevice");
                    connectDevice(bt);
                } else {
                    Boolean result = (Boolean) BluetoothDevice.class.getMethod("createBond")
                            .invoke(bt);
                    if (result) {
                        connectDevice(bt);
                    } else {
                        PrinterManager.printerLogExt.out("KKKKKKK 22222");
                        KxtKt.showToast(ActivityPairedDevice.this, R.string.maybe_not_printer);
                    }
                }
            } catch (IOException e) {
                // Socket creation failed before any loading dialog was shown, so the failure is
                // only logged.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Any reflection failure around createBond sends the user to the system Bluetooth
                // settings to pair by hand.
                openBluetoothSettings(ActivityPairedDevice.this);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
                openBluetoothSettings(ActivityPairedDevice.this);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                openBluetoothSettings(ActivityPairedDevice.this);

            } catch (InvocationTargetException e) {
                e.printStackTrace();
                openBluetoothSettings(ActivityPairedDevice.this);
            }
        });
    }

    /**
     * Clears the shared field before closing, so code reading PrinterConfig.bluetoothSocket stops
     * seeing this socket even if close throws.
     */
    private static void closeSharedSocket() {
        BluetoothSocket socket = PrinterConfig.bluetoothSocket;
        PrinterConfig.bluetoothSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 跳转到系统蓝牙连接页面
    public static void openBluetoothSettings(ActivityPairedDevice activity) {
        try {
            Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the blocking connect on a new thread and shows a loading dialog on the calling thread.
     * Success and failure reach the UI only as handler messages, and those messages dismiss the
     * dialog.
     */
    public void connectDevice(final BluetoothDevice device) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    PrinterManager.printerLogExt.out("PPPPPP RamStatic.bluetoothSocket");
                    BluetoothSocket bluetoothSocket = PrinterConfig.bluetoothSocket;
                    if (bluetoothSocket != null) {
                        bluetoothSocket.connect();
                    }
                    // connect success
                    ManagerData.saveBtAddr(device.getAddress());
                    ManagerData.saveBtEnable(true);
                    handler.sendEmptyMessage(764953);
                } catch (IOException e) {
                    PrinterManager.printerLogExt.out("connect fail");
                    handler.sendEmptyMessage(764954);
                    e.printStackTrace();
                }
            }
        }).start();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
}
