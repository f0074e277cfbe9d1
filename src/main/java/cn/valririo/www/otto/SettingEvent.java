/*
 * Carries one settings choice as a mutable value object. The int type names which setting it is,
 * and generic slots carry its value: a long uid, a view resource ID, one int, two strings and two
 * booleans. Which slots a given type fills is decided by the code that sends and reads the event.
 * Nothing in this class links a type to its slots or checks that type holds a declared constant.
 * Fields are public and also have getters and setters over the same storage.
 */
package cn.valririo.www.otto;

import androidx.annotation.IdRes;

/**
 * Otto事件总线：功能选择
 */
public class SettingEvent {
    /**
     * This is the only negative type. The others cover 0 to 135, and each value is used once.
     */
    public static final int TYPE_SINGLE_SELECT = -1;
    /**
     * TYPE_FUN equals the int default, so an event whose type is never set reads as TYPE_FUN, not
     * as TYPE_SINGLE_SELECT.
     */
    public static final int TYPE_FUN = 0;
    /**
     * From here to TYPE_BAKE_KDS_PRINTER_CONNECTED the values rise by one in declaration order, 1
     * to 99, with no gaps.
     */
    public static final int TYPE_START_NUM = 1;
    public static final int TYPE_LABEL_TYPE = 2;
    public static final int TYPE_SCALE_TYPE = 3;
    public static final int TYPE_INNER_PRINTER_TYPE = 4;
    public static final int TYPE_SERIAL_PRINTER_BAUDRATE = 5;
    public static final int TYPE_LED_DSP_BAUDRATE = 6;
    public static final int TYPE_SYMBOL = 7;
    public static final int TYPE_NET_TYPE = 8;
    public static final int TYPE_SCALE_DIGITAL = 9;
    public static final int TYPE_SLEEP_TIME = 10;
    public static final int TYPE_AD_TIME = 11;
    public static final int TYPE_INPUT_IP = 12;
    /**
     * TYPE_RECEIPT_PRINT_TIMES (13) and TYPE_RECEIPT_PRINT_TIMES_DELIVER (114) are separate
     * values, so a reader handling both needs a case for each.
     */
    public static final int TYPE_RECEIPT_PRINT_TIMES = 13;
    public static final int TYPE_RECEIPT_PRINT_WIDTH = 14;
    public static final int TYPE_INPUT_TEXT = 15;
    public static final int TYPE_NOTIFY_INTERVAL = 16;
    public static final int TYPE_KITCHEN_PRINTER = 17;
    public static final int TYPE_LABEL_PRINTER_FORMAT = 18;
    public static final int TYPE_LABEL_PRINTER_SETTING = 19;
    public static final int TYPE_MAIN_PRODUCT_SHOW_TYPE = 20;
    public static final int TYPE_INNER_PRINTER_PORT = 21;
    public static final int TYPE_INNER_LED_PORT = 22;
    public static final int TYPE_INNER_SCALE_PORT = 23;
    /**
     * 会员卡号
     */
    public static final int TYPE_INPUT_MARKNO = 24;
    public static final int TYPE_CUSTOMER_BIRTHDAY_RANGE = 25;
    public static final int TYPE_SHELF_LIFE_RANGE = 26;
    public static final int TYPE_RECEIPT_LABEL_PRINT_TEMPLATE = 27;
    public static final int TYPE_SCALE_BARCODE_SETTING = 28;
    /**
     * 附图权重设置
     */
    public static final int TYPE_IMAGE_THRESHOLD_VALUE = 29;
    public static final int TYPE_AI_COLLECT_TYPE = 30;
    public static final int TYPE_WORLD_PAY_LANEID = 31;
    public static final int TYPE_TICKET_SAVE_TIME = 32;
    public static final int TYPE_SCALE_UNIT = 33;
    public static final int TYPE_HANG_SPLIT_SETTING = 34;
    public static final int TYPE_PRODUCT_LABEL_PRINT_TEMPLATE = 35;
    public static final int TYPE_FACE_IDENTIFY_TIMES = 36;
    public static final int TYPE_CARD_READ_TYPE = 37;
    public static final int TYPE_SHOW_SCALE_UNIT = 38;
    public static final int TYPE_BOX_THRESHOLD_TYPE = 39;
    public static final int TYPE_XMSMK_USE_TIMES = 40;
    public static final int TYPE_BLUETOOTH_SCALE = 41;
    public static final int TYPE_CLEAR_SHOPPING_CAR_WARN = 42;
    public static final int TYPE_WX_ALI_PAY_CHANNEL = 43;
    public static final int TYPE_INNER_LABEL_PRINTER_PORT = 44;
    public static final int TYPE_SERIAL_LABEL_PRINTER_BAUDRATE = 45;
    public static final int TYPE_CHARGING_MACHINE = 46;
    public static final int TYPE_INT = 47;
    public static final int TYPE_PROBABILITY = 48;
    public static final int TYPE_RANGE_WEIGHT = 49;
    public static final int TYPE_MAX_AMOUNT_ERROR = 50;
    public static final int TYPE_PASSWORD = 51;
    public static final int TYPE_NOT_CARE = 52;
    public static final int TYPE_SORT_TASK_ORDER_TYPE = 53;
    public static final int TYPE_TEXT = 54;
    public static final int TYPE_RECOGNITION_MODE = 55;
    /**
     * Kept apart from TYPE_INPUT_IP (12) by value, so code that accepts either must check 12 and
     * 56 separately.
     */
    public static final int TYPE_INPUT_IP_AND_PORT = 56;
    public static final int TYPE_PRODUCT_SELECT_SELL_SCOPE = 57;
    public static final int TYPE_PRINTER_PAGE_SIZE = 58;
    public static final int TYPE_PRICE_LABEL_CONVERSION_UNIT = 59;
    public static final int TYPE_CUSTOMER_PAY_TIMES = 60;
    public static final int TYPE_ROUNDING_TYPE = 61;
    public static final int TYPE_MAIN_PRODUCT_SELECT_TYPE = 62;
    public static final int TYPE_CHARGING_MACHINE_PORT = 63;
    public static final int TYPE_CLOUD_PRINTER_CONNECTED = 64;
    public static final int TYPE_PRINTER_SPEED = 65;
    public static final int TYPE_PRODUCER = 66;
    public static final int TYPE_SET_UNIQUE_BARCODE = 67;
    public static final int TYPE_TIME_TYPE = 68;
    public static final int TYPE_APPOINTMENT_STATUS = 69;
    public static final int TYPE_PACKAGE_LABEL_PRINT_TEMPLATE = 70;
    public static final int TYPE_PACKAGE_LABEL_BARCODE = 71;
    public static final int TYPE_CARD_READ_RULE = 72;
    public static final int TYPE_CUSTOMER_PER_DAY_PAY_TIMES = 73;
    public static final int TYPE_CUSTOMER_PAY_LIMIT_TYPE = 74;
    public static final int TYPE_PRICE_LABEL = 75;
    public static final int TYPE_LOCK_SCREEN_TIME = 76;
    public static final int TYPE_WEIGHING_SCALE_SETTING = 77;
    public static final int TYPE_OUTBOUND = 78;
    public static final int TYPE_SYNC_MAPPING = 79;
    public static final int TYPE_PRINTER_MODEL = 80;
    public static final int TYPE_WEIGHING_SCALE_UNIT = 81;
    public static final int TYPE_DOOR_LOCK_TYPE = 82;
    public static final int TYPE_DOOR_LOCK_PORT = 83;
    public static final int TYPE_FLOW_IN_PRINT_TIMES = 84;
    public static final int TYPE_FRESH_SHOW_COUNT = 85;
    public static final int TYPE_MATCHING_ALGORITHM = 86;
    public static final int TYPE_SHOPPING_CARD_STYLE = 87;
    public static final int TYPE_SCALE_HOT_KEY_SETTING = 88;
    public static final int TYPE_ICBC_SHOW_TYPE = 89;
    public static final int TYPE_MODEL_TYPE = 90;
    public static final int TYPE_SUCCESS_DWELL_TIME = 91;
    public static final int TYPE_FRESH_THRESHOLD_VALUES = 92;
    public static final int TYPE_SELECT_KDS_BAKE = 93;
    public static final int TYPE_SCAN_OUT_MODEL = 94;
    public static final int TYPE_TOTAL_AMOUNT_PRINT_ROUNDING = 95;
    public static final int TYPE_RECOGNITION_SPEED = 96;
    public static final int TYPE_MAIN_INTERFACE_STYLE = 97;
    public static final int TYPE_WEB_ORDER_APPOINTMENT_SPEECH_TIMES = 98;
    public static final int TYPE_BAKE_KDS_PRINTER_CONNECTED = 99;

    /**
     * 自助收银相关
     */
    public static final int TYPE_SORT_MODEL_TYPE = 100;
    /**
     * Together with TYPE_SORT_MODEL_TYPE above, this group fills 100 to 109 one by one.
     */
    public static final int TYPE_SELF_SALE_RECOGNITION_MODE = 101;
    public static final int TYPE_SELF_SALE_BOX_TYPE = 102;
    public static final int TYPE_SELF_SALE_BOX_PORT = 103;
    public static final int TYPE_STUDY_LIST_TYPE = 104;
    public static final int TYPE_INPUT_DEVICE_NAME = 105;
    public static final int TYPE_FACE_CAMERA_ROTATION = 106;
    public static final int TYPE_PRODUCER_SORT = 107;
    public static final int TYPE_MULTI_PRODUCER_ONE_LABEL = 108;
    public static final int TYPE_TABLE_SPAN_COUNT = 109;


    /**
     * 电磁感应称重单位
     */
    public static final int TYPE_INDUCTIVE_WEIGHT = 110;

    /**
     * Values keep rising by one from 110 up to TYPE_DETECT_SIMILAR_NUM_TYPE at 133; only the
     * declarations of 134 and 135 break the numeric order in the source.
     */
    public static final int TYPE_CHARGING_MACHINE_BAUDRATE = 111;
    public static final int TYPE_SPECIFY_DEVICE = 112;
    public static final int TYPE_USB_RFID_POWER = 113;
    public static final int TYPE_RECEIPT_PRINT_TIMES_DELIVER = 114;
    public static final int TYPE_HOST_PRINTER_RECEIPT_TYPE = 115;


    public static final int TYPE_SCANNER_TYPE = 116;


    public static final int TYPE_TABLE_SHOW_INFO_SETTING = 117;

    public static final int TYPE_PREVIEW_SIZE = 118;

    public static final int TYPE_STORE_TYPE = 119;
    public static final int TYPE_PAY_VOICE_TYPE = 120;
    public static final int TYPE_SETTING_AUTO_LOGIN_ACCOUNT = 121;
    public static final int TYPE_MYR_INVOICE_ID_TYPE = 122;


    /**
     * The three TV settings take the consecutive values 123, 124 and 125.
     */
    public static final int TYPE_TV_PREPARE_NUMBER_STAY_MINUTES = 123;
    public static final int TYPE_TV_WAIT_GET_NUMBER_STAY_MINUTES = 124;
    public static final int TYPE_TV_SAME_NUMBER_SECOND_SCAN = 125;

    //人脸称重识别框显示框百分比
    public static final int TYPE_FACE_WIDTH_PERCENTAGE = 126;

    //室内设备模式
    public static final int TYPE_DEVICE_MODE_SETTING = 127;

    /**
     * This has its own value, distinct from TYPE_DEVICE_MODE_SETTING, so a receiver that checks
     * only type can tell the two apart.
     */
    public static final int TYPE_SETTING_IDENTIFY_AREAS = 134;

    /**
     * Declaration order and numeric order part ways here: the constants read 127, 134, 128, 135,
     * 129 in the source. A switch on type does not depend on this order, only on every value being
     * distinct.
     */
    public static final int TYPE_PRODUCT_CAMERA_ROTATION = 128;

    /**
     * This has its own value, distinct from TYPE_PRODUCT_CAMERA_ROTATION, so a receiver that
     * checks only type can tell the two apart.
     */
    public static final int TYPE_SETTING_PRINT_PRE_SETTLEMENT = 135;

    public static final int TYPE_OF_ORDERED_RETURN = 129;

    //识别方式
    public static final int TYPE_IDENTIFY_SENSING_MODE = 130;

    //是否开启团餐支付 -- 微信、支付宝
    public static final int TYPE_PAYMETH_SELECT = 131;

    //分拣任务称重子单打印条数
    public static final int TYPE_SORTING_TASK_PRINT_UNIT = 132;

    //后台打开堂食识别相似编码
    public static final int TYPE_DETECT_SIMILAR_NUM_TYPE = 133;

    /**
     * Holds -1 or a value from 0 to 135 when set from the constants above. A new setting needs a
     * value none of them uses, such as 136, because type is the only field that says which setting
     * the event is about.
     */
    public int type;

    public long uid;

    @IdRes
    public int viewId;

    /**
     * 通道号、热键
     */
    public int valueInt;

    /**
     * The two strings default to null, so a reader of a slot the sender left unset gets null
     * rather than an empty string.
     */
    public String valueString;

    /**
     * The two booleans default to false, so an explicit false and an unset slot look the same to
     * the reader.
     */
    public boolean valueBoolean;

    public boolean valueBoolean2;

    public String valueString2;

    public int getType() {
        return type;
    }

    /**
     * uid is a long, unlike the int slots, and defaults to 0 when not set.
     */
    public long getUid() {
        return uid;
    }

    /**
     * Returns 0 when the slot was never set, which cannot be told apart from a 0 that was sent on
     * purpose.
     */
    public int getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public String getValueString2() {
        return valueString2;
    }

    @IdRes
    public int getViewId() {
        return viewId;
    }

    /**
     * Boolean slots use the is prefix, following JavaBeans naming for boolean properties, while
     * the other slots use get.
     */
    public boolean isValueBoolean() {
        return valueBoolean;
    }

    public boolean isValueBoolean2() {
        return valueBoolean2;
    }

    /**
     * Accepts any int; nothing here rejects a value outside the TYPE_ constants, so a wrong number
     * reaches the reader unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValueBoolean(boolean valueBoolean) {
        this.valueBoolean = valueBoolean;
    }

    public void setValueBoolean2(boolean valueBoolean2) {
        this.valueBoolean2 = valueBoolean2;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public void setValueString2(String valueString2) {
        this.valueString2 = valueString2;
    }

    public void setViewId(@IdRes int viewId) {
        this.viewId = viewId;
    }
}
