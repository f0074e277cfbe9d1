package com.zalmenia.sdk.print.model;

/**
 * Kind of element. Each subclass constructor sets its own value, except LabelGraph, which takes it
 * from the caller.
 */
public enum LabelItemType {

    TEXT, //文本

    BARCODE, //一维码

    QRCODE, //二维码

    LINE, //直线

    RECT, //矩形

    ELLIPSE, //椭圆 弧形

    CIRCLE, //圆形

    PICTURE //图片

}
