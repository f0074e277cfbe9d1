/*
 * Holds a serializable Bluetooth device record. Equality and hashing use only the MAC address and
 * target uid, so records that differ only in name, type or version flag match each other in sets
 * and maps. toString leaves out the uid and the type.
 */
package cn.valririo.www.mo

import java.io.Serializable

data class BleDeviceExt constructor(
    val name: String,
    val macAddress: String,
    val deviceType: Int,    // 0: printer; 1: scale
    val targetUid: Long,
    val isVersion3: Boolean = false
): Serializable{

    /**
     * Built once at construction, for example "P1(AA)".
     */
    val showName = "$name($macAddress)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleDeviceExt

        if (macAddress != other.macAddress) return false
        if (targetUid != other.targetUid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        result = 31 * result + targetUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "BleDeviceExt(name='$name', macAddress='$macAddress', isVersion3=$isVersion3)"
    }

    companion object {
        private const val serialVersionUID = -677L
        const val DEVICE_PRINTER = 0
        const val DEVICE_SCALE = 1
        const val DEVICE_UNKNOWN = -1
    }
}
