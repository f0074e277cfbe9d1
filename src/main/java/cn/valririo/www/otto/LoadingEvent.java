/*
 * Holds the state of one progress prompt as a mutable value object: a type, a status, the button
 * action taken and the code reported back to the caller, plus a message, delay, caller tag, an int
 * argument and a free attachment. Each coded field is a plain int compared against its own group
 * of constants. The groups reuse the same small numbers, so 1 is TYPE_DOUBLE in type but
 * STATUS_SUCCESS in status. Every field is public and also has a getter and setter over the same
 * storage, so either route sees the other's writes.
 */
package cn.valririo.www.otto;

/**
 * Otto事件总线：进度条提示页的状态切换
 */
public class LoadingEvent {
    /**
     * 进度条提示页类型，默认无，单行，双行提示内容及按钮
     */
    public static final int TYPE_NONE = 0;

    /**
     * 默认的进度条提示页：友好型，带按钮，双行提示内容
     */
    public static final int TYPE_DOUBLE = 1;

    /**
     * 警告页：带按钮，单行提示内容
     */
    public static final int TYPE_SINGLE = 2;

    /**
     * 相同条码称重并挂单： 单行提示内容
     */
    public static final int TYPE_HANG_SAME = 3;

    /**
     * 收银时加载的自定义的进度条提示页面：带按钮，单行提示内容
     */
    public static final int TYPE_EX_FUN = 4;

    /**
     * 进度条提示页当前状态，默认进度条，成功，失败，警告，隐藏
     */
    public static final int STATUS_NONE = 0;
    /**
     * Status values run 0 to 5 with no gaps. 0 is also the int default, so an event whose status
     * was never set reads as STATUS_NONE.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_WARNING = 3;
    public static final int STATUS_DISMISS = 4;
    public static final int STATUS_UPDATE_NOTICE_MSG = 5;

    /**
     * 进度条提示页按钮点击后的状态，默认无，取消，确定
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_OK = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_HANG_SPLIT = 4;
    public static final int ACTION_FORCE_CHECKOUT = 5;
    /**
     * 收银时加载的自定义的进度条提示页面
     */
    public static final int ACTION_EX_FUN_1 = 6;
    public static final int ACTION_EX_FUN_2 = 7;
    public static final int ACTION_EX_FUN_3 = 8;
    /**
     * Action codes run 0 to 9 with no gaps; this one follows the three extension actions at 6 to
     * 8.
     */
    public static final int ACTION_RETRY_CHECKOUT = 9;

    /**
     * 进度条提示页回调给上层的状态：默认无回调，成功，失败
     */
    public static final int CALL_BACK_NONE = 0;
    public static final int CALL_BACK_SUCCESS = 1;
    public static final int CALL_BACK_FAIL = 2;
    /**
     * Callback codes are 0, 1, 2 and 4; no constant in this group takes 3.
     */
    public static final int CALL_BACK_WARNING = 4;

    /**
     * 进度条提示页的类型
     */
    public int type;

    /**
     * 进度条提示页的状态
     */
    public int status;

    public String msg;

    public int actionCode;

    public int callBackCode;

    public int customerArgs;

    public Object attachTag;

    public int delayTime;

    /**
     * 进度条提示页请求方识别码
     */
    public String tag;

    public int getActionCode() {
        return actionCode;
    }

    public Object getAttachTag() {
        return attachTag;
    }

    public int getCallBackCode() {
        return callBackCode;
    }

    public int getCustomerArgs() {
        return customerArgs;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setAttachTag(Object attachTag) {
        this.attachTag = attachTag;
    }

    public void setCallBackCode(int callBackCode) {
        this.callBackCode = callBackCode;
    }

    public void setCustomerArgs(int customerArgs) {
        this.customerArgs = customerArgs;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes hashCode so separate instances can be told apart in logs; this class does not
        // override it, so the value comes from Object. A null msg, tag or attachTag prints as the
        // word null through string concatenation.
        return "LoadingEvent = " + this.hashCode() + ", tag=" + tag + ", status=" + status + ", type=" + type + ", msg=" + msg +
                ", actionCode=" + actionCode + ", callBackCode=" + callBackCode + ", customerArgs=" + customerArgs + ", attachTag=" + attachTag
                + ", delayTime=" + delayTime;
    }
}
