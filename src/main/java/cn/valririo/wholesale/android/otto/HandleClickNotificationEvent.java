/*
 * Carries the text of a clicked notification in one public field, set once by the constructor.
 */
package cn.valririo.wholesale.android.otto;

/**
 * 点击通知事件
 */
public class HandleClickNotificationEvent {
    /**
     * 通知内容
     */
    public String notificationContent;

    public HandleClickNotificationEvent(String notificationContent) {
        this.notificationContent = notificationContent;
    }
}
