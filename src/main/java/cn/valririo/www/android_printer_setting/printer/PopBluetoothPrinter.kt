/*
 * A dialog for picking a Bluetooth printer. onCreateView shows the connected device, if there is
 * one, with a disconnect button. It fills the list with the bonded devices and starts a scan at
 * once. Found devices join the same list through addDevice, coming either from the discovery
 * receiver or from the BLE scan callback. Choosing a row wraps the device for targetUid, hands it
 * to callback and closes the dialog. onDestroyView stops whichever kind of scan was started and
 * drops the binding.
 */
package cn.valririo.www.android_printer_setting.printer

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.printer.listeners.PrinterFinderClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.databinding.AdapterBleConnectedBinding
import cn.valririo.www.android_printer_setting.databinding.PopPrinterBluetoothBinding
import cn.valririo.www.android_printer_setting.printer.bluetooth_printer.AdapterBle
import cn.valririo.www.hardware.bluetooth.BluetoothHelper
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum
import cn.valririo.www.view.BaseDialogFragment
import com.clj.fastble.data.BleDevice

/**
 * Lists the paired devices and those found by a scan, BLE unless isVersion3 (classic discovery).
 * A chosen device goes back through callback as a BleDeviceExt of targetUid; disconnect sends null.
 */
class PopBluetoothPrinter(
    printerUid: Long,
    private val bleDevice: BleDeviceExt?,
    private val isVersion3: Boolean,
    private val deviceEnum: BluetoothDeviceEnum,
    private val targetUid: Long
) : BaseDialogFragment() {

    /**
     * Must be set before a row or the disconnect button is tapped. Reading it while unset throws.
     */
    lateinit var callback: (BleDeviceExt?) -> Unit

    private var binding: PopPrinterBluetoothBinding? = null
    /**
     * The adapter's data: bonded devices first, then scan results in the order they were found.
     */
    private val devices = mutableListOf<BleDevice>()
    private var adapter: AdapterBle? = null

    /**
     * Registered only for classic discovery, and only for two actions. So any action other than
     * ACTION_FOUND is the discovery-finished one, which hides the progress bar.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothDevice.ACTION_FOUND) {
                // A found intent without a device is skipped, and a missing RSSI counts as 0.
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                addDevice(BleDevice(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, 0).toInt()))
            } else {
                binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * The same device may be reported many times while the scan runs, and addDevice keeps only its
     * first entry.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            addDevice(BleDevice(result.device, result.rssi))
        }
    }

    private fun addDevice(device: BleDevice) {
        // Devices are matched by MAC. For example, a bonded printer that the scan later finds
        // keeps its bonded entry with RSSI 0 and is not added again. The list only refreshes when
        // a new device is added.
        if (devices.none { it.mac == device.mac }) {
            devices.add(device)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingLocal = PopPrinterBluetoothBinding.inflate(inflater, container, false)
        binding = bindingLocal
        bindingLocal.titleRl.setTitleName(R.string.bluetooth_printer_str)
        bindingLocal.titleRl.closeIv().setOnClickListener(PrinterFinderClickListener(0, this))

        // The connected row is always in the layout. When bleDevice is null, the row and its
        // heading are hidden.
        val connected = AdapterBleConnectedBinding.bind(bindingLocal.root.findViewById(R.id.connected_ll))
        val visibility = if (bleDevice != null) View.VISIBLE else View.GONE
        bindingLocal.hasConnectedPrinterTv.visibility = visibility
        bindingLocal.hasConnectedPrinterLl.visibility = visibility
        bleDevice?.let { device ->
            connected.nameTv.text = device.name
            connected.macTv.text = device.macAddress
            connected.disconnectBtn.setOnClickListener {
                // Disconnect reports null through callback once it is done, but the dialog closes
                // right away without waiting.
                disconnectDevice(device) { callback(null) }
                dismissAllowingStateLoss()
            }
        }

        // With no adapter the bonded list is empty. Bonded devices get RSSI 0 because they were
        // not scanned.
        val bonded = BluetoothHelper.getBAdapter()?.bondedDevices.orEmpty().map { BleDevice(it, 0) }
        devices.addAll(bonded)
        adapter = AdapterBle(this, devices, bonded, deviceEnum, !isVersion3, 0).also {
            // A device with no name uses its MAC as the name.
            it.callback = AdapterBle.Callback { device ->
                callback(BleDeviceExt(device.name ?: device.mac, device.mac, BleDeviceExt.DEVICE_PRINTER, targetUid, isVersion3))
                dismissAllowingStateLoss()
            }
        }
        bindingLocal.lv.adapter = adapter
        // Pressing scan runs scan() again, and newly found devices keep joining the same list.
        bindingLocal.scanTv.setOnClickListener { scan() }
        scan()
        return bindingLocal.root
    }

    private fun scan() {
        // With no Bluetooth adapter nothing starts and the progress bar is left as it was.
        val bluetoothAdapter = BluetoothHelper.getBAdapter() ?: return
        binding?.progressBar?.visibility = View.VISIBLE
        if (isVersion3) {
            requireContext().registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
                addAction(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            })
            bluetoothAdapter.startDiscovery()
        } else {
            // The LE scanner is null while Bluetooth is off. Then no scan starts and the progress
            // bar stays visible, because only the discovery receiver hides it.
            bluetoothAdapter.bluetoothLeScanner?.startScan(scanCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val bluetoothAdapter = BluetoothHelper.getBAdapter()
        if (isVersion3) {
            bluetoothAdapter?.cancelDiscovery()
            // runCatching covers the case where the receiver was never registered, for example
            // with no adapter, because unregistering it then throws.
            runCatching { requireContext().unregisterReceiver(receiver) }
        } else {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
        // After this, the receiver's binding?. calls do nothing instead of touching destroyed
        // views.
        binding = null
    }

    companion object {
        /**
         * Unregisters the device's printer and drops it from the settings, then runs onDone.
         */
        fun disconnectDevice(bleDevice: BleDeviceExt, onDone: () -> Unit) {
            // Delegates to the shared disconnect with 0 and the device's own targetUid, which
            // passes onDone through.
            cn.valririo.www.mo.disconnectDevice(bleDevice, 0, bleDevice.targetUid, onDone)
        }
    }
}
