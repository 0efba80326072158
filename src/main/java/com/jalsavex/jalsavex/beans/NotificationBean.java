/*
 * Holds one notification as three strings: title, body and display date. The no-argument
 * constructor and the accessors let a reflective mapper fill it by property name.
 */
package com.jalsavex.jalsavex.beans;

public class NotificationBean {

    String notificationTitle;
    String notificationBody;
    String notificationDisplayDate;

    public NotificationBean() {
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getNotificationDisplayDate() {
        return notificationDisplayDate;
    }

    public void setNotificationDisplayDate(String notificationDisplayDate) {
        this.notificationDisplayDate = notificationDisplayDate;
    }
}
