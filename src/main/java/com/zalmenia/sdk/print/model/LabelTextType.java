/*
 * Modes for fitting label text into its box, as each constant's comment says.
 */
package com.zalmenia.sdk.print.model;

public enum LabelTextType {

    FIXED_FONTSIZE_TRUN, //固定字体大小，超出范围的自动截取

    FIXED_FONTSIZE_ADH, //固定字体大小，高度自适用

    FIXED_SIZE_ADFSIZE //固定大小，自适应字体的


}
