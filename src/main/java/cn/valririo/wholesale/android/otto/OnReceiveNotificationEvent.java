/*
 * Carries the text of a received notification in one public field, set once by the constructor.
 */
package cn.valririo.wholesale.android.otto;

/**
 * 收到通知事件
 */
public class OnReceiveNotificationEvent {
    /**
     * 通知内容
     */
    public String notificationContent;

    public OnReceiveNotificationEvent(String notificationContent) {
        this.notificationContent = notificationContent;
    }
}
