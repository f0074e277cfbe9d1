package com.zalmenia.sdk.print.model;

public enum  RotateType {

    ROTATE0,

    ROTATE90,

    ROTATE180,

    ROTATE270;

    /**
     * Maps each constant to degrees, ROTATE270 giving 270; ROTATE0 falls to default and gives 0,
     * and a null type throws in the switch.
     */
    public static int getValue(RotateType type) {
        switch (type) {
            case ROTATE90:
                return 90;
            case ROTATE180:
                return 180;
            case ROTATE270:
                return 270;
            default:
                return 0;
        }
    }
}
