/*
 * Carries one error or notice as a mutable value object: an int type picks the kind from the eight
 * constants, and errorMsg, data1 and data2 hold its text.
 */
package cn.valririo.www.otto;

/**
 * Otto事件总线：各种错误提示
 */
public class ToastEvent {
    public static final int TYPE_IMG_CAN_NOT_PRINT = 1;
    public static final int TYPE_CAMERA_ERROR = 2;
    public static final int TYPE_SHOW_VERSION_CODE = 3;
    public static final int TYPE_FACE_RETRY_OUT = 4;
    public static final int TYPE_CAMERA_PREVIEW_ERROR = 5;
    public static final int TYPE_FACE_CAMERA_CONNECT = 6;
    public static final int TYPE_FACE_CAMERA_DISCONNECT = 7;
    public static final int TYPE_FACE_NOTICE = 8;

    public String data2;
    public int type;
    public String data1;
    public String errorMsg;

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getType() {
        return type;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared explicitly because the other constructors remove Java's implicit no-argument one.
     */
    public ToastEvent() {
    }

    /**
     * Sets only errorMsg; type stays 0, which none of the TYPE_ constants (1 to 8) uses.
     */
    public ToastEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ToastEvent(int type) {
        this.type = type;
    }

    /**
     * Stores the single string in data1; data2 can only be filled through its setter or field.
     */
    public ToastEvent(int type, String data) {
        this.type = type;
        this.data1 = data;
    }
}
