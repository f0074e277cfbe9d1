/*
 * Fills a list of classic Bluetooth devices. Each row is named by the device name or, when that is
 * null or empty, by its address, and gets a printer or unknown icon. The select mark is activated
 * on the connected device. The connected device comes from PrinterConfig.bluetoothSocket, read
 * once when the adapter is built, so showing a later socket needs a new adapter.
 * setConnectedDevice can move the mark, but a row is marked only while that captured socket is
 * non-null.
 */
package cn.valririo.www.android_printer_setting.printer.bluetooth_printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.android_printer_setting.databinding.AdapterBluetoothPairedBinding;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.bluetooth.BluetoothHelper;
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum;
import cn.valririo.www.service.fun.PrinterManager;

import java.util.List;

/**
 * @类名描述:经典蓝牙设备adapter
 */
public class AdapterBluetooth extends BaseAdapter {
    public LayoutInflater inflater;
    public List<BluetoothDevice> devices;
    /**
     * Captured at construction; later assignments to PrinterConfig.bluetoothSocket do not reach
     * this adapter.
     */
    public final BluetoothSocket socket = PrinterConfig.bluetoothSocket;
    public BluetoothDevice connectedDevice;

    public AdapterBluetooth(Context context, List<BluetoothDevice> bluetoothDevices) {
        this(context, bluetoothDevices, null);
    }

    public AdapterBluetooth(Context context, List<BluetoothDevice> bluetoothDevices, BluetoothDeviceEnum deviceEnum) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.devices = bluetoothDevices;

        if (socket != null) {
            // The connected device is the remote end of the captured socket, or null when there is
            // no socket.
            connectedDevice = socket.getRemoteDevice();
        } else {
            connectedDevice = null;
        }
    }

    public void setData(List<BluetoothDevice> data) {
        this.devices = data;
    }

    /**
     * Takes effect on rows drawn afterwards; the owner must call notifyDataSetChanged to redraw
     * the visible ones.
     */
    public void setConnectedDevice(BluetoothDevice data) {
        this.connectedDevice = data;
        PrinterManager.printerLogExt.out("chl", "setConnectedDevice = ", connectedDevice);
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
        BluetoothDevice device = devices.get(index);

        BluetoothViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bluetooth_paired, null, false);
            holder = new BluetoothViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BluetoothViewHolder) convertView.getTag();
        }

        // The adapter's current connectedDevice is passed on each bind, so a row shows whatever
        // setConnectedDevice last set.
        holder.setData(device, connectedDevice);
        return convertView;
    }

    public final class BluetoothViewHolder {
        public final AdapterBluetoothPairedBinding binding;

        public BluetoothViewHolder(View holderView) {
            binding = AdapterBluetoothPairedBinding.bind(holderView);
        }


        public void setData(BluetoothDevice device, BluetoothDevice connectedDevice) {
            String name = device.getName();
            if (name != null && !name.equals("")) {
                binding.nameTv.setText(name);
            } else {
                binding.nameTv.setText(device.getAddress());
            }

            if (BluetoothHelper.isBluetoothDevicePrinter(device)) {
                binding.iconIv.setImageResource(R.drawable.icon_printer);
            } else {
                binding.iconIv.setImageResource(R.drawable.icon_unknown);
            }

            // Reset first, because a recycled row may still be activated from the device it showed
            // before.
            binding.selectIv.setActivated(false);
            if (connectedDevice != null) {
                PrinterManager.printerLogExt.out("chl", "connectedDevice == >> ", connectedDevice);
                // Both conditions must hold. A device set through setConnectedDevice is marked
                // only if the socket captured at construction is non-null.
                if (connectedDevice.equals(device) && socket != null) {
                    binding.selectIv.setActivated(true);
                }
            }
        }
    }
}
