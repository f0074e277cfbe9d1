/*
 * Fills a list of scanned BleDevice entries. Each row shows the name, the MAC, a signal level from
 * 1 to 4 derived from RSSI, an icon chosen by whether BluetoothHelper takes the device for a
 * printer, and a bonded badge whose style depends on isBle. Tapping a row reads the device from
 * the row's tag. For a non-printer it asks for confirmation first. connect then asks again if
 * PrinterConfig.bleDeviceExts already holds that MAC, and finally hands the device to the
 * Callback, which the owner must set before rows are tapped.
 */
package cn.valririo.www.android_printer_setting.printer.bluetooth_printer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.android_printer_setting.databinding.AdapterBleBinding;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.bluetooth.BluetoothHelper;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum;
import cn.valririo.www.utils.AndroidUtil;
import cn.valririo.www.utils.KxtKt;
import cn.valririo.www.view.DialogCallBack;
import cn.valririo.www.view.SimpleWarningDialogFragment;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public class AdapterBle extends BaseAdapter {
    public final DialogFragment fragment;
    public final LayoutInflater inflater;
    /**
     * Replaced by setData; the list redraws only after the owner calls notifyDataSetChanged.
     */
    public List<BleDevice> devices;
    /**
     * Checked with contains, so whether the badge shows rests on BleDevice equality.
     */
    public final List<BleDevice> bondedDevices;
    public final boolean isBle;
    public final int successColor;
    public final int blueColor;

    /**
     * Receives the device once every confirmation has passed.
     */
    public Callback callback;

    public interface Callback {
        void connectDevice(BleDevice bleDevice);
    }

    public AdapterBle(DialogFragment fragment, List<BleDevice> devices, List<BleDevice> bondedDevices, BluetoothDeviceEnum bluetoothDeviceEnum, boolean isBle, int bleConnectRssi) {
        this.fragment = fragment;
        this.inflater = (LayoutInflater) fragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.devices = devices;
        this.bondedDevices = bondedDevices;
        this.isBle = isBle;
        // Both colours are resolved once here and reused for every row's badge text.
        this.successColor = AndroidUtil.getAttrColors(fragment.requireActivity(), R.attr.success);
        this.blueColor = AndroidUtil.getColor(R.color.mainBlue);
    }

    public void setData(List<BleDevice> devices) {
        this.devices = devices;
    }


    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        BleDevice device = devices.get(index);
        BleViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_ble, null, false);
            holder = new BleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BleViewHolder) convertView.getTag();
        }

        // The device is stored under its own key beside the holder tag. The click listener, bound
        // once per row view, therefore reads the device a recycled row currently shows, not the
        // one it was inflated for.
        convertView.setTag(R.id.tag_data, device);

        AdapterBleBinding binding = holder.binding;
        binding.nameTv.setText(device.getName());
        binding.macTv.setText(device.getMac());

        // The thresholds are strict. For example, -59 gives level 4, -60 gives 3, -75 gives 2, and
        // -80 or lower gives 1.
        int rssi = device.getRssi();
        String level;

        if (rssi > -60) {
            level = "4";
        } else if (rssi > -70) {
            level = "3";
        } else if (rssi > -80) {
            level = "2";
        } else {
            level = "1";
        }

        binding.rssiTv.setText(AndroidUtil.getString(R.string.signal_strength) + level);

        boolean isPrinterDevice = BluetoothHelper.isBluetoothDevicePrinter(device.getDevice());

        // The BLE and classic branches differ only in the icon set and the badge style: the green
        // background with the success colour versus the blue background with the main blue.
        if (isBle) {
            if (isPrinterDevice) {
                binding.iconIv.setImageResource(R.drawable.printer_ble);
            } else {
                binding.iconIv.setImageResource(R.drawable.general_ble);
            }

            // Rows for devices not in bondedDevices use GONE, so the badge takes no space.
            if (bondedDevices.contains(device)) {
                binding.hasBondTv.setBackgroundResource(R.drawable.green_btn_bg_normal);
                binding.hasBondTv.setTextColor(successColor);
                binding.hasBondTv.setVisibility(View.VISIBLE);
            } else {
                binding.hasBondTv.setVisibility(View.GONE);
            }
        } else {
            if (isPrinterDevice) {
                binding.iconIv.setImageResource(R.drawable.printer_bluetooth);
            } else {
                binding.iconIv.setImageResource(R.drawable.general_bluetooth);
            }

            if (bondedDevices.contains(device)) {
                binding.hasBondTv.setBackgroundResource(R.drawable.blue_btn_bg_normal);
                binding.hasBondTv.setTextColor(blueColor);
                binding.hasBondTv.setVisibility(View.VISIBLE);
            } else {
                binding.hasBondTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setCallback(Callback c) {
        this.callback = c;
    }


    /**
     * ViewHolder
     */
    public final class BleViewHolder {
        public final AdapterBleBinding binding;

        public BleViewHolder(View holderView) {
            binding = AdapterBleBinding.bind(holderView);
            // The listener is attached once per inflated row; the device is looked up from the
            // view tag at click time.
            holderView.setOnClickListener(v -> {
                BleDevice device = (BleDevice) v.getTag(R.id.tag_data);
                if (device != null) {
                    boolean isPrinter = BluetoothHelper.isBluetoothDevicePrinter(device.getDevice());
                    if (isPrinter) {
                        connect(device);
                    } else {
                        // A device that may not be a printer goes through a warning dialog. Only
                        // the positive button goes on to connect; closing or declining does
                        // nothing.
                        SimpleWarningDialogFragment dialogFragment = SimpleWarningDialogFragment.newInstance("该设备可能不是打印机，确认继续连接吗？");
                        dialogFragment.setOkButton("确认");
                        dialogFragment.setDialogCallBack(new DialogCallBack() {
                            @Override
                            public void doPositiveClick(@Nullable Intent data) {
                                connect(device);
                            }

                            @Override
                            public void doNegativeClick() {

                            }

                            @Override
                            public void closeClick() {

                            }
                        });
                        KxtKt.show(dialogFragment, fragment);
                    }
                }
            });
        }
    }

    /**
     * Scans the already connected BLE devices by MAC. On the first match it shows a confirmation
     * and returns, so the callback runs only if the user confirms. With no match, the callback
     * runs at once.
     */
    public void connect(BleDevice device) {
        for (BleDeviceExt bleDeviceExt : PrinterConfig.bleDeviceExts) {
            if (bleDeviceExt.getMacAddress().equals(device.getMac())) {
                SimpleWarningDialogFragment dialogFragment = SimpleWarningDialogFragment.newInstance("已经连接了" + bleDeviceExt.getName() + "，确认继续连接吗？");
                dialogFragment.setOkButton("确认");
                dialogFragment.setDialogCallBack(new DialogCallBack() {
                    @Override
                    public void doPositiveClick(@Nullable Intent data) {
                        callback.connectDevice(device);
                    }

                    @Override
                    public void doNegativeClick() {
                    }

                    @Override
                    public void closeClick() {

                    }
                });
                KxtKt.show(dialogFragment, fragment);
                return;
            }
        }

        callback.connectDevice(device);
    }
}
