/*
 * Declares app-wide constants: broadcast action strings, a table of supported USB printers, a
 * marker string and a permission request code. The table is an array of SdkUsbInfo values, each
 * built from two hex numbers, a model label, three small integers and two optional strings;
 * several entries repeat the same hex pair. Everything here is a top-level value, so it is read
 * directly and there is no call order to keep.
 */
package cn.valririo.www.app

import cn.valririo.www.mo.SdkUsbInfo

/**
 * The action string is prefixed with this app's package name, so it is unlikely to clash with
 * broadcasts from other apps.
 */
const val ACTION_USB_PERMISSION = "cn.valririo.www.action.USB_PERMISSION"
// USB
const val ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE"
/**
 * Entries are not unique by their first two arguments: 0x0483/0x5720, 0x0471/0x55 and
 * 0x0FE6/0x811E each appear twice, and 0x7540 follows two different first values, so those numbers
 * alone do not single out one entry. Array order is kept as written, and the last two string
 * arguments may be null.
 */
val supportOuterUsbInfos = arrayOf(
    SdkUsbInfo(
        0x0483,
        0x5720,
        "JDD-0602-TL54U",
        0,
        2,
        0,
        "Spirit",
        "SPRT Printer"
    ),
    SdkUsbInfo(
        0x0483,
        0x5720,
        "SP-POS587U",
        0,
        2,
        0,
        "Spirit",
        "SPRT Printer"
    ),
    SdkUsbInfo(
        0x0471,
        0x55,
        "GP-3150TIN",
        1,
        2,
        0,
        "ZHU HAI SUNCSW Receipt Printer Co.,Ltd.",
        "Gprinter USB Printer"
    ),

    SdkUsbInfo(
        0x0471,
        0x55,
        "GP-3120TI",
        1,
        2,
        0,
        "Zhuhai Howbest Label Printer Co.,Ltd.",
        "Gprinter USB Printer Printer Co.,Ltd."
    ),
    SdkUsbInfo(
        0x4348,
        0x5584,
        "HTP58B",
        0,
        2,
        0,
        null,
        "HTP58B Printer "
    ),
    SdkUsbInfo(
        0x0FE6,
        0x811E,
        "Receipt Printer",
        0,
        2,
        0,
        "GigaDevice",
        "GD32 USB Printer in FS Mode"
    ),
    SdkUsbInfo(
        0x0FE6,
        0x811E,
        "RP80USE",
        0,
        2,
        0,
        null,
        "\u001cNX"
    ),

    SdkUsbInfo(
        0x0471,
        0x0050,
        "Elite",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x6969,
        0x0004,
        "恒讯",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x0BDA,
        0x8152,
        "德沃",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x28E9,
        0x0289,
        "微领地",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x6868,
        0x0200,
        "恒讯",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x0519,
        0x2013,
        "升腾",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x0416,
        0x7540,
        "中科英泰",
        0,
        2,
        0,
        null,
        null
    ), SdkUsbInfo(
        0x0483,
        0x7540,
        "中科英泰2",
        0,
        2,
        0,
        null,
        null
    )
)
const val BAR_CODE_WAIMAI = "_WAIMAI_"
/**
 * 请求权限码
 */
const val REQUEST_CODE_PERMISSION_LOCATION = 10001
