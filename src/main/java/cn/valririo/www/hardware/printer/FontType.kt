/*
 * Holds four font style flags, and needHandle is true when any of them is set, so an all-default
 * FontType means plain text.
 */
package cn.valririo.www.hardware.printer

data class FontType(
    var doubleWidth: Boolean = false,
    var doubleHeight: Boolean = false,
    var superLarge: Boolean = false,
    var isBold: Boolean = false
) {
    val needHandle: Boolean
        get() {
            return doubleWidth || doubleHeight || superLarge || isBold
        }
}
