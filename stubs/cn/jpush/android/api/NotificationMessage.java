/* Stand-in for cn.jpush.android.api.NotificationMessage (JPush): the title, text and extras JSON of a push notification. */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
