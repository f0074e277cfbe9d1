package com.zalmenia.sdk.print.model;

/**
 * Result codes. NO_ERROR is the only success value, and every other value names a failure.
 */
public enum  ReturnType {

    NO_ERROR,

    NO_SET_PAPER, //没有设置纸张

    BLUE_NO_CONNECTED, //蓝牙未连接

    NO_BITMAP, //没有传递Bitmap参数

    PRINT_ERROR //打印失败

}
