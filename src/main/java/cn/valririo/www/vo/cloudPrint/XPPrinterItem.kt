/*
 * Carries a printer's name and sn as a Java-serializable value pair.
 */
package cn.valririo.www.vo.cloudPrint

import java.io.Serializable

/**
 * 芯烨在线打印机
 */
data class XPPrinterItem(val name: String, val sn: String) : Serializable {

    companion object {
        /**
         * Fixed serialization version; changing it stops previously serialized instances from
         * deserializing.
         */
        private val serialVersionUID = -15561L
    }
}
