/*
 * Shows USB devices one per row, labelled with the device name plus the product name in
 * parentheses when present. Rows are recycled through a ViewHolder kept as the view tag. Only the
 * device passed to setChooseDevice gets an activated icon and a visible test button, whose taps
 * reach the constructor's OnItemClickListener through TestClickListener.
 */
package cn.valririo.www.android_printer_setting.printer.usb_printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.hardware.printer.util.StringUtil;

import java.util.List;

public class UsbPrinterAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void OnTestClick(UsbDevice device);
    }

    public final List<UsbDevice> devices;
    public final OnItemClickListener clickListener;
    public final LayoutInflater inflater;
    public UsbDevice chooseDevice;


    public UsbPrinterAdapter(Context context, List<UsbDevice> devices, OnItemClickListener clickListener) {
        this.devices = devices;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = inflater.inflate(R.layout.adapter_usb_printer, parent, false);
        // A newly inflated view has no tag, so a fresh holder is made; it becomes the tag only
        // inside the branch below, which a fresh holder always enters because its device is still
        // null.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) holder = new ViewHolder();

        final UsbDevice device = devices.get(position);

        // Compares by reference: views are looked up again and a new TestClickListener is built
        // only when the row was last bound to a different device object, because the listener
        // keeps the device it was built with.
        if (holder.device == null || holder.device != device) {
            holder.icon = convertView.findViewById(R.id.usb_iv);
            holder.nameView = convertView.findViewById(R.id.usb_name_tv);
            holder.testButton = convertView.findViewById(R.id.test_btn);
            holder.testButton.setOnClickListener(new TestClickListener(holder, device));
            convertView.setTag(holder);
        }

        holder.device = device;

        String name = device.getDeviceName();
        if (StringUtil.isStringNotNull(device.getProductName())) {
            // For example, device name /dev/bus/usb/001/002 with product name Printer gives
            // /dev/bus/usb/001/002(Printer), with no space before the parenthesis.
            name = name + '(' + device.getProductName() + ')';
        }
        holder.nameView.setText(name);

        // equals is called on the row's device, so a null chooseDevice leaves every row unselected
        // with its button GONE, taking no space.
        if (device.equals(chooseDevice)) {
            holder.icon.setActivated(true);
            holder.testButton.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setActivated(false);
            holder.testButton.setVisibility(View.GONE);
        }

        return convertView;
    }


    public final class ViewHolder {
        public UsbDevice device;
        public ImageView icon;
        public TextView nameView;
        public Button testButton;

        // Gives outside listeners access to the adapter that owns this holder
        public UsbPrinterAdapter getAdapter() {
            return UsbPrinterAdapter.this;
        }
    }

    /**
     * Only stores the choice; rows show it the next time getView binds them.
     */
    public void setChooseDevice(UsbDevice chooseDevice) {
        this.chooseDevice = chooseDevice;
    }
}
